/*
 * Stand-in for the maker's framework cooking layer (it can't be had): a background, the current
 * step, and the next button that appears when a step ends and moves on to what the step named.
 */
package com.make.framework.layers;

import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public abstract class BaseOperateLayer extends BaseLayer {
	protected String bgPath, btnPath;
	protected float btnX, btnY;
	protected Button btn_next;
	private Sprite background;
	private StepLayer current, nextStep;
	private BaseLayer nextLayer;

	public BaseOperateLayer() {
		initNecessaryInfo();
		if (bgPath != null && !bgPath.isEmpty()) {
			changeBackground(Texture2D.make(bgPath));
		}
		btn_next = Button.make(Sprite.make(Texture2D.make(btnPath)), null, null, null, this,
				"btnClick");
		btn_next.setPosition(btnX, btnY);
		btn_next.setVisible(false);
		addChild(btn_next, 100);
	}

	public abstract void initNecessaryInfo();

	public abstract void completeAllStep();

	public void doFirstStep(StepLayer step) {
		current = step;
		addChild(step, 1);
	}

	public void changeBackground(Texture2D texture) {
		if (background == null) {
			background = Sprite.make(texture);
			background.setPosition(400, 240);
			addChild(background, 0);
		} else {
			background.setTexture(texture);
		}
	}

	void stepEnded(StepLayer next, BaseLayer layer) {
		nextStep = next;
		nextLayer = layer;
		btn_next.setVisible(true);
	}

	/** Moves on to what the ended step named. */
	public void btnClick() {
		btn_next.setVisible(false);
		if (nextStep != null) {
			removeChild(current, true);
			current.onRemoved();
			doFirstStep(nextStep);
			nextStep = null;
		} else if (nextLayer != null) {
			completeAllStep();
			BaseLayer layer = nextLayer;
			nextLayer = null;
			gameScene.addLayer(layer, true);
			layer.setGameScene(gameScene);
		}
	}

	@Override
	public void pause() {
		current.pause();
	}

	@Override
	public void resume(boolean is) {
		current.resume(is);
	}

	@Override
	protected void destory() {
		current.onRemoved();
	}
}
