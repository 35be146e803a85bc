/* Stand-in for the 2D engine's fade action (the engine itself can't be had): a sprite's alpha. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

public class FadeTo extends Action {
	private final float duration;
	private final int from, to;

	private FadeTo(float duration, int from, int to) {
		this.duration = duration;
		this.from = from;
		this.to = to;
	}

	public static FadeTo make(float duration, int from, int to) {
		return new FadeTo(duration, from, to);
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void update(Node target, float t) {
		((Sprite) target).setAlpha(Math.round(from + (to - from) * t));
	}
}
