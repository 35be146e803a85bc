package com.zalranex.android_make_breakfastthreekf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.make.framework.app.iap.InAppBilling;
import com.zalranex.android_make_breakfastthreekf.layer.HomeLayer;
import com.zalranex.android_make_breakfastthreekf.step.ChooseStep;
import com.zalranex.android_make_breakfastthreekf.step.FryBeefStep;
import com.zalranex.android_make_breakfastthreekf.step.JuiceStep02;
import com.zalranex.android_make_breakfastthreekf.step.JuiceStep03;
import com.make.framework.scene.GameScene;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.types.WYRect;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/** Boots the game as the device does and plays it with taps, drags and the engine's clock. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-normal-land-mdpi")
public abstract class GameTest {
	protected ActivityController<HomeActivity> controller;
	protected HomeActivity activity;

	@Before
	public void boot() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		waitForHome();
	}

	/** Lets the home screen load its icons (in the background) until its buttons show. */
	protected void waitForHome() {
		Node buttons = field(find(HomeLayer.class), "uiLayer");
		for (int i = 0; i < 500 && !buttons.isVisible(); i++) {
			play(10);
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	@After
	public void forgetPurchases() {
		((Set<?>) field(InAppBilling.getInstance(), "bought")).clear();
	}

	/** Lets the engine run for a while (background tasks get a moment of real time too). */
	protected void play(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(50, millis - t)));
		}
	}

	protected View engineView() {
		return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Sends a finger event at a point of the engine's 800x480 design space (y up). */
	protected void touch(int action, float x, float y) {
		View v = engineView();
		float w = v.getWidth() > 0 ? v.getWidth() : 800, h = v.getHeight() > 0 ? v.getHeight() : 480;
		long now = SystemClock.uptimeMillis();
		MotionEvent e = MotionEvent.obtain(now, now, action, x * w / 800, (480 - y) * h / 480, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
	}

	protected static float[] centre(Node n) {
		WYRect r = n.getBoundingBoxRelativeToWorld();
		return new float[] { r.x + r.width / 2, r.y + r.height / 2 };
	}

	protected void tap(Node n) {
		float[] c = centre(n);
		tap(c[0], c[1]);
	}

	protected void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		play(50);
	}

	/** Drags a node by its centre to a point and lets go. */
	protected void drag(Node n, float x, float y) {
		float[] c = centre(n);
		touch(MotionEvent.ACTION_DOWN, c[0], c[1]);
		for (int i = 1; i <= 5; i++) {
			touch(MotionEvent.ACTION_MOVE, c[0] + (x - c[0]) * i / 5, c[1] + (y - c[1]) * i / 5);
		}
		touch(MotionEvent.ACTION_UP, x, y);
		play(50);
	}

	protected void back() {
		activity.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
				new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN,
						android.view.KeyEvent.KEYCODE_BACK));
		play(50);
	}

	protected static Node scene() {
		return Director.getInstance().getRunningScene();
	}

	protected static Object topLayer() {
		return ((GameScene) scene()).getTopLayer();
	}

	/** The open dialog, or null. */
	protected static Dialog dialog() {
		Dialog d = null;
		for (Node n : scene().getChildren()) {
			if (n instanceof Dialog) {
				d = (Dialog) n;
			}
		}
		return d;
	}

	/** The texts a node's subtree shows. */
	protected static List<String> texts(Node n) {
		List<String> out = new ArrayList<String>();
		if (n instanceof Label) {
			out.add(((Label) n).getText());
		}
		for (Node c : n.getChildren()) {
			out.addAll(texts(c));
		}
		return out;
	}

	/** The dialog's buttons, left to right (OK first). */
	protected static List<Node> buttons(Dialog d) {
		List<Node> out = new ArrayList<Node>();
		for (Node c : d.getChildren()) {
			if (c instanceof com.wiyun.engine.nodes.Button) {
				out.add(c);
			}
		}
		return out;
	}

	/** The node of a class in the running scene (the last drawn), or null. */
	@SuppressWarnings("unchecked")
	protected static <T> T find(Class<T> type) {
		return (T) find(scene(), type);
	}

	private static Object find(Node n, Class<?> type) {
		Object found = type.isInstance(n) ? n : null;
		for (Node c : n.getChildren()) {
			Object f = find(c, type);
			found = f != null ? f : found;
		}
		return found;
	}

	// ---- the game as a player plays it ----
	protected Node homeButton(int index) {
		return ((Node) field(find(HomeLayer.class), "uiLayer")).getChildren().get(index);
	}

	/** Start, then the lemon or the orange. */
	protected void chooseFlavour(String flavour) {
		tap(homeButton(0));
		tap(find(ChooseStep.class).getChildren().get(flavour.equals("lemon") ? 1 : 0));
	}

	protected Node nextButton() {
		return field(topLayer(), "btn_next");
	}

	/** Plays until the step's next button shows, then taps it. */
	protected void playToNext() {
		for (int i = 0; i < 600 && !nextButton().isVisible(); i++) {
			play(100);
		}
		tap(nextButton());
	}

	/** Catches five fruits with the basket where it stands, then goes on to the cutting. */
	protected void catchFruits() {
		playToNext();
	}

	/** Parks the knife on the board, then places and cuts the five pieces. */
	protected void cutFruit() {
		Object step = find(JuiceStep02.class);
		drag(field(step, "knife"), 400, 123);
		for (int i = 4; i >= 0; i--) {
			drag(((Node[]) field(step, "sprites"))[i], 400, 140);
			tap(field(step, "knife"));
			play(700);
		}
		playToNext();
	}

	protected void squeeze() {
		tap(field(find(JuiceStep03.class), "sw"));
		playToNext();
	}

	protected static Node part(String name, int index) {
		return ((Node) field(topLayer(), name)).getChildren().get(index);
	}

	/** Opens a decoration category and taps one of its items. */
	protected void pick(int category, int item) {
		tap(part("mListView", category));
		tap(part("grid", item));
	}

	/** A topping, straw 1 and on-cup 2 on the drink, then next. */
	protected void decorateDrink() {
		pick(0, 0);
		pick(1, 1);
		pick(2, 2);
		tap(part("bottomLayer", 1));
	}

	/** Oil, beef, onion, salt and pepper into the pot, each when it is ready, then next. */
	protected void fryBeef() {
		FryBeefStep step = find(FryBeefStep.class);
		String[] items = { "icon_oil", "beef", "onion", "salt", "pepper" };
		long[] waits = { 1700, 2600, 3600, 1100, 1100 };
		for (int i = 0; i < items.length; i++) {
			drag(field(step, items[i]), 425, 245);
			play(waits[i]);
		}
		tap(field(step, "nextBtn"));
	}

	protected static List<String> log(String tag) {
		List<String> out = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			out.add(item.msg);
		}
		return out;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object o, String name) {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
