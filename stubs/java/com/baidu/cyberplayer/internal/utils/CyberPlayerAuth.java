// Stand-in for the player SDK's licence check (com.baidu.cyberplayer.internal.utils.CyberPlayerAuth).
// The real check asks the vendor's server; this one always refuses, so no feature index is enabled.
package com.baidu.cyberplayer.internal.utils;

import android.content.Context;

public class CyberPlayerAuth {

    private static String sApiKey;
    private static String sSecretKey;
    private static CyberPlayerAuth sInstance;

    private boolean mSigned;

    private CyberPlayerAuth() {
    }

    public static void setBAEKey(String apiKey, String secretKey) {
        sApiKey = apiKey;
        sSecretKey = secretKey;
    }

    public static synchronized CyberPlayerAuth getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CyberPlayerAuth();
        }
        return sInstance;
    }

    /** No licence server can be reached: the sign check fails. */
    public boolean checkAuthSign() {
        mSigned = false;
        return mSigned;
    }

    /** Whether the licence enables the feature with this index ("05" = DLNA); refused. */
    public boolean isIndexEnabled(String index) {
        return mSigned;
    }
}
