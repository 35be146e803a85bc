/* Stand-in for the maker's framework music track (it can't be had): keeps its state (playing, paused, volume, looping, disposed), logs it and plays nothing. */
package com.make.framework.audio;

import android.util.Log;

public class Music {
	private final String path;
	private boolean playing, paused, looping, disposed;
	private float volume = 1;

	Music(String path) {
		this.path = path;
	}

	public void play() {
		if (!disposed) {
			playing = true;
			paused = false;
			Log.i("Audio", "play " + path + " at " + volume + (looping ? " looping" : ""));
		}
	}

	public void pause() {
		if (playing) {
			playing = false;
			paused = true;
		}
	}

	public void stop() {
		playing = false;
		paused = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	public boolean isPause() {
		return paused;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		Log.i("Audio", "volume " + path + " " + volume);
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	public void dispose() {
		stop();
		disposed = true;
	}
}
