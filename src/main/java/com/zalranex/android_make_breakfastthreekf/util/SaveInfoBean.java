/*
 * Holds one shared record of the decorated drink: its list of topping infos, the on-cup texture
 * with its x and y, and the straw texture. One caller fills the fields and later callers read them
 * back through getInstance(). The list starts empty, and setEatSpriteInfo replaces the whole list
 * instead of adding to it.
 */
package com.zalranex.android_make_breakfastthreekf.util;

import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

/**
 * The decorated drink, handed from JuiceDecorationLayer.next() to DecorationLayer and EatLayer:
 * its toppings, its on-cup texture and place (null when none was placed) and its straw.
 */
public class SaveInfoBean {
	/**
	 * Built eagerly when the class loads, so getInstance() never returns null and every caller
	 * reads and writes the same fields.
	 */
	private static final SaveInfoBean instance = new SaveInfoBean();
	private Sprite sprite;
	private ArrayList<EatSpriteInfo> eatSpriteInfo = new ArrayList<EatSpriteInfo>();
	private Texture2D tex, strawTex;
	private float x, y;

	public static SaveInfoBean getInstance() {
		return instance;
	}

	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	public ArrayList<EatSpriteInfo> getEatSpriteInfo() {
		return eatSpriteInfo;
	}

	public void setEatSpriteInfo(ArrayList<EatSpriteInfo> eatSpriteInfo) {
		this.eatSpriteInfo = eatSpriteInfo;
	}

	public Texture2D getTex() {
		return tex;
	}

	public void setTex(Texture2D tex) {
		this.tex = tex;
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
	}

	public Texture2D getStrawTex() {
		return strawTex;
	}

	public void setStrawTex(Texture2D strawTex) {
		this.strawTex = strawTex;
	}
}
