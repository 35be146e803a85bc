/*
 * Holds app-wide constants (meta-data keys for ad unit IDs, asset path prefixes, the music path)
 * and static flags that other classes read and write directly. On startup it fills the framework's
 * base fields (version, platform, package name, music, start background, grid adapter) and skins
 * the shared MKDialogFactory. VERSION is set before super.onCreate() runs, and everything else
 * after it.
 */
package com.zalranex.android_make_breakfastthreekf;

import android.app.Activity;
import android.content.res.Configuration;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKDialogFactory;
import com.zalranex.android_make_breakfastthreekf.util.MyAdapter;
import com.wiyun.engine.types.WYColor3B;

/**
 * 
 * 常量设置
 */
public class Application extends BaseApplication {
	/**
	 * 背景音乐
	 */
	public static interface Sounds {
		public static final String BG_MUSIC = "sound/bg_mlabs023.mp3";
	}

	/**
	 * These are meta-data key names, not ad unit IDs. HomeActivity passes each one to
	 * Utils.getMetaData to read the real ID, and the ad classes pick the phone or tablet value by
	 * screen size.
	 */
	public static final String MOPUB_PHONE_BANNER = "MoPub_phone_banner_32";
	public static final String MOPUB_TABLET_BANNER = "MoPub_tablet_banner_32";
	public static final String MOPUB_PHONE_FULLSCREEN = "MoPub_phone_fullscreen_32";
	public static final String MOPUB_TABLET_FULLSCREEN = "MoPub_tablet_fullscreen_32";

	/**
	 * These are the cross-promotion keys. MoPubViewFull uses their IDs only when showad is called
	 * with a type other than 0.
	 */
	public static final String PHONE_CROSSPROMO_FULL = "MoPub_phone_crosspromo_32";
	public static final String TABLET_CROSSPROMO_FULL = "MoPub_tablet_crosspromo_32";

	/**
	 * 是否已经显示过广告
	 * 
	 */
	public static boolean isShowedAds = false;

	public static boolean isShow = true;

	public static float soundVolume = 1F;

	/**
	 * 前缀路径
	 */
	public static final String OTHERPATH = "images/ingredient/other/";
	public static final String FIRSTPATH = "images/ingredient/surperise/";
	/**
	 * Each prefix ends in a slash so a file name can be appended directly. For example,
	 * UIIMAGEPATH + "btn_ok.png" gives images/ingredient/ui/btn_ok.png.
	 */
	public static final String UIIMAGEPATH = "images/ingredient/ui/";
	public static final String IMAGE_PATH = "images/ingredient/";

	public static final String SOUNDPATH = "sound/";
	public static final String BASICSOUND = "sound/basic/";

	/*
	 * 背景音乐开关
	 */
	public static boolean isBg1 = true;

	@Override
	public void onCreate() {
		// 版本号（固定常量）
		VERSION = 9;

		super.onCreate();

		// 平台编号（固定常量）
		PLATFORM = 32;

		/**
		 * 包名称
		 */
		appPackageName = this.getPackageName();

		// MyHomeScene reads this flag together with VERSION == 9 to choose the height-specific
		// exit message.
		isSetContent = true;

		// 弹出窗口背景
		MKDialogFactory.getInstance().setBgPath(UIIMAGEPATH + "frame.png");
		// 弹出窗口确定按钮
		MKDialogFactory.getInstance().setBtnPath(UIIMAGEPATH + "btn_yes.png");
		// 弹出窗口取消按钮
		MKDialogFactory.getInstance()
				.setBntCanclePath(UIIMAGEPATH + "btn_no.png");
		// 出异常对话框确定按钮图片
		MKDialogFactory.getInstance().setOkPath(UIIMAGEPATH + "btn_ok.png");

		// label_content高度，宽度
		MKDialogFactory.getInstance().setLabelContenSize(380, 240);
		/**
		 * label_context颜色
		 */
		MKDialogFactory.getInstance().setDialog_text_color(
				new WYColor3B(255, 255, 255));
		/**
		 * label_context宽度
		 */
		MKDialogFactory.getInstance().setDialog_text_width(400);

		/**
		 * label_context尺寸
		 */
		MKDialogFactory.getInstance().setDialog_text_size(34);
		/**
		 * label_context字体样式
		 */
		MKDialogFactory.getInstance().setDialog_text_style("fonts/10915.ttf");

		// The base field BG receives the music path defined in Sounds, so there is one place to
		// change it.
		BG = Sounds.BG_MUSIC;
		bgPath = "images/homeUI/ui02_start 480.jpg";
		// The decoration grids are built by MyAdapter, which locks the items not bought.
		gridAdapter = MyAdapter.class;
	}

	/**
	 * This masks screenLayout down to its size bucket and treats LARGE and above as a tablet. For
	 * example, SIZE_NORMAL (2) gives false, while SIZE_XLARGE (4) gives true.
	 */
	public static boolean isTablet(Activity act) {
		if ((act.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
			return true;
		}
		return false;
	}

}
