/* Stand-in for the maker's framework sprite touch listener (it can't be had). */
package com.make.framework.sprtite.extend;

import android.view.MotionEvent;

public interface OnMKSpriteTouchListener {
	void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event);

	void onMoveSprite(MKSprite sprite, int tag, int accumulateTime, MotionEvent event);

	void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event);
}
