/*
 * Stand-in for the maker's framework category list adapter (it can't be had): one button per
 * category, showing its chosen image while its grid is open; click() shows them all unchosen.
 */
package com.make.framework.widget;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class MKListAdapter {
	private final String[] items, chosenItems;
	private final Button[] buttons;
	private final Object target;

	/** Taps call target.onListItemClick(int). */
	public MKListAdapter(String[] items, String[] chosenItems, Object target) {
		this.items = items;
		this.chosenItems = chosenItems;
		this.target = target;
		buttons = new Button[items.length];
	}

	public int getCount() {
		return items.length;
	}

	public Button getView(int position) {
		buttons[position] = Button.make(Sprite.make(Texture2D.make(items[position])), null, null,
				null, new TargetSelector(target, "onListItemClick(int)", new Object[] { position }));
		return buttons[position];
	}

	public void choose(int position) {
		click();
		buttons[position].setTexture(Texture2D.make(chosenItems[position]), null, null, null);
	}

	public void click() {
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null) {
				buttons[i].setTexture(Texture2D.make(items[i]), null, null, null);
			}
		}
	}
}
