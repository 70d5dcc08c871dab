/*
 * Runs each TCP request on a cached thread pool and lets callers cancel requests by Context. post
 * builds a DefaultTCPSocket with the current timeout and message, then submits an AsyncTCPRequest.
 * When a Context is given, it files the Future under that Context so cancelRequest can cancel the
 * whole group later. Contexts are weak keys and futures are weak references, so this map keeps
 * neither alive.
 */
package com.baidu.blink.router.tcp;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 异步TCP协议执行句柄
 * 
 * @ClassName: AsyncTCPClient
 */
public class AsyncTCPClient {

    /**
     * Milliseconds, copied into each socket at post time, so setTime affects only later posts.
     */
    private int timeout = 10 * 1000; // 请求超时时间，默认10s
    private ThreadPoolExecutor executor = (ThreadPoolExecutor) Executors.newCachedThreadPool(); // 默认使用线程池
                                                                                                // 来执行网络请求
    private Map<Context, List<WeakReference<Future<?>>>> requestMap = new WeakHashMap<Context, List<WeakReference<Future<?>>>>();

    /**
     * Cancels every still-reachable future posted under this context. A null context does nothing,
     * the context's entry is removed afterwards, and any exception is swallowed.
     */
    public void cancelRequest(Context context, boolean mayInterruptIfRunning) {
        if (context == null) {
            return;
        }

        try {
            // The entry is removed before cancelling, so a second call for the same Context finds
            // nothing to cancel.
            List<WeakReference<Future<?>>> requestList = requestMap.remove(context);
            if (requestList != null) {
                for (WeakReference<Future<?>> requestRef : requestList) {
                    Future<?> request = requestRef.get();
                    if (requestRef.get() != null) {
                        request.cancel(mayInterruptIfRunning);
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    public void post(Context context, String ip, int port, String mesg, AsyncTCPResposeHandler handler) {
        DefaultTCPSocket socket = new DefaultTCPSocket(ip, port);
        socket.setActionMsg(mesg);
        socket.setTimeout(timeout);
        // 开启线程执行请求
        Future<?> request = executor.submit(new AsyncTCPRequest(socket, handler));
        // Without a Context the request still runs, but cancelRequest cannot reach it.
        if (context != null) {
            List<WeakReference<Future<?>>> requestList = requestMap.get(context);
            if (requestList != null) {
                requestList.add(new WeakReference<Future<?>>(request));
            } else {
                requestList = new ArrayList<WeakReference<Future<?>>>();
                requestList.add(new WeakReference<Future<?>>(request));
                requestMap.put(context, requestList);
            }
        }
    }

    public void post(String ip, int port, String mesg, AsyncTCPResposeHandler handler) {
        post(null, ip, port, mesg, handler);
    }

    public void setTime(int timeInteval) {
        this.timeout = timeInteval;
    }
}
