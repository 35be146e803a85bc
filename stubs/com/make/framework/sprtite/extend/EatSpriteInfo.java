/* Stand-in for the maker's framework record of a decoration to eat (it can't be had): its image and place. */
package com.make.framework.sprtite.extend;

import com.wiyun.engine.opengl.Texture2D;

public class EatSpriteInfo {
	Texture2D tex;
	float x, y;

	public Texture2D getTex_eat() {
		return tex;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
