/* Stand-in for the maker's framework sound effect (it can't be had): keeps its state, logs each play and plays nothing. */
package com.make.framework.audio;

import android.util.Log;

public class Sound {
	private final String path;
	private boolean disposed;

	Sound(String path) {
		this.path = path;
	}

	public void play(float volume) {
		Log.i("Audio", (disposed ? "disposed " : "play ") + path + " at " + volume);
	}

	public void dispose() {
		disposed = true;
	}
}
