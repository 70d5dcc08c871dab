/*
 * Holds push settings in static fields that init loads from the default SharedPreferences. A
 * missing app id or user id becomes an empty string.
 */
package com.baidu.blink.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PushConfig {
    public static String appid = null;
    public static long channelid = 0;

    public static String userid = null;
    public static String deviceid = null;

    public static void init(Context ctx) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ctx);
        appid = pref.getString("appid", "");
        try {
            // A missing channel id or one that is not a valid long, such as "abc", throws here and
            // falls back to 0.
            channelid = Long.parseLong(pref.getString("channel_id", "0"));
        } catch (Exception e)  {
            channelid = 0;
        }
        userid = pref.getString("user_id", "");
    }
    
    public static final boolean BLINKE_DEBUG = false;
    
}
