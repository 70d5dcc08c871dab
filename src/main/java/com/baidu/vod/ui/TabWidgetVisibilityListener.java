/*
 * Lets another screen hide or show the tab activity's tab widget through the TabWidgetListener
 * interface; each call does nothing while tabWidget is null.
 */
package com.baidu.vod.ui;

import android.view.View;

import com.baidu.vod.blink.listener.TabWidgetListener;

class TabWidgetVisibilityListener implements TabWidgetListener {
    final YunboTabActivity activity;

    TabWidgetVisibilityListener(YunboTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void hideTabWidget() {
        if (activity.tabWidget != null) {
            // GONE also frees the widget's layout space, not just its drawing.
            activity.tabWidget.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTabWidget() {
        if (activity.tabWidget != null) {
            activity.tabWidget.setVisibility(View.VISIBLE);
        }
    }
}
