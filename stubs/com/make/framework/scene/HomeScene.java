/*
 * Stand-in for the maker's framework home scene (it can't be had): back goes first to a layer
 * that takes it, else opens the exit dialog that createDialog(1) makes; its OK finishes the
 * activity.
 */
package com.make.framework.scene;

import android.app.Activity;
import android.content.Context;

import com.make.framework.layers.BaseLayer;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class HomeScene extends GameScene {
	protected Context context = Director.getInstance().getContext();
	protected Dialog dialog;
	protected Button btnOk = button(MKDialogFactory.getInstance().btnPath);
	protected Button btnCancel = button(MKDialogFactory.getInstance().bntCanclePath);
	protected Label labelOk = Label.make(" "), labelCancel = Label.make(" ");

	public HomeScene(BaseLayer layer) {
		super(layer);
	}

	private static Button button(String path) {
		return Button.make(Sprite.make(Texture2D.make(path)), null, null, null);
	}

	@Override
	protected boolean onBackButton() {
		if (!super.onBackButton()) {
			Dialog d = createDialog(1);
			if (d != null) {
				d.show(true);
			}
		}
		return true;
	}

	public Dialog createDialog(int type) {
		return dialog;
	}

	public void btnOkClick(Object dialog) {
		((Activity) context).finish();
	}
}
