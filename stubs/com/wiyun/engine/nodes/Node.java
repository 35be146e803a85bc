/*
 * Stand-in for the 2D engine's node (the engine itself can't be had; nothing is drawn): a real
 * node tree with position, anchor, size, scale, visibility, tags, z order and touch priority,
 * actions and scheduled selectors driven by the Director's clock, and jOnEnter/jOnExit calls as a
 * node joins or leaves the running scene. Coordinates are the engine's: y up, relative to the
 * parent's bottom-left corner.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.actions.Action;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Node {
	public interface IPositionListener {
		void onPositionChanged(int pointer);
	}

	private static int addCount;

	private final int pointer = Director.register(this);
	private Node parent;
	private final List<Node> children = new CopyOnWriteArrayList<Node>();
	private float x, y, anchorX = 0.5f, anchorY = 0.5f, scale = 1;
	protected float width, height;
	protected boolean relativeAnchor = true;
	private boolean visible = true, enabled = true, running;
	protected boolean touchEnabled;
	private int tag = -1, zOrder, order, touchPriority;
	private WYRect clipRect;
	private IPositionListener positionListener;

	public static Node from(int pointer) {
		return (Node) Director.lookup(pointer);
	}

	public int getPointer() {
		return pointer;
	}

	public Node autoRelease() {
		return this;
	}

	// ---- tree ----
	public void addChild(Node child) {
		addChild(child, child.zOrder);
	}

	public void addChild(Node child, int z) {
		addChild(child, z, child.tag);
	}

	public void addChild(Node child, int z, int tag) {
		if (child.parent != null) {
			child.parent.removeChild(child, false);
		}
		child.parent = this;
		child.zOrder = z;
		child.tag = tag;
		child.order = ++addCount;
		children.add(child);
		if (running) {
			child.enter();
		}
	}

	public void removeChild(Node child, boolean cleanup) {
		if (child == null || !children.remove(child)) {
			return;
		}
		if (child.running) {
			child.exit();
		}
		child.parent = null;
		if (cleanup) {
			child.cleanup();
		}
	}

	public void removeAllChildren(boolean cleanup) {
		for (Node c : children) {
			removeChild(c, cleanup);
		}
	}

	public void reorderChild(Node child, int z) {
		child.zOrder = z;
	}

	public Node getChild(int tag) {
		for (Node c : children) {
			if (c.tag == tag) {
				return c;
			}
		}
		return null;
	}

	public Node getParent() {
		return parent;
	}

	/** The children in drawing order: lower z first, then the order they were added. */
	public List<Node> getChildren() {
		List<Node> sorted = new ArrayList<Node>(children);
		sorted.sort((a, b) -> a.zOrder != b.zOrder ? Integer.compare(a.zOrder, b.zOrder)
				: Integer.compare(a.order, b.order));
		return sorted;
	}

	void enter() {
		running = true;
		jOnEnter();
		for (Node c : children) {
			c.enter();
		}
	}

	void exit() {
		for (Node c : children) {
			c.exit();
		}
		running = false;
		jOnExit();
	}

	/** Stops this subtree's actions and selectors without calling their callbacks. */
	void cleanup() {
		Director.getInstance().forget(this);
		for (Node c : children) {
			c.cleanup();
		}
	}

	public void jOnEnter() {
	}

	public void jOnExit() {
	}

	// ---- geometry ----
	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
		if (positionListener != null) {
			positionListener.onPositionChanged(pointer);
		}
	}

	public float getPositionX() {
		return x;
	}

	public float getPositionY() {
		return y;
	}

	public void setPositionListener(IPositionListener listener) {
		positionListener = listener;
	}

	public void setAnchor(float ax, float ay) {
		anchorX = ax;
		anchorY = ay;
	}

	public void setAnchorX(float ax) {
		anchorX = ax;
	}

	public void setAnchorY(float ay) {
		anchorY = ay;
	}

	public void setRelativeAnchorPoint(boolean relative) {
		relativeAnchor = relative;
	}

	public void setContentSize(float w, float h) {
		width = w;
		height = h;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public void setScale(float s) {
		scale = s;
	}

	public float getScale() {
		return scale;
	}

	public void setClipRect(WYRect rect, boolean clip) {
		clipRect = rect;
	}

	public WYRect getClipRect() {
		return clipRect;
	}

	/** A point of this node's own space in world space. */
	public float[] toWorld(float lx, float ly) {
		float ax = relativeAnchor ? anchorX * getWidth() : 0;
		float ay = relativeAnchor ? anchorY * getHeight() : 0;
		float px = x + (lx - ax) * scale, py = y + (ly - ay) * scale;
		return parent == null ? new float[] { px, py } : parent.toWorld(px, py);
	}

	public WYRect getBoundingBoxRelativeToWorld() {
		float[] a = toWorld(0, 0), b = toWorld(getWidth(), getHeight());
		return WYRect.make(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.abs(b[0] - a[0]),
				Math.abs(b[1] - a[1]));
	}

	// ---- state ----
	public void setVisible(boolean v) {
		visible = v;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setEnabled(boolean e) {
		enabled = e;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setTag(int t) {
		tag = t;
	}

	public int getTag() {
		return tag;
	}

	public void setZOrder(int z) {
		zOrder = z;
	}

	public int getZOrder() {
		return zOrder;
	}

	public void setTouchPriority(int p) {
		touchPriority = p;
	}

	public int getTouchPriority() {
		return touchPriority;
	}

	public void setTouchEnabled(boolean e) {
		touchEnabled = e;
	}

	// ---- actions and selectors ----
	public void runAction(Action a) {
		Director.getInstance().run(this, 1, a);
	}

	public void runActionForever(Action a) {
		Director.getInstance().run(this, -1, a);
	}

	public void runActionRepeat(Action a, int times) {
		Director.getInstance().run(this, times, a);
	}

	public void runActionSeq(Action... actions) {
		Director.getInstance().run(this, 1, actions);
	}

	public void stopAllActions() {
		Director.getInstance().stopActions(this);
	}

	public void scheduleOnce(TargetSelector selector) {
		scheduleOnce(selector, 0);
	}

	public void scheduleOnce(TargetSelector selector, float delay) {
		Director.getInstance().schedule(this, selector, delay);
	}

	// ---- touches: the MotionEvent holds engine coordinates (y up, 800x480 design space) ----
	public boolean wyTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean wyTouchesCancelled(MotionEvent event) {
		return false;
	}

	/** Collects, in drawing order, the visible and enabled nodes of this subtree that take touches. */
	void collectTouchable(List<Node> out) {
		if (!visible || !enabled) {
			return;
		}
		List<Node> sorted = getChildren();
		int i = 0;
		for (; i < sorted.size() && sorted.get(i).zOrder < 0; i++) {
			sorted.get(i).collectTouchable(out);
		}
		if (touchEnabled) {
			out.add(this);
		}
		for (; i < sorted.size(); i++) {
			sorted.get(i).collectTouchable(out);
		}
	}

	protected String describe() {
		return "";
	}

	/** What this subtree shows: one line per visible node, with its image or text and place. */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		dump(sb, "");
		return sb.toString();
	}

	private void dump(StringBuilder sb, String indent) {
		if (!visible) {
			return;
		}
		WYRect box = getBoundingBoxRelativeToWorld();
		sb.append(indent).append(getClass().getSimpleName()).append(' ').append(describe())
				.append(" at ").append(Math.round(box.x + box.width / 2)).append(',')
				.append(Math.round(box.y + box.height / 2)).append('\n');
		for (Node c : getChildren()) {
			c.dump(sb, indent + "  ");
		}
	}
}
