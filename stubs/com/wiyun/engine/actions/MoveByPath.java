/*
 * Stand-in for the 2D engine's path action (the engine itself can't be had): the node goes from
 * point to point, each point reached after its own duration.
 */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

import java.util.ArrayList;
import java.util.List;

public class MoveByPath extends Action {
	private final List<float[]> points = new ArrayList<float[]>();
	private float duration;

	public static MoveByPath make() {
		return new MoveByPath();
	}

	public void addPoint(float x, float y, float duration) {
		points.add(new float[] { x, y, duration });
		this.duration += duration;
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void update(Node target, float t) {
		float time = t * duration;
		float[] prev = points.get(0);
		for (float[] p : points) {
			if (time <= p[2] && p[2] > 0) {
				float f = time / p[2];
				target.setPosition(prev[0] + (p[0] - prev[0]) * f, prev[1] + (p[1] - prev[1]) * f);
				return;
			}
			time -= p[2];
			prev = p;
		}
		target.setPosition(prev[0], prev[1]);
	}
}
