/*
 * Stand-in for the 2D engine's layer (the engine itself can't be had): a screen-sized node placed
 * by its bottom-left corner; touch-enabled layers get the touch handlers.
 */
package com.wiyun.engine.nodes;

public class Layer extends Node {
	public Layer() {
		relativeAnchor = false;
		setContentSize(Director.WIDTH, Director.HEIGHT);
	}

	public static Layer make() {
		return new Layer();
	}
}
