/*
 * Stand-in for the maker's framework activity (it can't be had). It builds the engine's view and
 * Director, reads the "voice" preferences, lets the game make its home scene and runs it with the
 * background music; back goes to the running scene; pause and resume reach the engine clock, the
 * music and the top layer. Session, news, lock screen, platform and rate-us hooks only store or
 * log: their services can't be had.
 */
package com.make.framework.app.base;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.make.framework.audio.Audio;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseLayer;
import com.make.framework.scene.GameScene;
import com.make.framework.scene.HomeScene;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Scene;

public abstract class BaseActivity extends Activity {
	private static final String TAG = "BaseActivity";
	public static float musicVoice = 1, soundVoice = 1;
	public static Music bgMusic;
	protected HomeScene homeScene;
	protected Class<?> stringArrayClass;
	protected String[] showPackageNames;
	protected boolean isInitLock, isLock;
	protected String publicKey;
	protected int platformCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Director.getInstance().attach(this));
		SharedPreferences voice = getSharedPreferences("voice", MODE_PRIVATE);
		musicVoice = voice.getFloat("musicVoice", 1f);
		soundVoice = voice.getFloat("soundVoice", 1f);
		initNecessaryInfo();
		createHomeScene();
		Director.getInstance().runWithScene(homeScene);
		bgMusic = new Audio().newMusic(BaseApplication.BG);
		playMusic(bgMusic, true, musicVoice);
		init_RateUs();
		Log.i(TAG, "platform " + getPlatformCode() + " debug " + getDebugMode() + " events "
				+ enableEvent());
	}

	public abstract void initNecessaryInfo();

	public abstract void createHomeScene();

	public abstract int getPlatformCode();

	public abstract boolean getDebugMode();

	public abstract boolean enableEvent();

	public abstract void doRestore();

	protected abstract void init_RateUs();

	private static BaseLayer topLayer() {
		Scene s = Director.getInstance().getRunningScene();
		return s instanceof GameScene ? ((GameScene) s).getTopLayer() : null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		Director.getInstance().pause();
		bgMusic.pause();
		topLayer().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		Director.getInstance().resume();
		if (bgMusic.isPause()) {
			bgMusic.play();
		}
		topLayer().resume(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Director.getInstance().onBackButton();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/** Runs a scene over the current one. */
	public static void changeScene(Scene scene) {
		Director.getInstance().pushScene(scene);
		topLayer().resume(true);
	}

	/** Closes the running scene and goes back to the one below. */
	public static void popScene() {
		Scene closed = Director.getInstance().popScene();
		if (closed instanceof GameScene) {
			for (BaseLayer layer : ((GameScene) closed).getLayers()) {
				layer.onRemoved();
			}
		}
		topLayer().onReAdd();
	}

	public static void playSound(Sound sound, float volume) {
		sound.play(volume * soundVoice);
	}

	public static void playMusic(Music music, boolean loop, float volume) {
		music.setLooping(loop);
		music.setVolume(volume);
		music.play();
	}

	protected void initLockScreenReceiver() {
		isInitLock = true;
		Log.i(TAG, "lock screen receiver");
	}

	protected void initNewsBlast() {
		Log.i(TAG, "news");
	}

	protected void againDoNewBalst() {
		Log.i(TAG, "news again");
	}

	protected void setPlatformCode(int code) {
		platformCode = code;
	}

	protected void setPublicKey(String key) {
		publicKey = key;
	}

	protected void onStartSession() {
		Log.i(TAG, "session started");
	}
}
