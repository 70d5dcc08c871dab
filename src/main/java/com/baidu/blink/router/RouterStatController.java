/*
 * Sends router status queries through MessageDiapatcher and holds a RouterStatListener plus a
 * RouterStatReceiver bound to this controller. startReceiver and stopReceiver register and
 * unregister that receiver.
 */
package com.baidu.blink.router;

import android.content.Context;
import android.os.Handler;

public class RouterStatController {

	final static String TAG = RouterStatController.class.getName();

	private Context context;

	RouterStatListener listener;

	private RouterStatReceiver receiver = new RouterStatReceiver(this);

	public RouterStatController(Context context,Handler handler) {
		this.context = context;
	}
	/**
	 * The userId argument is passed as the dispatch key, which the push channel uses as its send
	 * key.
	 */
	public void queryRouterStatus(String userId,int cmd,String body,String deviceId) {
		MessageDiapatcher.dispatchMessage(cmd, userId, body, deviceId, context);
	}

	public void setOnContentGotListener(RouterStatListener listener) {
		this.listener = listener;
	}
	
	public interface RouterStatListener{
		void onRouterResponse(String addr);
	}
	public void startReceiver(Context context) {
		receiver.register(context);
	}
	
	public void stopReceiver(Context context) {
		receiver.unregister(context);
	}


}
