/*
 * Stand-in for the maker's framework home layer (it can't be had). It shows the background
 * (bgPath) and keeps the start, favourites, restore and settings buttons in uiLayer, hidden until
 * the game calls completeLoad(). The categories are the folders under images/icon/ in the assets;
 * a GetIconTexThread loads one category's grid icons into type_icons.
 */
package com.make.framework.layers;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.util.AsyncTaskFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.IOException;
import java.util.ArrayList;
import java.util.TreeSet;

public abstract class BaseHomeLayer extends BaseLayer {
	public static final String ICON_PATH = "images/icon/";
	protected String[] mCategoriesNames = list(ICON_PATH);
	protected int endCount;
	protected Layer uiLayer = Layer.make();
	protected boolean isRestoreClicked;
	private int loaded;

	public BaseHomeLayer() {
		Sprite bg = Sprite.make(Texture2D.make(BaseApplication.bgPath));
		bg.setPosition(400, 240);
		addChild(bg, 0);
		button("ui02_btn_start.png", "onStartClicked", 400, 200);
		button("ui02_btn_favorite.png", "onFavoriteClicked", 400, 110);
		button("ui02_btn_restore.png", "onRestoreClicked", 80, 60);
		button("ui02_btn_setting.png", "onSettingClicked", 720, 60);
		uiLayer.setVisible(false);
		addChild(uiLayer, 10);
		makeHomeLayer();
	}

	/** The names in an asset folder, sorted; some asset managers list sub-folders' files too. */
	private String[] list(String dir) {
		TreeSet<String> names = new TreeSet<String>();
		try {
			for (String name : context.getAssets().list(dir.substring(0, dir.length() - 1))) {
				names.add(name.split("/")[0]);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return names.toArray(new String[0]);
	}

	private void button(String image, String method, float x, float y) {
		Button b = Button.make(Sprite.make(Texture2D.make("images/homeUI/" + image)), null, null,
				null, this, method);
		b.setPosition(x, y);
		uiLayer.addChild(b);
	}

	public abstract void makeHomeLayer();

	public abstract void onStartClicked();

	public abstract void onFavoriteClicked();

	public abstract void onRestoreClicked();

	public abstract void onSettingClicked();

	/** Every category's icons are loaded. */
	public abstract void completeLoad();

	/** Loads one category's icons (icon0.png, icon1.png, ...) in the background. */
	public class GetIconTexThread implements AsyncTaskFactory.Task, AsyncTaskFactory.Callback {
		private final String name;
		private final ArrayList<Texture2D> icons = new ArrayList<Texture2D>();

		public GetIconTexThread(int index, String name) {
			this.name = name;
		}

		@Override
		public void doInBackground() {
			int count = list(ICON_PATH + name + "/").length;
			for (int i = 0; i < count; i++) {
				icons.add(Texture2D.make(ICON_PATH + name + "/icon" + i + ".png"));
			}
		}

		@Override
		public void onComplete() {
			BaseApplication.type_icons.put(name, icons);
			if (++loaded == endCount) {
				completeLoad();
			}
		}
	}
}
