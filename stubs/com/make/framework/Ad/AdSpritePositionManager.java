/*
 * Stand-in for the maker's framework ad layout helper (it can't be had): registered nodes are
 * lifted clear of a bottom banner AD_HEIGHT high, from the place they had when registered.
 */
package com.make.framework.Ad;

import com.make.framework.app.base.BaseApplication;
import com.wiyun.engine.nodes.Node;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdSpritePositionManager {
	private static final AdSpritePositionManager instance = new AdSpritePositionManager();
	private final Map<Node, float[]> nodes = new LinkedHashMap<Node, float[]>();

	public static AdSpritePositionManager getInstance() {
		return instance;
	}

	public void addAdSprite(Node node) {
		nodes.put(node, new float[] { node.getPositionX(), node.getPositionY() });
	}

	public void removAdSprite(Node node) {
		nodes.remove(node);
	}

	public void updateAdSpritePosition() {
		for (Map.Entry<Node, float[]> e : nodes.entrySet()) {
			Node n = e.getKey();
			float[] p = e.getValue();
			n.setPosition(p[0], p[1]);
			float bottom = n.getBoundingBoxRelativeToWorld().y;
			if (bottom < BaseApplication.AD_HEIGHT) {
				n.setPosition(p[0], p[1] + BaseApplication.AD_HEIGHT - bottom);
			}
		}
	}
}
