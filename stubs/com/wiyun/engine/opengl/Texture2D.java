/*
 * Stand-in for the 2D engine's texture (the engine itself can't be had; nothing is uploaded to a
 * GPU). make() reads the image's size from an asset, or from a file when the path is absolute,
 * and fails when the image is missing.
 */
package com.wiyun.engine.opengl;

import android.graphics.BitmapFactory;

import com.wiyun.engine.nodes.Director;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Texture2D {
	private final String path;
	private final int width, height;

	private Texture2D(String path, int width, int height) {
		this.path = path;
		this.width = width;
		this.height = height;
	}

	public static Texture2D make(String path) {
		BitmapFactory.Options o = new BitmapFactory.Options();
		o.inJustDecodeBounds = true;
		try (InputStream in = path.startsWith("/") ? new FileInputStream(path)
				: Director.getInstance().getContext().getAssets().open(path)) {
			BitmapFactory.decodeStream(in, null, o);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing image " + path, e);
		}
		if (o.outWidth <= 0) {
			throw new IllegalArgumentException("not an image " + path);
		}
		return new Texture2D(path, o.outWidth, o.outHeight);
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public String toString() {
		return path;
	}
}
