/*
 * Acts as the launch activity on the framework's base activity. On creation it builds the banner
 * and interstitial singletons from manifest meta-data IDs, hides the banner at once, and sets
 * thumbnail sizes. On the first resume that is not blocked by the lock flags, it starts the
 * session and the recommendation content. Each later resume requests a regular interstitial. Both
 * ad singletons are released in onDestroy.
 */
package com.zalranex.android_make_breakfastthreekf;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import com.common.android.utils.Utils;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewFull;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewManager;
import com.zalranex.android_make_breakfastthreekf.layer.HomeLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.sprtite.extend.DynamicSpriteFactory;

public class HomeActivity extends BaseActivity {

	private boolean isFirstShow = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The lock-screen receiver is set up only below API 17. onResume consults isInitLock and
		// isLock before waking anything.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			initLockScreenReceiver();
		}
		// 创建MoPubView
		MoPubViewManager.getInstance().createad(
				this,
				Utils.getMetaData(this,
						Application.MOPUB_PHONE_BANNER),
				Utils.getMetaData(this,
						Application.MOPUB_TABLET_BANNER));
		// 创建moPubFullViewManager
		MoPubViewFull.getInstance().createMopubFull(
				this,
				Utils.getMetaData(this,
						Application.MOPUB_PHONE_FULLSCREEN),
				Utils.getMetaData(this,
						Application.MOPUB_TABLET_FULLSCREEN),
				Utils.getMetaData(this,
						Application.PHONE_CROSSPROMO_FULL),
				Utils.getMetaData(this,
						Application.TABLET_CROSSPROMO_FULL));

		// The banner starts hidden. It appears only when showAd is called, which also checks
		// InAppBilling.isShowADs().
		MoPubViewManager.getInstance().hideAd();

		// 初始化推荐内容
		initNewsBlast();
		// 设置平台
		setPlatformCode(Application.PLATFORM);
		// 缩略图尺寸
		BaseApplication.THUMBNAIL_IMAGE_HEIGHT = 250;
		// Sets the thumbnail size to 350 wide by 250 high on the shared base fields.
		BaseApplication.THUMBNAIL_IMAGE_WIDTH = 350;
	}

	// 初始化家长界面必须信息（固定模式）
	@Override
	public void initNecessaryInfo() {
		// The key comes from the string resource security_pub_key rather than from code.
		setPublicKey(getString(R.string.security_pub_key));

		/** 初始化本地桌面查看包信息 */
		stringArrayClass = R.array.class;
		showPackageNames = getResources().getStringArray(
				R.array.showPacakgeNames);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		DynamicSpriteFactory.getInstance().pasue();
		// The flag is reset on every pause, so the next foreground period starts as if no ad had
		// been shown.
		Application.isShowedAds = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 如果锁屏则不唤醒
		if (isInitLock && isLock) {

		} else {
			DynamicSpriteFactory.getInstance().resume();
			// The first visible resume calls the base session start directly, because this class
			// overrides onStartSession to do nothing. Later resumes call showad(0), which loads
			// the regular interstitial rather than the cross-promo one.
			if (isFirstShow) {
				isFirstShow = false;
				super.onStartSession();
				againDoNewBalst();
			} else {
				MoPubViewFull.getInstance().showad(0);
			}
		}
	}

	/**
	 * Left empty, so any call routed through this override does nothing. Only onResume starts a
	 * session, by calling the base version.
	 */
	@Override
	protected void onStartSession() {

	}

	@Override
	protected void onDestroy() {
		// The ad singletons outlive the activity, so their ads are released with it.
		MoPubViewManager.getInstance().destroy();
		MoPubViewFull.getInstance().destroy();
		super.onDestroy();
	}

	@Override
	public void createHomeScene() {
		HomeLayer hl = new HomeLayer();
		// MyHomeScene wraps the home layer and supplies the exit confirmation dialog.
		homeScene = new MyHomeScene(hl);
	}

	// 平台编号
	@Override
	public int getPlatformCode() {

		return Application.PLATFORM;
	}

	@Override
	public boolean getDebugMode() {

		return Application.DEBUG_INFO;
	}

	@Override
	public boolean enableEvent() {

		return true;
	}

	@Override
	public void doRestore() {
		// The debug flag is passed through so that restore follows the same debug mode as
		// getDebugMode().
		InAppBilling.getInstance().restore(Application.DEBUG_INFO);
	}

	@Override
	protected void init_RateUs() {
		
	}
}
