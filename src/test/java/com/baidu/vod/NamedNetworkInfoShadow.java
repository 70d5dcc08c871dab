package com.baidu.vod;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host part: Robolectric's networks have no type name; a phone's are named after their type
 * ("WIFI", "MOBILE", ...), as this one does (registered in robolectric.properties).
 */
@Implements(NetworkInfo.class)
public class NamedNetworkInfoShadow extends ShadowNetworkInfo {

    @Implementation
    protected String getTypeName() {
        return ReflectionHelpers.callStaticMethod(ConnectivityManager.class, "getNetworkTypeName",
                ClassParameter.from(int.class, getType()));
    }
}
