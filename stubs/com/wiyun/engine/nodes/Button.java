/*
 * Stand-in for the 2D engine's button (the engine itself can't be had): shows its normal,
 * selected or disabled state, and a tap (down and up inside it) invokes its selector.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

/**
 * The focused node passed to make() and setTexture() is dropped here, so this stub has no focused
 * state and shows only normal, selected or disabled, unlike the engine's button, which keeps a
 * focused image too.
 */
public class Button extends Node {
	private Node normal, selected, disabled;
	private boolean pressed;
	public TargetSelector selector;

	private Button(Node normal, Node selected, Node disabled, TargetSelector selector) {
		this.normal = normal;
		this.selected = selected;
		this.disabled = disabled;
		this.selector = selector;
		touchEnabled = true;
		setContentSize(normal.getWidth(), normal.getHeight());
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused) {
		return new Button(normal, selected, disabled, null);
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused,
			Object target, String method) {
		return new Button(normal, selected, disabled, new TargetSelector(target, method, null));
	}

	public static Button make(Node normal, Node selected, Node disabled, Node focused,
			TargetSelector selector) {
		return new Button(normal, selected, disabled, selector);
	}

	public void setTexture(Texture2D normal, Texture2D selected, Texture2D disabled,
			Texture2D focused) {
		this.normal = Sprite.make(normal);
		this.selected = selected == null ? null : Sprite.make(selected);
		this.disabled = disabled == null ? null : Sprite.make(disabled);
		setContentSize(this.normal.getWidth(), this.normal.getHeight());
	}

	/** The state image now shown. */
	public Node getState() {
		if (!isEnabled() && disabled != null) {
			return disabled;
		}
		return pressed && selected != null ? selected : normal;
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		pressed = getBoundingBoxRelativeToWorld().containsPoint(e.getX(), e.getY());
		return pressed;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		return pressed;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		if (!pressed) {
			return false;
		}
		pressed = false;
		if (selector != null && getBoundingBoxRelativeToWorld().containsPoint(e.getX(), e.getY())) {
			selector.invoke();
		}
		return true;
	}

	@Override
	public boolean wyTouchesCancelled(MotionEvent e) {
		boolean was = pressed;
		pressed = false;
		return was;
	}

	@Override
	protected String describe() {
		return getState().describe();
	}
}
