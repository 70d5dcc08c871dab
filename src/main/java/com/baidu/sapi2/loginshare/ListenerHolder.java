/*
 * Keeps at most one login-share listener; every method locks the holder, so dispatch never runs
 * while the listener is being swapped, and a token dispatched with none set is dropped.
 */
package com.baidu.sapi2.loginshare;

/**
 * 登录态共享监听器持有类
 */
public class ListenerHolder {

    /**
     * 登录态共享监听器
     */
    private ILoginShareListener listener = null;

    /**
     * 登录态共享监听构造器
     */
    ListenerHolder() {
    }

    /**
     * 清空登录态共享获取监听器
     */

    synchronized void clearListener() {
        listener = null;
    }

    /**
     * 保存登录态共享获取监听器
     */

    synchronized void setListener(ILoginShareListener _listener) {
        listener = _listener;
    }

    /**
     * 获取登录态共享服务数据回调处理
     */

    synchronized void dispatch(Token _token) {
        if (listener != null) {
            listener.onLoginShareEvent(_token);
        }
    }
}
