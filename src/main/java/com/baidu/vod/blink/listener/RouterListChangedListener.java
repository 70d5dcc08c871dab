package com.baidu.vod.blink.listener;

/**
 * Told when the list of routers has changed and should be loaded again.
 */
public interface RouterListChangedListener {
    void onChanged();
}
