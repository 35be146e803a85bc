/*
 * Manages the single bottom banner as a shared instance. createad picks the phone or tablet ad
 * unit and sizes the view at 50 or 90 dp. It also passes a matching Amazon ad size and overlays
 * the banner on the activity's content. showAd and hideAd switch visibility on the UI thread, and
 * showAd defers to InAppBilling.isShowADs(). When a banner loads, BaseApplication.AD_HEIGHT is
 * recomputed from screen density, and the registered scene nodes are repositioned through
 * AdSpritePositionManager.
 */
package com.zalranex.android_make_breakfastthreekf.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdSize;
import com.common.android.utils.Utils;
import com.zalranex.android_make_breakfastthreekf.Application;
import com.make.framework.Ad.AdSpritePositionManager;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.mopub.mobileads.AmazonAdBanner;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Node;

import java.util.HashMap;
import java.util.Map;

/**
 * Mopub广告管理类
 * 负责广告的展示，以及需要随广告调整位置的对象
 */
public class MoPubViewManager implements MoPubView.BannerAdListener {
	private static MoPubViewManager mopview = new MoPubViewManager();

	private MoPubView moPubView;
	private FrameLayout.LayoutParams layoutParams;
	private Activity act;

	private AdSpritePositionManager positionManager;

	private MoPubViewManager() {
		positionManager = AdSpritePositionManager.getInstance();
	}

	public static MoPubViewManager getInstance() {
		return mopview;
	}

	/**
	 * MoPubView创建
	 * @param phoneAdid 手机广告的ID
	 * @param tabletAdid 平板广告的ID
	 */
	public void createad(Activity activity,String phoneAdid,String tabletAdid) {
		// The ad unit choice uses Application.isTablet, while the height below uses
		// Utils.isTablet.
		String adid=phoneAdid;
		if(Application.isTablet(activity)){
		     adid=tabletAdid;
		}
		this.act = activity;
		moPubView = new MoPubView(act);
		moPubView.setAdUnitId(adid);
		moPubView.setBannerAdListener(this);

		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		Log.i("DisplayMetrics", "DisplayMetrics  dpi = " + dm.densityDpi);
		// Heights are in dp and converted with the display density. At density 2.0 a phone banner
		// is 100 px and a tablet banner is 180 px.
		float height = 50;
		if(Utils.isTablet(activity))
		{
			height = 90;
		}
		layoutParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.FILL_PARENT,
				(int) (dm.density * height), Gravity.BOTTOM
						| Gravity.CENTER_HORIZONTAL);

		// The Amazon size hint matches the screen class: 600x90 for tablets and 300x50 for phones.
		Map<String, Object> localExtras = new HashMap<String, Object>();
		if(Application.isTablet(activity)){
		     localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_600x90);
		}else{
		    localExtras.put(AmazonAdBanner.STR_ADSIZE, AdSize.SIZE_300x50);
		}
		moPubView.setLocalExtras(localExtras);

		// addContentView places the banner on top of the existing content. Each call adds another
		// view and replaces the reference held here.
		act.addContentView(moPubView, layoutParams);

	}

	/**
	 * 显示广告
	 */
	public void showAd() {
		if (moPubView != null) {
			// When this check is false, the banner is hidden instead of loaded.
			if (InAppBilling.isShowADs()) {
				act.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Every showAd call issues a fresh load before making the view visible.
						moPubView.loadAd();
						moPubView.setVisibility(View.VISIBLE);
					}
				});

			} else {
				hideAd();
			}
		}
	}

	/**
	 * 关闭广告
	 */
	public void hideAd() {
		// The null check makes calls made before createad do nothing.
		if (moPubView != null) {
			act.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					moPubView.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * 释放相应资源
	 */
	public void destroy() {
		if (moPubView != null) {
			moPubView.destroy();
		}
	}

	/**
	 * 添加广告对象
	 * 
	 * @param node
	 */
	public void addNeedChangePositionSprite(Node node) {
		// Nodes registered here are moved by the position manager whenever a banner finishes
		// loading.
		positionManager.addAdSprite(node);
	}

	/**
	 * 移除广告对象
	 * 
	 * @param node
	 */
	public void removeNeedChangePositionSprite(Node node) {
		positionManager.removAdSprite(node);
	}

	/**
	 * 改变广告对象的位置
	 */
	public void updateAdSpritePosition() {
		positionManager.updateAdSpritePosition();
	}

	@Override
	public void onBannerClicked(MoPubView banner) {
		if (BaseApplication.DEBUG_INFO) {
			Log.w("MoPubViewManager", "onBannerClicked:" + banner);
		}

	}

	@Override
	public void onBannerCollapsed(MoPubView banner) {
		if (BaseApplication.DEBUG_INFO) {
			Log.w("MoPubViewManager", "onBannerCollapsed:" + banner);
		}
	}

	@Override
	public void onBannerExpanded(MoPubView banner) {
		if (BaseApplication.DEBUG_INFO) {
			Log.w("MoPubViewManager", "onBannerExpanded:" + banner);
		}
	}

	@Override
	public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
		if (BaseApplication.DEBUG_INFO) {
			Log.w("MoPubViewManager", "onBannerFailed:" + banner + "       arg1:"
					+ errorCode);
		}
	}

	@Override
	public void onBannerLoaded(MoPubView banner) {
		DisplayMetrics dm = act.getResources().getDisplayMetrics();
		// AD_HEIGHT is chosen by density bucket: below 160 dpi gives 90, below 220 gives 80, below
		// 250 gives 75, and anything higher gives 50. Tablets then add 10. For example, a 320 dpi
		// tablet gets 60.
		if(dm.densityDpi<160){
			BaseApplication.AD_HEIGHT=90;
		}else if(dm.densityDpi<220){
		    BaseApplication.AD_HEIGHT=80;
		}else if(dm.densityDpi<250){
		    BaseApplication.AD_HEIGHT=75;
		}else{
		    BaseApplication.AD_HEIGHT=50;
		}
		
		if (Application.isTablet(act)) {
		    BaseApplication.AD_HEIGHT+=10;
		}
		// This runs after AD_HEIGHT is updated, so the registered nodes are placed using the new
		// height.
		positionManager.updateAdSpritePosition();
	}

}
