/*
 * Lazily builds one BaiduRouterImpl from the application context and returns that same instance on
 * every later synchronized call.
 */
package com.baidu.router;

import android.content.Context;

public final class BaiduRouterFactory {

	private static BaiduRouter mInstance = null;
	
	private BaiduRouterFactory() {
		//empty constructor
	}

	/**
	 * 获取BaiduRouter单例
	 */
	public synchronized static BaiduRouter getInstance(Context context) {
		if(mInstance == null) {
			mInstance = new BaiduRouterImpl(context.getApplicationContext());
		}
		return mInstance;
	}
}
