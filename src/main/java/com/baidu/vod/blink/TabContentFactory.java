package com.baidu.vod.blink;

import android.content.Context;
import android.view.View;
import android.widget.TabHost;

/**
 * The tabs only switch the pages, so each tab's own content is an empty view.
 */
class TabContentFactory implements TabHost.TabContentFactory {

    private final Context context;

    TabContentFactory(Context context) {
        this.context = context;
    }

    @Override
    public View createTabContent(String tag) {
        return new View(context);
    }
}
