// Stand-in for the push service SDK's PushManager (the push service and its servers are not
// available here): startWork answers the app the way the SDK reports a bind result, with the
// RECEIVE broadcast for "method_bind"; having no push channel to bind to, it reports a failure.
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    /** Bind result code sent when no push service can be reached. */
    public static final int ERROR_SERVICE_NOT_AVAILABLE = 10001;

    public static void startWork(Context context, int loginType, String apiKey) {
        Intent intent = new Intent("com.baidu.android.pushservice.action.RECEIVE");
        intent.setPackage(context.getPackageName());
        intent.putExtra("method", "method_bind");
        intent.putExtra("error_msg", ERROR_SERVICE_NOT_AVAILABLE);
        intent.putExtra("content", ("{\"error_msg\":\"push service not available\",\"api_key\":\"" + apiKey
                + "\"}").getBytes());
        context.sendBroadcast(intent);
    }

    /** Having no push channel, there is no connection to keep alive. */
    public static void sendHeartbeat(Context context) {
    }
}
