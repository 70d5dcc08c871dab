/*
 * Moves the ResourceActivity page index dots when the pager settles on a new page; scrolling and
 * scroll state changes are ignored.
 */
package com.baidu.vod.ui.activity;

import android.support.v4.view.ViewPager;

/**
 * Keeps the dot indicator on the page the pager shows.
 */
class CarouselPageChangeListener implements ViewPager.OnPageChangeListener {

	final ResourceActivity activity;

	CarouselPageChangeListener(ResourceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Pager positions run past the view count, so the position is reduced modulo the dot
		// count: position 7 with 3 dots selects dot 1. A zero count is skipped so there is no
		// division by zero.
		final int count = activity.pageIndexView.getPagerCount();
		if (count > 0) {
			activity.pageIndexView.selectedIndexView(position % count);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
