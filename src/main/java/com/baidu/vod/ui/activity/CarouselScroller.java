package com.baidu.vod.ui.activity;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller for the carousel's automatic page turns: every scroll takes a fixed, slower time.
 */
class CarouselScroller extends Scroller {

	private static final int AUTO_SCROLL_DURATION = 800;

	CarouselScroller(Context context, ResourceActivity activity,
			Interpolator interpolator) {
		super(context, interpolator);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int duration) {
		super.startScroll(startX, startY, dx, dy, AUTO_SCROLL_DURATION);
	}
}
