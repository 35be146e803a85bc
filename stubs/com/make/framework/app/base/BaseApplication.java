/*
 * Stand-in for the maker's game framework (it can't be had): the application base with the
 * settings the game reads and writes. BASE_WIDTH x BASE_HEIGHT is the design size.
 */
package com.make.framework.app.base;

import android.app.Application;

import com.make.framework.widget.MKSimpleAdapter;
import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;

public class BaseApplication extends Application {
	public static int VERSION, PLATFORM;
	public static String appPackageName;
	public static boolean isSetContent, DEBUG_INFO;
	/** The background music and the home screen's background image. */
	public static String BG, bgPath;
	public static int BASE_WIDTH = 800, BASE_HEIGHT = 480;
	public static int THUMBNAIL_IMAGE_WIDTH, THUMBNAIL_IMAGE_HEIGHT;
	/** Height of the ad banner in design units; sprites registered for ads keep clear of it. */
	public static int AD_HEIGHT;
	/** The decoration layer's next-button image and its categories with their list images. */
	public static String tapPath;
	public static String[] currentCategory, listItems, lvChooseItem;
	/** Each category's grid icons, loaded by the home layer. */
	public static HashMap<String, ArrayList<Texture2D>> type_icons;
	/** The adapter class that builds the decoration grids; the game hands in its own. */
	public static Class<? extends MKSimpleAdapter> gridAdapter;
}
