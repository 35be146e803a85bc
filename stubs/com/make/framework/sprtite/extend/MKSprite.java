/*
 * Stand-in for the maker's framework sprite (it can't be had). Once it has a touch listener it
 * takes touches that start on it: down, move (the finger drags it) and up are reported with its
 * tag.
 */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class MKSprite extends Sprite {
	protected OnMKSpriteTouchListener listener;
	private boolean down;
	private float lastX, lastY;
	private int moves;

	public MKSprite(Texture2D texture) {
		super(texture);
	}

	public void setOnMKSpriteTouchListener(OnMKSpriteTouchListener listener) {
		this.listener = listener;
		setTouchEnabled(true);
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		if (!getBoundingBoxRelativeToWorld().containsPoint(e.getX(), e.getY())) {
			return false;
		}
		down = true;
		moves = 0;
		lastX = e.getX();
		lastY = e.getY();
		if (listener != null) {
			listener.onClickDownSprite(this, getTag(), e);
		}
		return true;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		if (!down) {
			return false;
		}
		dragTo(getPositionX() + e.getX() - lastX, getPositionY() + e.getY() - lastY);
		lastX = e.getX();
		lastY = e.getY();
		if (listener != null) {
			listener.onMoveSprite(this, getTag(), ++moves, e);
		}
		return true;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		if (!down) {
			return false;
		}
		down = false;
		released(e);
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent e) {
		return wyTouchesEnded(e);
	}

	protected void dragTo(float x, float y) {
		setPosition(x, y);
	}

	protected void released(MotionEvent e) {
		if (listener != null) {
			listener.onClickUpSprite(this, getTag(), e);
		}
	}
}
