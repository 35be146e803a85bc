/*
 * Stand-in for the maker's framework eating layer (it can't be had). The food container comes
 * from the decoration layer into eatSpriteLayer; a touch on the food leaves a bite of the shape's
 * form there. Buttons: back (preLayer, to the layer below, with the food given back), share
 * (onShareClick), save to the device's pictures and add to the favourites, each ending in
 * completeOperate(2|3, ok), and new (startNewOne). There is no renderer: the picture is a blank
 * frame of the design size.
 */
package com.make.framework.layers;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import com.make.framework.app.base.BaseApplication;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public abstract class BaseEatLayer extends BaseLayer {
	protected Sprite eatSprite;
	protected Texture2D shape;
	protected Layer eatSpriteLayer = new Layer() {
		@Override
		public boolean wyTouchesBegan(MotionEvent e) {
			bite(e.getX(), e.getY());
			return false;
		}

		@Override
		public boolean wyTouchesMoved(MotionEvent e) {
			bite(e.getX(), e.getY());
			return false;
		}
	};
	protected Button btnYes = Button.make(
			Sprite.make(Texture2D.make(MKDialogFactory.getInstance().okPath)), null, null, null);
	private final Node foodParent;
	private final int foodZ;

	public BaseEatLayer(Sprite eatSprite, Texture2D shape) {
		initNecessaryInfo();
		this.eatSprite = eatSprite;
		this.shape = shape;
		foodParent = eatSprite.getParent();
		foodZ = eatSprite.getZOrder();
		eatSprite.setEnabled(false);
		eatSpriteLayer.setTouchEnabled(true);
		eatSpriteLayer.addChild(eatSprite, 0);
		addChild(eatSpriteLayer, 5);
		button("btn_back.png", "preLayer", 60, 430);
		button("btn_new.png", "startNewOne", 60, 350);
		button("btn_share.png", "onShareClick", 740, 430);
		button("btn_save.png", "savePicture", 740, 350);
		button("btn_favorite.png", "addFavorite", 740, 270);
	}

	private void button(String image, String method, float x, float y) {
		Button b = Button.make(Sprite.make(Texture2D.make("images/eatUI/" + image)), null, null,
				null, this, method);
		b.setPosition(x, y);
		addChild(b, 20);
	}

	private void bite(float x, float y) {
		for (Node food : eatSprite.getChildren()) {
			if (food.isVisible() && food.getBoundingBoxRelativeToWorld().containsPoint(x, y)) {
				Sprite bite = Sprite.make(shape);
				bite.setPosition(x, y);
				eatSpriteLayer.addChild(bite, 1);
				return;
			}
		}
	}

	public abstract void initNecessaryInfo();

	public abstract void onShareClick();

	public abstract void startNewOne();

	/** operateType 2: saved to the pictures, 3: added to the favourites. */
	public abstract void completeOperate(int operateType, boolean isSuccess);

	/** Back to the layer below, which gets its food back. */
	public void preLayer() {
		eatSprite.setEnabled(true);
		foodParent.addChild(eatSprite, foodZ);
		gameScene.removeTopLayer();
	}

	public void savePicture() {
		File dir = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), BaseApplication.appPackageName);
		completeOperate(2, write(picture(), new File(dir, System.currentTimeMillis() + ".png")));
	}

	public void addFavorite() {
		Bitmap thumbnail = Bitmap.createScaledBitmap(picture(),
				BaseApplication.THUMBNAIL_IMAGE_WIDTH, BaseApplication.THUMBNAIL_IMAGE_HEIGHT, true);
		File file = new File(BaseFavoriteLayer.favoritesDir(context),
				System.currentTimeMillis() + ".png");
		completeOperate(3, write(thumbnail, file));
	}

	/** Sends the picture with a subject and a text through the system's share chooser. */
	public void sharePicture(String subject, String text) {
		File file = new File(context.getCacheDir(), "share.png");
		write(picture(), file);
		Intent send = new Intent(Intent.ACTION_SEND).setType("image/png")
				.putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, text)
				.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
		context.startActivity(Intent.createChooser(send, subject));
	}

	private Bitmap picture() {
		return Bitmap.createBitmap(BaseApplication.BASE_WIDTH, BaseApplication.BASE_HEIGHT,
				Bitmap.Config.ARGB_8888);
	}

	private static boolean write(Bitmap bitmap, File file) {
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (IOException e) {
			return false;
		}
	}
}
