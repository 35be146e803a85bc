/*
 * Stand-in for the maker's framework draggable sprite with a limit rectangle (it can't be had).
 * Released with its centre inside the rectangle it reports the release; a bouncing one released
 * outside goes back to its saved place and reports bounceBack; one that doesn't bounce is kept
 * inside the rectangle while dragged.
 */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.make.framework.layers.BaseDecorationLayer;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class MKRectLimitSprite extends MKSprite {
	public interface BounceSpriteListener {
		void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event);
	}

	protected boolean isBounce;
	private final WYRect limit;
	private float savedX, savedY;
	private BounceSpriteListener bounceListener;
	private EatSpriteInfo esinfo;

	public MKRectLimitSprite(Texture2D texture, WYRect limitRect, boolean isBounce) {
		super(texture);
		this.limit = limitRect;
		this.isBounce = isBounce;
		setTouchEnabled(true);
	}

	public void savePosition() {
		savedX = getPositionX();
		savedY = getPositionY();
	}

	public void setBounceSpriteListener(BounceSpriteListener listener) {
		bounceListener = listener;
	}

	/** From now on this sprite is a decoration to eat: its record follows its image and place. */
	public void setSpriteToEat(BaseDecorationLayer layer) {
		esinfo = new EatSpriteInfo();
		esinfo.tex = getTexture();
		setPosition(getPositionX(), getPositionY());
	}

	public EatSpriteInfo getEsinfo() {
		return esinfo;
	}

	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		if (esinfo != null) {
			esinfo.x = x;
			esinfo.y = y;
		}
	}

	@Override
	protected void dragTo(float x, float y) {
		if (!isBounce) {
			x = Math.max(limit.x, Math.min(x, limit.x + limit.width));
			y = Math.max(limit.y, Math.min(y, limit.y + limit.height));
		}
		setPosition(x, y);
	}

	@Override
	protected void released(MotionEvent e) {
		float[] centre = toWorld(getWidth() / 2, getHeight() / 2);
		if (!isBounce || limit.containsPoint(centre[0], centre[1])) {
			super.released(e);
		} else {
			setPosition(savedX, savedY);
			if (bounceListener != null) {
				bounceListener.bounceBack(this, getTag(), e);
			}
		}
	}
}
