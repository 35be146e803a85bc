package com.zalranex.android_make_breakfastthreekf;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.make.framework.app.iap.InAppBilling;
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
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class GameTest {
	protected ActivityController<HomeActivity> controller;
	protected HomeActivity activity;

	@Before
	public void boot() {
		controller = Robolectric.buildActivity(HomeActivity.class).setup();
		activity = controller.get();
		play(300);
	}

	@After
	public void forgetPurchases() {
		((Set<?>) field(InAppBilling.getInstance(), "bought")).clear();
	}

	/** Lets the engine run for a while (background tasks get a moment of real time too). */
	protected void play(long millis) {
		for (long t = 0; t < millis; t += 50) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			SystemClock.sleep(0);
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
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
