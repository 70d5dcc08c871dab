package com.baidu.vod.util.battery;

/**
 * 电量的监听接口
 *
 */
public interface PowerListener {
    /**
     * 电量不足
     */
    void powerLacked();

    /**
     * 电量恢复正常
     */
    void powerAdequated();
}
