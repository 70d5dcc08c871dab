/*
 * Callback interface through which a new battery level is delivered.
 */
package com.baidu.vod.util.battery;

/**
 * 电池变化的监听接口
 *
 */
public interface PowerChangedListener {
    void onPowerLevelChanged(int level);
}
