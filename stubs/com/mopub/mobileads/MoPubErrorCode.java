/* Ad stand-in for the ad SDK's error codes (no ad server can be reached here). */
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
