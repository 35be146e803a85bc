/* Stand-in for the maker's framework favourites scene (it can't be had). */
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;

public class FavoriteScene extends GameScene {
	public FavoriteScene(BaseLayer layer) {
		super(layer);
	}
}
