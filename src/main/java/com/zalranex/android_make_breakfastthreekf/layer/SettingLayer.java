/*
 * A modal settings panel drawn over a half-transparent black backdrop, with a centred background
 * image that holds a close button and toggle buttons for music and for sound. Each toggle flips a
 * static volume on HomeActivity between 0 and 1, stores the new value in the "voice"
 * SharedPreferences file, and swaps the button to the matching on or off image. The static isShow
 * flag is set once the panel is built and cleared when it closes. onBack reads that flag so the
 * Back key closes an open panel.
 */
package com.zalranex.android_make_breakfastthreekf.layer;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MotionEvent;

import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.layers.BaseLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;

import java.util.ArrayList;

public class SettingLayer extends BaseLayer {
	private String path = "images/homeUI/";
	private Button closeBtn; // 关闭按钮
	private Button musicBtn; // 音乐按钮
	private Button soundBtn; // 音效按钮
	private MKSprite bgSprite; // 背景图片 
	/**
	 * Every texture this panel creates through mTextureManagerUtil is recorded here, including the
	 * ones created when a toggle swaps its image.
	 */
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();
	/**
	 * Static, so it is shared by every instance and read from outside the panel. It is true from
	 * the end of initLayer until closeClick runs.
	 */
	public static boolean isShow = false;

	public SettingLayer() {
		// An alpha of 125 out of 255 gives a roughly half-see-through black layer behind the
		// panel.
		super(new WYColor4B(0, 0, 0, 125));
		initLayer();
	}

	private void initLayer() {

		// Touch must be enabled for the wyTouches overrides below to receive events.
		setTouchEnabled(true);
		// -----------------------------------------------------------------
		bgSprite = new MKSprite(mTextureManagerUtil
				.createTexture(path + "ui02_setting_bg.png", cacheList));
		// Places the background at the centre of the base design size.
		bgSprite.setPosition(BaseApplication.BASE_WIDTH / 2f, BaseApplication.BASE_HEIGHT / 2f);
		addChild(bgSprite, 1);

		closeBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				path + "ui02_btn_close.png", cacheList)), null, null, null,
				this, "closeClick");
		// The close button's coordinates are relative to bgSprite, because it is added as that
		// sprite's child. The same holds for the music and sound buttons.
		closeBtn.setPosition(344, 191);  
		bgSprite.addChild(closeBtn, 2);
		// -----------------------------------------------------------------
		String music = "";
		// Only the exact values 1f and 0f choose an image. Those are the only values the toggle
		// methods below ever write.
		if (HomeActivity.musicVoice == 1f) {
			music = path + "ui02_setting_on.png";
		} else if (HomeActivity.musicVoice == 0f) {
			music = path + "ui02_setting_off.png";
		}

		musicBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				music, cacheList)), null, null, null, this, "musicClick");
		musicBtn.setPosition(240, 103);   
		bgSprite.addChild(musicBtn, 2);
		// -----------------------------------------------------------------
		String sound = "";
		if (HomeActivity.soundVoice == 1f) {
			sound = path + "ui02_setting_on.png";
		} else if (HomeActivity.soundVoice == 0f) {
			sound = path + "ui02_setting_off.png";
		}

		soundBtn = Button.make(Sprite.make(mTextureManagerUtil.createTexture(
				sound, cacheList)), null, null, null, this, "soundClick");
		soundBtn.setPosition(240, 42);   
		bgSprite.addChild(soundBtn, 2);
		// -----------------------------------------------------------------
		isShow = true;
	}

	// 关闭按钮
	public void closeClick() {
		// Detaches the whole panel from its parent with cleanup, so the panel must still be
		// attached when this runs.
		getParent().removeChild(this, true);
		isShow = false;
	}

	// 音乐按钮
	public void musicClick() {
		// Music and sound share one preferences file and are told apart by key.
		SharedPreferences share = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
		if (HomeActivity.musicVoice == 1f) {
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path
					+ "ui02_setting_off.png", cacheList), null, null, null);
			share.edit().putFloat("musicVoice", 0f).commit();
			HomeActivity.musicVoice = 0f;
		} else if (HomeActivity.musicVoice == 0f) {
			musicBtn.setTexture(mTextureManagerUtil.createTexture(path
					+ "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("musicVoice", 1f).commit();
			HomeActivity.musicVoice = 1f;
		}
		// Applies the new volume to the background music right away, so music mutes or comes back
		// at once. soundClick has no such call and only stores the value.
		HomeActivity.bgMusic.setVolume(HomeActivity.musicVoice);

	}

	@Override
	public boolean onBack() {
		// Returning true reports the Back press as handled by closing the panel. Returning false
		// lets the caller deal with it.
		if (isShow) {

			closeClick();
			return true;
		}

		return false;
	}

	// 音效按钮
	public void soundClick() {
		SharedPreferences share = context.getSharedPreferences("voice", Context.MODE_PRIVATE);
		if (HomeActivity.soundVoice == 1f) {
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path
					+ "ui02_setting_off.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice", 0f).commit();
			HomeActivity.soundVoice = 0f;
		} else if (HomeActivity.soundVoice == 0f) {
			soundBtn.setTexture(mTextureManagerUtil.createTexture(path
					+ "ui02_setting_on.png", cacheList), null, null, null);
			share.edit().putFloat("soundVoice", 1f).commit();
			HomeActivity.soundVoice = 1f;
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// Each touch handler returns true, so every touch is reported as handled by this layer.
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent event) {
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent event) {
		return true;
	}
}
