/*
 * Lazily creates one AsyncBaiduRouterImpl from the first caller's Context and returns that same
 * instance on every later call.
 */
package com.baidu.router;

import android.content.Context;

/**
 * 
 * 异步接口的工厂类，提供单例实例。
 * 
 */
public final class AsyncBaiduRouterFactory {
    private AsyncBaiduRouterFactory() {
    }

    private static AsyncBaiduRouter mInstance;

    public synchronized static AsyncBaiduRouter getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AsyncBaiduRouterImpl(context);
        }
        return mInstance;
    }

}
