/*
 * Plays the game through GameTest to check the advertising and reads every ad request back from
 * log lines tagged MoPub. It covers the banner, which shows only during play and stays hidden once
 * the full version is bought. It also covers the ad height for each screen density, the separate
 * tablet units and sizes, and how interstitial requests are spaced out.
 */
package com.zalranex.android_make_breakfastthreekf;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewFull;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.List;

public class AdsTest extends GameTest {
	/**
	 * Clears MoPubViewFull's private isShowingAd flag by reflection and then waits 350 ms of real
	 * time, so that state from an earlier test does not hold back the requests this test counts.
	 */
	@Before
	public void noInterstitialShowing() throws Exception {
		Field shown = MoPubViewFull.class.getDeclaredField("isShowingAd");
		shown.setAccessible(true);
		shown.set(MoPubViewFull.getInstance(), false);
		Thread.sleep(350);
	}

	private View banner() {
		// The engine view is the content view's first child, and the banner is its second.
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
	}

	/**
	 * Back opens the restart dialog, and its first button confirms the restart.
	 */
	private void restart() {
		back();
		tap(buttons(dialog()).get(0));
	}

	@Test
	public void theBannerShowsInTheGameAndHidesAtHome() {
		Sprite registered = Sprite.make(Texture2D.make("images/homeUI/ui02_btn_next.png"));
		registered.setPosition(400, 20);
		// The sprite is placed at y 20, and once the banner shows its box is expected at y 80,
		// which equals AD_HEIGHT under the base mdpi configuration.
		MoPubViewManager.getInstance().addNeedChangePositionSprite(registered);
		assertEquals(View.GONE, banner().getVisibility());
		chooseFlavour("lemon");
		assertEquals(View.VISIBLE, banner().getVisibility());
		assertTrue(log("MoPub").contains("banner phone-banner-unit {amazon_ad_size=SIZE_300x50}"));
		assertEquals(80, BaseApplication.AD_HEIGHT);
		assertEquals(80, registered.getBoundingBoxRelativeToWorld().y, 0);
		MoPubViewManager.getInstance().removeNeedChangePositionSprite(registered);
		restart();
		assertEquals(View.GONE, banner().getVisibility());

		// Counts the log lines first, so the check below looks only at what the home button logs
		// after the purchase.
		int loads = log("MoPub").size();
		InAppBilling.getInstance().markBought(InAppBilling.FULL_VERSION);
		tap(homeButton(0));
		assertEquals(View.GONE, banner().getVisibility());
		assertFalse(log("MoPub").subList(loads, log("MoPub").size()).toString().contains("banner"));
	}

	/**
	 * The same phone size gets a different height for each density: 90 at ldpi, 75 at hdpi and 50
	 * at xhdpi, against 80 at mdpi.
	 */
	private void adHeight(int expected) {
		tap(homeButton(0));
		assertEquals(expected, BaseApplication.AD_HEIGHT);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-normal-land-ldpi")
	public void adHeightOnALowDensityPhone() {
		adHeight(90);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-normal-land-hdpi")
	public void adHeightOnAHighDensityPhone() {
		adHeight(75);
	}

	@Test
	@Config(qualifiers = "w800dp-h480dp-normal-land-xhdpi")
	public void adHeightOnAVeryHighDensityPhone() {
		adHeight(50);
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land-hdpi")
	public void aTabletGetsItsOwnUnitsAndSizes() {
		adHeight(85);
		assertTrue(log("MoPub").contains("banner tablet-banner-unit {amazon_ad_size=SIZE_600x90}"));
		assertTrue(log("MoPub").contains("interstitial tablet-crosspromo-unit"));
		assertEquals((int) (90 * activity.getResources().getDisplayMetrics().density), banner().getLayoutParams().height);
	}

	@Test
	public void interstitialsAreAskedForAndDebounced() throws InterruptedException {
		assertTrue(log("MoPub").isEmpty());
		tap(homeButton(0));
		assertEquals(List.of("interstitial phone-crosspromo-unit"), interstitials());
		// A resume right after the first request asks for nothing new, and neither does one after
		// 350 ms of real time. After 300 ms of engine time, a resume asks for the fullscreen unit.
		controller.pause().resume();
		assertEquals(1, interstitials().size());
		Thread.sleep(350);
		controller.pause().resume();
		assertEquals(1, interstitials().size());
		play(300);
		controller.pause().resume();
		assertEquals("interstitial phone-fullscreen-unit", interstitials().get(1));

		Thread.sleep(350);
		play(300);
		restart();
		assertEquals("interstitial phone-crosspromo-unit", interstitials().get(2));
	}

	private static List<String> interstitials() {
		return log("MoPub").stream().filter(s -> s.startsWith("interstitial")).toList();
	}
}
