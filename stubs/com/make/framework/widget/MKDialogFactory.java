/*
 * Stand-in for the maker's framework dialog factory (it can't be had): keeps the dialog settings
 * given at start and builds dialogs with a background, a title and a text.
 */
package com.make.framework.widget;

import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYColor3B;

public class MKDialogFactory {
	private static final MKDialogFactory instance = new MKDialogFactory();
	public String bgPath, btnPath, bntCanclePath, okPath;
	public int textSize = 24;
	private String textStyle;
	private int labelWidth, labelHeight, textWidth;
	private WYColor3B textColor;

	public static MKDialogFactory getInstance() {
		return instance;
	}

	public void setBgPath(String path) {
		bgPath = path;
	}

	public void setBtnPath(String path) {
		btnPath = path;
	}

	public void setBntCanclePath(String path) {
		bntCanclePath = path;
	}

	public void setOkPath(String path) {
		okPath = path;
	}

	public void setLabelContenSize(int width, int height) {
		labelWidth = width;
		labelHeight = height;
	}

	public void setDialog_text_color(WYColor3B color) {
		textColor = color;
	}

	public void setDialog_text_width(int width) {
		textWidth = width;
	}

	public void setDialog_text_size(int size) {
		textSize = size;
	}

	public void setDialog_text_style(String fontPath) {
		textStyle = fontPath;
	}

	public Dialog createDialog(String title, String text) {
		Dialog d = new Dialog();
		Sprite bg = Sprite.make(Texture2D.make(bgPath));
		bg.setPosition(400, 240);
		d.addChild(bg, 0);
		if (title != null) {
			Label t = Label.make(title, textSize);
			t.setPosition(400, 340);
			d.addChild(t, 1);
		}
		Label content = Label.make(text, textSize);
		content.setPosition(400, 250);
		d.addChild(content, 1);
		return d;
	}
}
