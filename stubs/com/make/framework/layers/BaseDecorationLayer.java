/*
 * Stand-in for the maker's framework decoration layer (it can't be had). The game names its
 * categories (currentCategory, listItems, lvChooseItem) and its next image (tapPath); this layer
 * shows the category list, and a tapped category opens gridviewBg with that category's items,
 * made by the adapter class the game hands in (BaseApplication.gridAdapter) over type_icons, then
 * calls clickListView. A free item closes the grid and calls onGridViweItemClick, a locked one
 * gotoShop(). The bottom layer holds reset (btn_reset) and next (next). Decorations to eat go in
 * eatSpriteContainer, their records in mEatSpriteInfos.
 */
package com.make.framework.layers;

import android.graphics.Bitmap;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.Category;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.widget.MKListAdapter;
import com.make.framework.widget.MKListView;
import com.make.framework.widget.MKScrollView;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public abstract class BaseDecorationLayer extends BaseLayer {
	protected Sprite eatSpriteContainer;
	protected ArrayList<EatSpriteInfo> mEatSpriteInfos = new ArrayList<EatSpriteInfo>();
	protected MKListView mListView = new MKListView();
	protected MKListAdapter adapter;
	protected Sprite gridviewBg = Sprite.make(Texture2D.make("images/decoration/grid_bg.png"));
	protected Layer bottomLayer = Layer.make();
	protected boolean isGridViewVisible;
	private final MKScrollView grid = new MKScrollView(this::onItem);
	private Category category;
	private int openCategory = -1;

	public BaseDecorationLayer() {
		initNecessaryInfo();
		eatSpriteContainer.setAnchor(0, 0);
		eatSpriteContainer.setPosition(0, 0);
		addChild(eatSpriteContainer, 3);
		adapter = new MKListAdapter(BaseApplication.listItems, BaseApplication.lvChooseItem, this);
		addChild(mListView, 20);
		gridviewBg.setPosition(480, 290);
		gridviewBg.setVisible(false);
		grid.setContentSize(gridviewBg.getWidth(), gridviewBg.getHeight());
		gridviewBg.addChild(grid);
		addChild(gridviewBg, 21);
		Button reset = Button.make(Sprite.make(Texture2D.make("images/decoration/btn_reset.png")),
				null, null, null, this, "btn_reset");
		reset.setPosition(70, 45);
		bottomLayer.addChild(reset);
		Button next = Button.make(Sprite.make(Texture2D.make(BaseApplication.tapPath)), null,
				null, null, this, "next");
		next.setPosition(730, 45);
		bottomLayer.addChild(next);
		addChild(bottomLayer, 20);
	}

	public abstract void initNecessaryInfo();

	public abstract void clickListView(int position);

	public abstract void next();

	public abstract void btn_reset();

	public abstract void gotoShop();

	public abstract void onGridViweItemClick(int position, String categoriesName);

	public abstract void screenShotToNext(Bitmap bmp);

	/** A tap on a category: opens its grid, or closes it when it is open already. */
	public void onListItemClick(int position) {
		adapter.click();
		if (isGridViewVisible && openCategory == position) {
			isGridViewVisible = false;
		} else {
			isGridViewVisible = true;
			openCategory = position;
			adapter.choose(position);
			String name = BaseApplication.currentCategory[position];
			category = new Category(name);
			try {
				grid.setAdapter(BaseApplication.gridAdapter
						.getConstructor(ArrayList.class, Texture2D.class, Texture2D.class,
								Category.class)
						.newInstance(BaseApplication.type_icons.get(name),
								Texture2D.make("images/decoration/lock.png"), null, category));
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		clickListView(position);
	}

	private void onItem(int position) {
		if (category.isFree(position)) {
			String name = BaseApplication.currentCategory[openCategory];
			isGridViewVisible = false;
			openCategory = -1;
			onGridViweItemClick(position, name);
		} else {
			gotoShop();
		}
	}

	public void saveEatSprite(EatSpriteInfo info) {
		mEatSpriteInfos.add(info);
	}

	/** Shows the ads, as the layer's own resume does. */
	public void showADs() {
		resume(true);
	}
}
