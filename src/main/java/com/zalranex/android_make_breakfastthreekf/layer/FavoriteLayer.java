/*
 * Shows the saved favorite pictures as a swipeable strip of framed pages, with a delete button and
 * a back button. The constructor chooses the background and layout from the base screen size. It
 * then wraps each texture in the inherited texs list in a photo frame sprite and adds it as a
 * page. The page callbacks keep currentPicIndex and picIndex on the page in view, hide the delete
 * button during a drag and show it again once a page settles. A delete runs through the base class
 * dialog, and deletePicture then removes the same page from the strip.
 */
package com.zalranex.android_make_breakfastthreekf.layer;

import com.zalranex.android_make_breakfastthreekf.Application;
import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.R;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseFavoriteLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;

public class FavoriteLayer extends BaseFavoriteLayer implements
		PageControl.IPageControlCallback {

	/**
	 * Holds the background texture so destory can recycle it; cacheList does the same for the
	 * buttons and frames.
	 */
	private ArrayList<Texture2D> cache = new ArrayList<Texture2D>();
	/**
	 * Index of the page in view, which deletePicture removes; the constructor sets it to 0 before
	 * any page event.
	 */
	private int picIndex = -1;
	/**
	 * Played only after a delete succeeds, and disposed in destory.
	 */
	private Sound delete = mAudio.newSound("sound/basic/delete.mp3");
	private PageControl pageControl;
	private Button deleteBtn;
	private ArrayList<Texture2D> cacheList = new ArrayList<Texture2D>();

	public FavoriteLayer() {
		MKSprite bg = null;
		// The background is chosen by exact base width, and each of 960, 800 and 480 has its own
		// image.
		if (BaseApplication.BASE_WIDTH == 960f) {
			bg = new MKSprite(mTextureManagerUtil.createTexture(
					"images/fmUI/ui04_pink_myfav_bg_big.jpg", cache));
		} else if (BaseApplication.BASE_WIDTH == 800f) {
			bg = new MKSprite(mTextureManagerUtil.createTexture(
					"images/fmUI/fav0.jpg", cache));
		} else if (BaseApplication.BASE_WIDTH == 480f) {
			bg = new MKSprite(mTextureManagerUtil.createTexture(
					"images/fmUI/fav1.jpg", cache));
		}

		bg.setAnchor(0, 0);
		bg.setPosition(0, 0);
		addChild(bg, 0);

		// The button names deleteClick as the method it calls on this layer.
		deleteBtn = Button.make(Sprite.make(mTextureManagerUtil
				.createTexture("images/fmUI/ui02_btn_delete.png", cacheList)),
				null, null, null, this, "deleteClick");
		deleteBtn.setAnchor(1.0f, 1.0f);

		pageControl = PageControl.make();
		pageControl.setCallback(this);
		// Strip position, strip size and delete button spot depend on base height. For example, at
		// height 480 the strip is centred at (400, 220) and is 800 by 284.
		if (BaseApplication.BASE_HEIGHT == 800) {

			pageControl.setPosition(240, 400);
			pageControl.setContentSize(480, 446);
			deleteBtn.setPosition(435, 485);
		} else if (BaseApplication.BASE_HEIGHT == 480) {
			pageControl.setPosition(400, 220);
			pageControl.setContentSize(800, 284);
			deleteBtn.setPosition(655, 330);
		} else if (BaseApplication.BASE_HEIGHT == 640) {
			pageControl.setPosition(400, 300);
			pageControl.setContentSize(1136, 300);
			deleteBtn.setPosition(805, 310);
		}
		pageControl.setPageSpacing(DP(80));
		pageControl.setRelativeAnchorPoint(true);
		// The delete button is a child of the page control rather than the layer, so its position
		// is in the strip's coordinates.
		pageControl.addChild(deleteBtn, 4);
		pageControl.setInitialPage(0);
		// Adds one framed page per favorite texture in texs order, so page index i matches entry i
		// of texs.
		for (int i = 0; i < texs.size(); i++) {
			Sprite bgSprite = null;
			if (BaseApplication.BASE_WIDTH == 800f
					|| BaseApplication.BASE_WIDTH == 960f) {
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture(
						"images/fmUI/photo_frame0.png", cacheList));
			} else {
				bgSprite = Sprite.make(mTextureManagerUtil.createTexture(
						"images/fmUI/photo_frame1.png", cacheList));
			}

			Sprite sp = (Sprite) Sprite.make(
					texs.get(i)).autoRelease();
			// Centres the picture inside its frame.
			sp.setPosition(bgSprite.getWidth() / 2, bgSprite.getHeight() / 2);
			bgSprite.addChild(sp, 1);
			pageControl.addPage(bgSprite);
		}
		addChild(pageControl, 2);
		currentPicIndex = 0;
		picIndex = 0;
		deleteBtn.setVisible(false);
		// The button starts visible only when at least one saved file name exists.
		if (mFavoirteFileNames != null && mFavoirteFileNames.size() > 0) {
			deleteBtn.setVisible(true);
		}

		Button backBtn = Button.make(
				Sprite.make(mTextureManagerUtil.createTexture(
						"images/fmUI/ui02_btn_back.png", cacheList)), null,
				null, null, this, "backClick");
		backBtn.setAnchor(0, 1);
		backBtn.setPosition(20, BaseApplication.BASE_HEIGHT - 20);

		addChild(backBtn, 3);

	}

	public void backClick() {
		BaseActivity.popScene();
	}

	@Override
	public void initNecessaryInfo() {
		btnPaths = new String[3];
		pointX = new float[4];
		pointY = new float[4];
		texts = new String[] { context.getString(R.string.email_subject),
				context.getString(R.string.email_content),
				context.getString(R.string.menu_item_delete),
				context.getString(R.string.delete_fav_content), " ", " " };
		editPath = null;
		editPoint = new float[] { 0, 0 };

		labelCancel = Label.make(" ");
		labelOk = Label.make(" ");
	}

	@Override
	public void resume(boolean is) {
		super.resume(is);
	}

	@Override
	protected void destory() {
		super.destory();
		mTextureManagerUtil.recycle(cache, true);
		mTextureManagerUtil.recycle(cacheList, true);
		delete.dispose();
	}

	@Override
	public void onPageChanged(int pageControlPointer, int index) {
		currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPageClicked(int pageControlPointer, int index) {
		currentPicIndex = index;
		picIndex = index;
		if (texs.size() > 0) {
			deleteBtn.setVisible(true);
		}
	}

	@Override
	public void onPagePositionChanged(int pageControlPointer, int pagePointer,
			float offset) {
		// Hidden while a page is being dragged; onPageChanged or onPageClicked shows it again.
		if (deleteBtn.isVisible()) {
			deleteBtn.setVisible(false);
		}
		// Pages grow as they approach the centre. Offset 0 gives scale 1.2, offset 50 gives 1.1,
		// and any offset of 100 or more gives 1.0.
		float rate = Math.abs(offset) / 100.0f;
		Node page = Node.from(pagePointer);
		page.setScale(1 + 0.2f * (1 - Math.min(1.0f, rate)));
	}

	public void deleteClick() {
		if (texs.size() > 0) {
			showDeleteDialog();
		} else {
			deleteBtn.setVisible(false);
		}
	}

	@Override
	public boolean deletePicture() {
		// The sound plays and the page is removed only when the base class reports a deletion.
		// gotoPage at the same index then shows the page that slid into that slot.
		if (super.deletePicture()) {
			HomeActivity.playSound(delete, Application.soundVolume);
			pageControl.removePageAt(picIndex);
			pageControl.gotoPage(picIndex, 0.2f);

		}
		if (texs.size() <= 0) {
			deleteBtn.setVisible(false);
		}
		// Returns true whether or not a picture was removed.
		return true;
	}

}
