/*
 * Plays an orange breakfast up to the eat layer and checks biting, drinking, the back and new
 * buttons, saving, favourites, sharing and the favourites gallery. Results are read from private
 * fields, files on disk, dialog texts and started intents.
 */
package com.zalranex.android_make_breakfastthreekf;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.view.MotionEvent;

import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.PageControl;
import com.wiyun.engine.nodes.Sprite;
import com.zalranex.android_make_breakfastthreekf.layer.DecorationLayer;
import com.zalranex.android_make_breakfastthreekf.layer.EatLayer;
import com.zalranex.android_make_breakfastthreekf.layer.FavoriteLayer;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class EatTest extends GameTest {
	/**
	 * Takes the default decorations plus the first category-5 item, then moves on to eating.
	 */
	private EatLayer toEat() {
		chooseFlavour("orange");
		catchFruits();
		cutFruit();
		squeeze();
		decorateDrink();
		fryBeef();
		pick(5, 0);
		tap(part("bottomLayer", 1));
		return (EatLayer) topLayer();
	}

	/** The eat layer's buttons: back, new, share, save, favourite. */
	private Node eatButton(EatLayer eat, int index) {
		List<Node> children = eat.getChildren();
		// The five buttons are the layer's last five children, so index 0 sits at size minus 5.
		return children.get(children.size() - 5 + index);
	}

	private static float juiceLevel(EatLayer eat) {
		// The drink level is the height of the juice's clip rectangle.
		return ((Node) field(eat, "juice")).getClipRect().height;
	}

	@Test
	public void eatingAndDrinking() throws InterruptedException {
		EatLayer eat = toEat();
		// The category-5 item, toy0, is the seventh child from the end.
		assertEquals("images/ingredient/toy/toy0.png", String.valueOf(((Sprite) eat.getChildren().get(eat.getChildren().size() - 7)).getTexture()));
		Node bites = field(eat, "eatSpriteLayer");
		// A tap on the food adds a bite mark and plays the bite sound. A second tap elsewhere
		// leaves two children in the bite layer.
		tap(515, 140);
		assertEquals("images/ingredient/ui/eat.png", String.valueOf(((Sprite) bites.getChildren().get(1)).getTexture()));
		assertTrue(log("Audio").contains("play sound/basic/bite.m4a at 1.0"));
		tap(100, 250);
		assertEquals(2, bites.getChildren().size());

		// Holding on the juice for 1.1 s lowers it below 217 and plays the drinking sound, and
		// after release the level stays put. Five more seconds of holding empties it and nulls
		// juice and touch.
		touch(MotionEvent.ACTION_DOWN, 275, 355);
		Thread.sleep(1100);
		assertTrue(juiceLevel(eat) < 217);
		assertTrue(log("Audio").contains("play sound/basic/drinking.mp3 at 1.0"));
		touch(MotionEvent.ACTION_UP, 275, 355);
		Thread.sleep(300);
		float level = juiceLevel(eat);
		Thread.sleep(600);
		assertEquals(level, juiceLevel(eat), 0);
		touch(MotionEvent.ACTION_DOWN, 275, 355);
		Thread.sleep(5000);
		touch(MotionEvent.ACTION_UP, 275, 355);
		assertNull(field(eat, "juice"));
		assertNull(field(eat, "touch"));
	}

	@Test
	public void backReturnsToTheDecorationAndNewAsksToRestart() {
		EatLayer eat = toEat();
		Node food = field(eat, "eatSprite");
		tap(eatButton(eat, 0));
		DecorationLayer deco = (DecorationLayer) topLayer();
		assertSame(deco, food.getParent());
		assertTrue(food.isEnabled());
		tap(part("bottomLayer", 1));
		eat = (EatLayer) topLayer();
		tap(eatButton(eat, 1));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.restart_message)));
		tap(buttons(dialog()).get(0));
		assertTrue(scene() instanceof MyHomeScene);
	}

	@Test
	public void savingAddingToFavouritesAndSharing() throws Exception {
		EatLayer eat = toEat();
		// A plain file standing where the pictures folder goes makes the first save fail. Once it
		// is deleted, the save writes one picture there.
		File pictures = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				activity.getPackageName());
		pictures.getParentFile().mkdirs();
		pictures.createNewFile();
		tap(eatButton(eat, 3));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.save_failed)));
		tap(buttons(dialog()).get(0));
		pictures.delete();
		tap(eatButton(eat, 3));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.save_ok)));
		tap(buttons(dialog()).get(0));
		assertEquals(1, pictures.list().length);

		// Favourite writes one file into favorites under the app's files directory.
		tap(eatButton(eat, 4));
		assertTrue(texts(dialog()).contains(activity.getString(R.string.add_favorite_ok)));
		tap(buttons(dialog()).get(0));
		assertEquals(1, new File(activity.getFilesDir(), "favorites").list().length);

		// Share starts a chooser wrapping an ACTION_SEND with subject and text from resources. A
		// second tap at once starts nothing, but one after 2 s of engine time works again.
		tap(eatButton(eat, 2));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(activity.getString(R.string.email_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(activity.getString(R.string.email_content), send.getStringExtra(Intent.EXTRA_TEXT));
		tap(eatButton(eat, 2));
		assertNull(shadowOf(activity).getNextStartedActivity());
		play(2000);
		tap(eatButton(eat, 2));
		assertNotNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void theFavouritesGallery() throws Exception {
		File favourites = new File(activity.getFilesDir(), "favorites");
		favourites.mkdirs();
		// Two blank 350 by 250 PNGs give the gallery two pictures.
		for (String name : new String[] { "1.png", "2.png" }) {
			try (FileOutputStream out = new FileOutputStream(new File(favourites, name))) {
				Bitmap.createBitmap(350, 250, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		tap(homeButton(1));
		FavoriteLayer gallery = (FavoriteLayer) topLayer();
		PageControl pages = field(gallery, "pageControl");
		Node delete = field(gallery, "deleteBtn");
		Node first = pages.getChildren().get(0);
		assertTrue(delete.isVisible());

		// During the swipe the delete button hides and the first picture grows to 1.1 scale, and
		// by x 100 it is back at 1. Letting go shows the delete button again with index 1.
		touch(MotionEvent.ACTION_DOWN, 400, 220);
		touch(MotionEvent.ACTION_MOVE, 350, 220);
		assertFalse(delete.isVisible());
		assertEquals(1.1f, first.getScale(), 0.001);
		touch(MotionEvent.ACTION_MOVE, 100, 220);
		assertEquals(1f, first.getScale(), 0.001);
		touch(MotionEvent.ACTION_UP, 100, 220);
		assertTrue(delete.isVisible());
		assertEquals(1, (int) field(gallery, "currentPicIndex"));

		// Delete asks first, and OK removes 2.png. The page control then holds one child more than
		// the pictures, and deleting the last picture hides the button.
		tap(delete);
		assertTrue(texts(dialog()).containsAll(List.of(activity.getString(R.string.menu_item_delete),
				activity.getString(R.string.delete_fav_content))));
		tap(buttons(dialog()).get(0));
		assertEquals(List.of("1.png"), List.of(favourites.list()));
		assertEquals(1, pages.getChildren().size() - 1);
		assertTrue(delete.isVisible());
		tap(delete);
		tap(buttons(dialog()).get(0));
		assertEquals(0, favourites.list().length);
		assertFalse(delete.isVisible());

		// The gallery's last child leads back home.
		tap(gallery.getChildren().get(gallery.getChildren().size() - 1));
		assertTrue(scene() instanceof MyHomeScene);
	}
}
