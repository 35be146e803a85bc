/*
 * Stand-in for the 2D engine's director (the engine itself can't be had; there is no renderer).
 * It keeps the activity, the scene stack and a clock that ticks on the Android main looper every
 * 1/60 s, advancing running actions and scheduled selectors. Its view turns Android touches into
 * engine touches in the 800x480 design space (y up) and hands them to touch-enabled nodes by
 * touch priority, highest first (then topmost first); only an open Dialog's nodes get touches.
 */
package com.wiyun.engine.nodes;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.utils.TargetSelector;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Director {
	public static final int WIDTH = 800, HEIGHT = 480;
	private static final Director instance = new Director();
	private static final Map<Integer, WeakReference<Object>> objects = new HashMap<>();
	private static int lastPointer;

	private Activity context;
	private final ArrayDeque<Scene> scenes = new ArrayDeque<Scene>();
	private Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable tick = this::tick;
	private long last;
	private final List<Run> runs = new CopyOnWriteArrayList<Run>();
	private final List<Timer> timers = new CopyOnWriteArrayList<Timer>();

	public static Director getInstance() {
		return instance;
	}

	/**
	 * Pointers here are ids counted up from 1 and held through weak references, so lookup() gives
	 * null once the object has been garbage collected; in the engine a pointer refers to a native
	 * object instead.
	 */
	public static synchronized int register(Object o) {
		objects.put(++lastPointer, new WeakReference<Object>(o));
		return lastPointer;
	}

	public static synchronized Object lookup(int pointer) {
		WeakReference<Object> ref = objects.get(pointer);
		return ref == null ? null : ref.get();
	}

	public Context getContext() {
		return context;
	}

	/** Binds the engine to an activity and returns the view that takes its touches. */
	public View attach(Activity activity) {
		context = activity;
		handler.removeCallbacks(tick);
		handler = new Handler(Looper.getMainLooper());
		scenes.clear();
		runs.clear();
		timers.clear();
		return new View(activity) {
			@Override
			public boolean onTouchEvent(MotionEvent event) {
				dispatch(event, this);
				return true;
			}
		};
	}

	// ---- scenes ----
	public void runWithScene(Scene scene) {
		scenes.push(scene);
		scene.enter();
	}

	public void pushScene(Scene scene) {
		scenes.peek().exit();
		runWithScene(scene);
	}

	public Scene popScene() {
		Scene top = scenes.pop();
		top.exit();
		top.cleanup();
		scenes.peek().enter();
		return top;
	}

	public Scene getRunningScene() {
		return scenes.peek();
	}

	public boolean onBackButton() {
		return !scenes.isEmpty() && scenes.peek().back();
	}

	// ---- clock ----
	public void pause() {
		handler.removeCallbacks(tick);
	}

	public void resume() {
		handler.removeCallbacks(tick);
		last = SystemClock.uptimeMillis();
		handler.postDelayed(tick, 16);
	}

	/**
	 * Each tick only advances timers and actions by the real time since the last tick; nothing is
	 * drawn, whereas the engine renders the running scene on every frame.
	 */
	private void tick() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - last) / 1000f;
		last = now;
		for (Timer t : timers) {
			t.remaining -= dt;
			if (t.remaining <= 0 && timers.remove(t)) {
				t.selector.invoke();
			}
		}
		for (Run r : runs) {
			step(r, dt);
		}
		handler.postDelayed(tick, 16);
	}

	void schedule(Node node, TargetSelector selector, float delay) {
		Timer t = new Timer();
		t.node = node;
		t.selector = selector;
		t.remaining = delay;
		timers.add(t);
	}

	void run(Node node, int rounds, Action... actions) {
		Run r = new Run();
		r.node = node;
		r.rounds = rounds;
		r.seq = actions;
		runs.add(r);
	}

	private void step(Run r, float dt) {
		Action a = r.seq[r.index];
		if (!r.started) {
			r.started = true;
			r.elapsed = 0;
			if (a.getCallback() != null) {
				a.getCallback().onStart(a.getPointer());
			}
		}
		r.elapsed += dt;
		float d = a.getDuration();
		float t = d <= 0 ? 1 : Math.min(1, r.elapsed / d);
		a.update(r.node, t);
		if (r.stopped) {
			return;
		}
		if (a.getCallback() != null) {
			a.getCallback().onUpdate(a.getPointer(), t);
		}
		if (t < 1) {
			return;
		}
		r.started = false;
		if (++r.index == r.seq.length) {
			r.index = 0;
			if (r.rounds > 0 && --r.rounds == 0) {
				r.stopped = true;
				runs.remove(r);
			}
		}
		if (a.getCallback() != null) {
			a.getCallback().onStop(a.getPointer());
		}
	}

	/** Stops a node's actions; each one that had started reports onStop. */
	void stopActions(Node node) {
		for (Run r : runs) {
			if (r.node == node && runs.remove(r)) {
				r.stopped = true;
				Action a = r.seq[r.index];
				if (r.started && a.getCallback() != null) {
					a.getCallback().onStop(a.getPointer());
				}
			}
		}
	}

	/** Drops a node's actions and selectors without callbacks. */
	void forget(Node node) {
		for (Run r : runs) {
			if (r.node == node) {
				r.stopped = true;
				runs.remove(r);
			}
		}
		for (Timer t : timers) {
			if (t.node == node) {
				timers.remove(t);
			}
		}
	}

	// ---- touches ----
	private void dispatch(MotionEvent raw, View view) {
		Scene scene = scenes.peek();
		if (scene == null) {
			return;
		}
		float sx = view.getWidth() > 0 ? (float) WIDTH / view.getWidth() : 1;
		float sy = view.getHeight() > 0 ? (float) HEIGHT / view.getHeight() : 1;
		MotionEvent e = MotionEvent.obtain(raw);
		e.setLocation(raw.getX() * sx, HEIGHT - raw.getY() * sy);
		Node root = scene;
		for (Node c : scene.getChildren()) {
			if (c instanceof Dialog && c.isVisible()) {
				root = c;
			}
		}
		List<Node> nodes = new ArrayList<Node>();
		root.collectTouchable(nodes);
		Collections.reverse(nodes);
		nodes.sort((a, b) -> Integer.compare(b.getTouchPriority(), a.getTouchPriority()));
		for (Node n : nodes) {
			boolean handled;
			switch (raw.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				handled = n.wyTouchesBegan(e);
				break;
			case MotionEvent.ACTION_MOVE:
				handled = n.wyTouchesMoved(e);
				break;
			case MotionEvent.ACTION_UP:
				handled = n.wyTouchesEnded(e);
				break;
			default:
				handled = n.wyTouchesCancelled(e);
			}
			if (handled) {
				break;
			}
		}
		e.recycle();
	}

	private static final class Run {
		Node node;
		Action[] seq;
		int rounds, index;
		float elapsed;
		boolean started, stopped;
	}

	private static final class Timer {
		Node node;
		TargetSelector selector;
		float remaining;
	}
}
