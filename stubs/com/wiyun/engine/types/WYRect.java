/*
 * Stand-in for the 2D engine's rectangle type (the engine itself can't be had): x, y is the
 * bottom-left corner in the engine's y-up space.
 */
package com.wiyun.engine.types;

public class WYRect {
	public float x, y, width, height;

	public static WYRect make(float x, float y, float width, float height) {
		WYRect r = new WYRect();
		r.x = x;
		r.y = y;
		r.width = width;
		r.height = height;
		return r;
	}

	/** True when this rectangle overlaps the box given by its left, bottom, right and top. */
	public boolean isIntersect(float left, float bottom, float right, float top) {
		return x < right && left < x + width && y < top && bottom < y + height;
	}

	public boolean containsPoint(float px, float py) {
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}
}
