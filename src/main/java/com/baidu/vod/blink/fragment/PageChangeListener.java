package com.baidu.vod.blink.fragment;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab that matches the page the user swiped to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    final AggregateDownloadListFragment fragment;

    PageChangeListener(AggregateDownloadListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.tabHost.setCurrentTab(position);
    }
}
