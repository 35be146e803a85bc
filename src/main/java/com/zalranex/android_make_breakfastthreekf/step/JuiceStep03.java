/*
 * Runs the juicer step. Touching the switch starts a chain of engine actions, and their stop
 * callbacks drive each later stage. The fruit slides down into the juicer and plays its squeeze
 * frames. When the slide ends, the blade spins, the peel animates and the blending sound loops.
 * When squeezing ends, the blade and fruit are removed, the light turns green and a flow animation
 * repeats, filling the cup one texture per stop until the fourth stop hands over to the decoration
 * layer. Image paths come from the flavor read from the Food singleton, and the shared actions and
 * sounds are released in jOnExit.
 */
package com.zalranex.android_make_breakfastthreekf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.drink.Food;
import com.zalranex.android_make_breakfastthreekf.layer.JuiceDecorationLayer;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.Animate;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Animation;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class JuiceStep03 extends StepLayer {

	private MKSprite fruit;
	private MKSprite blade;
	private MKSprite fallSprite;
	private Sprite juicer;
	private Sprite lid;
	private Sprite juice;
	private MKSprite peel;
	private MKSprite light;
	private MKSprite sw;
	private MoveTo move;
	private Animate fruitAction;
	private Animate bladeAction;
	private Animate peelAction;
	private Animate lightAction;
	private Animate fallAction;
	/**
	 * Base folder for every texture in this step except the transparent placeholder images.
	 */
	private String img_path = "images/ingredient/squeeze/";
	/**
	 * Blending sound is looped while the blade spins and stopped when squeezing ends; it is
	 * created with the layer and disposed in jOnExit.
	 */
	private Music music = mAudio.newMusic("sound/basic/blending.mp3");
	private Music fallMusic = mAudio.newMusic("sound/basic/addmilk.mp3");
	/**
	 * Counts how many times the flow action has stopped; it picks the cup texture and ends the
	 * step at 4.
	 */
	private int count;
	/**
	 * Flavor is read once when the layer is built and names the squeeze, flow, peel and
	 * juice-in-cup images, so it must be set before this step is created.
	 */
	private String name = Food.getInstance().getFlavor();

	public JuiceStep03(BaseOperateLayer mOperateParent) {
		super(mOperateParent);
		Animation lightAnim = new Animation(0, 0.1f);
		// Two blinking frames, red1 and red2, play forever while the juicer runs.
		for (int i = 1; i < 3; i++) {
			lightAnim.addFrame(0.1f, Texture2D.make(img_path + "red" + i + ".png"));
		}
		lightAction = Animate.make(lightAnim);
		Animation bladeAnim = new Animation(0, 0.15f);
		for (int i = 1; i < 4; i++) {
			bladeAnim.addFrame(0.15f, Texture2D.make(img_path + "blade " + i + ".png"));
		}
		bladeAction = Animate.make(bladeAnim);
		// Moves from (450, 465), where the fruit is placed on click, down to (450, 340) over 1
		// unit; tag 1 tells the callback the drop has finished.
		move = MoveTo.make(1, 450, 465, 450, 340);
		move.setTag(1);
		move.setCallback(callback);

		// Six squeeze frames, s0 to s5, at 0.3 each; tag 2 marks the end of squeezing.
		Animation fruitAnim = new Animation(0, 3f);
		for (int i = 0; i < 6; i++) {
			fruitAnim.addFrame(0.3f, Texture2D.make(img_path + "squeeze/" + name + "_s" + i + ".png"));
		}
		fruitAction = Animate.make(fruitAnim);
		fruitAction.setTag(2);
		fruitAction.setCallback(callback);

		// Three flow frames, f0 to f2; tag 3 lets the callback count each finished run.
		Animation fallAnim = new Animation(0, 3f);
		for (int i = 0; i < 3; i++) {
			fallAnim.addFrame(0.2f, Texture2D.make(img_path + "water flow/" + name + "_f" + i + ".png"));
		}
		fallAction = Animate.make(fallAnim);
		fallAction.setTag(3);
		fallAction.setCallback(callback);

		Animation peelAnim = new Animation(0, 0.5f);
		for (int i = 1; i < 3; i++) {
			peelAnim.addFrame(0.7f, Texture2D.make(img_path + "peel "+name+" " + i + ".png"));
		}
		peelAction = Animate.make(peelAnim);

		// Top anchor at y 480 makes the juicer and lid hang from the same top line, which their
		// later texture swaps keep.
		juicer = (Sprite) Sprite.make(Texture2D.make(img_path + "juicer 1.png"))
				.autoRelease();
		juicer.setAnchorY(1);
		juicer.setPosition(400, 480);
		addChild(juicer, 0);

		light = (MKSprite) new MKSprite(Texture2D.make(img_path + "red1.png"))
				.autoRelease();
		light.setPosition(450, 240);
		addChild(light, 1);

		lid = Sprite.make(Texture2D.make(img_path + "lid.png"));
		lid.setAnchorY(1);
		lid.setPosition(400, 480);
		addChild(lid, 1);

		sw = (MKSprite) new MKSprite(Texture2D.make(img_path + "off.png"))
				.autoRelease();
		sw.setPosition(450, 180);
		// The switch is the only sprite wired to this layer's touch listener, so touching it in
		// onClickDownSprite starts the whole sequence.
		sw.setOnMKSpriteTouchListener(this);
		addChild(sw, 1);

		// fallSprite, juice and peel start with a transparent image and show something only once
		// an action or setTexture gives them frames; z -1 keeps the flow behind the juicer and
		// cup.
		fallSprite = new MKSprite(Texture2D.make("images/ingredient/ui/transparent.png"));
		fallSprite.setPosition(564, 204);
		addChild(fallSprite, -1);

		juice = (Sprite) Sprite.make(
				Texture2D.make("images/ingredient/ui/transparent.png"))
				.autoRelease();
		juice.setPosition(585, 180);
		addChild(juice, 1);

		Sprite cup = (Sprite) Sprite.make(Texture2D.make(img_path + "cup.png"))
				.autoRelease();
		cup.setPosition(585, 180);
		addChild(cup, 1);

		peel = (MKSprite)new MKSprite(Texture2D.make("images/ingredient/ui/transparent.png")).autoRelease();
		peel.setPosition(350, 370);
		addChild(peel, 1);
	}

	/**
	 * One callback is shared by move, fruitAction and fallAction, and the action's tag decides
	 * which stage follows.
	 */
	private Action.Callback callback = new Action.Callback() {

		@Override
		public void onUpdate(int actionId, float step) {
		}

		@Override
		public void onStop(final int actionId) {
			switch (Action.from(actionId).getTag()) {
			// Drop finished; blade is non-null here because it is created in the same click that
			// starts the move.
			case 1:
				blade.runActionForever(bladeAction);// 刀
				peel.runAction(peelAction);//果皮状态
				if (music != null) {
					HomeActivity.playMusic(music, true, BaseActivity.soundVoice);
				}
				break;
			// Squeezing finished: stops blending, clears fruit and blade, resets switch and
			// juicer, turns the light green, then starts four runs of the flow.
			case 2:
				if (music != null && music.isPlaying()) {
					music.stop();
				}
				blade.stopAllActions();
				removeChild(fruit, true);
				light.stopAllActions();
				fallSprite.runActionRepeat(fallAction, 4);// 水流
				sw.setTexture(Texture2D.make(img_path + "off.png"));
				juicer.setTexture(Texture2D.make(img_path + "juicer 1.png"));// 搅拌机
				light.setTexture(Texture2D.make(img_path + "green.png"));// 灯
				removeChild(blade, true);
				if(fallMusic != null){
					HomeActivity.playMusic(fallMusic, true, BaseActivity.soundVoice);
				}
				break;
			case 3:
				// Guard keeps the index within juice0 to juice3; for example, count 0 shows
				// _juice0 and count 3 shows _juice3, then the increment to 4 ends the step.
				if (count < 4) {
					juice.setTexture(Texture2D.make(img_path + "juice in cup/"
							+ name + "_juice" + count + ".png"));// 杯子果汁状态
				}
				count++;
				if (count == 4) {
					if (fallMusic != null && fallMusic.isPlaying()) {
						fallMusic.stop();
					}
					OperateEndToDecoration(new JuiceDecorationLayer());
				}
				break;

			default:
				break;
			}
		}

		@Override
		public void onStart(int actionId) {
		}
	};

	@Override
	public void onClickDownSprite(MKSprite mksprite, int tag, MotionEvent event) {
		// Disabling the switch stops a second touch from adding another blade and fruit and
		// restarting the shared actions.
		sw.setEnabled(false);
		sw.setTexture(Texture2D.make(img_path + "on.png"));// 转换开关
		juicer.setTexture(Texture2D.make(img_path + "juicer 2.png"));// 搅拌机
		light.runActionForever(lightAction);// 指示灯
		lid.setTexture(Texture2D.make(img_path + "juicer 3.png"));// 盖子
		blade = new MKSprite(Texture2D.make(img_path + "blade 1.png"));
		blade.setPosition(447, 330);
		addChild(blade, 0);// 加刀片

		fruit = new MKSprite(Texture2D.make(img_path + "squeeze/" + name
				+ "_s0.png"));
		fruit.setPosition(450, 465);
		addChild(fruit, 0);// 加水果
		// Runs the drop and then the squeeze frames in order, so tag 1 fires before tag 2.
		fruit.runActionSeq(move, fruitAction);
	}

	/**
	 * Stops and disposes both sounds, then releases the actions built in the constructor, which
	 * were kept as fields for reuse across callbacks.
	 */
	@Override
	public void jOnExit() {
		if (music != null) {
			if (music.isPlaying()) {
				music.stop();
			}
			music.dispose();

		}
		if (fallMusic != null) {
			if (fallMusic.isPlaying()) {
				fallMusic.stop();
			}
			fallMusic.dispose();

		}
		lightAction.autoRelease();
		bladeAction.autoRelease();
		fruitAction.autoRelease();
		fallAction.autoRelease();
		peelAction.autoRelease();
		move.autoRelease();

	}

	@Override
	public void End() {
	}

	/**
	 * Pauses only sounds that are playing, so resume can tell from isPause which ones to restart.
	 */
	@Override
	public void pause() {
		if (music != null && music.isPlaying()) {
			music.pause();
		}
		if (fallMusic != null && fallMusic.isPlaying()) {
			fallMusic.pause();
		}
	}

	@Override
	public void resume(boolean isPlay) {
		// Restarts only sounds left paused by pause; isPlay is not read.
		if (fallMusic != null && fallMusic.isPause()) {
			fallMusic.play();
		}
		if (music != null && music.isPause()) {
			music.play();
		}
	}
}
