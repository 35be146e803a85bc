/* Stand-in for the 2D engine's scene (the engine itself can't be had): the root of a node tree. */
package com.wiyun.engine.nodes;

public class Scene extends Layer {
	/** The back key; true when it was handled. */
	protected boolean onBackButton() {
		return false;
	}

	boolean back() {
		return onBackButton();
	}
}
