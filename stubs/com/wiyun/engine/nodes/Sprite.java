/* Stand-in for the 2D engine's sprite (the engine itself can't be had): a node showing a texture. */
package com.wiyun.engine.nodes;

import com.wiyun.engine.opengl.Texture2D;

public class Sprite extends Node {
	private Texture2D texture;
	private boolean sized;
	private int alpha = 255;

	protected Sprite(Texture2D texture) {
		this.texture = texture;
	}

	public static Sprite make(Texture2D texture) {
		return new Sprite(texture);
	}

	public static Sprite from(int pointer) {
		return (Sprite) Director.lookup(pointer);
	}

	public Texture2D getTexture() {
		return texture;
	}

	public void setTexture(Texture2D texture) {
		this.texture = texture;
	}

	/**
	 * The alpha is only stored and shown by describe(); nothing is drawn, whereas the engine
	 * applies it to the sprite's texture when rendering.
	 */
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	public int getAlpha() {
		return alpha;
	}

	@Override
	public void setContentSize(float w, float h) {
		super.setContentSize(w, h);
		sized = true;
	}

	@Override
	public float getWidth() {
		return sized || texture == null ? width : texture.getWidth();
	}

	@Override
	public float getHeight() {
		return sized || texture == null ? height : texture.getHeight();
	}

	@Override
	protected String describe() {
		return texture + (alpha < 255 ? " alpha " + alpha : "");
	}
}
