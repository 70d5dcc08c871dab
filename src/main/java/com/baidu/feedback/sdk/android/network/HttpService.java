/*
 * Runs feedback requests synchronously while tracking each in-flight request by op name, so
 * another thread can cancel it. One process-wide instance is created lazily. Destroy cancels
 * everything and drops that instance, so the next getInstance starts with an empty map.
 */
package com.baidu.feedback.sdk.android.network;

import com.baidu.feedback.sdk.android.model.Result;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 执行反馈请求；记录进行中的请求以便按操作名取消
 */
public class HttpService {
    private static HttpService instance;

    private final Map<String, HttpReqFeedback> running = new ConcurrentHashMap<String, HttpReqFeedback>();

    public static synchronized HttpService getInstance() {
        if (instance == null) {
            instance = new HttpService();
        }
        return instance;
    }

    /**
     * Runs the request on the calling thread and returns its result.
     */
    public Result addImmediateReq(HttpReqFeedback req) {
        running.put(req.getOp(), req);
        try {
            return req.execute();
        } finally {
            // Two-argument remove drops the entry only if it is still this request, so a newer
            // request with the same op, which overwrote it in put, stays cancellable.
            running.remove(req.getOp(), req);
        }
    }

    public void cancelHttpReq(String op) {
        HttpReqFeedback req = running.remove(op);
        if (req != null) {
            req.cancel();
        }
    }

    public void Destroy() {
        for (HttpReqFeedback req : running.values()) {
            req.cancel();
        }
        running.clear();
        synchronized (HttpService.class) {
            instance = null;
        }
    }
}
