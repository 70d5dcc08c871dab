package com.baidu.vod.blink;

import android.app.Application;
import android.content.Context;

import com.baidu.blink.push.PushHelper;
import com.baidu.blink.router.DownloadManager;

/**
 * Holds process-wide statics that are filled in onCreate. Until then, every getter returns null.
 */
public class RouterApplication extends Application
{
    private static RouterApplication instance;

    private static DownloadManager downloadManager;

    public static RouterApplication getApplicationInstance()
    {
        return instance;
    }

    public static DownloadManager getDownloadManager()
    {
        return downloadManager;
    }

    public static Context mInstance = null;

    public static Context getInstance()
    {
        return mInstance;
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        instance = this;
        mInstance = getApplicationContext();

        // 启动推送
        PushHelper.startWork(getApplicationContext());

    }
}
