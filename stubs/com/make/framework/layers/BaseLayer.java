/*
 * Stand-in for the maker's framework layer (it can't be had): the context, audio, textures and
 * dialog labels every game layer uses, the restart dialog, and the hooks the scenes call.
 */
package com.make.framework.layers;

import android.content.Context;

import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Audio;
import com.make.framework.scene.GameScene;
import com.make.framework.util.MKTextureManagerUtil;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor4B;
import com.wiyun.engine.utils.TargetSelector;

public class BaseLayer extends Layer {
	/** Dialog types of getDialog: restart the game, or reset the decoration. */
	public static final int RESTART = 1, RESET = 2;
	protected Context context = Director.getInstance().getContext();
	protected Audio mAudio = new Audio();
	protected MKTextureManagerUtil mTextureManagerUtil = MKTextureManagerUtil.getInstance();
	protected Label labelOk = Label.make(" "), labelCancel = Label.make(" ");
	protected GameScene gameScene;
	protected WYColor4B color;
	private int dialogType;

	public BaseLayer() {
	}

	public BaseLayer(WYColor4B color) {
		this.color = color;
	}

	@Override
	protected String describe() {
		return color == null ? "" : "backdrop " + color.r + "," + color.g + "," + color.b + "," + color.a;
	}

	public void setGameScene(GameScene scene) {
		gameScene = scene;
	}

	public float DP(float dp) {
		return dp * context.getResources().getDisplayMetrics().density;
	}

	/** An OK/Cancel dialog; OK calls btnOkClick_new(dialog) for the given type. */
	public Dialog getDialog(String title, String text, int type) {
		MKDialogFactory f = MKDialogFactory.getInstance();
		Dialog d = f.createDialog(title, text);
		dialogType = type;
		d.addTwoColumnsButton(Button.make(Sprite.make(Texture2D.make(f.btnPath)), null, null, null),
				labelOk, new TargetSelector(this, "btnOkClick_new(Object)", new Object[] { d }),
				Button.make(Sprite.make(Texture2D.make(f.bntCanclePath)), null, null, null),
				labelCancel, null);
		return d;
	}

	public void btnOkClick_new(Object dialog) {
		if (dialogType == RESTART) {
			BaseActivity.popScene();
		} else if (dialogType == RESET) {
			reset();
		}
	}

	/** What a reset dialog's OK does. */
	public void reset() {
	}

	/** The back key; true when this layer handled it. */
	public boolean onBack() {
		return false;
	}

	public void pause() {
	}

	public void resume(boolean is) {
	}

	/** The layer above this one was removed. */
	public void onReAdd() {
	}

	/** This layer was taken out of its scene. */
	public void onRemoved() {
		destory();
	}

	protected void destory() {
	}
}
