package com.baidu.vod.blink.util;

import android.content.Context;
import android.content.Intent;

import com.baidu.cyberplayer.dlna.NetworkDetector;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.vod.util.NetDiskUtils;

/**
 * Router helpers shared by the router screens.
 */
public final class RouterUtil {
    private RouterUtil() {
    }

    /**
     * Size text for a router file size given in KB.
     */
    public static String getFileSize(long kb) {
        return NetDiskUtils.formatFileSize(kb * 1024);
    }

    /**
     * Frees what the router and DLNA features hold when the app is left: the network detector, DLNA
     * and the router request threads.
     */
    public static void clearUnUsedResource(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, NetworkDetector.class);
        context.stopService(intent);
        DLNAServiceManager.getInstance().disableDlna(null);
        AsyncBaiduRouterFactory.getInstance(context).shutDown(true);
    }
}
