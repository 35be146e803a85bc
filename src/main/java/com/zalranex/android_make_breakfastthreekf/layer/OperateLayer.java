/*
 * Game layer that runs the cooking steps, starting at ChooseStep for type 0 or FryBeefStep for
 * type 1. initNecessaryInfo gives the base class the next button image and position. btnClick
 * plays a sound before the base class advances. On back, the base class is asked first, and the
 * restart dialog appears only if it did not handle the press.
 */
package com.zalranex.android_make_breakfastthreekf.layer;

import com.zalranex.android_make_breakfastthreekf.Application;
import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.R;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewFull;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewManager;
import com.zalranex.android_make_breakfastthreekf.step.ChooseStep;
import com.zalranex.android_make_breakfastthreekf.step.FryBeefStep;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;

public class OperateLayer extends BaseOperateLayer {

	private Sound next;

	@SuppressWarnings("static-access")
	public OperateLayer(int type) {

		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");

		next = mAudio.newSound("sound/basic/next.mp3");

		// Any other type starts no step.
		switch (type) {
		case 0:
			doFirstStep(new ChooseStep(this));
			break;
		case 1:
			doFirstStep(new FryBeefStep(this));
			break;
		}

	    // Sets the next button's touch priority to one below Integer.MAX_VALUE.
	    btn_next.setTouchPriority(Integer.MAX_VALUE - 1);
		
	}

	@Override
	public void initNecessaryInfo() {
		bgPath = "";
		btnPath = "images/homeUI/ui02_btn_next.png";
		btnX = 756;
		btnY = 240;

	}

	@Override
	public void completeAllStep() {

	}

	@Override
	public boolean onBack() {

		if (!super.onBack()) {
			Dialog d = getDialog(context.getString(R.string.restart_title),
					context.getString(R.string.restart_message), 1);
			d.show(true);
		}

		return true;
	}

	@Override
	public void resume(boolean is) {
		super.resume(is);
		MoPubViewManager.getInstance().showAd();
	}

	@Override
	public void btnClick() {
		HomeActivity.playSound(next, Application.soundVolume);
		super.btnClick();
	}

	@Override
	protected void destory() {
		// The sound is disposed before the base class cleans up.
		next.dispose();
		super.destory();
	}

	@Override
	public void btnOkClick_new(Object d) {
		// Shows a full-screen ad before the base OK handling.
		MoPubViewFull.getInstance().showad(1);
		super.btnOkClick_new(d);
	}
}
