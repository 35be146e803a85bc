/*
 * Stand-in for the maker's framework cooking step (it can't be had): a step ends by naming the
 * next step or the decoration layer; its operate layer then shows the next button. It listens to
 * sprite touches with empty defaults.
 */
package com.make.framework.layers;

import android.view.MotionEvent;

import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;

public abstract class StepLayer extends BaseLayer implements OnMKSpriteTouchListener {
	protected BaseOperateLayer mOperateParent;

	public StepLayer(BaseOperateLayer operateParent) {
		mOperateParent = operateParent;
	}

	public abstract void End();

	public void OperateEnd(StepLayer next) {
		End();
		mOperateParent.stepEnded(next, null);
	}

	public void OperateEndToDecoration(BaseLayer layer) {
		End();
		mOperateParent.stepEnded(null, layer);
	}

	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
	}

	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int accumulateTime, MotionEvent event) {
	}

	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
	}
}
