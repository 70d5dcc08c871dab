package com.baidu.vod.blink;

import android.app.Application;
import android.content.Context;

import com.baidu.blink.push.PushHelper;
import com.baidu.blink.router.DownloadManager;

/**
 * Holds process-wide statics. The download manager is there from the start; the instance and the
 * context are filled in onCreate, and until then their getters return null.
 */
public class RouterApplication extends Application
{
    private static RouterApplication instance;

    private static DownloadManager downloadManager = new DownloadManager();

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
