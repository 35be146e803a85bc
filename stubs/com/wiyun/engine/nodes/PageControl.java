/*
 * Stand-in for the 2D engine's page control (the engine itself can't be had): pages side by side,
 * the current one centred. A drag moves them and reports each page's offset from the centre; on
 * release it settles on the nearest page, and a tap without a drag reports a page click.
 */
package com.wiyun.engine.nodes;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class PageControl extends Node {
	public interface IPageControlCallback {
		void onPageChanged(int pageControlPointer, int index);

		void onPageClicked(int pageControlPointer, int index);

		void onPagePositionChanged(int pageControlPointer, int pagePointer, float offset);
	}

	private final List<Node> pages = new ArrayList<Node>();
	private IPageControlCallback callback;
	private float spacing, downX, drag;
	private int current;
	private boolean down;

	public static PageControl make() {
		return new PageControl();
	}

	private PageControl() {
		touchEnabled = true;
	}

	public void setCallback(IPageControlCallback callback) {
		this.callback = callback;
	}

	public void setPageSpacing(float spacing) {
		this.spacing = spacing;
	}

	public void setInitialPage(int index) {
		current = index;
		layout();
	}

	public void addPage(Node page) {
		pages.add(page);
		addChild(page, 0);
		layout();
	}

	public void removePageAt(int index) {
		if (index >= 0 && index < pages.size()) {
			removeChild(pages.remove(index), true);
			layout();
		}
	}

	public void gotoPage(int index, float duration) {
		current = Math.max(0, Math.min(index, pages.size() - 1));
		drag = 0;
		layout();
		if (callback != null && !pages.isEmpty()) {
			callback.onPageChanged(getPointer(), current);
		}
	}

	private void layout() {
		for (int i = 0; i < pages.size(); i++) {
			Node page = pages.get(i);
			float offset = (i - current) * (page.getWidth() + spacing) + drag;
			page.setPosition(getWidth() / 2 + offset, getHeight() / 2);
			if (callback != null) {
				callback.onPagePositionChanged(getPointer(), page.getPointer(), offset);
			}
		}
	}

	@Override
	public boolean wyTouchesBegan(MotionEvent e) {
		down = getBoundingBoxRelativeToWorld().containsPoint(e.getX(), e.getY());
		downX = e.getX();
		return down;
	}

	@Override
	public boolean wyTouchesMoved(MotionEvent e) {
		if (down) {
			drag = e.getX() - downX;
			layout();
		}
		return down;
	}

	@Override
	public boolean wyTouchesEnded(MotionEvent e) {
		if (!down) {
			return false;
		}
		down = false;
		if (Math.abs(e.getX() - downX) < 10 && drag == 0) {
			if (callback != null && !pages.isEmpty()) {
				callback.onPageClicked(getPointer(), current);
			}
			return true;
		}
		float step = pages.isEmpty() ? 1 : pages.get(0).getWidth() + spacing;
		gotoPage(current - Math.round(drag / step), 0.2f);
		return true;
	}
}
