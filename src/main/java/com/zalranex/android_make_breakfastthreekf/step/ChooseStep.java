/*
 * The first choice step shows two flavour buttons, lemon and orange. Tapping one records that
 * flavour on the Food singleton and ends this step with a new JuiceStep01. The background is
 * swapped when the step is entered.
 */
package com.zalranex.android_make_breakfastthreekf.step;

import com.zalranex.android_make_breakfastthreekf.drink.Food;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class ChooseStep extends StepLayer {
	private String[] btn_path = {
			"images/ingredient/other/icon_lemon.png",
			"images/ingredient/other/icon_orange.png" };
	private String[] btn_path_h = {
			"images/ingredient/other/icon_lemon_h.png",
			"images/ingredient/other/icon_orange_h.png" };

	public ChooseStep(BaseOperateLayer mOperateParent) {
		super(mOperateParent);

		// The index i selects from both path arrays. Adding a flavour means extending both arrays,
		// this loop bound and the switch in btnOnClick.
		for (int i = 0; i < 2; i++) {
			Button btn = Button.make(Sprite.make(Texture2D.make(btn_path[i])),
					null,
					Sprite.make(Texture2D.make(btn_path_h[i])),
					null,
					new TargetSelector(this, "btnOnClick(int)",
							new Object[] { i }));
			btn.setAnchorX(0f);
			// With the left edge as the anchor, lemon lands at (90, 270) and orange at (380, 230).
			btn.setPosition(90f + i * 290, 270 - i * 40);
			//倒序生成Z轴
			btn.setZOrder(2 - i);
			addChild(btn);
		}
	}

	/**
	 * The index is the i bound into each button's TargetSelector.
	 */
	public void btnOnClick(int index) {
		switch (index) {
		case 0:
			Food.getInstance().setFlavor("lemon");
			OperateEnd(new JuiceStep01(mOperateParent));
			break;
		case 1:
			Food.getInstance().setFlavor("orange");
			OperateEnd(new JuiceStep01(mOperateParent));
			break;
		}
		// This runs for every index, including any index that matches no case.
		mOperateParent.btnClick();
	}

	@Override
	public void End() {

	}

	@Override
	public void jOnEnter() {
		mOperateParent.changeBackground(Texture2D
				.make("images/ingredient/other/ui02_bg1 480.jpg"));
	}
}
