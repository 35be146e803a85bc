/*
 * Stand-in for the maker's framework item grid (it can't be had): lays out its adapter's buttons
 * in rows of three, and reports the item a button's selector names.
 */
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;

import java.util.function.IntConsumer;

public class MKScrollView extends Node {
	private final IntConsumer onItem;

	public MKScrollView(IntConsumer onItem) {
		this.onItem = onItem;
		relativeAnchor = false;
	}

	public void setAdapter(MKSimpleAdapter adapter) {
		removeAllChildren(true);
		adapter.mMKScrollView = this;
		for (int i = 0; i < adapter.texList.size(); i++) {
			Button b = adapter.getView(i, null, this);
			b.setPosition(90 + (i % 3) * 150, getHeight() - 70 - (i / 3) * 110);
			addChild(b);
		}
	}

	public void onItemClick(int position) {
		onItem.accept(position);
	}
}
