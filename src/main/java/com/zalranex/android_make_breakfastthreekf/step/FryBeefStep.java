/*
 * A frying step run as a fixed sequence: oil, then beef, onion, salt and pepper, each built with
 * the pot's world bounding box. touchListener handles each release by the sprite's tag. Oil, beef
 * and onion start a tagged animation, and callback picks up the end of each one to enable the next
 * ingredient and move the hand hint. Salt and pepper use one-second scheduled calls instead. Once
 * the pepper lands, the next button appears and leads to DecorationLayer. The looping fry sound
 * starts after the oil is poured, is paused and resumed with the layer, and is stopped and
 * disposed in jOnExit.
 */
package com.zalranex.android_make_breakfastthreekf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.layer.DecorationLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class FryBeefStep extends StepLayer {
	private MKSprite oilSprite, bubbleSprite, oilFallSprite;
	/**
	 * Shows the hand while a hint move runs and hides it when the move stops.
	 */
	private Action.Callback hintCallback = new Action.Callback() {
		@Override
		public void onUpdate(int action_id, float progress) {
		}

		@Override
		public void onStop(int action_id) {
			hint.setVisible(false);
		}

		@Override
		public void onStart(int action_id) {
			hint.setVisible(true);
		}
	};
	private Action.Callback callback = new Action.Callback() {
		@Override
		public void onUpdate(int action_id, float progress) {
		}

		@Override
		public void onStop(int action_id) {
			// The tags are set in the constructor: 2 is the oil pour, 3 is the beef and 4 is the
			// onion.
			switch (Action.from(action_id).getTag()) {
			case 2:
				// Once the pour ends, the oil and its looping bubbles appear and the oil bottle is
				// removed. The fry sound starts looping, the beef is enabled, and the hint runs
				// from the beef plate (570, 140) to the pot (425, 245).
				oilSprite.setVisible(true);
				bubbleSprite.setVisible(true);
				bubbleSprite.runActionForever(bubbleAction);
				removeChild(icon_oil, true);
				if (fry != null)
					HomeActivity.playMusic(fry, true, BaseActivity.soundVoice);
				beef.setEnabled(true);
				runHint(1f, 570, 140, 425, 245);
				break;
			case 3:
				// beef4 is the last of the five beef frames (0 to 4), so the beef keeps its cooked
				// look after the animation stops.
				beef.setTexture(Texture2D.make("images/ingredient/other/beef4.png"));
				onion.setEnabled(true);
				runHint(1f, 720, 175, 425, 245);
				break;
			case 4:
				// b_onion6 is the last of the seven onion frames (0 to 6).
				onion.setTexture(Texture2D
						.make("images/ingredient/other/b_onion6.png"));
				salt.setEnabled(true);
				runHint(1f, 55, 160, 425, 245);
				break;
			}
		}

		@Override
		public void onStart(int action_id) {
		}
	};
	/**
	 * This layer holds the onion while it sits beside the pot. It is added after the onion bowl,
	 * so the onion draws above the bowl.
	 */
	private Layer onionLayer = Layer.make();
	private OnMKSpriteTouchListener touchListener = new OnMKSpriteTouchListener() {
		@Override
		public void onMoveSprite(MKSprite sprite, int tag, int accumulateTime,
				MotionEvent event) {
		}

		@Override
		public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
			// These tags match the setTag calls in the constructor: 1 oil, 2 beef, 3 onion, 4
			// salt, 5 pepper.
			switch (tag) {
			case 1:
				// Disabling the sprite stops it from being handled a second time. The bottle moves
				// to (260, 310), where oilFallSprite plays the pour.
				sprite.setEnabled(false);
				sprite.setTexture(Texture2D
						.make("images/ingredient/other/icon_oil_p.png"));
				sprite.setPosition(260f, 310f);

				// When this pour ends, callback case 2 runs.
				oilFallSprite.runAction(oilFallAction);
				break;
			case 2:
				// The beef moves over the pot and is raised to z 1, above the z-0 pot and oil,
				// before its animation plays.
				beef.setEnabled(false);
				beef.setPosition(345f, 240f);
				beef.setTexture(Texture2D
						.make("images/ingredient/other/beef0.png"));
				reorderChild(beef, 1);

				beef.runAction(beefAction);
				break;
			case 3:
				sprite.setEnabled(false);
				sprite.setTexture(Texture2D
						.make("images/ingredient/other/b_onion0.png"));
				sprite.setPosition(345f, 240f);
				// The onion lives inside onionLayer; it is detached without cleanup and re-added here
				// at z 2, so it draws above the beef.
				onionLayer.removeChild(sprite, false);
				addChild(sprite, 2);
				
				sprite.runAction(onionAction);
				break;
			case 4:
				sprite.setEnabled(false);
				sprite.setTexture(Texture2D
						.make("images/ingredient/other/salt2.png"));
				sprite.setPosition(300f, 300f);
				// After one second, removeSalt is called by name through TargetSelector. That
				// method must stay public under the same name.
				scheduleOnce(new TargetSelector(FryBeefStep.this,"removeSalt",null), 1f);
				break;
			case 5:
				sprite.setEnabled(false);
				sprite.setTexture(Texture2D
						.make("images/ingredient/other/pepper2.png"));
				sprite.setPosition(300f, 300f);
				scheduleOnce(new TargetSelector(FryBeefStep.this,"removePepper",null), 1f);
				break;
			}
		}

		@Override
		public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		}
	};
	/**
	 * These are kept as fields so the listener and callback can start them, and jOnExit can
	 * release them.
	 */
	private Animate oilFallAction, beefAction, onionAction, bubbleAction;
	/**
	 * Starts looping in callback case 2. Each use checks it for null.
	 */
	private Music fry = mAudio.newMusic("sound/basic/fry.m4a");
	private MKRectLimitSprite icon_oil, beef, onion, salt, pepper;
	private Sprite hint = Sprite.make(Texture2D.make("images/ingredient/ui/hand.png"));

	public FryBeefStep(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		
		hint.setVisible(false);
		// At z 300, the hand draws above every other child.
		addChild(hint, 300);

		Animation oilfall = new Animation(0, 0f);
		// Four frames at 0.4 s each give a pour of 1.6 s.
		for (int i = 0; i < 4; i++) {
			oilfall.addFrame(0.4f, Texture2D
					.make("images/ingredient/other/oil_pour" + i + ".png"));
		}
		oilFallAction = Animate.make(oilfall);
		oilFallAction.setTag(2);
		oilFallAction.setCallback(callback);

		Animation beefAnim = new Animation(0, 0f);
		// Five frames at 0.5 s each give 2.5 s of frying.
		for (int i = 0; i < 5; i++) {
			beefAnim.addFrame(0.5f, Texture2D.make("images/ingredient/other/beef"
					+ i + ".png"));
		}
		beefAction = Animate.make(beefAnim);
		beefAction.setTag(3);
		beefAction.setCallback(callback);

		Animation onionAnim = new Animation(0, 0f);
		// Seven frames at 0.5 s each give 3.5 s.
		for (int i = 0; i < 7; i++) {
			onionAnim.addFrame(0.5f, Texture2D
					.make("images/ingredient/other/b_onion" + i + ".png"));
		}
		onionAction = Animate.make(onionAnim);
		onionAction.setTag(4);
		onionAction.setCallback(callback);

		// Frames 1 to 3 at 0.2 s each make a 0.6 s cycle that runs forever. It has no tag or
		// callback because it never stops.
		Animation bubble = new Animation(1, 0f);
		for (int i = 1; i < 4; i++) {
			bubble.addFrame(0.2f,
					Texture2D.make("images/ingredient/other/oil " + i + ".png"));
		}
		bubbleAction = Animate.make(bubble);

		Sprite stoveSprite = (Sprite) Sprite.make(Texture2D
				.make("images/ingredient/other/stove.png")).autoRelease();
		stoveSprite.setPosition(360f, 165f);
		// The stove, fire, pot, oil and bubbles are all added at z 0.
		addChild(stoveSprite, 0);

		MKSprite fireSprite = (MKSprite) new MKSprite(Texture2D
				.make("images/ingredient/other/fire1.png")).autoRelease();
		fireSprite.setPosition(360f, 165f);
		addChild(fireSprite, 0);

		Animation fires = new Animation(0, 0f);
		for (int i = 1; i < 4; i++) {
			fires.addFrame(0.2f,
					Texture2D.make("images/ingredient/other/fire" + i + ".png"));
		}
		Animate fire = Animate.make(fires);
		fireSprite.runActionForever(fire);

		MKSprite potSprite = (MKSprite) new MKSprite(Texture2D
				.make("images/ingredient/other/pot.png")).autoRelease();
		potSprite.setPosition(425f, 245f);
		addChild(potSprite, 0);

		oilSprite = (MKSprite) new MKSprite(Texture2D
				.make("images/ingredient/other/oil.png")).autoRelease();
		oilSprite.setPosition(425f, 245f);
		oilSprite.setVisible(false);
		addChild(oilSprite, 0);

		bubbleSprite = (MKSprite) new MKSprite(Texture2D.make(
				"images/ingredient/other/oil 1.png")).autoRelease();
		bubbleSprite.setPosition(425f, 245f);
		bubbleSprite.setVisible(false);
		addChild(bubbleSprite, 0);

		// The pot's world box is read only after the pot has been positioned and added. This
		// sprite and the other ingredients must be created after that point.
		icon_oil = new MKRectLimitSprite(Texture2D
				.make("images/ingredient/other/icon_oil.png"), potSprite
				.getBoundingBoxRelativeToWorld(), true);
		icon_oil.setOnMKSpriteTouchListener(touchListener);
		icon_oil.setTag(1);
		icon_oil.setPosition(110f, 200f);
		icon_oil.savePosition();
		addChild(icon_oil, 0);

		oilFallSprite = (MKSprite) new MKSprite(Texture2D
				.make("images/ingredient/ui/transparent.png")).autoRelease();
		oilFallSprite.setPosition(260f, 310f);
		addChild(oilFallSprite, 0);

		Sprite platesSprite = (Sprite) Sprite.make(Texture2D
				.make("images/ingredient/other/beef_palte.png")).autoRelease();
		platesSprite.setPosition(570f, 140f);
		addChild(platesSprite, 0);
		/*beef*/
		beef = new MKRectLimitSprite(Texture2D
				.make("images/ingredient/other/beef.png"), potSprite
				.getBoundingBoxRelativeToWorld(), true);
		beef.setTag(2);
		beef.setOnMKSpriteTouchListener(touchListener);
		beef.setPosition(570f, 140f);
		beef.savePosition();
		// The beef stays disabled until callback case 2. The onion waits for case 3, the salt for
		// case 4, and the pepper for removeSalt.
		beef.setEnabled(false);
		addChild(beef, 0);

		Sprite onionSprite = (Sprite) Sprite
				.make(
						Texture2D.make("images/ingredient/other/o_bowl0_0.png"))
				.autoRelease();
		onionSprite.setPosition(720f, 175f);
		addChild(onionSprite, 0);

		addChild(onionLayer, 0);

		onion = new MKRectLimitSprite(Texture2D
				.make("images/ingredient/other/onion.png"), potSprite
				.getBoundingBoxRelativeToWorld(), true);
		onion.setTag(3);
		onion.setOnMKSpriteTouchListener(touchListener);
		onion.setPosition(720f, 175f);
		onion.savePosition();
		onion.setEnabled(false);
		onionLayer.addChild(onion, 0);

		Sprite saltSprite = (Sprite) Sprite.make(Texture2D
				.make("images/ingredient/other/o_bowl0_1.png")).autoRelease();
		saltSprite.setPosition(720f, 175f);
		addChild(saltSprite, 0);

		salt = new MKRectLimitSprite(Texture2D
				.make("images/ingredient/other/salt.png"), potSprite
				.getBoundingBoxRelativeToWorld(), true);
		// Overwritten two lines below, so touchListener is the listener that stays.
		salt.setOnMKSpriteTouchListener(this);
		salt.setTag(4);
		salt.setOnMKSpriteTouchListener(touchListener);
		salt.setPosition(55f, 160f);
		salt.savePosition();
		salt.setEnabled(false);
		addChild(salt, 0);

		pepper = new MKRectLimitSprite(Texture2D
				.make("images/ingredient/other/pepper.png"), potSprite
				.getBoundingBoxRelativeToWorld(), true);
		pepper.setOnMKSpriteTouchListener(this);
		pepper.setTag(5);
		pepper.setOnMKSpriteTouchListener(touchListener);
		pepper.setPosition(175f, 160f);
		pepper.savePosition();
		pepper.setEnabled(false);
		addChild(pepper, 0);
		
		// The first hint runs from the oil bottle (110, 200) to the pot (425, 245) over 1.5 s.
		// Later hints take 1 s.
		runHint(1.5f,110, 200, 425, 245);

		// The -2 passed through TargetSelector is ignored by btn_onClick.
		nextBtn = (Button) Button.make(Sprite.make(Texture2D
				.make("images/homeUI/ui02_btn_next.png"))
				, null, null, null,
				 new TargetSelector(this, "btn_onClick(int)",
						new Object[] { -2 })).autoRelease();
		nextBtn.setAnchor(1f, 0.5f);
		nextBtn.setPosition(780f, 240f);
		addChild(nextBtn, 30);
		// Stays hidden until removePepper shows it, at the end of the sequence.
		nextBtn.setVisible(false);
	}

	/**
	 * Any running hint move is stopped first, so only one move drives the hand at a time.
	 */
	public void runHint(float duration,
			float startX, float startY, float endX, float endY) {
		MoveTo move = (MoveTo) MoveTo.make(duration, startX, startY, endX, endY)
				.autoRelease();
		move.setCallback(hintCallback);
		hint.stopAllActions();
		hint.runAction(move);
	}
	@Override
	public void jOnEnter() {
		mOperateParent.changeBackground(Texture2D
				.make("images/ingredient/other/ui02_bg2 480.jpg"));
	}

	@Override
	public void jOnExit() {
		// Stops the sound only if it is playing, then disposes it. It also releases the four
		// animate actions kept as fields.
		if (fry != null) {
			if (fry.isPlaying()) 
				fry.stop();
			fry.dispose();
		}
		bubbleAction.autoRelease();
		oilFallAction.autoRelease();

		beefAction.autoRelease();
		onionAction.autoRelease();
	}

	@Override
	public void End() {

	}

	@Override
	public void pause() {
		// Pauses the sound only if it is playing. On resume it plays again only if it was paused,
		// so a sound never started stays silent.
		if (fry != null)
			if (fry.isPlaying())
				fry.pause();
		super.pause();
	}

	@Override
	public void resume(boolean repause) {
		if (fry != null)
			if (fry.isPause())
				fry.play();
		super.resume(repause);
	}

	/**
	 * Runs one second after the salt is used. It removes the salt, enables the pepper and hints
	 * from (175, 160) to the pot.
	 */
	public void removeSalt() {
		removeChild(salt, true);
		pepper.setEnabled(true);
		runHint(1f, 175, 160, 425, 245);
	}

	public void removePepper() {
		// The pepper is not removed. It changes to the b_pepper image over the pot at z 3, above
		// the beef (z 1) and the onion (z 2).
		pepper.setTexture(Texture2D
				.make("images/ingredient/other/b_pepper.png"));
		pepper.setPosition(345f, 240f);
		reorderChild(pepper, 3);
		nextBtn.setVisible(true);
	}

	private Button nextBtn;

	public void btn_onClick(int index) {
		// Ends this step with a new DecorationLayer, whatever the index.
		OperateEndToDecoration(new DecorationLayer());
		mOperateParent.btnClick();
	}

}
