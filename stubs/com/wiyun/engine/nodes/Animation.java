/* Stand-in for the 2D engine's frame animation (the engine itself can't be had): timed textures. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.List;

public class Animation {
	public final List<Texture2D> frames = new ArrayList<Texture2D>();
	public final List<Float> durations = new ArrayList<Float>();
	private final float delay;

	public Animation(int id, float delay) {
		this.delay = delay;
	}

	public void addFrame(float duration, Texture2D texture) {
		frames.add(texture);
		durations.add(duration > 0 ? duration : delay);
	}
}
