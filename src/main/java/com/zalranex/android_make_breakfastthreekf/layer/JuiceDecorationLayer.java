/*
 * Decoration screen for the finished drink. The player adds toppings, swaps the straw and places
 * one on-cup item over a glass image chosen by the current flavor. initNecessaryInfo fills the
 * base class list view with three categories. Tapping a grid item loads the image named by its
 * category and position. Toppings go into eatSpriteContainer and are recorded with saveEatSprite,
 * the straw changes texture in place, and the on-cup item is a single sprite in its own layer.
 * next saves this state to SaveInfoBean and adds OperateLayer type 1, and reset clears it.
 */
package com.zalranex.android_make_breakfastthreekf.layer;

import android.graphics.Bitmap;

import com.zalranex.android_make_breakfastthreekf.Application;
import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.R;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewFull;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewManager;
import com.zalranex.android_make_breakfastthreekf.drink.Food;
import com.zalranex.android_make_breakfastthreekf.util.SaveInfoBean;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class JuiceDecorationLayer extends BaseDecorationLayer {

	/**
	 * Always present; reset puts the straw0 image back.
	 */
	MKSprite straw;
	/**
	 * Holds only the on-cup sprite, so its touches can be switched off while the grid is open.
	 */
	Layer onCupLayer = Layer.make();
	/**
	 * Null until the first on-cup pick and again after reset; next treats null as no on-cup item.
	 */
	MKRectLimitSprite onCup;

	private Sound reset, next, select;

	public JuiceDecorationLayer() {
		// Background, juice and glass share the centre (400, 240). Children at the same z order
		// draw in the order they are added, so the glass ends up over the juice.
		MKSprite bg = new MKSprite(Texture2D
				.make("images/ingredient/other/ui02_bg2 480.jpg"));
		bg.setPosition(400, 240);
		addChild(bg, 0);

		MKSprite plate = (MKSprite) new MKSprite(
				Texture2D.make("images/ingredient/other/coaster.png"))
				.autoRelease();
		plate.setPosition(400, 140);
		addChild(plate, 0);

		straw = (MKSprite) new MKSprite(
				Texture2D.make("images/ingredient/other/straw0.png"))
				.autoRelease();
		straw.setPosition(400, 285);
		addChild(straw, 0);

		// Juice and glass images are chosen by the current flavor name.
		MKSprite juice = (MKSprite) new MKSprite(
				Texture2D.make("images/ingredient/other/"
						+ Food.getInstance().getFlavor() + "_juice.png"))
				.autoRelease();
		juice.setPosition(400, 240);
		addChild(juice, 0);

		MKSprite glass = (MKSprite) new MKSprite(
				Texture2D.make("images/ingredient/other/"
						+ Food.getInstance().getFlavor() + " glass.png"))
				.autoRelease();
		glass.setPosition(400, 240);
		addChild(glass, 0);

		addChild(onCupLayer, 4);

		// Margins and spacing for the category list.
		mListView.setBottomMargin(95);
		mListView.setTopMargin(40);
		mListView.setLeftMargin(8);
		mListView.setRightMargin(8);
		mListView.setSpace(53);
		mListView.setAdapter(adapter);
	}

	@Override
	public void initNecessaryInfo() {
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");

		reset = mAudio.newSound("sound/basic/reset.mp3");
		next = mAudio.newSound("sound/basic/next.mp3");
		select = mAudio.newSound("sound/basic/select.mp3");

		eatSpriteContainer = Sprite.make(Texture2D
				.make("images/ingredient/ui/transparent.png"));

		BaseApplication.tapPath = "images/homeUI/ui02_ttd.png";
		// The three arrays are parallel: index 0 is toppings, 1 is straw and 2 is oncup, each with
		// a normal and a highlighted icon. The same names are matched in onGridViweItemClick.
		BaseApplication.currentCategory = new String[] { "toppings", "straw",
				"oncup" };
		BaseApplication.listItems = new String[] {
				"images/ingredient/ui/ui02_topping.png",
				"images/ingredient/ui/ui02_straw.png",
				"images/ingredient/ui/ui02_oncup.png" };
		BaseApplication.lvChooseItem = new String[] {
				"images/ingredient/ui/ui02_topping_h.png",
				"images/ingredient/ui/ui02_straw_h.png",
				"images/ingredient/ui/ui02_oncup_h.png" };
	}

	@Override
	public void clickListView(int position) {
		// While the grid is open, the grid background shows and the bottom and on-cup layers stop
		// taking touches.
		if (isGridViewVisible) {
			gridviewBg.setVisible(true);
			bottomLayer.setEnabled(false);
			onCupLayer.setEnabled(false);
		} else {
			gridviewBg.setVisible(false);
			bottomLayer.setEnabled(true);
			onCupLayer.setEnabled(true);
		}
	}

	@Override
	public void next() {
		HomeActivity.playSound(next, Application.soundVolume);
		// The decorated state goes into SaveInfoBean before OperateLayer(1) is built. On-cup
		// texture and position are written only if one was placed; else the texture is cleared,
		// so an on-cup sprite of an earlier drink is not shown again.
		SaveInfoBean info = SaveInfoBean.getInstance();
		info.setSprite(eatSpriteContainer);
		info.setEatSpriteInfo(mEatSpriteInfos);
		if (onCup != null) {
			info.setTex(onCup.getTexture());
			info.setX(onCup.getPositionX());
			info.setY(onCup.getPositionY());
		} else {
			info.setTex(null);
		}
		info.setStrawTex(straw.getTexture());

		// Type 1 starts at FryBeefStep, and the layer joins the same game scene.
		OperateLayer op = new OperateLayer(1);
		gameScene.addLayer(op, true);
		op.setGameScene(gameScene);
	}

	@Override
	public void resume(boolean is) {
		MoPubViewManager.getInstance().showAd();
		super.resume(is);

	}

	@Override
	public void onReAdd() {
		showADs();
	}

	@Override
	public void onRemoved() {
		super.onRemoved();
		reset.dispose();
		next.dispose();
		select.dispose();
	}

	@Override
	public void reset() {

		// Clears the on-cup item and every topping along with its saved info.
		onCupLayer.removeAllChildren(true);
		onCup = null;
		mEatSpriteInfos.clear();
		eatSpriteContainer.removeAllChildren(true);
		// The picked straw texture is removed before straw0 replaces it.
		mTextureManagerUtil.removeTexture(straw.getTexture(), true);
		straw.setTexture(Texture2D.make("images/ingredient/other/straw0.png"));
		HomeActivity.playSound(reset, Application.soundVolume);
	}

	@Override
	public boolean onBack() {

		// getDialog gets 1 here and 2 in btn_reset, so one helper builds both dialogs.
		Dialog d = getDialog(context.getString(R.string.restart_title),
				context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	}

	@Override
	public void screenShotToNext(Bitmap bmp) {
	}

	@Override
	public void btn_reset() {
		Dialog d = getDialog(context.getString(R.string.reset_milk_title),
				context.getString(R.string.reset_milk_message), 2);
		d.show(true);
	}

	@Override
	public void gotoShop() {

	}

	@Override
	public void onGridViweItemClick(int position, String categoriesName) {
		HomeActivity.playSound(select, Application.soundVolume);

		// Example: category straw at position 3 gives IMAGE_PATH + "straw/straw3.png".
		String path = Application.IMAGE_PATH + categoriesName + "/"
				+ categoriesName + position + ".png";
		if ("straw".equals(categoriesName)) {
			straw.setTexture(Texture2D.make(path));
		} else if ("oncup".equals(categoriesName)) {
			// Only one on-cup item exists. The first pick creates it, limited to rect (190, 50,
			// 480, 380); later picks change only its texture and keep its position.
			if (onCup == null) {
				onCup = new MKRectLimitSprite(Texture2D.make(path),
						WYRect.make(190, 50, 480, 380), false);
				onCup.setPosition(400, 200);
				onCupLayer.addChild(onCup);
			} else {
				onCup.setTexture(Texture2D.make(path));
			}
		} else if ("toppings".equals(categoriesName)) {
			// Each topping pick adds a new sprite, so toppings pile up, and saveEatSprite records
			// each one for next and reset.
			MKRectLimitSprite s = new MKRectLimitSprite(Texture2D.make(path),
					WYRect.make(190, 40, 480, 400), false);
			s.setPosition(400, 250);
			eatSpriteContainer.addChild(s, 5);
			s.setSpriteToEat(this);
			saveEatSprite(s.getEsinfo());
		}

		if (isGridViewVisible) {
			gridviewBg.setVisible(true);
			bottomLayer.setEnabled(false);
			onCupLayer.setEnabled(false);
		} else {
			gridviewBg.setVisible(false);
			bottomLayer.setEnabled(true);
			onCupLayer.setEnabled(true);
		}

		adapter.click();
	}

	@Override
	public void btnOkClick_new(Object d) {
		// Shows a full-screen ad before the base OK handling.
		MoPubViewFull.getInstance().showad(1);
		super.btnOkClick_new(d);
	}
}
