/*
 * Sets up process-wide state when the app starts and tears part of it down on termination. The
 * constructor publishes the instance as a static context. onCreate fills fields on Common (package
 * name, version, channel), hands the channel to StatService, and then starts notifications, the
 * image loader, DLNA, the NetworkDetector service and the account manager. The channel comes from
 * a cached GlobalConfig entry, or on the first read from an asset file. onTerminate stops the
 * service, DLNA and the router factory.
 */
package com.baidu.vod;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.baidu.cyberplayer.dlna.NetworkDetector;
import com.baidu.mobstat.StatService;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiConfig;
import com.baidu.sapi2.social.config.BindType;
import com.baidu.sapi2.social.config.Domain;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.util.Common;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.NotificationUtil;
import com.baidu.vod.util.ServerURL;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.imageloader.ImageLoaderHelper;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class VodApplication extends Application
{
  public static final String UNINSTALL_APPID = "YOUR_UNINSTALL_APPID";
  /**
   * Set in the constructor, so getInstance returns this context as soon as the Application object
   * is constructed, even before onCreate runs.
   */
  public static Context mContext = null;
  private static final int runningEnv = ServerURL.getRunningEnv();
  private static final String passportTpl = ServerURL.getPassportTPL();
  private static final String passportAppId = ServerURL.getPassportAppId();
  private static final String passportKey = ServerURL.getPassportKey();

  public VodApplication()
  {
    mContext = this;
  }

  // Returns the cached channel, or reads it once from the "channel" asset and caches it
  private String loadChannelFromAssets()
  {
    String str;
    if (GlobalConfig.hasKey("channel_copy"))
    {
      str = GlobalConfig.getString("channel_copy");
    }
    else
    {
      InputStream localInputStream = null;
      try
      {
        localInputStream = getResources().getAssets().open("channel");
        // available() is taken as the whole asset length, and one read fills the buffer. The
        // result is trimmed so that a trailing newline in the file does not end up in the channel.
        byte[] arrayOfByte = new byte[localInputStream.available()];
        localInputStream.read(arrayOfByte);
        str = EncodingUtils.getString(arrayOfByte, "UTF-8").trim();
        // The channel is cached only after a successful read; on an exception the method returns
        // "" without caching, so the asset is tried again on the next launch. An asset that reads
        // as empty is still cached as "", and onCreate then applies its default.
        GlobalConfig.putString("channel_copy", str);
        GlobalConfig.commit();
      }
      catch (Exception localException)
      {
        NetDiskLog.e("VodApplication", localException.getMessage(), localException);
        str = "";
      }
      finally
      {
        if (localInputStream != null)
        {
          try
          {
            localInputStream.close();
          }
          catch (IOException localIOException)
          {
            NetDiskLog.e("VodApplication", localIOException.getMessage(), localIOException);
          }
        }
      }
    }
    return str;
  }

  public static String getAppVersionName(Context paramContext)
  {
    String str = "";
    try
    {
      str = paramContext.getPackageManager().getPackageInfo(paramContext.getPackageName(), 0).versionName;
      // A missing or empty versionName, or any lookup failure, yields "" and never null.
      if ((str == null) || (str.length() <= 0))
        str = "";
    }
    catch (Exception localException)
    {
      NetDiskLog.e("VersionInfo", "Exception", localException);
    }
    return str;
  }

  public static Context getInstance()
  {
    return mContext;
  }

  @Override
  public void onCreate()
  {
    super.onCreate();
    Common.PACKAGE_NAME = getPackageName();
    NetDiskLog.d("VodApplication", "onCreate()");
    Common.VERSION_DEFINED = getAppVersionName(this);
    // Set before any of the network components below are started.
    System.setProperty("java.net.preferIPv6Addresses", "false");
    Common.CHANNEL_NUM = loadChannelFromAssets();
    NetDiskLog.i("VodApplication", "CHANNEL_NUM = " + Common.CHANNEL_NUM);
    // An empty channel, from a failed or empty asset read, is replaced by 13579 before it reaches
    // StatService.
    if (Common.CHANNEL_NUM.equals(""))
      Common.CHANNEL_NUM = "13579";
    StatService.setAppChannel(Common.CHANNEL_NUM);
    NotificationUtil.initNotification(this);
    ImageLoaderHelper.getInstance().initImageLoader(this);
    DLNAServiceManager.getInstance().enableDlna(null);
    Intent localIntent = new Intent();
    localIntent.setClass(this, NetworkDetector.class);
    startService(localIntent);
    SapiConfig localSapiConfig = new SapiConfig(passportTpl, passportAppId, passportKey, Domain.DOMAIN_ONLINE, BindType.IMPLICIT, false, false);
    BDAccountManager.getInstance().initial(getApplicationContext(), localSapiConfig);
  }

  @Override
  public void onTerminate()
  {
    // Android calls onTerminate only in emulated process environments, not on production devices,
    // so this cleanup cannot be relied on at real shutdown.
    super.onTerminate();
    Intent localIntent = new Intent();
    localIntent.setClass(this, NetworkDetector.class);
    stopService(localIntent);
    DLNAServiceManager.getInstance().disableDlna(null);
    AsyncBaiduRouterFactory.getInstance(getInstance().getApplicationContext()).shutDown(true);
    NetDiskLog.d("VodApplication", "-----------------------------app terminate-------------------------------");
  }
}
