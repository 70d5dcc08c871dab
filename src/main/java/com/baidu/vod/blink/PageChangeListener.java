package com.baidu.vod.blink;

import android.support.v4.view.ViewPager;

/**
 * Selects the tab of the page the user swiped to.
 */
class PageChangeListener extends ViewPager.SimpleOnPageChangeListener {

    private final DownLoadActivity activity;

    PageChangeListener(DownLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabHost.setCurrentTab(position);
    }
}
