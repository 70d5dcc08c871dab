/*
 * Rebuilds BaseUserInfo objects from a Parcel through their Parcel constructor, and allocates
 * typed BaseUserInfo arrays when Android asks for them.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class BaseUserInfoCreator implements Parcelable.Creator<BaseUserInfo> {

    @Override
    public BaseUserInfo createFromParcel(Parcel source) {
        return new BaseUserInfo(source);
    }

    @Override
    public BaseUserInfo[] newArray(int size) {
        return new BaseUserInfo[size];
    }
}
