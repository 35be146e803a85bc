/*
 * Extends the rect-limited sprite with a public setter for its inherited isBounce flag, so
 * bouncing can be switched after construction.
 */
package com.zalranex.android_make_breakfastthreekf.util;

import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

public class LimitSprite extends MKRectLimitSprite {

	public LimitSprite(Texture2D tex, WYRect limitRect, boolean isBounce) {
		super(tex, limitRect, isBounce);
	}

	public void setBounce(boolean isBounce) {
		this.isBounce = isBounce;
	}
	
}
