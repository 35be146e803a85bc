package com.zalranex.android_make_breakfastthreekf.layer;

import android.view.MotionEvent;

import com.zalranex.android_make_breakfastthreekf.Application;
import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.R;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewFull;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewManager;
import com.zalranex.android_make_breakfastthreekf.util.SaveInfoBean;
import com.make.framework.app.base.BaseActivity;
import com.make.framework.audio.Music;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseEatLayer;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.sprtite.extend.MKSprite;
import com.make.framework.sprtite.extend.OnMKSpriteTouchListener;
import com.make.framework.widget.MKDialogFactory;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

import java.util.ArrayList;

public class EatLayer extends BaseEatLayer implements OnMKSpriteTouchListener {
	
	//喝的时候需要的声音
	private Music drink;
	//声音
	private Sound eat;
	private Sound preSound;
	private Sound nextSound;
	
	
	private MKSprite paster;
	private MKSprite straw;
	
	//喝
	private MKSprite juice;
	
	//点击喝的区域
	private MKSprite touch;
	//用来控制声音播放和果汁减少的线程
	private Object lock = new Object();
	private volatile boolean waitFlag = true;
	
	private volatile boolean running = true;
	//构造器
	public EatLayer(Sprite eatSprite,Texture2D shape,final ArrayList<EatSpriteInfo> decoration,Texture2D ...tex){
		//第一个参数是容器，用来加入除背景外的品种食物，第二个参数是食物形状
		super(eatSprite,shape);
		
		labelOk = Label.make(" ");
		labelCancel = Label.make(" ");
		
		//初始化声音文件对象
		drink = mAudio.newMusic("sound/basic/drinking.mp3");
		eat = mAudio.newSound("sound/basic/bite.m4a");
		preSound = mAudio.newSound("sound/basic/previous.mp3");
		nextSound = mAudio.newSound("sound/basic/next.mp3");
		//设置图层可点击
		setTouchEnabled(true);
		//有吃的精灵后,将吃东西的优先级设置成最大，避免与图层的其他精灵发生touch碰撞
		if(this.eatSprite!=null){
			this.eatSprite.setTouchPriority(Integer.MAX_VALUE);
		}
		//设置吃东西的图层的优先级。
		eatSpriteLayer.setTouchPriority(Integer.MAX_VALUE);
		// At z 8 the eating layer sits below the decorations at 9 and the straw area at 10.
		reorderChild(eatSpriteLayer, 8);
		//背景图
		MKSprite bg = (MKSprite) new MKSprite(tex[0]).autoRelease();
		bg.setPosition(400, 240);
		addChild(bg,0);
		
		//桌布
		Sprite tablecloth = (Sprite) Sprite.make(tex[1]).autoRelease();
		tablecloth.setAnchorY(0);
		tablecloth.setPosition(400,-80);
		addChild(tablecloth,0);
		
		//盘子
		MKSprite plate = (MKSprite) new MKSprite(tex[2]).autoRelease();
		plate.setPosition(515, 140);
		addChild(plate,0);
		
		SaveInfoBean info = SaveInfoBean.getInstance();
		if(info.getTex()!=null){
			paster = (MKSprite) new MKSprite(info.getTex()).autoRelease();
			paster.setPosition(info.getX()-120, info.getY()-30);
			addChild(paster,2);
		}
		//添加吸管
		if(info.getStrawTex()!=null){
			straw = (MKSprite) new MKSprite(info.getStrawTex()).autoRelease();
			straw.setPosition(280, 255);
			addChild(straw,0);
		}
		

		//果汁
		juice = (MKSprite) new MKSprite(tex[3]).autoRelease();
		juice.setPosition(280,210);
		addChild(juice,0);
		//杯子精灵
		MKSprite glass = (MKSprite) new MKSprite(tex[4]).autoRelease();
		glass.setPosition(280, 210);
		addChild(glass,0);

		// An invisible 80x80 area over the straw starts and stops drinking. Its touch priority
		// sits just below the MAX_VALUE given to the eating layer.
		touch = (MKSprite) new MKSprite(Texture2D.make("images/ingredient/ui/transparent.png")).autoRelease();
		touch.setContentSize(80, 80);
		touch.setPosition(275, 355);
		touch.setOnMKSpriteTouchListener(this);
		touch.setTouchPriority(Integer.MAX_VALUE-20);
		addChild(touch,10);
		
		//第二步中加入的精灵会放入的该场景
		if (decoration != null) {
			for (int i = 0; i < decoration.size(); i++) {
				MKSprite inedibleSprite = new MKSprite(decoration.get(i).getTex_eat());
				// These positions are used as saved, without the -120/-30 shift applied to the
				// paster.
				inedibleSprite.setPosition(decoration.get(i).getX(), decoration.get(i).getY());
				addChild(inedibleSprite,9);
			}
		}
		// The thread is started last so that juice and touch already exist when it reads them.
		drinkThread.start();
	}
	/**
	 * Each pass while the straw is held lowers the juice clip height from 217 by 9.85 per step and
	 * sleeps 250 ms. After 20 steps, about 5 seconds of holding, the last clip is 217-9.85*19 ≈
	 * 29.9, and then the juice and the touch area are removed.
	 */
	private Thread drinkThread = new Thread(){
		private int count = 0;
		
		public void run() {
			while(running){
				if(count == 20){
					break;
				}
				// While waitFlag is true the thread blocks until a press on the straw area or
				// jOnExit calls notify. Both flags are read under the lock, so a notify can't
				// slip in between the check and the wait.
				synchronized (lock) {
					if(waitFlag && running){
						try {
							lock.wait();
						} catch (InterruptedException e) {
							System.out.println("errr");
						}
					}
				}
				// When woken by jOnExit, running is false so no music plays, but one more clip step
				// and sleep run before the loop ends. jOnExit releases the music under the same
				// lock.
				synchronized (lock) {
					if(running==true){
						if (drink != null && !drink.isPlaying()){
							HomeActivity.playMusic(drink, false , BaseActivity.soundVoice);
						}
					}
				}
				if(juice!=null){
					juice.setClipRect(WYRect.make(0, 0, 102, 217-9.85f*count), true);
				}
				try {
					sleep(250);
				} catch (InterruptedException e) {
					System.out.println("sleepErro");
				}
				count++;
				// Removed children are set to null so the null checks above skip them.
				if(count==20){
					if(touch!=null){
						removeChild(touch, true);
						touch = null;
					}
					if(juice!=null){
						removeChild(juice, true);
						juice = null;
					}
					running = false;
				}
			}
		}
	};
	
	//必须重写的方法。但不需要
	public void initNecessaryInfo() {}
	//转向父场景的按钮
	public void preLayer() {
		HomeActivity.playSound(preSound, Application.soundVolume);
		super.preLayer();
	}
	//分享
	public void onShareClick() {
		// Input is off for 2 seconds to block repeated share taps.
		setEnabled(false);
		DelayTime delay = DelayTime.make(2);
		delay.setCallback(new Action.Callback() {
			public void onUpdate(int arg0, float arg1) {}
			public void onStop(int arg0) {
				setEnabled(true);
			}
			public void onStart(int arg0) {}
		});
		this.runAction(delay);
		sharePicture(context.getString(R.string.email_subject),context.getString(R.string.email_content));
	}
	/**
	 * 
	 * @param operateType 表示之前操作的类型  1：啥都不干 2:保存 3：存入心愿盒	 *  
	 */
	public void completeOperate(int operateType, boolean isSuccess) {
		Dialog d=null;
		switch(operateType){
		//保存
		case 2:
			if (isSuccess){
				d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_ok));
			}
			else{
				d = MKDialogFactory.getInstance().createDialog(null, context.getString( R.string.save_failed));
			}
			d.addButton(btnYes,labelOk, null);
			d.show(true);
			break;
		case 3:
			if (isSuccess){
				d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.add_favorite_ok));
			}
			else{
				d = MKDialogFactory.getInstance().createDialog(null, context.getString(R.string.save_failed));
			}
			d.addButton(btnYes, labelOk, null);
			d.show(true);
			break;
		}
	}
	/**
	 * Every touch on the layer plays the bite sound and is consumed.
	 */
	public boolean wyTouchesBegan(MotionEvent event) {
		HomeActivity.playSound(eat, Application.soundVolume);
		return true;
	}
	//开始新的搭配
	public void startNewOne() {
		Dialog d = getDialog(context.getString(R.string.restart_title),context.getString(R.string.restart_message),1);
		d.show(true);
	}
	public boolean onBack() {
		startNewOne();
		return true;
	}
	/**
	 * 释放场景的资源
	 */
	public void onRemoved() {
		// preSound and drink are released in jOnExit, not here.
		labelCancel.autoRelease();
		labelOk.autoRelease();
		eat.dispose();
		nextSound.dispose();
		removeAllChildren(true);
	}
	public void resume(boolean is) {
		MoPubViewManager.getInstance().showAd();
	}
	
	/**
	 * 停止喝的线程并释放声音资源
	 */
	@Override
	public void jOnExit() {
		// Waking the thread with running false lets it leave its wait and end.
		running = false;
		try {
			synchronized (lock) {
				lock.notify();
			}
		} catch (Exception e) {
			System.out.println("stop erro");
		}
		
		synchronized (lock) {
			if(drink!=null){
				if(drink.isPlaying())
					drink.stop();
				drink.dispose();
				drink = null;
			}
		}
		preSound.dispose();
	}
	
	@Override
	public void onClickDownSprite(MKSprite sprite, int tag, MotionEvent event) {
		// waitFlag is cleared before notify so the thread keeps looping instead of waiting again
		// while the finger stays down.
		waitFlag = false;
		try {
			synchronized (lock) {
				lock.notify();
			}
		} catch (Exception e) {
			System.out.println("notify erro");
		}
	}
	@Override
	public void onMoveSprite(MKSprite sprite, int tag, int tag1,MotionEvent event) {}
	
	@Override
	public void onClickUpSprite(MKSprite sprite, int tag, MotionEvent event) {
		if(drink!=null&&drink.isPlaying()){
			drink.stop();
		}
		// The thread blocks again on its next pass, so the juice level stays where it stopped.
		waitFlag = true;
	}
	
	/**
	 * 弹出对话框事件点击事件
	 */
	public void btnOkClick_new(Object d) {
		MoPubViewFull.getInstance().showad(1);
		super.btnOkClick_new(d);
	}
}
