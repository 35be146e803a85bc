/*
 * Runs a catch game for the chosen fruit: five fruits fade in at fixed spots near the top of the
 * screen, jiggle, then fall, and the player tilts the device to slide a basket under them. Each
 * fruit's shake action hands off to its fall action through the shared callback. A fall that runs
 * to its end hides the fruit and schedules fruitRun to start that fruit again. A position listener
 * on every fruit counts catches in inCount and shows one score mark and one basket layer per
 * catch. The fifth catch starts JuiceStep02 and clears isshake, which stops the sensor from moving
 * the basket.
 */
package com.zalranex.android_make_breakfastthreekf.step;

import android.content.Context;
import android.hardware.SensorEvent;
import android.os.Build;

import com.zalranex.android_make_breakfastthreekf.Application;
import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.drink.Food;
import com.make.framework.audio.Sound;
import com.make.framework.input.AccelerometerHandler;
import com.make.framework.layers.BaseOperateLayer;
import com.make.framework.layers.StepLayer;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.FadeTo;
import com.wiyun.engine.actions.MoveByPath;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.utils.TargetSelector;

public class JuiceStep01 extends StepLayer {

    /**
     * Read once when the layer is built; it selects every fruit, score and background texture
     * below.
     */
    private String fruitname = Food.getInstance().getFlavor();
    private static final String img_path = "images/ingredient/lemon/";
    private MKSprite basket;
    /**
     * An index i here is also the child tag, shake tag i and fall tag i + 5, so the callback can
     * map any action back to its fruit.
     */
    MKSprite[] fruit_on = new MKSprite[5];
    /**
     * shake holds the shake actions (tags 0–4) and move holds the falls (tags 5–9). They are built once
     * and reused for every respawn, so they are only autoReleased in destory().
     */
    private MoveByPath[] shake = new MoveByPath[5];
    private boolean isshake = true;
    private MySensor sensor;
    private MoveTo[] move = new MoveTo[5];
    /**
     * Catches so far, 0 to 5. It indexes in_basket upward and scores downward.
     */
    private int inCount;
    private Sprite[] in_basket = new Sprite[5];
    private Sprite[] scores = new Sprite[5];
    private Node.IPositionListener positionListener = new Node.IPositionListener() {

        @Override
        public void onPositionChanged(int i) {
            // Catch test: the fruit's world box is checked against a box built from the basket
            // position with x offsets −40 and +40 and y offsets −10 and +70. With the basket at
            // (400,150) that is x 360–440 and y 140–220. The inCount < 5 check stops touches after
            // the fifth catch from indexing past the arrays.
            if (Sprite.from(i).getBoundingBoxRelativeToWorld().isIntersect(basket.getPositionX() - 40, basket.getPositionY() - 10, basket.getPositionX() + 40, basket.getPositionY() + 70) && inCount < 5) {
                if (fall != null) {
                    HomeActivity.playSound(fall, Application.soundVolume);
                }

                // Score marks fill from the top: the first catch shows scores[4] (y 260.9) and the
                // fifth shows scores[0] (y 39.0).
                scores[4-inCount].setVisible(true);
                in_basket[inCount].setVisible(true);
                inCount++;
                if (inCount == 5) {
                    OperateEnd(new JuiceStep02(mOperateParent));
                    isshake = false;
                }
                // Stopping the caught fruit's actions halts its fall where it is, so no further
                // position updates come from it.
                Sprite.from(i).stopAllActions();
            }
        }
    };
    private Action.Callback callback = new Action.Callback() {
        @Override
        public void onUpdate(int handle, float arg1) {

        }

        @Override
        public void onStop(int i) {
            // Shakes carry tags 0–4 and falls carry tags 5–9, each offset back to a fruit index.
            int tag = Action.from(i).getTag();
            if (tag >= 0 && tag <= 4) {
                // The shake has finished, so the fruit is made fully opaque and its fall starts
                // from its resting spot.
                fruit_on[tag].setAlpha(255);
                fruit_on[tag].runAction(move[tag]);
            } else if (tag >= 5 && tag <= 9) {
                // The fall reached y −60 without a catch. The fruit is hidden and fruitRun is
                // scheduled with no delay for the same index, which restarts its cycle.
                fruit_on[tag - 5].setAlpha(0);
                scheduleOnce(new TargetSelector(JuiceStep01.this, "fruitRun(float,int)", new Object[]{0.0f, tag - 5}));
            }

        }

        @Override
        public void onStart(int arg0) {

        }
    };
    private Sound fall = mAudio.newSound("sound/fall.mp3");

    public JuiceStep01(BaseOperateLayer mOperateParent) {
        super(mOperateParent);

        Sprite score = (Sprite) Sprite.make(Texture2D.make("images/ingredient/ui/score.png")).autoRelease();
        score.setAnchorX(0);
        score.setPosition(0, 240);
        score.setRelativeAnchorPoint(true);
        addChild(score, 200);
        
        for (int i = 0; i < 5; i++) {
            scores[i] = (Sprite) Sprite.make(Texture2D.make("images/ingredient/ui/score_" + fruitname + ".png")).autoRelease();

            // Marks stack upward in uneven steps: y is 39.0, 95.8, 152.1, 205.9 and 260.9 for i =
            // 0 to 4, for example 56.3 × 2 + 39.5 = 152.1.
            if (i == 1 || i == 2) {
                scores[i].setPosition(33.4f, ((56.3f) * i) + 39.5f);
            } else if (i == 0) {
                scores[i].setPosition(33.4f, ((55.9f) * i) + 39.0f);
            } else {
                scores[i].setPosition(33.4f, ((55.0f) * i) + 40.9f);
            }
            scores[i].setVisible(false);
            score.addChild(scores[i]);
        }
        basket = (MKSprite) new MKSprite(Texture2D.make(img_path+"basket2.png")).autoRelease();
        basket.setRelativeAnchorPoint(true);
        basket.setPosition(400, 150);
        addChild(basket, 0);
        for (int i = 0; i < 5; i++) {
            // Each caught layer sits at the basket's origin, so the visible fill grows as more
            // layers are shown.
            in_basket[i] = (Sprite) Sprite.make(Texture2D.make(img_path + fruitname+"_in" + (i+1) + ".png")).autoRelease();

            in_basket[i].setAnchor(0, 0);
            in_basket[i].setPosition(0, 0);
            in_basket[i].setVisible(false);
            basket.addChild(in_basket[i]);
        }
        // basket2 is added after the in_basket layers, so it draws over them as the basket's
        // front.
        Sprite basket2 = (Sprite) Sprite.make(Texture2D.make(img_path+"basket1.png")).autoRelease();
        basket2.setAnchor(0, 0);
        basket2.setPosition(0, 0);
        basket.addChild(basket2);
        for (int i = 0; i < 5; i++) {
            fruit_on[i] = (MKSprite) new MKSprite(Texture2D.make(img_path + fruitname+"_on" + (i+1) + ".png")).autoRelease();

            // Start spots; fruitRun sets the same coordinates again, so the two lists must change
            // together.
            switch (i) {
                case 0:
                    fruit_on[i].setPosition(80, 400);
                    break;
                case 1:
                    fruit_on[i].setPosition(230, 360);
                    break;
                case 2:
                    fruit_on[i].setPosition(370, 410);
                    break;
                case 3:
                    fruit_on[i].setPosition(590, 350);
                    break;
                case 4:
                    fruit_on[i].setPosition(710, 400);
                    break;
            }
            // Kept invisible until fruitRun fades it in.
            fruit_on[i].setAlpha(0);
            addChild(fruit_on[i], i, i);
            shake[i] = MoveByPath.make();
            // Six passes of a 3-pixel diagonal jiggle, all built from the resting position, so the
            // shake ends where the fruit started and the fall begins there.
            for (int f = 0; f < 6; f++) {
                shake[i].addPoint(fruit_on[i].getPositionX(), fruit_on[i].getPositionY(), 0);
                shake[i].addPoint(fruit_on[i].getPositionX() - 3, fruit_on[i].getPositionY() - 3, 0.05f);
                shake[i].addPoint(fruit_on[i].getPositionX() + 3, fruit_on[i].getPositionY() + 3, 0.1f);
                shake[i].addPoint(fruit_on[i].getPositionX(), fruit_on[i].getPositionY(), 0.05f);
            }
            shake[i].setTag(i);

            shake[i].setCallback(callback);
            fruit_on[i].setPositionListener(positionListener);

            // Straight down from the start spot to y −60, below the screen. Higher indexes fall
            // more slowly: 3 s for fruit 0 up to 4.6 s for fruit 4 (3 + 4 / 2.5).
            move[i] = MoveTo.make(3 + i / 2.5f, fruit_on[i].getPositionX(), fruit_on[i].getPositionY(), fruit_on[i].getPositionX(), -60);
            move[i].setTag(i + 5);
            move[i].setCallback(callback);
        }
        // Staggered first appearances: fruit 2 at once, then fruit 0 at 0.5 s, 1 at 1.2 s, 4 at
        // 1.4 s and 3 at 2 s.
        scheduleOnce(new TargetSelector(JuiceStep01.this, "fruitRun(float,int)", new Object[]{0.0f, 2}));
        scheduleOnce(new TargetSelector(JuiceStep01.this, "fruitRun(float,int)", new Object[]{0.0f, 0}), 0.5f);
        scheduleOnce(new TargetSelector(JuiceStep01.this, "fruitRun(float,int)", new Object[]{0.0f, 1}), 1.2f);
        scheduleOnce(new TargetSelector(JuiceStep01.this, "fruitRun(float,int)", new Object[]{0.0f, 4}), 1.4f);
        scheduleOnce(new TargetSelector(JuiceStep01.this, "fruitRun(float,int)", new Object[]{0.0f, 3}), 2f);
        sensor = new MySensor(context);
    }

    /**
     * Puts fruit i back on its start spot, then runs a 2-second fade from alpha 0 to 255 followed
     * by its shake. The callback takes over when the shake stops. It is used both for the first
     * appearance and after each missed fall.
     */
    public void fruitRun(float f, int i) {
        FadeTo fade = (FadeTo) FadeTo.make(2, 0, 255).autoRelease();
        switch (i) {
            case 0:
                fruit_on[i].setPosition(80, 400);
                break;
            case 1:
                fruit_on[i].setPosition(230, 360);
                break;
            case 2:
                fruit_on[i].setPosition(370, 410);
                break;
            case 3:
                fruit_on[i].setPosition(590, 350);
                break;
            case 4:
                fruit_on[i].setPosition(710, 400);
                break;
        }
        fruit_on[i].runActionSeq(fade, shake[i]);
    }

    // Moves the basket sideways as the device is tilted.
    class MySensor extends AccelerometerHandler {

        public MySensor(Context context) {
            super(context);
        }

        /**
         * lastUpdate limits basket moves to one every 50 ms. px is the basket x and starts at 400,
         * the basket's initial x.
         */
        long lastUpdate = 0;
        float last_x = 0;
        float px = 400;

        @Override
        public void onSensorChanged(SensorEvent arg0) {
            super.onSensorChanged(arg0);
            if (isshake) {

                long curTime = System.currentTimeMillis();
                if ((curTime - lastUpdate) >= 50) {
                    lastUpdate = curTime;
                    // On model GT-P7510 the Y reading is used in place of X, and on KFTT and KFJWI
                    // the reading is negated before the threshold test.
                    if (Build.MODEL.equals("GT-P7510")) {
                        last_x = getY();
                    } else {
                        last_x = getX();
                    }
                    if (Build.MODEL.equals("KFTT")||Build.MODEL.equals("KFJWI")) {
                        last_x = -last_x;
                    }
                    // Readings between −2 and 2 leave the basket still. Beyond that each update
                    // shifts it 20 px; for example, a reading of 3 moves it from 400 to 420.
                    if (last_x > 2) {
                        px += 20;
                    } else if (last_x < -2) {
                        px -= 20;
                    }
                    if (basket != null) {
                        basket.setPosition(px, 150);
                        // Keeps the basket between x 115 and 710. A position at or left of 125
                        // snaps to 115, and one beyond 690 snaps to 710. px follows the basket, so
                        // a tilt back moves it off the edge at once.
                        if (basket.getPositionX() <= 125) {
                            basket.setPosition(115, 150);
                        }
                        if (basket.getPositionX() > 690) {
                            basket.setPosition(710, 150);
                        }
                        px = basket.getPositionX();
                    }
                }
            }
        }
    }

    @Override
    public void End() {
    }

    @Override
    public void jOnEnter() {
        // The background image is chosen by fruit name.
        mOperateParent.changeBackground(Texture2D.make(img_path + fruitname + "960.jpg"));
    }

    @Override
    protected void destory() {
        // Releases the shake and fall actions that were kept for reuse across respawns.
        for (int i = 0; i < 5; i++) {
            if (shake[i] != null)
                shake[i].autoRelease();
            if (move[i] != null)
                move[i].autoRelease();
        }
    }

    @Override
    public void pause() {
        // Pausing shuts the accelerometer handler; resume turns it back on.
        if (sensor != null)
            sensor.disposal();
    }

    @Override
    public void resume(boolean UI_OR_Real) {
        sensor.resume();
    }
}
