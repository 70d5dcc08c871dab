/*
 * Dispatches messages from page JavaScript to native handlers keyed by an integer message id. The
 * two @JavascriptInterface onMessage methods look up the registered handler and forward either a
 * single string or parallel name and value arrays. Registration and removal go through addHandler
 * and removeHandler.
 */
package com.baidu.vod.ui.web.page;

import android.webkit.JavascriptInterface;

import java.util.Hashtable;

/**
 * Javascript message handling class.
 */
public final class JSMessage {

    /**
     * Hashtable's methods are synchronized, and WebView runs JavaScript bridge calls on a
     * background thread rather than the UI thread. Hashtable also rejects null keys and values.
     */
    private final Hashtable<Integer, JSMessage$JSHandler> handlers = new Hashtable<Integer, JSMessage$JSHandler>();

    /**
     * Register javascript handler
     */
    public void addHandler(int messageId, JSMessage$JSHandler handler) {
        // The first registration for an id wins; to replace a handler, call removeHandler first.
        // Passing a null handler makes put throw a NullPointerException.
        if (!handlers.containsKey(messageId)) {
            handlers.put(messageId, handler);
        }
    }

    @JavascriptInterface
    public void onMessage(int messageId, String message) {
        // Messages with an unregistered id are dropped without error.
        JSMessage$JSHandler handler = handlers.get(messageId);
        if (handler != null) {
            handler.onHandle(messageId, message);
        }
    }

    @JavascriptInterface
    public void onMessage(int messageId, String[] names, String[] values) {
        JSMessage$JSHandler handler = handlers.get(messageId);
        if (handler != null) {
            handler.onHandle(messageId, names, values);
        }
    }

    /**
     * Remove js handler
     */
    public void removeHandler(int messageId) {
        handlers.remove(messageId);
    }
}
