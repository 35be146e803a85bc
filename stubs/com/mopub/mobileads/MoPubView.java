/*
 * Ad stand-in for the banner ad SDK's view (no ad server can be reached here): an empty view
 * whose loadAd() logs the request and reports the banner loaded; it serves no creative.
 */
package com.mopub.mobileads;

import android.content.Context;
import android.util.Log;
import android.view.View;

import java.util.Map;

public class MoPubView extends View {
	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);

		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);

		void onBannerClicked(MoPubView banner);

		void onBannerExpanded(MoPubView banner);

		void onBannerCollapsed(MoPubView banner);
	}

	private String adUnitId;
	private BannerAdListener listener;
	private Map<String, Object> localExtras;

	public MoPubView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	public void setLocalExtras(Map<String, Object> localExtras) {
		this.localExtras = localExtras;
	}

	public void loadAd() {
		Log.i("MoPub", "banner " + adUnitId + " " + localExtras);
		if (listener != null) {
			listener.onBannerLoaded(this);
		}
	}

	public void destroy() {
		listener = null;
	}
}
