/*
 * Home screen, where the player starts a new game, opens favorites, restores purchases or opens
 * settings. The constructor sizes the shared icon map and endCount by the category count. On the
 * UI thread, it queues one icon loading task per category. Start plays a sound, shows a
 * full-screen ad and switches to a game scene whose OperateLayer begins at step type 0. The banner
 * ad is hidden on resume and when the layer is re-added.
 */
package com.zalranex.android_make_breakfastthreekf.layer;

import android.app.Activity;

import com.zalranex.android_make_breakfastthreekf.Application;
import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.R;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewFull;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewManager;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.app.iap.InAppBilling;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseHomeLayer;
import com.make.framework.scene.FavoriteScene;
import com.make.framework.scene.GameScene;
import com.make.framework.util.AsyncTaskFactory;
import com.make.framework.util.Utils;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;

import java.util.HashMap;

public class HomeLayer extends BaseHomeLayer {

	private Sound start;

	public HomeLayer() {
		Application.type_icons = new HashMap<>(mCategoriesNames.length);
		endCount = mCategoriesNames.length;

		((Activity) Director.getInstance().getContext())
				.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Runs on the Activity's UI thread, and each task receives its category
						// index and name.
						for (int i = 0; i < mCategoriesNames.length; i++) {
							final String name = mCategoriesNames[i];
							BaseHomeLayer.GetIconTexThread thread = new GetIconTexThread(
									i, name);
							AsyncTaskFactory.getNewInstance().addSyncTask(
									thread, thread);
						}
					}
				});
	}

	@Override
	public void makeHomeLayer() {
		start = mAudio.newSound("sound/basic/start.mp3");
	}

	@Override
	public void onStartClicked() {
		MoPubViewFull.getInstance().showad(1);
		HomeActivity.playSound(start, Application.soundVolume);
		// The layer and its scene refer to each other, so the scene is handed back through
		// setGameScene before the switch.
		OperateLayer op = new OperateLayer(0);
		GameScene gameScene = new GameScene(op);
		op.setGameScene(gameScene);
		BaseActivity.changeScene(gameScene);
	}

	@Override
	public void onFavoriteClicked() {
		FavoriteScene favoriteScene = new FavoriteScene(new FavoriteLayer());
		BaseActivity.changeScene(favoriteScene);
	}

	@Override
	public void onRestoreClicked() {
		// With no network, only an OK dialog is shown and no restore starts.
		if (!Utils.checkNetwork(Director.getInstance().getContext())) {
			Dialog d = MKDialogFactory.getInstance().createDialog(null,
					context.getString(R.string.no_network));
			Label lok = (Label) Label.make(
					context.getString(R.string.alert_dialog_ok), 40.0f)
					.autoRelease();
			Button bok = (Button) Button.make(
					Sprite.make(Texture2D.make(MKDialogFactory.getInstance()
							.btnPath)), null, null, null).autoRelease();
			d.addButton(bok, lok, null);
			d.show(true);
		} else {
			// Restore can start only while isRestoreClicked is false, and this class never sets it
			// back.
			if (!isRestoreClicked) {
				isRestoreClicked = true;
				InAppBilling.getInstance().restore(BaseApplication.DEBUG_INFO);
			}
		}
	}

	@Override
	public void onReAdd() {
		super.onReAdd();
		MoPubViewManager.getInstance().hideAd();
	}

	@Override
	public void completeLoad() {
		uiLayer.setVisible(true);
	}

	@Override
	public void resume(boolean is) {
		// The banner is hidden before the base class resumes.
		MoPubViewManager.getInstance().hideAd();
		super.resume(is);
	}

	@Override
	public void onSettingClicked() {
		SettingLayer sl = new SettingLayer();
		// Settings open as a child above the home layer at z order 20, not as a new scene.
		addChild(sl, 20);

	}

}
