/*
 * Manages full-screen interstitials as a single shared instance. createMopubFull must run first:
 * it stores the activity and picks the phone or tablet IDs for regular and cross-promo ads. showad
 * drops calls made while an ad is showing or within about 300 ms of the last request. Otherwise,
 * on the UI thread it replaces any existing interstitial and loads a new one. The listener
 * callbacks show it once loaded and track the showing state. destroy releases the ad and the
 * activity.
 */
package com.zalranex.android_make_breakfastthreekf.ads;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Log;

import com.make.framework.app.base.BaseApplication;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.wiyun.engine.nodes.Director;

/**
 * Mopub全屏广告
 */
public class MoPubViewFull implements MoPubInterstitial.InterstitialAdListener {
    private static MoPubViewFull mopubFull = new MoPubViewFull();

    /**
     * Set true in onInterstitialShown and cleared 300 ms after dismissal. While it is true, showad
     * returns without requesting.
     */
    protected boolean isShowingAd = false;
    /**
     * Debounces showad. For example, two calls 100 ms apart produce only one load, because a
     * background thread clears this flag about 300 ms after the first call.
     */
    protected boolean recentlyRequested = false;

    protected MoPubInterstitial mInterstitial;

    protected Context context;

    protected String id;
    protected String crossId;

    private MoPubViewFull() {

    }

    public static MoPubViewFull getInstance() {
        return mopubFull;
    }

    /**
     * MoPubView创建
     */
    public void createMopubFull(Activity ac,String phoneAdid,String tabletAdid,String crossPhone,String crossTable) {
        this.context = ac;
        // Uses the same large-or-above screen size test as Application.isTablet.
        if(isTablet(ac)){
            id=tabletAdid;
            crossId=crossTable;
        }else{
            id=phoneAdid;
            crossId=crossPhone;
        }
    }

    /**
     * 显示广告
     */
    public void showad(final int type) {
        if (isShowingAd) {
            return;
        }
        if (recentlyRequested) {
            return;
        }
        System.out.println("fullonLoad");
        recentlyRequested = true;
        new Thread() {
            @Override
            public void run() {
                try {
                    // If the sleep is interrupted, the flag is simply cleared early.
                    sleep(300);
                } catch (InterruptedException e) {

                } // 延迟300毫秒

                recentlyRequested = false;
            }
        }.start();
        // The Director's activity is only used to reach the UI thread. The interstitial itself is
        // built on the context stored by createMopubFull.
        Activity  act = (Activity)Director.getInstance()
        .getContext();
        act.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Only one interstitial is held at a time, and the previous one is destroyed
                // before the replacement is created.
                if (mInterstitial != null) {
                    mInterstitial.destroy();
                    mInterstitial = null;
                }
                // Type 0 selects the regular ad unit; any other value selects the cross-promo
                // unit.
                if(type==0){
                    mInterstitial = new MoPubInterstitial((Activity) context,
                            id);
                    
                }else{
                    mInterstitial = new MoPubInterstitial((Activity) context,
                            crossId);
                }
                mInterstitial.setInterstitialAdListener(MoPubViewFull.this);
                mInterstitial.load();
            }

        });
    }

    /**
     * 释放广告
     */
    public void destroy() {
        if (mInterstitial != null) {
            mInterstitial.destroy();
            mInterstitial = null;
        }
        // After this call, createMopubFull has to run again before showad can build an
        // interstitial.
        context = null;
    }

    public MoPubInterstitial getMopubInterstitial() {
        return mInterstitial;
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (BaseApplication.DEBUG_INFO) {
            Log.w("MoPubViewFull", "onInterstitialDismissed");
        }
        // The Handler binds to the looper of the thread running this callback. The 300 ms delay
        // keeps showad blocked briefly after dismissal.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                isShowingAd = false;
            }
        }, 300);

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial,
            MoPubErrorCode errorCode) {
        if (BaseApplication.DEBUG_INFO) {
            Log.e("MoPubViewFull", "onInterstitialFailed" + errorCode);
        }

    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        if (BaseApplication.DEBUG_INFO) {
            Log.w("MoPubViewFull", "onInterstitialLoaded:" + interstitial);
        }
        // This checks the currently held interstitial rather than the callback argument, and shows
        // it only when it reports ready.
        if (mInterstitial != null && mInterstitial.isReady()) {
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    mInterstitial.show();
                }
            });
        }
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        if (BaseApplication.DEBUG_INFO) {
            Log.w("MoPubViewFull", "onInterstitialShown");
        }
        isShowingAd = true;
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }
    
    /**
     * A static twin of Application.isTablet that works from any Context.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
