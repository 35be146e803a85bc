/* Stand-in for the 2D engine's text label (the engine itself can't be had; nothing is drawn). */
package com.wiyun.engine.nodes;

public class Label extends Node {
	private final String text;

	private Label(String text, float size) {
		this.text = text;
		setContentSize(text.length() * size / 2, size);
	}

	public static Label make(String text) {
		return new Label(text, 24);
	}

	public static Label make(String text, float size) {
		return new Label(text, size);
	}

	public String getText() {
		return text;
	}

	@Override
	protected String describe() {
		return '"' + text + '"';
	}
}
