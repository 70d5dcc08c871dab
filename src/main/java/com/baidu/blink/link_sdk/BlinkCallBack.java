/*
 * Receives each BlinkThread result: API type, error code, description and optional data.
 */
package com.baidu.blink.link_sdk;

public interface BlinkCallBack {
	public void onEvent(int apiType, int eventType, String descString, Object data);
}
