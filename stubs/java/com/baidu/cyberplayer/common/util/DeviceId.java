// Stand-in for the player SDK's device id (com.baidu.cyberplayer.common.util.DeviceId): MD5 of ANDROID_ID.
package com.baidu.cyberplayer.common.util;

import android.content.Context;
import android.provider.Settings;

import com.baidu.cyberplayer.internal.utils.CyberPlayerCommonUtils;

public class DeviceId {

    public static String getDeviceID(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return CyberPlayerCommonUtils.toMd5(androidId != null ? androidId : "");
    }
}
