/* Ad stand-in for the ad SDK's Amazon banner adapter (no ad server can be reached here): the local-extras key of the banner size. */
package com.mopub.mobileads;

public class AmazonAdBanner {
	public static final String STR_ADSIZE = "amazon_ad_size";
}
