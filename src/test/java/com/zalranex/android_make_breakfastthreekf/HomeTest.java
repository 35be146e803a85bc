/*
 * Checks the home screen: its start image, and buttons that stay hidden until the icons finish
 * loading. It also covers the exit dialog on back, the music and sound switches and how they
 * persist in the voice preferences, and the restore button's network check. Effects are read from
 * sprite textures, dialogs and tagged log lines.
 */
package com.zalranex.android_make_breakfastthreekf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;

import com.make.framework.app.base.BaseApplication;
import com.mopub.mobileads.MoPubView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_breakfastthreekf.layer.HomeLayer;
import com.zalranex.android_make_breakfastthreekf.layer.SettingLayer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.List;

public class HomeTest extends GameTest {
	/**
	 * A button's image is the texture of its current state node.
	 */
	private static String image(Node button) {
		return String.valueOf(((Sprite) ((Button) button).getState()).getTexture());
	}

	@Test
	public void startShowsTheHomeScreenAndItsButtonsOnceTheIconsAreLoaded() {
		// A music volume of 0 is saved before the activity is rebuilt, so the background music is
		// expected to start at 0.0.
		activity.getSharedPreferences("voice", Context.MODE_PRIVATE).edit().putFloat("musicVoice", 0f).commit();
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		HomeLayer home = find(HomeLayer.class);
		assertEquals("images/homeUI/ui02_start 480.jpg",
				String.valueOf(((Sprite) home.getChildren().get(0)).getTexture()));
		assertFalse(((Node) field(home, "uiLayer")).isVisible());
		waitForHome();
		// Nine icon types load, six of them toys, and the ui layer holds four buttons, while the
		// banner view exists but is gone.
		assertEquals(9, BaseApplication.type_icons.size());
		assertEquals(6, BaseApplication.type_icons.get("toy").size());
		assertEquals(4, ((Node) field(home, "uiLayer")).getChildren().size());
		assertTrue(log("Audio").contains("play sound/bg_mlabs023.mp3 at 0.0 looping"));
		View banner = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
		assertTrue(banner instanceof MoPubView);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void backOpensTheExitDialog() {
		back();
		List<String> texts = texts(dialog());
		assertTrue(texts.contains(activity.getString(R.string.exit_title)));
		assertTrue(texts.contains(activity.getString(R.string.exit_message) + "\n"));
		// The second button closes the dialog without finishing the activity, and start still
		// leaves home.
		tap(buttons(dialog()).get(1));
		assertNull(dialog());
		assertFalse(activity.isFinishing());
		tap(homeButton(0));
		assertFalse(scene() instanceof MyHomeScene);
	}

	@Test
	public void exitDialogOkFinishes() {
		back();
		tap(buttons(dialog()).get(0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void settingsSwitchAndKeepMusicAndSound() {
		tap(homeButton(3));
		SettingLayer settings = find(SettingLayer.class);
		Node music = field(settings, "musicBtn"), sound = field(settings, "soundBtn");
		assertEquals("images/homeUI/ui02_setting_on.png", image(music));
		// Turning both off switches their images, stores 0 for both volumes and sets the music to
		// 0. The restore button logs nothing while settings are open, and the start sound then
		// plays at 0.0.
		tap(music);
		tap(sound);
		assertEquals("images/homeUI/ui02_setting_off.png", image(music));
		assertEquals("images/homeUI/ui02_setting_off.png", image(sound));
		assertEquals(0f, activity.getSharedPreferences("voice", Context.MODE_PRIVATE).getFloat("musicVoice", 1), 0);
		assertEquals(0f, activity.getSharedPreferences("voice", Context.MODE_PRIVATE).getFloat("soundVoice", 1), 0);
		assertTrue(log("Audio").contains("volume sound/bg_mlabs023.mp3 0.0"));
		tap(homeButton(2));
		assertTrue(log("InAppBilling").isEmpty());
		tap(field(settings, "closeBtn"));
		assertNull(find(SettingLayer.class));
		tap(homeButton(0));
		assertTrue(log("Audio").contains("play sound/basic/start.mp3 at 0.0"));

		// A fresh activity reads both volumes back as 0 and shows music off. Turning music on sets
		// it to 1.0. The first back closes settings, and a second back opens the exit dialog.
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		waitForHome();
		assertEquals(0f, HomeActivity.musicVoice, 0);
		assertEquals(0f, HomeActivity.soundVoice, 0);
		tap(homeButton(3));
		music = field(find(SettingLayer.class), "musicBtn");
		assertEquals("images/homeUI/ui02_setting_off.png", image(music));
		tap(music);
		assertTrue(log("Audio").contains("volume sound/bg_mlabs023.mp3 1.0"));
		back();
		assertNull(find(SettingLayer.class));
		back();
		assertTrue(texts(dialog()).contains(activity.getString(R.string.exit_title)));
	}

	@Test
	public void restoreNeedsANetworkAndAsksBillingOnce() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Without an active network, restore shows only the no-network text and OK and sends
		// nothing to billing.
		shadowOf(cm).setActiveNetworkInfo(null);
		tap(homeButton(2));
		assertEquals(List.of(activity.getString(R.string.no_network), activity.getString(R.string.alert_dialog_ok)),
				texts(dialog()));
		assertTrue(log("InAppBilling").isEmpty());
		tap(buttons(dialog()).get(0));
		assertNull(dialog());

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, true));
		// With Wi-Fi connected, two quick taps produce a single restore log line.
		tap(homeButton(2));
		tap(homeButton(2));
		assertEquals(List.of("restore found 0 purchases"), log("InAppBilling"));
	}
}
