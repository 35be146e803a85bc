/* Stand-in for the 2D engine's wait action (the engine itself can't be had). */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class DelayTime extends Action {
	private final float duration;

	private DelayTime(float duration) {
		this.duration = duration;
	}

	public static DelayTime make(float duration) {
		return new DelayTime(duration);
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void update(Node target, float t) {
	}
}
