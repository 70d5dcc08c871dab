package com.baidu.vod.blink.listener;

/**
 * Lets a tab page hide and show the main screen's tab bar.
 */
public interface TabWidgetListener {
    void hideTabWidget();

    void showTabWidget();
}
