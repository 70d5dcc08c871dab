/*
 * Turns a RouterMessage of response type into a Response by parsing its body, which is itself a
 * JSON string, with Gson.
 */
package com.baidu.router.internal.message;

import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;

public final class ResponseHandler {
    private static final String TAG = ResponseHandler.class.getName();
    
    private ResponseHandler() {
        
    }
    /**
     * 将message解析为不同的response 命令。
     * @param message
     * @return
     */
    public static Response handle(RouterMessage message) {
        Response response = null;
        
        // A malformed body JSON is logged and yields null instead of throwing.
        try {
            String body = message.getBody();
            response = new Gson().fromJson(body, Response.class);
        } catch (Exception e) {
            //try-catch是为了处理错误的数据格式。不能让程序崩溃。
            NetDiskLog.e(TAG, "parse response error : " + e.getMessage());
        }
        
        return response;
    }
}
