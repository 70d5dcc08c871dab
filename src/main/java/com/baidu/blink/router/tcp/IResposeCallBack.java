package com.baidu.blink.router.tcp;

/**
 * TCP协议回调
 *
 * @param <T> 请求回数据格式
 */
public interface IResposeCallBack<T> {

    /**
     * Result carries the parsed data; failures get a code and text instead.
     */
    void onSuccessful(Result<T> result);

    void onFailed(int errorCode, String message);
}
