/*
 * Stand-in for the maker's framework grid adapter (it can't be had): the game's subclass makes
 * one button per item icon; a button's selector calls the scroll view's onItemClick(int).
 */
package com.make.framework.widget;

import com.make.framework.app.iap.Category;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class MKSimpleAdapter {
	protected ArrayList<Texture2D> texList;
	protected Texture2D lock, itemBg;
	protected Category mCategory;
	protected MKScrollView mMKScrollView;

	public MKSimpleAdapter(ArrayList<Texture2D> texList, Texture2D lock, Texture2D itemBg,
			Category ca) {
		this.texList = texList;
		this.lock = lock;
		this.itemBg = itemBg;
		this.mCategory = ca;
	}

	public abstract Button getView(int position, Button convertView, Node parent);
}
