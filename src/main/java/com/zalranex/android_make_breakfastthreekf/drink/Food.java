package com.zalranex.android_make_breakfastthreekf.drink;

/**
 * The juice flavour chosen in ChooseStep ("lemon" or "orange"); the later steps build their image
 * names from it.
 */
public class Food {
	private static final Food instance = new Food();
	private String flavor;

	public static Food getInstance() {
		return instance;
	}

	public String getFlavor() {
		return flavor;
	}

	public void setFlavor(String flavor) {
		this.flavor = flavor;
	}
}
