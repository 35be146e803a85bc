/*
 * Runs a cutting step in which five fruit pieces wait in a basket. The player drags one piece to
 * the board, taps the knife once to set it on the board, and taps it again to cut. A cut plays a
 * sound, swaps to the cut texture and runs the shared slide action off to the right. When the
 * slide stops, the piece is removed, count drops and the basket accepts the next piece. After the
 * fifth slide count reaches −1 and JuiceStep03 takes over. pieceOnBoard and the enabled state of
 * pieceLayer enforce the place-then-cut order.
 */
package com.zalranex.android_make_breakfastthreekf.step;

import android.view.MotionEvent;

import com.zalranex.android_make_breakfastthreekf.Application;
import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.drink.Food;
import com.zalranex.android_make_breakfastthreekf.util.LimitSprite;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

public class JuiceStep02 extends StepLayer {

    private String fruitname = Food.getInstance().getFlavor();
    /**
     * 0 until the first knife tap sets the knife on the board, then 1. It only gates that first
     * move and the highlighted texture.
     */
    private int knifeCount;
    private Layer pieceLayer = Layer.make();
    private MKRectLimitSprite[] sprites = new MKRectLimitSprite[5];
    private Layer knifeLayer = Layer.make();
    private MoveTo moveAction;
    private LimitSprite knife;
    private boolean pieceOnBoard = false;
    /**
     * Index of the piece that the next cut acts on, counting down from 4; −1 means all five are
     * done.
     */
    private int count = 4;
    private Sound cutSound = mAudio.newSound("sound/basic/cut.mp3");

    public JuiceStep02(BaseOperateLayer mOperateParent) {
        super(mOperateParent);
        // One slide is reused for every cut. It moves from (400,135), the board spot, to (880,135)
        // in 0.6 s, and jOnExit releases it.
        moveAction = MoveTo.make(0.6f, 400, 135, 880, 135);
        moveAction.setCallback(new Action.Callback() {

            @Override
            public void onUpdate(int arg0, float arg1) {

            }

            @Override
            public void onStop(int arg0) {
                // sprites[count] is removed before count drops, so the piece removed is the one
                // the cut slid.
                pieceLayer.removeChild(sprites[count], true);
                count--;
                // Re-enabling the layer lets the next piece be dragged.
                pieceLayer.setEnabled(true);
                if (count == -1) {
                    OperateEnd(new JuiceStep03(mOperateParent));
                }
            }

            @Override
            public void onStart(int arg0) {

            }
        });
        Sprite bg = (Sprite) Sprite.make(Texture2D.make("images/ingredient/other/cut_basket2.png")).autoRelease();
        bg.setPosition(150, 180);
        addChild(bg, 0);
        addChild(pieceLayer, 1);
        Sprite bg1 = (Sprite) Sprite.make(Texture2D.make("images/ingredient/other/cut_basket1.png")).autoRelease();
        bg1.setPosition(150, 180);
        // bg1 has the same z as pieceLayer but is added after it, so the basket front draws over
        // the pieces.
        addChild(bg1, 1);
        Sprite board = (Sprite) Sprite.make(Texture2D.make("images/ingredient/other/cutting_board.png")).autoRelease();
        board.setPosition(400, 123);
        addChild(board, 0);
        
        for (int i = 0; i < 5; i++) {
            // Each piece is limited to the board's world box and starts stacked at (150,180). Its
            // index is its tag, and savePosition records the spot.
            sprites[i] = new MKRectLimitSprite(Texture2D.make("images/ingredient/other/cut_" + fruitname + "_in" + i + ".png"), board.getBoundingBoxRelativeToWorld(), true);
            sprites[i].setPosition(150, 180);
            sprites[i].savePosition();
            sprites[i].setTag(i);
            sprites[i].setOnMKSpriteTouchListener(this);
            pieceLayer.addChild(sprites[i]);
        }

        Sprite holder = (Sprite) Sprite.make(Texture2D.make("images/ingredient/other/holder1.png")).autoRelease();
        holder.setPosition(650, 140);
        addChild(holder, 1);
        addChild(knifeLayer, 1);
        // The knife is limited to the same board box, and tag 6 routes its touches in the handlers
        // below.
        knife = new LimitSprite(Texture2D.make("images/ingredient/other/knife0.png"), board.getBoundingBoxRelativeToWorld(), true);
        knife.setPosition(650, 200);
        knife.savePosition();
        knife.setOnMKSpriteTouchListener(this);
        // When the knife bounces back to its saved spot, its plain texture is restored.
        knife.setBounceSpriteListener(new MKRectLimitSprite.BounceSpriteListener() {
            @Override
            public void bounceBack(MKRectLimitSprite sprite, int tag, MotionEvent event) {
                knife.setTexture(Texture2D.make("images/ingredient/other/knife0.png"));
            }
        });
        knife.setTag(6);

        knifeLayer.addChild(knife);
        Sprite holder2 = (Sprite) Sprite.make(Texture2D.make("images/ingredient/other/holder0.png")).autoRelease();
        holder2.setPosition(650, 140);
        // holder2 is added after knifeLayer, so this holder part draws over the knife.
        addChild(holder2, 1);
    }

    @Override
    public void End() {
    }

    @Override
    public void onClickDownSprite(MKSprite sprite,int tag, MotionEvent event) {
        switch (tag) {
            case 6:
                // The highlighted knife texture shows only before the knife has been set on the
                // board.
                if (knifeCount == 0) {
                    knife.setTexture(Texture2D.make("images/ingredient/other/knife1.png"));
                }
                break;
        }
    }

    @Override
    public void onClickUpSprite(MKSprite sprite,int tag, MotionEvent event) {
        switch (tag) {
            case 6:
                if (knifeCount == 0) {
                    knifeCount += 1;
                    // Turning bounce off keeps the knife at (400,123) on the board for the cutting
                    // taps that follow.
                    knife.setBounce(false);
                    knife.setPosition(400, 123);
                } else {
                    // pieceOnBoard is set while a piece waits on the board and is cleared on the cut.
                    // Extra knife taps therefore do not restart the slide.
                    if (pieceOnBoard) {
                        HomeActivity.playSound(cutSound, Application.soundVolume);
                        pieceOnBoard = false;
                        // The cut acts on sprites[count], which counts down from 4, and the shared
                        // slide runs on that same sprite.
                        if(count>=0){
                            sprites[count].setTexture(Texture2D.make("images/ingredient/other/" + fruitname + "_cut1.png"));
                        }
                        sprites[count].runAction(moveAction);
                    }
                }
                break;
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                // Disabling the piece pieceLayer lets only one piece onto the board until its slide
                // stops.
                pieceLayer.setEnabled(false);
                pieceOnBoard = true;
                sprite.setEnabled(false);
                sprite.setTexture(Texture2D.make("images/ingredient/other/" + fruitname + "_cut0.png"));
                sprite.setPosition(400, 135);
                break;
        }
    }

    @Override
    public void jOnEnter() {
        // The background is the same for every fruit.
        mOperateParent.changeBackground(Texture2D.make("images/ingredient/other/ui02_bg2 480.jpg"));
    }

    @Override
    public void jOnExit() {
        // Frees the cut sound and the slide action that was kept for reuse across cuts.
        cutSound.dispose();
        moveAction.autoRelease();
    }
}
