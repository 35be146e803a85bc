/* Stand-in for the maker's framework audio factory (it can't be had). */
package com.make.framework.audio;

public class Audio {
	public Sound newSound(String path) {
		return new Sound(path);
	}

	public Music newMusic(String path) {
		return new Music(path);
	}
}
