/*
 * Callback base: handlerRespose takes the raw response, and subclasses route it to onSuccessful or
 * onFailed.
 */
package com.baidu.blink.router.tcp;

public abstract  class TCPResposeHandler<T>  {
	public abstract void onSuccessful(Result<T> result);
	public abstract void handlerRespose(TCPRespose respose);
	public abstract void onFailed(int code,String message);
}
