/*
 * Stand-in for the 2D engine's dialog (the engine itself can't be had): a modal node shown on top
 * of the running scene; while it is open only its own nodes get touches. A tapped button closes
 * it, then invokes that button's selector when it has one.
 */
package com.wiyun.engine.dialog;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.utils.TargetSelector;

public class Dialog extends Layer {
	public void addButton(Button button, Label label, TargetSelector selector) {
		place(button, label, selector, Director.WIDTH / 2f);
	}

	public void addTwoColumnsButton(Button left, Label leftLabel, TargetSelector leftSelector,
			Button right, Label rightLabel, TargetSelector rightSelector) {
		place(left, leftLabel, leftSelector, Director.WIDTH / 2f - 100);
		place(right, rightLabel, rightSelector, Director.WIDTH / 2f + 100);
	}

	private void place(Button button, Label label, TargetSelector selector, float x) {
		button.selector = new TargetSelector(this, "onButton(Object)", new Object[] { selector });
		button.setPosition(x, 150);
		addChild(button, 2);
		if (label != null) {
			label.setPosition(button.getWidth() / 2, button.getHeight() / 2);
			button.addChild(label, 1);
		}
	}

	public void onButton(Object selector) {
		getParent().removeChild(this, true);
		if (selector != null) {
			((TargetSelector) selector).invoke();
		}
	}

	public void show(boolean animated) {
		Director.getInstance().getRunningScene().addChild(this, Integer.MAX_VALUE);
	}
}
