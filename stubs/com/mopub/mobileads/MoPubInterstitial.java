/*
 * Ad stand-in for the interstitial ad SDK (no ad server can be reached here): load() logs the
 * request and reports it loaded; show() reports it shown, then dismissed at once, as there is
 * nothing to show.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.util.Log;

public class MoPubInterstitial {
	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);

		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

		void onInterstitialShown(MoPubInterstitial interstitial);

		void onInterstitialClicked(MoPubInterstitial interstitial);

		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener listener) {
		this.listener = listener;
	}

	public void load() {
		Log.i("MoPub", "interstitial " + adUnitId);
		ready = true;
		listener.onInterstitialLoaded(this);
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		ready = false;
		listener.onInterstitialShown(this);
		listener.onInterstitialDismissed(this);
	}

	public void destroy() {
		ready = false;
	}
}
