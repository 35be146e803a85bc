/*
 * Stand-in for the 2D engine's action (the engine itself can't be had): a timed change of a node,
 * advanced by the Director's clock. The same action object may be run again after it stops.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

public abstract class Action {
	public interface Callback {
		void onStart(int actionPointer);

		void onUpdate(int actionPointer, float progress);

		void onStop(int actionPointer);
	}

	private final int pointer = Director.register(this);
	private int tag = -1;
	private Callback callback;

	public static Action from(int pointer) {
		return (Action) Director.lookup(pointer);
	}

	public int getPointer() {
		return pointer;
	}

	public Action autoRelease() {
		return this;
	}

	public void setTag(int tag) {
		this.tag = tag;
	}

	public int getTag() {
		return tag;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	public Callback getCallback() {
		return callback;
	}

	public abstract float getDuration();

	/** Sets the target as it is at the given part (0 to 1) of the action. */
	public abstract void update(Node target, float t);
}
