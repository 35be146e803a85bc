/*
 * Builds the decoration step of the breakfast scene and then hands the finished arrangement to
 * EatLayer. The constructor lays out a fixed background, tablecloth, plate, beef, juice and glass.
 * It also adds the items, sticker sprite and straw that SaveInfoBean saved in an earlier step. A
 * grid callback then swaps the background or tablecloth textures or adds new item sprites. Items
 * that go into eatSpriteContainer reach EatLayer inside the container. Toys stay in deLayer and
 * reach EatLayer only through the mEatSpriteInfos list. reset() rebuilds the container from
 * SaveInfoBean and restores the default textures.
 */
package com.zalranex.android_make_breakfastthreekf.layer;

import android.graphics.Bitmap;

import com.zalranex.android_make_breakfastthreekf.Application;
import com.zalranex.android_make_breakfastthreekf.HomeActivity;
import com.zalranex.android_make_breakfastthreekf.R;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewFull;
import com.zalranex.android_make_breakfastthreekf.ads.MoPubViewManager;
import com.zalranex.android_make_breakfastthreekf.drink.Food;
import com.zalranex.android_make_breakfastthreekf.util.SaveInfoBean;
import com.make.framework.app.base.BaseApplication;
import com.make.framework.audio.Sound;
import com.make.framework.layers.BaseDecorationLayer;
import com.make.framework.sprtite.extend.EatSpriteInfo;
import com.make.framework.sprtite.extend.MKRectLimitSprite;
import com.make.framework.sprtite.extend.MKSprite;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.Layer;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.types.WYRect;

/**
 * 该场景的特效层需要继承此父类
 * 
 */
public class DecorationLayer extends BaseDecorationLayer{
	//用来管理装饰物精灵的层
	private Layer deLayer = Layer.make();
	//背景图片
	private Sprite bgSprite = Sprite.make(Texture2D.make("images/ingredient/other/ui02_bg2 480.jpg"));
	//桌布
	private MKSprite tablecloth;
	//盘子 
	private MKSprite plate;
	//牛肉
	private MKSprite beef; 
	/**
	 * Set only when SaveInfoBean holds a texture, so it stays null otherwise.
	 */
	private MKSprite paster; 
	//吸管 
	private MKSprite straw; 
	//果汁
	private MKSprite juice;
	//玻璃杯 
	private MKSprite glass;
	
	//声音
	private Sound reset;
	/**
	 * Created in initNecessaryInfo and disposed in onRemoved, so they can't be played after the
	 * layer is removed.
	 */
	private Sound next;
	private Sound select; 
	
	//构造器
	public DecorationLayer() {
		//添加背景图
		bgSprite.setPosition(400, 240);
		addChild(bgSprite,0);
		
		//添加桌布
		tablecloth = (MKSprite) new MKSprite(Texture2D.make("images/ingredient/other/ui02_table 480.png")).autoRelease();
		// With anchor Y at 0, the cloth's bottom edge sits at y = -80 and the cloth extends upward
		// from there.
		tablecloth.setAnchorY(0);
		tablecloth.setPosition(400,-80);
		addChild(tablecloth,0);
		
		//添加盘子
		plate = (MKSprite) new MKSprite(Texture2D.make("images/ingredient/other/plate_xiao.png")).autoRelease();
		// The beef gets the same point (515, 140), so it is drawn on the plate.
		plate.setPosition(515, 140);
		addChild(plate,0);
		
		//添加牛肉  将牛肉放在eatSpriteContainer内，以便判断用户滑动手指的轨迹
		beef = new MKSprite(Texture2D.make("images/ingredient/other/beef4.png"));
		beef.setPosition(515, 140);
		// eatSpriteContainer is assigned in initNecessaryInfo, so that method must have run before
		// this line or the call fails.
		eatSpriteContainer.addChild(beef,0);
		
		SaveInfoBean info = SaveInfoBean.getInstance();
		//添加吃的精灵
		for(int i=0;i<info.getEatSpriteInfo().size();++i){
			EatSpriteInfo esi = info.getEatSpriteInfo().get(i);
			MKSprite inedibleSprite = (MKSprite) new MKSprite(esi.getTex_eat()).autoRelease();
			// Saved positions are shifted by (-120, -30) into this layer's coordinates. For
			// example, a saved (400, 300) is placed at (280, 270).
			inedibleSprite.setPosition(esi.getX()-120,esi.getY()-30);
			eatSpriteContainer.addChild(inedibleSprite,inedibleSprite.getZOrder()+3);
		}
		
		// Uses the same (-120, -30) shift as the saved items. EatLayer repeats both this check and
		// this shift.
		if(info.getTex()!=null){
			paster = (MKSprite) new MKSprite(info.getTex()).autoRelease();
			paster.setPosition(info.getX()-120, info.getY()-30);
			addChild(paster,2);
		}
		//添加吸管
		if(info.getStrawTex()!=null){
			straw = (MKSprite) new MKSprite(info.getStrawTex()).autoRelease();
			// The straw is 45 units above the juice and glass centre at (280, 210).
			straw.setPosition(280, 255);
			addChild(straw,0);
		}
		//添加果汁
		juice = (MKSprite) new MKSprite(Texture2D.make("images/ingredient/other/"+Food.getInstance().getFlavor()+"_juice.png")).autoRelease();
		juice.setPosition(280,210);
		addChild(juice,0);
		
		//添加玻璃杯
		glass = (MKSprite) new MKSprite(Texture2D.make("images/ingredient/other/"+Food.getInstance().getFlavor()+" glass.png")).autoRelease();
		glass.setPosition(280,210);
		addChild(glass,0);
		
		// deLayer sits at z order 15 and holds the toy sprites added in onGridViweItemClick.
		addChild(deLayer,15);
		
		//设置下方公用层listview的边距
		mListView.setBottomMargin(95);
		mListView.setTopMargin(15);
		mListView.setLeftMargin(8);
		mListView.setRightMargin(8);
		mListView.setSpace(20);
		mListView.setAdapter(adapter);
	}
//=======================下方是重写的方法====================//	
	
	/*
	 * 在childlayer中增加或者减少一些子类初始化需要的信息，比如：listItems::listview菜单项的图片路径，
	 * lvChooseItem::listview选中项的图片路径。
	 */
	public void initNecessaryInfo() {
		//取消，确定图片
		labelOk = Label.make(" ");
		// The labels hold only a space, so the dialog buttons show no text.
		labelCancel= Label.make(" ");
		//添加声音对象的初始化
		reset = mAudio.newSound("sound/basic/reset.mp3");
		next = mAudio.newSound("sound/basic/next.mp3");	
		select = mAudio.newSound("sound/basic/select.mp3");
		
		//eatSpriteContainer不可见
		eatSpriteContainer = Sprite.make(Texture2D.make("images/ingredient/ui/transparent.png"));
		
		// These are static fields, so each scene overwrites them when it initialises.
		BaseApplication.tapPath = "images/homeUI/ui02_tte.png";
		//根据该场景的图片来重写listView的图片
		BaseApplication.currentCategory = new String[]{"breakfast","fruit","background","tablecloth","food","toy"};
		BaseApplication.listItems = new String[]{
				"images/ingredient/ui/ui02_breakfast.png","images/ingredient/ui/ui02_fruit.png",
				"images/ingredient/ui/ui02_background.png","images/ingredient/ui/ui02_tablecloth.png",
				"images/ingredient/ui/ui02_food.png","images/ingredient/ui/ui02_toy.png"
		};	
		BaseApplication.lvChooseItem = new String[]{
				"images/ingredient/ui/ui02_breakfast_h.png","images/ingredient/ui/ui02_fruit_h.png",
				"images/ingredient/ui/ui02_background_h.png","images/ingredient/ui/ui02_tablecloth_h.png",
				"images/ingredient/ui/ui02_food_h.png","images/ingredient/ui/ui02_toy_h.png"
		};	
	}
	
	
	/**
	 * 点击左边的内容来切换下面背景的时候，调用此方法
	 */
	public void clickListView(int index){
		// While the grid is open, the bottom layer is disabled so it can't take touches.
		if(isGridViewVisible == true){
			gridviewBg.setVisible(true);
			bottomLayer.setEnabled(false); // 展开
		}else{
			gridviewBg.setVisible(false);
			bottomLayer.setEnabled(true); // 合上
		}
	}
	
	/**
	 * 转向下一层
	 */
	public void next() {
		HomeActivity.playSound(next, Application.soundVolume);
		MoPubViewFull.getInstance().showad(1);
		// EatLayer reads its trailing textures by index in this order: background, tablecloth,
		// plate, juice, glass. Toys reach it through mEatSpriteInfos, while the beef and food items
		// travel inside the container.
		EatLayer mEatLayer = new EatLayer(eatSpriteContainer, Texture2D.make("images/ingredient/ui/eat.png"),mEatSpriteInfos,bgSprite.getTexture(),tablecloth.getTexture(),plate.getTexture(),juice.getTexture(),glass.getTexture());
		// The layer is added to the scene first and then given a reference to that scene.
		gameScene.addLayer(mEatLayer,false);
		mEatLayer.setGameScene(gameScene);
	}
	@Override
	public void resume(boolean is) {
		// Shows the ad before the base resume runs.
		MoPubViewManager.getInstance().showAd();
		super.resume(is);
	}
	//显示广告
	@Override
	public void onReAdd() { 
		showADs();
	} 
	
	@Override
	public void onRemoved() {
		// The base cleanup runs first, and then the three sounds are released.
		super.onRemoved();
		//dispose 声音资源
		reset.dispose();
		next.dispose();
		select.dispose();
		
	}
	/**
	 * 重新开始新的搭配
	 */
	public void reset() {
		//清空装饰物层和加入到吃层的装饰物
		mEatSpriteInfos.clear();
		// Toys are cleared here, and mEatSpriteInfos was emptied just before, so EatLayer won't
		// recreate them.
		deLayer.removeAllChildren(true);
		// The beef is detached with false so the removeAllChildren(true) that follows does not
		// clean it up. It is then re-added.
		eatSpriteContainer.removeChild(beef, false);
		eatSpriteContainer.removeAllChildren(true);
		eatSpriteContainer.addChild(beef);
		SaveInfoBean info = SaveInfoBean.getInstance();
		//重新添加放入EatSpriteInfo中带的精灵（牛肉）后剩下的加入到特效层中的精灵
		for(int i=0;i<info.getEatSpriteInfo().size();++i){
			EatSpriteInfo esi = info.getEatSpriteInfo().get(i);
			MKSprite inedibleSprite = (MKSprite) new MKSprite(esi.getTex_eat()).autoRelease();
			inedibleSprite.setPosition(esi.getX()-120,esi.getY()-30);
			eatSpriteContainer.addChild(inedibleSprite,inedibleSprite.getZOrder()+3);
		}
		//恢复桌布和背景
		mTextureManagerUtil.removeTexture(tablecloth.getTexture(), true);
		tablecloth.setTexture( Texture2D.make("images/ingredient/other/ui02_table 480.png"));
		mTextureManagerUtil.removeTexture(bgSprite.getTexture(), true);
		bgSprite.setTexture( Texture2D.make("images/ingredient/other/ui02_bg2 480.jpg"));
		
		HomeActivity.playSound(reset, Application.soundVolume);
	}
	
	/**
	 * 重新开始新的搭配
	 */
	public boolean onBack() {
		// Dialog type 1 is the restart dialog. btn_reset uses type 2.
		Dialog d = getDialog(context.getString(R.string.restart_title), context.getString(R.string.restart_message), 1);
		d.show(true);
		return true;
	}
	
	//必须重写的方法，但不需要
	public void screenShotToNext(Bitmap bmp) {}
	//弹出重置对话框
	public void btn_reset() {
		getDialog(context.getString(R.string.reset_milk_title),context.getString(R.string.reset_milk_message),2).show(true);
	}
	//必须重写的方法，但不需要
	public void gotoShop() {}
	/**
	 * 选择装饰物的回调方法，在此方法中创建装饰物精灵。
	 */
	public void onGridViweItemClick(int position,String categoriesName) {
		// The path is IMAGE_PATH + category + "/" + category + position + ".png". For example,
		// "toy" at position 3 gives IMAGE_PATH + "toy/toy3.png".
		HomeActivity.playSound(select, Application.soundVolume);
				//根据类型获取装饰物图片路径
				String path = Application.IMAGE_PATH+categoriesName+"/"+categoriesName+position+".png";
				//创建装饰物精灵
				if("tablecloth".equals(categoriesName)){
					mTextureManagerUtil.removeTexture(tablecloth.getTexture(), true);
					tablecloth.setTexture( Texture2D.make(path));
				}else if("background".equals(categoriesName)){
					mTextureManagerUtil.removeTexture(bgSprite.getTexture(), true);
					bgSprite.setTexture( Texture2D.make(path));
				}else if("toy".equals(categoriesName)){
					// Toys are limited to rect (190, 60, 480, 360) and live in deLayer.
					// saveEatSprite records each one so EatLayer can draw it again.
					MKRectLimitSprite itemSprite = new MKRectLimitSprite(Texture2D.make(path),WYRect.make(190, 60, 480,360),false);
					itemSprite.setPosition(360, 250);
					deLayer.addChild(itemSprite, 10);
					itemSprite.setSpriteToEat(this);
					saveEatSprite(itemSprite.getEsinfo());//将精灵的原始图片路径和原始位置添加到ArrayList中
				}else{
					// Items in any other category get rect (190, 40, 480, 400) and go into
					// eatSpriteContainer, so they move with the container to EatLayer.
					MKRectLimitSprite itemSprite = new MKRectLimitSprite(Texture2D.make(path),WYRect.make(190, 40, 480,400),false);
					itemSprite.setPosition(400,300);
					eatSpriteContainer.addChild(itemSprite, 10);
				}
			// This repeats the grid and bottom-layer toggle from clickListView.
			if(isGridViewVisible == true){
				gridviewBg.setVisible(true);
				bottomLayer.setEnabled(false); // 展开
			}else{
				gridviewBg.setVisible(false);
				bottomLayer.setEnabled(true); // 合上
			}
			//listview中图片变换
			adapter.click();
	}
	
	/**
	 * 弹出对话框事件点击事件
	 */
	public void btnOkClick_new(Object d) {
		// Shows the full-screen ad before the base class handles the button.
		MoPubViewFull.getInstance().showad(1);
		super.btnOkClick_new(d);
	}
}
