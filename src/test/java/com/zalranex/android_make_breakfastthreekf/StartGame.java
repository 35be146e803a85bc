package com.zalranex.android_make_breakfastthreekf;

import org.junit.Test;

/**
 * The start command (see README): boots HomeActivity under Robolectric, lets the engine run a few
 * seconds and prints what the screen shows.
 */
public class StartGame extends GameTest {
	@Test
	public void start() {
		play(3000);
		System.out.println("Screen after 3 s:\n" + scene());
	}
}
