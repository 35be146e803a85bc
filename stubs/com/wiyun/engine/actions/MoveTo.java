/* Stand-in for the 2D engine's move action (the engine itself can't be had): start to end point. */
package com.wiyun.engine.actions;

import com.wiyun.engine.nodes.Node;

public class MoveTo extends Action {
	private final float duration, sx, sy, ex, ey;

	private MoveTo(float duration, float sx, float sy, float ex, float ey) {
		this.duration = duration;
		this.sx = sx;
		this.sy = sy;
		this.ex = ex;
		this.ey = ey;
	}

	public static MoveTo make(float duration, float sx, float sy, float ex, float ey) {
		return new MoveTo(duration, sx, sy, ex, ey);
	}

	@Override
	public float getDuration() {
		return duration;
	}

	@Override
	public void update(Node target, float t) {
		target.setPosition(sx + (ex - sx) * t, sy + (ey - sy) * t);
	}
}
