/*
 * Listener that answers any router list change by calling the fragment's doRefresh, without
 * looking at what changed.
 */
package com.baidu.vod.blink.fragment;

import com.baidu.vod.blink.listener.RouterListChangedListener;

class RouterListChangeListener implements
        RouterListChangedListener {
    final RouterListFragment fragment;

    RouterListChangeListener(RouterListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged() {
        fragment.doRefresh();
    }
}
