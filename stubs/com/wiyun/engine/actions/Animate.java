/*
 * Stand-in for the 2D engine's frame animation action (the engine itself can't be had): the
 * sprite shows each frame's texture for the frame's duration.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;

public class Animate extends Action {
	private final Animation animation;
	private float duration;

	private Animate(Animation animation) {
		this.animation = animation;
		for (float d : animation.durations) {
			duration += d;
		}
	}

	public static Animate make(Animation animation) {
		return new Animate(animation);
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void update(Node target, float t) {
		float time = t * duration;
		int i = 0;
		while (i < animation.frames.size() - 1 && time >= animation.durations.get(i)) {
			time -= animation.durations.get(i++);
		}
		((Sprite) target).setTexture(animation.frames.get(i));
	}
}
