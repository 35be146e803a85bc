/*
 * Robolectric tests that drive the juice game through GameTest's helpers: picking a flavour,
 * catching falling fruit by tilting the device, cutting the fruit with a knife, squeezing it in
 * the juicer into the decoration layer, and the restart dialog on back. Each test reaches its step
 * by replaying the earlier ones (chooseFlavour, catchFruits, cutFruit), then checks the step's
 * fields read with field and the texture paths of its sprites. Sensor readings go through a
 * shadowed SensorManager, so the tilt test must register the accelerometer field before it calls
 * tilt.
 */
package com.zalranex.android_make_breakfastthreekf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.make.framework.audio.Music;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_breakfastthreekf.drink.Food;
import com.zalranex.android_make_breakfastthreekf.layer.JuiceDecorationLayer;
import com.zalranex.android_make_breakfastthreekf.layer.OperateLayer;
import com.zalranex.android_make_breakfastthreekf.step.*;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.util.ArrayList;
import java.util.List;

public class JuiceTest extends GameTest {
	/**
	 * Compares sprites by the string form of their texture, which the assertions match against
	 * asset paths; a node that is not a Sprite throws ClassCastException.
	 */
	private static String image(Object sprite) {
		return String.valueOf(((Sprite) sprite).getTexture());
	}

	@Test
	public void choosingAFlavourStartsTheCatching() {
		tap(homeButton(0));
		assertTrue(log("Audio").contains("play sound/basic/start.mp3 at 1.0"));
		assertTrue(topLayer() instanceof OperateLayer);
		assertNotNull(find(ChooseStep.class));
		// The first child of the scene's first child is the background, checked before and after
		// the choice so the swap to the flavour's picture is seen.
		assertEquals("images/ingredient/other/ui02_bg1 480.jpg", image(scene().getChildren().get(0).getChildren().get(0)));
		tap(find(ChooseStep.class).getChildren().get(0));
		assertEquals("orange", Food.getInstance().getFlavor());
		assertNull(find(ChooseStep.class));
		assertNotNull(find(JuiceStep01.class));
		assertEquals("images/ingredient/lemon/orange960.jpg", image(scene().getChildren().get(0).getChildren().get(0)));
	}

	/**
	 * Set only by the tilt test; tilt sends its readings with this sensor, so it must be assigned
	 * first.
	 */
	private Sensor accelerometer;

	/**
	 * Each reading puts x on the lateral axis and gravity on z, and readings are spaced 55 ms
	 * apart in real time rather than through play.
	 */
	private void tilt(ShadowSensorManager sensors, float x, int times) throws InterruptedException {
		for (int i = 0; i < times; i++) {
			sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
					.setSensor(accelerometer).setValues(new float[] { x, 0, 9.8f }).build());
			Thread.sleep(55);
		}
	}

	@Test
	public void tiltingMovesTheBasketAndFiveCatchesEndTheStep() throws InterruptedException {
		ShadowSensorManager sensors = shadowOf((SensorManager) activity.getSystemService(Context.SENSOR_SERVICE));
		accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		sensors.addSensor(accelerometer);
		chooseFlavour("lemon");
		JuiceStep01 step = find(JuiceStep01.class);
		Node basket = field(step, "basket");
		tilt(sensors, 5, 3);
		// Three readings of 5 bring the basket to 460, and the small tilts that follow, two each
		// way, leave it there.
		assertEquals(460, basket.getPositionX(), 0);
		tilt(sensors, 1.5f, 2);
		tilt(sensors, -1.5f, 2);
		assertEquals(460, basket.getPositionX(), 0);
		tilt(sensors, 5, 12);
		assertEquals(710, basket.getPositionX(), 0);
		// Thirty readings of -5 stop the basket at 115, the left limit the edge check below starts
		// from.
		tilt(sensors, -5, 30);
		assertEquals(115, basket.getPositionX(), 0);
		// held against the edge, one reading the other way moves it straight off
		tilt(sensors, -5, 10);
		tilt(sensors, 5, 1);
		// From 115 a single reading of 5 gives 135, so each reading of 5 moves the basket 20 here.
		assertEquals(135, basket.getPositionX(), 0);
		tilt(sensors, -5, 1);

		// Pausing must drop the step's sensor listener and resuming must register it again.
		controller.pause();
		assertFalse(sensors.hasListener(field(step, "sensor")));
		controller.resume();
		assertTrue(sensors.hasListener(field(step, "sensor")));

		// fruit 4 falls past the basket and comes back to the top
		MKSprite far = ((MKSprite[]) field(step, "fruit_on"))[4];
		// Bounded to 200 steps of 50 ms so the test ends even if the fruit never drops below -60.
		for (int i = 0; i < 200 && far.getPositionY() > -60; i++) {
			play(50);
		}
		play(100);
		assertEquals(400, far.getPositionY(), 0);
		assertTrue(far.getAlpha() < 255);

		// fruit 0 falls into the basket at the left edge: marks fill from the top, fruit from the bottom
		Sprite[] scores = field(step, "scores"), inBasket = field(step, "in_basket");
		for (int i = 0; i < 200 && !inBasket[0].isVisible(); i++) {
			play(50);
		}
		assertTrue(scores[4].isVisible() && !scores[0].isVisible());
		assertTrue(inBasket[0].isVisible() && !inBasket[4].isVisible());
		// Finishes the remaining catches, which must hand over to the cutting step.
		catchFruits();
		assertNotNull(find(JuiceStep02.class));
	}

	@Test
	public void theKnifeParksOnTheBoardAndCutsEachPiece() {
		chooseFlavour("lemon");
		catchFruits();
		JuiceStep02 step = find(JuiceStep02.class);
		Sprite knife = field(step, "knife");
		// Dropped at (700, 400) the knife snaps to (650, 200); dropped at (380, 110) it settles at
		// (400, 123).
		drag(knife, 700, 400);
		assertEquals(650, knife.getPositionX(), 0);
		assertEquals(200, knife.getPositionY(), 0);
		assertEquals("images/ingredient/other/knife0.png", image(knife));
		drag(knife, 380, 110);
		assertEquals(400, knife.getPositionX(), 0);
		assertEquals(123, knife.getPositionY(), 0);

		Sprite piece = ((Sprite[]) field(step, "sprites"))[4];
		// A piece dropped at (420, 150) lands at y 135, uncut, until the knife is tapped.
		drag(piece, 420, 150);
		assertEquals(135, piece.getPositionY(), 0);
		assertEquals("images/ingredient/other/lemon_cut0.png", image(piece));
		tap(knife);
		assertEquals("images/ingredient/other/lemon_cut1.png", image(piece));
		play(700);
		assertNull(piece.getParent());
		// After the first of the five pieces count reads 3 and next stays hidden while pieces
		// remain.
		assertEquals(3, (int) field(step, "count"));
		assertFalse(nextButton().isVisible());
		// Cuts the other pieces from index 3 down to 0, each dropped at (400, 140).
		for (int i = 3; i >= 0; i--) {
			drag(((Sprite[]) field(step, "sprites"))[i], 400, 140);
			tap(knife);
			play(700);
		}
		playToNext();
		assertNotNull(find(JuiceStep03.class));
	}

	@Test
	public void theJuicerSqueezesAndPoursInFourStages() {
		chooseFlavour("orange");
		catchFruits();
		cutFruit();
		JuiceStep03 step = find(JuiceStep03.class);
		tap(field(step, "sw"));
		assertEquals("images/ingredient/squeeze/on.png", image(field(step, "sw")));
		assertNotNull(field(step, "blade"));
		// The juicer's music is checked only after 1100 ms of play, then across a pause and
		// resume.
		play(1100);
		Music music = field(step, "music");
		assertTrue(music.isPlaying());
		controller.pause();
		assertTrue(music.isPause());
		controller.resume();
		assertTrue(music.isPlaying());

		List<String> stages = new ArrayList<String>();
		// Records each juice image once, in order of first appearance, until next shows or 100
		// steps of 50 ms pass.
		for (int i = 0; i < 100 && !nextButton().isVisible(); i++) {
			play(50);
			String juice = image(field(step, "juice"));
			if (!stages.contains(juice)) {
				stages.add(juice);
			}
		}
		assertFalse(music.isPlaying());
		assertEquals("[images/ingredient/ui/transparent.png, images/ingredient/squeeze/juice in cup/orange_juice0.png, "
				+ "images/ingredient/squeeze/juice in cup/orange_juice1.png, images/ingredient/squeeze/juice in cup/orange_juice2.png, "
				+ "images/ingredient/squeeze/juice in cup/orange_juice3.png]", stages.toString());
		tap(nextButton());
		JuiceDecorationLayer deco = (JuiceDecorationLayer) topLayer();
		List<String> shown = new ArrayList<String>();
		for (Node n : deco.getChildren()) {
			// Non-sprite children add an empty string so only sprites' paths can match.
			shown.add(n instanceof Sprite ? image(n) : "");
		}
		assertTrue(shown.contains("images/ingredient/other/orange_juice.png"));
		assertTrue(shown.contains("images/ingredient/other/orange glass.png"));
	}

	@Test
	public void backDuringAStepAsksToRestart() {
		chooseFlavour("lemon");
		back();
		assertTrue(texts(dialog()).containsAll(List.of(activity.getString(R.string.restart_title),
				activity.getString(R.string.restart_message))));
		// The second button dismisses the dialog and keeps the step; the first, tapped below,
		// returns to the home scene.
		tap(buttons(dialog()).get(1));
		assertNull(dialog());
		assertNotNull(find(JuiceStep01.class));
		back();
		tap(buttons(dialog()).get(0));
		assertTrue(scene() instanceof MyHomeScene);
	}
}
