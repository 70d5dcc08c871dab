package com.baidu.vod.blink.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * The tabs only switch the ViewPager, so each tab's own content is an empty view.
 */
class TabContentViewFactory implements TabHost.TabContentFactory {
    private final Context context;

    TabContentViewFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
