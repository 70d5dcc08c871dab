/*
 * A device id whose canonical form is the lowercased id, used both for hashing and for display.
 */
package com.baidu.vod.blink.device;

import android.annotation.SuppressLint;

public class LowerCaseDeviceId extends AbstractDeviceId {

    public LowerCaseDeviceId(String deviceId) {
        super(deviceId);
    }

    @Override
    @SuppressLint("DefaultLocale")
    String normalize() {
        // Lowercases with the default locale. For example, "AB12" becomes "ab12", matching how
        // equals ignores case.
        return mDeviceId.toLowerCase();
    }

    @Override
    public String toString() {
        return normalize();
    }

}
