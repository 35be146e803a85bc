/*
 * Stand-in for the maker's framework texture cache (it can't be had): one texture per image path,
 * made once and kept until it is removed or its list is recycled.
 */
package com.make.framework.util;

import com.wiyun.engine.opengl.Texture2D;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MKTextureManagerUtil {
	private static final MKTextureManagerUtil instance = new MKTextureManagerUtil();
	private final Map<String, Texture2D> cache = new HashMap<String, Texture2D>();

	public static MKTextureManagerUtil getInstance() {
		return instance;
	}

	public synchronized Texture2D createTexture(String path, List<Texture2D> list) {
		Texture2D t = cache.get(path);
		if (t == null) {
			t = Texture2D.make(path);
			cache.put(path, t);
		}
		if (list != null) {
			list.add(t);
		}
		return t;
	}

	public synchronized void removeTexture(Texture2D texture, boolean release) {
		cache.values().remove(texture);
	}

	public synchronized void recycle(ArrayList<Texture2D> list, boolean release) {
		cache.values().removeAll(list);
		list.clear();
	}
}
