package com.baidu.vod.ui.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

/**
 * While a finger is on the carousel the automatic page turns stop; they start again, with a
 * fresh 3500 ms delay, when the finger is lifted. The touch itself goes on to the pager.
 */
class CarouselTouchListener implements View.OnTouchListener {

	final ResourceActivity activity;

	CarouselTouchListener(ResourceActivity activity, Scroller scroller) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.stopAutoScroll();
			activity.startAutoScroll();
			break;
		default:
			break;
		}
		return false;
	}
}
