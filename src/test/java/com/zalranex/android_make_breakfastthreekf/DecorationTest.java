/*
 * Takes a lemon drink to the drink decoration, then through frying the beef and decorating the
 * breakfast. Each screen is checked through private fields read by reflection and through the
 * image files its sprites show. The tests cover the topping, straw and on-cup pickers, a locked
 * straw that opens once bought, the reset dialogs, what SaveInfoBean carries forward, and the
 * order and timing the frying step needs.
 */
package com.zalranex.android_make_breakfastthreekf;

import static org.junit.Assert.*;

import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Music;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_breakfastthreekf.layer.DecorationLayer;
import com.zalranex.android_make_breakfastthreekf.layer.EatLayer;
import com.zalranex.android_make_breakfastthreekf.layer.JuiceDecorationLayer;
import com.zalranex.android_make_breakfastthreekf.step.FryBeefStep;
import com.zalranex.android_make_breakfastthreekf.util.SaveInfoBean;

import org.junit.Test;

import java.util.List;

public class DecorationTest extends GameTest {
	/**
	 * For a Button, reads the texture of its current state node, cast to Sprite; otherwise reads
	 * the node's own texture.
	 */
	private static String image(Object sprite) {
		Object s = sprite instanceof Button ? ((Button) sprite).getState() : sprite;
		return String.valueOf(((Sprite) s).getTexture());
	}

	private static final String ITEMS = "images/ingredient/";

	private void toJuiceDecoration() {
		chooseFlavour("lemon");
		catchFruits();
		cutFruit();
		squeeze();
	}

	@Test
	public void decoratingTheDrink() {
		toJuiceDecoration();
		JuiceDecorationLayer deco = (JuiceDecorationLayer) topLayer();
		Node grid = field(deco, "gridviewBg"), bottom = field(deco, "bottomLayer"), toppings = field(deco, "eatSpriteContainer");
		// Opening a category shows the grid, disables the bottom buttons and switches the category
		// to its highlighted image. Tapping next while the grid is open leaves the layer in place.
		tap(part("mListView", 0));
		assertTrue(grid.isVisible());
		assertFalse(bottom.isEnabled());
		assertEquals(ITEMS + "ui/ui02_topping_h.png", image(part("mListView", 0)));
		tap(part("bottomLayer", 1));
		assertSame(deco, topLayer());

		// Choosing an item closes the grid and puts the first topping into the topping container.
		tap(part("grid", 0));
		assertFalse(grid.isVisible());
		assertTrue(bottom.isEnabled());
		assertEquals(ITEMS + "ui/ui02_topping.png", image(part("mListView", 0)));
		MKRectLimitSprite topping = (MKRectLimitSprite) toppings.getChildren().get(0);
		assertEquals(ITEMS + "toppings/toppings0.png", image(topping));
		// Let go at 100,470, the topping ends at 190,440 instead, and its stored info takes the
		// same y.
		drag(topping, 100, 470);
		assertEquals(190, topping.getPositionX(), 0);
		assertEquals(440, topping.getPositionY(), 0);
		assertEquals(440, topping.getEsinfo().getY(), 0);

		// In the straw grid, item 4 shows a second child and item 0 does not, and tapping item 4
		// leaves the grid open. After markBought("straw4") that child is hidden and the straw can
		// be chosen.
		tap(part("mListView", 1));
		assertTrue(part("grid", 4).getChild(1).isVisible());
		assertFalse(part("grid", 0).getChild(1).isVisible());
		tap(part("grid", 4));
		assertTrue(grid.isVisible());
		Sprite straw = field(deco, "straw");
		assertEquals(ITEMS + "other/straw0.png", image(straw));
		tap(part("grid", 2));
		assertEquals(ITEMS + "straw/straw2.png", image(straw));
		InAppBilling.getInstance().markBought("straw4");
		tap(part("mListView", 1));
		assertFalse(part("grid", 4).getChild(1).isVisible());
		tap(part("grid", 4));
		assertEquals(ITEMS + "straw/straw4.png", image(straw));

		// The first on-cup item lands at x 400. After it is dragged to 300, choosing another item
		// swaps the texture on the same sprite and keeps it at 300.
		pick(2, 1);
		Sprite onCup = field(deco, "onCup");
		assertEquals(400, onCup.getPositionX(), 0);
		drag(onCup, 300, 150);
		pick(2, 0);
		assertSame(onCup, field(deco, "onCup"));
		assertEquals(ITEMS + "oncup/oncup0.png", image(onCup));
		assertEquals(300, onCup.getPositionX(), 0);

		// Reset asks first. Confirming empties the toppings and the on-cup layer, nulls onCup and
		// brings back the default straw.
		tap(part("bottomLayer", 0));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.reset_milk_title)));
		tap(buttons(dialog()).get(0));
		assertTrue(toppings.getChildren().isEmpty());
		assertNull(field(deco, "onCup"));
		assertTrue(((Node) field(deco, "onCupLayer")).getChildren().isEmpty());
		assertEquals(ITEMS + "other/straw0.png", image(straw));

		SaveInfoBean saved = SaveInfoBean.getInstance();
		saved.setTex(((Sprite) toppings).getTexture()); // as an earlier drink with an on-cup sprite left it
		// With one topping, straw 1 and no on-cup item, next stores one topping info, a null
		// texture over the stale one and the straw 1 texture, and then opens FryBeefStep.
		pick(0, 0);
		pick(1, 1);
		tap(part("bottomLayer", 1));
		assertEquals(1, saved.getEatSpriteInfo().size());
		assertNull(saved.getTex());
		assertEquals(ITEMS + "straw/straw1.png", saved.getStrawTex().toString());
		assertNotNull(find(FryBeefStep.class));
	}

	@Test
	public void fryingTheBeefInOrder() {
		toJuiceDecoration();
		decorateDrink();
		FryBeefStep step = find(FryBeefStep.class);
		// After 100 ms the hint shows. Beef dropped on the pot before the oil goes back to x 570,
		// and oil dropped away from the pot returns to 110,200.
		play(100);
		assertTrue(((Node) field(step, "hint")).isVisible());
		Node oil = field(step, "icon_oil"), beef = field(step, "beef");
		drag(beef, 425, 245);
		assertEquals(570, beef.getPositionX(), 0);
		drag(oil, 700, 400);
		assertEquals(110, oil.getPositionX(), 0);
		assertEquals(200, oil.getPositionY(), 0);

		// Oil on the pot shows its pressed image and is removed after 1.7 s. The oil sprite in the
		// pot then shows, and the frying sound plays, pausing and resuming with the activity.
		drag(oil, 425, 245);
		assertEquals(ITEMS + "other/icon_oil_p.png", image(oil));
		play(1700);
		assertNull(oil.getParent());
		assertTrue(((Node) field(step, "oilSprite")).isVisible());
		Music fry = field(step, "fry");
		assertTrue(fry.isPlaying());
		controller.pause();
		assertTrue(fry.isPause());
		controller.resume();
		assertTrue(fry.isPlaying());

		// Salt dropped before the beef goes back to x 55. The beef reaches its last image after
		// 2.6 s and the onion after 3.6 s, and next stays hidden until 1.1 s after the pepper.
		drag(field(step, "salt"), 425, 245);
		assertEquals(55, ((Node) field(step, "salt")).getPositionX(), 0);
		drag(beef, 425, 245);
		assertEquals(ITEMS + "other/beef0.png", image(beef));
		play(2600);
		assertEquals(ITEMS + "other/beef4.png", image(beef));
		Node onion = field(step, "onion");
		drag(onion, 425, 245);
		play(3600);
		assertEquals(ITEMS + "other/b_onion6.png", image(onion));
		drag(field(step, "salt"), 425, 245);
		play(1100);
		Node pepper = field(step, "pepper");
		drag(pepper, 425, 245);
		assertFalse(((Node) field(step, "nextBtn")).isVisible());
		play(1100);
		assertEquals(ITEMS + "other/b_pepper.png", image(pepper));
		tap(field(step, "nextBtn"));
		assertTrue(topLayer() instanceof DecorationLayer);
		assertFalse(fry.isPlaying());
	}

	@Test
	public void decoratingTheBreakfast() {
		toJuiceDecoration();
		decorateDrink();
		fryBeef();
		DecorationLayer deco = (DecorationLayer) topLayer();
		// The breakfast shows straw 1 and on-cup 2 at x 280. The beef is first on the plate and
		// the topping second, now at 280,220.
		assertEquals(ITEMS + "straw/straw1.png", image(field(deco, "straw")));
		Sprite paster = field(deco, "paster");
		assertEquals(ITEMS + "oncup/oncup2.png", image(paster));
		assertEquals(280, paster.getPositionX(), 0);
		Node food = field(deco, "eatSpriteContainer");
		List<Node> onPlate = food.getChildren();
		assertEquals(ITEMS + "other/beef4.png", image(onPlate.get(0)));
		assertEquals(ITEMS + "toppings/toppings0.png", image(onPlate.get(1)));
		assertEquals(280, onPlate.get(1).getPositionX(), 0);
		assertEquals(220, onPlate.get(1).getPositionY(), 0);

		pick(2, 2);
		assertEquals(ITEMS + "background/background2.png", image(field(deco, "bgSprite")));
		pick(3, 2);
		assertEquals(ITEMS + "tablecloth/tablecloth2.png", image(field(deco, "tablecloth")));
		// Category 5 adds one node to deLayer and one info, and category 4 adds food as the third
		// plate child.
		pick(5, 0);
		assertEquals(1, ((Node) field(deco, "deLayer")).getChildren().size());
		assertEquals(1, ((List<?>) field(deco, "mEatSpriteInfos")).size());
		pick(4, 1);
		assertEquals(ITEMS + "food/food1.png", image(food.getChildren().get(2)));

		// Confirming reset clears those, leaves only the beef and the topping, and restores the
		// default background and tablecloth.
		tap(part("bottomLayer", 0));
		tap(buttons(dialog()).get(0));
		assertTrue(((Node) field(deco, "deLayer")).getChildren().isEmpty());
		assertTrue(((List<?>) field(deco, "mEatSpriteInfos")).isEmpty());
		assertEquals(2, food.getChildren().size());
		assertEquals(ITEMS + "other/ui02_bg2 480.jpg", image(field(deco, "bgSprite")));
		assertEquals(ITEMS + "other/ui02_table 480.png", image(field(deco, "tablecloth")));

		pick(5, 1);
		EatSpriteInfo toy = ((List<EatSpriteInfo>) field(deco, "mEatSpriteInfos")).get(0);
		// Moving on to eating keeps the same info object in the list.
		tap(part("bottomLayer", 1));
		assertTrue(topLayer() instanceof EatLayer);
		assertSame(toy, ((List<?>) field(deco, "mEatSpriteInfos")).get(0));

		// Back on the eat layer asks to restart, and OK returns home.
		back();
		tap(buttons(dialog()).get(0));
		assertTrue(scene() instanceof MyHomeScene);
	}

	@Test
	public void backOnTheDrinkAsksToRestart() {
		toJuiceDecoration();
		back();
		assertTrue(texts(dialog()).contains(activity.getString(R.string.restart_message)));
		tap(buttons(dialog()).get(0));
		assertTrue(scene() instanceof MyHomeScene);
	}
}
