/*
 * Callback interface that receives the key of a changed configuration entry.
 */
package com.baidu.vod.util.config;

public interface ConfigChangeListener {
    public void onConfigChanged(String key);
}
