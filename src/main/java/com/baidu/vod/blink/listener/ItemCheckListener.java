package com.baidu.vod.blink.listener;

/**
 * Told when the checked items of a list in multi-select mode change.
 */
public interface ItemCheckListener {
    void onItemCheckChanged();
}
