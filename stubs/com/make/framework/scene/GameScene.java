/*
 * Stand-in for the maker's framework game scene (it can't be had): a stack of layers. A new layer
 * replaces the top one or goes over it and is resumed; when the top one is removed, the one below
 * is told with onReAdd(). The back key goes to the topmost layer (deepest first) that takes it.
 */
package com.make.framework.scene;

import com.make.framework.layers.BaseLayer;
import com.wiyun.engine.nodes.Node;
import com.wiyun.engine.nodes.Scene;

import java.util.ArrayList;
import java.util.List;

public class GameScene extends Scene {
	private final ArrayList<BaseLayer> layers = new ArrayList<BaseLayer>();

	public GameScene(BaseLayer layer) {
		layers.add(layer);
		addChild(layer, 0);
	}

	public BaseLayer getTopLayer() {
		return layers.get(layers.size() - 1);
	}

	public List<BaseLayer> getLayers() {
		return layers;
	}

	public void addLayer(BaseLayer layer, boolean replace) {
		if (replace) {
			BaseLayer top = layers.remove(layers.size() - 1);
			removeChild(top, true);
			top.onRemoved();
		}
		layers.add(layer);
		addChild(layer, layers.size());
		layer.resume(true);
	}

	/** Takes the top layer away; the one below it is told. */
	public void removeTopLayer() {
		BaseLayer top = layers.remove(layers.size() - 1);
		removeChild(top, true);
		top.onRemoved();
		getTopLayer().onReAdd();
	}

	@Override
	protected boolean onBackButton() {
		return back(this);
	}

	private static boolean back(Node node) {
		List<Node> children = node.getChildren();
		for (int i = children.size() - 1; i >= 0; i--) {
			if (back(children.get(i))) {
				return true;
			}
		}
		return node instanceof BaseLayer && ((BaseLayer) node).onBack();
	}
}
