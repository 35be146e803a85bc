/*
 * Stand-in for the maker's framework category list (it can't be had): its adapter's buttons in a
 * column at the left edge, inside the margins, one space apart; a full column goes on in the
 * next one.
 */
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;

public class MKListView extends Layer {
	private float top, bottom, left, right, space;

	public void setBottomMargin(float margin) {
		bottom = margin;
	}

	public void setTopMargin(float margin) {
		top = margin;
	}

	public void setLeftMargin(float margin) {
		left = margin;
	}

	public void setRightMargin(float margin) {
		right = margin;
	}

	public void setSpace(float space) {
		this.space = space;
	}

	public void setAdapter(MKListAdapter adapter) {
		removeAllChildren(true);
		float x = left, y = getHeight() - top;
		for (int i = 0; i < adapter.getCount(); i++) {
			Button b = adapter.getView(i);
			if (y - b.getHeight() < bottom && y < getHeight() - top) {
				// the column is full: go on in the next one
				x += b.getWidth() + left + right;
				y = getHeight() - top;
			}
			b.setAnchor(0, 1);
			b.setPosition(x, y);
			y -= b.getHeight() + space;
			addChild(b);
		}
	}
}
