/*
 * Runs RouteCacheManager's cache requests on this handler's looper thread, one at a time in
 * arrival order. Each message carries an account's bduss. Its what code chooses whether to write
 * that account's router list JSON to a file, delete the file, or parse the file back into the
 * manager's cachedRoutes.
 */
package com.baidu.vod.blink.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.baidu.router.model.RouterInfo;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Runs on the router cache thread: writes, deletes and reads the cached router list, one file per
 * account under the app's "vodcache" folder.
 */
class RouteCacheHandler extends Handler {
    private static final String TAG = "RouteCacheHandler";

    private final RouteCacheManager manager;

    RouteCacheHandler(RouteCacheManager manager, Looper looper) {
        super(looper);
        this.manager = manager;
    }

    private File cacheFile(String bduss) {
        File dir = manager.context.getDir(manager.CACHE_NAME, Context.MODE_PRIVATE);
        // For a bduss whose hashCode is -1, the name is ROUTE_LIST_KEY followed by "_ffffffff".
        // getDir creates the folder when it is missing.
        return new File(dir, manager.ROUTE_LIST_KEY + "_" + Integer.toHexString(bduss.hashCode()));
    }

    @Override
    public void handleMessage(Message msg) {
        String bduss = msg.getData().getString(manager.BDUSS_KEY);
        // No bduss means no file, so the message is dropped.
        if (TextUtils.isEmpty(bduss)) {
            return;
        }
        File file = cacheFile(bduss);
        if (msg.what == manager.MSG_CACHE_ROUTES) {
            String routelist = msg.getData().getString(manager.ROUTE_LIST_KEY);
            OutputStream out = null;
            try {
                // A new FileOutputStream truncates the file, so each write replaces the previous
                // list.
                out = new FileOutputStream(file);
                out.write(routelist.getBytes("UTF-8"));
            } catch (IOException e) {
                NetDiskLog.e(TAG, "cache router list failed: " + e.getMessage());
            } finally {
                close(out);
            }
        } else if (msg.what == manager.MSG_CLEAR_ROUTES) {
            file.delete();
        } else if (msg.what == manager.MSG_LOAD_ROUTES) {
            if (!file.exists()) {
                return;
            }
            InputStream in = null;
            try {
                in = new FileInputStream(file);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[manager.BUFFER_SIZE];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                // Gson parses an empty file to null, which the check below skips. A parse error
                // falls into the catch and is only logged.
                RouterInfo[] routers = new Gson().fromJson(out.toString("UTF-8"), RouterInfo[].class);
                // Routes are added only while cachedRoutes is empty, so a load never mixes with
                // routes the manager already holds.
                if (routers != null && manager.cachedRoutes != null && manager.cachedRoutes.isEmpty()) {
                    manager.cachedRoutes.addAll(Arrays.asList(routers));
                }
            } catch (Exception e) {
                NetDiskLog.e(TAG, "load router list failed: " + e.getMessage());
            } finally {
                close(in);
            }
        }
    }

    /**
     * Close errors are swallowed so they cannot hide the outcome of the read or write.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }
}
