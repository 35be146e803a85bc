/*
 * Turns each texture in texList into a scroll-view button, optionally topped with a lock sprite,
 * and shows that lock only where the category says the position is not free.
 */
package com.zalranex.android_make_breakfastthreekf.util;

import com.make.framework.app.iap.Category;
import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.util.ArrayList;

public class MyAdapter extends MKSimpleAdapter {
	public MyAdapter(ArrayList<Texture2D> texList, Texture2D lock,
			Texture2D itemBg, Category ca) {
		super(texList, lock, itemBg, ca);
	}

	@Override
	public Button getView(final int position, Button convertView, Node parent) {
		Sprite sprite;
		Button btn = null;
		// A new button is built only when no view is passed in; a passed-in view is returned with
		// just its lock visibility updated.
		if (convertView == null) {
			sprite = Sprite.make(texList.get(position));
			// Clicking calls onItemClick(int) on the scroll view with this position.
			btn = Button.make(sprite, null, null, null, new TargetSelector(
					mMKScrollView, "onItemClick(int)",
					new Object[] { Integer.valueOf(position) }));
			if (lock != null) {
				Sprite sp_lock = Sprite.make(lock);
				// Bottom-left anchor at (0, 0) lays the lock over the button's origin, and tag 1
				// is how the lock is found again below.
				sp_lock.setAnchor(0, 0);
				sp_lock.setPosition(0, 0);
				sp_lock.setTag(1);
				btn.addChild(sp_lock, 1);
			} 
			convertView = btn;
		}
		// getChild(1) finds the lock by its tag, so buttons built without a lock skip this block.
		if(mCategory != null && convertView.getChild(1) != null){//添加的是应用内购商品
			Sprite sp_lock = Sprite.from(convertView.getChild(1).getPointer());
			if(!mCategory.isFree(position)){//如果是购买商品，要判断购买状态；否则，跳出if判断
				sp_lock.setVisible(true);
			}else{
				sp_lock.setVisible(false);
			}
		}
		return convertView;
	}
}
