package com.baidu.sapi2.loginshare;

/**
 * 登录态共享对外发布实现封装类
 */
public class ShareState {
    /**
     * 是否可以对外发布
     */
    private volatile boolean enabled = true;

    /**
     * 对外发布状态开始时间戳
     */
    private long timestamp = 0;

    /**
     * 设置登录态共享对外发布开始时间戳
     *
     * @param value 登录态共享对外发布开始时间戳
     */
    void setTimestamp(long value) {
        timestamp = value;
    }

    /**
     * 设置登录态是否可以对外发布
     *
     * @param value true:对外发布,false:暂停对外发布
     */
    void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * 判断登录态是否可以对外发布
     *
     * @return true:对外发布, false:暂停对外发布
     */
    boolean isEnabled() {
        return enabled;
    }

    /**
     * 获取登录态共享对外发布开始时间戳
     *
     * @return 登录态共享对外发布开始时间戳
     */
    long getTimestamp() {
        return timestamp;
    }
}
