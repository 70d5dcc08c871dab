/*
 * Process-wide singleton that sends online checks for routers through AsyncBaiduRouter, using the
 * current account's bduss, and stores each answer by device id. Both a reply and an error end in
 * updateStat. It records the value (false on error) and calls every registered listener without
 * saying which device changed, so listeners read the value back through getCachedRouterHeartBeat.
 */
package com.baidu.vod.blink.util;

import android.content.Context;

import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.router.BaiduRouterAdapter;
import com.baidu.router.RouterError;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.util.NetDiskLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks routers whether they are online and keeps the last answer per device (false while
 * unknown). Listeners are told of every answer, on the router request thread.
 */
public final class RouteHeartBeatManager {
    private static final String TAG = "RouteHeartBeatManager";

    private static RouteHeartBeatManager instance = null;

    private final AsyncBaiduRouter router;

    private final Map<String, Boolean> onlineStats = new ConcurrentHashMap<String, Boolean>();

    private final CopyOnWriteArrayList<StatChangedListener> listeners = new CopyOnWriteArrayList<StatChangedListener>();

    public interface StatChangedListener {
        void onStatChanged();
    }

    private RouteHeartBeatManager(Context context) {
        // Only the application context is kept, so the Activity passed to the first getInstance
        // call is not held here.
        router = AsyncBaiduRouterFactory.getInstance(context.getApplicationContext());
    }

    public static synchronized RouteHeartBeatManager getInstance(Context context) {
        if (instance == null) {
            instance = new RouteHeartBeatManager(context);
        }
        return instance;
    }

    /**
     * Sends an online check to the router; the answer lands in the cache.
     */
    public void getRouterHeartBeat(final String deviceId) {
        if (deviceId == null) {
            return;
        }
        router.isRouterOnLine(deviceId, AccountUtils.getInstance().getBduss(), new BaiduRouterAdapter() {
            @Override
            public void isRouterOnLine(boolean res) {
                updateStat(deviceId, res);
            }

            @Override
            public void onError(RouterError error) {
                NetDiskLog.d(TAG, "heartbeat of " + deviceId + " failed: " + error);
                updateStat(deviceId, false);
            }
        });
    }

    public boolean getCachedRouterHeartBeat(String deviceId) {
        // ConcurrentHashMap rejects null keys, so a null id answers false instead of throwing. A
        // device never checked also reads as false.
        if (deviceId == null) {
            return false;
        }
        Boolean online = onlineStats.get(deviceId);
        return online != null && online;
    }

    public void registerStatChangedListener(StatChangedListener listener) {
        // The contains check keeps a listener from being called twice per answer.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterStatChangedListener(StatChangedListener listener) {
        listeners.remove(listener);
    }

    private void updateStat(String deviceId, boolean online) {
        onlineStats.put(deviceId, online);
        // Listeners are called even when the value did not change. The copy-on-write list lets
        // them unregister during the loop.
        for (StatChangedListener listener : listeners) {
            listener.onStatChanged();
        }
    }
}
