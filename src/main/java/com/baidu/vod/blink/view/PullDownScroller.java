/*
 * Animates the list's spring-back: startScroll arms a Scroller and posts this runnable, and each
 * run moves the list by the change since the last frame and reposts itself until the scroller
 * finishes.
 */
package com.baidu.vod.blink.view;

import android.widget.Scroller;

/**
 * 下拉刷新回弹动作
 * 
 */
class PullDownScroller implements Runnable {
	private Scroller scroller;
	private int lastY;
	final PullDownListView activity;

	public PullDownScroller(PullDownListView listView) {
		this.activity = listView;
		this.scroller = new Scroller(listView.getContext());
	}

	private void cancelPending() {
		this.activity.removeCallbacks(this);
	}

	public void startScroll(int scrollY, int duration) {
		if (scrollY == 0) {
			// A zero distance becomes -1, so the scroll always moves by at least one pixel.
			scrollY -= 1;
		}
		cancelPending();
		this.lastY = 0;
		this.scroller.startScroll(0, 0, 0, scrollY, duration);
		this.activity.post(this);
	}

	@Override
	public void run() {
		int currY;
		boolean scrolling = this.scroller.computeScrollOffset();
		currY = this.scroller.getCurrY();
		// For example, currY 30 after a lastY of 20 gives moveBy(10).
		int deltaY = currY - this.lastY;
		if (!scrolling) {
			this.activity.removeCallbacks(this);
			if (this.activity.pullState == 1) {
				this.activity.pullState = -1;
			}
		} else {
			this.activity.moveBy(deltaY);
			this.lastY = currY;
			this.activity.post(this);
		}
	}
}
