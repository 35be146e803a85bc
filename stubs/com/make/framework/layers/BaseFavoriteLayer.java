/*
 * Stand-in for the maker's framework favourites layer (it can't be had): loads the saved
 * favourite pictures as texs (their files in mFavoirteFileNames, oldest first); the delete dialog
 * (texts[2], texts[3]) deletes the one at currentPicIndex.
 */
package com.make.framework.layers;

import android.content.Context;

import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseFavoriteLayer extends BaseLayer {
	protected String[] btnPaths, texts;
	protected float[] pointX, pointY, editPoint;
	protected String editPath;
	protected ArrayList<Texture2D> texs = new ArrayList<Texture2D>();
	protected ArrayList<String> mFavoirteFileNames = new ArrayList<String>();
	protected int currentPicIndex;

	public BaseFavoriteLayer() {
		initNecessaryInfo();
		File[] files = favoritesDir(context).listFiles();
		if (files != null) {
			Arrays.sort(files);
			for (File f : files) {
				mFavoirteFileNames.add(f.getAbsolutePath());
				texs.add(Texture2D.make(f.getAbsolutePath()));
			}
		}
	}

	public static File favoritesDir(Context context) {
		return new File(context.getFilesDir(), "favorites");
	}

	public abstract void initNecessaryInfo();

	public void showDeleteDialog() {
		MKDialogFactory f = MKDialogFactory.getInstance();
		Dialog d = f.createDialog(texts[2], texts[3]);
		d.addTwoColumnsButton(Button.make(Sprite.make(Texture2D.make(f.btnPath)), null, null, null),
				labelOk, new TargetSelector(this, "deletePicture", null),
				Button.make(Sprite.make(Texture2D.make(f.bntCanclePath)), null, null, null),
				labelCancel, null);
		d.show(true);
	}

	/** Deletes the picture at currentPicIndex; true when one was deleted. */
	public boolean deletePicture() {
		if (currentPicIndex < 0 || currentPicIndex >= texs.size()
				|| !new File(mFavoirteFileNames.get(currentPicIndex)).delete()) {
			return false;
		}
		texs.remove(currentPicIndex);
		mFavoirteFileNames.remove(currentPicIndex);
		return true;
	}
}
