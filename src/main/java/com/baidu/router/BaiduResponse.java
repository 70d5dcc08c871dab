/*
 * Carries one request's outcome, a result or a RouterError; error() and success() each fill one
 * field and leave the other null.
 */
package com.baidu.router;

public class BaiduResponse<T> {

	public T result;
	public RouterError error;

	public BaiduResponse() {
		//empty
	}
	
	public BaiduResponse(T result, RouterError error) {
		super();
		this.result = result;
		this.error = error;
	}
	
	public static <T> BaiduResponse<T> error(RouterError err) {
		return new BaiduResponse<T>(null,err);
		
	}
	
	public static <T> BaiduResponse<T> success(T result) {
		return new BaiduResponse<T>(result,null);
	}
}
