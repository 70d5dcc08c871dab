package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a UserInfo through its Parcel constructor, so field order must match.
 */
final class UserInfoCreator implements Parcelable.Creator<UserInfo> {

    @Override
    public UserInfo createFromParcel(Parcel source) {
        return new UserInfo(source);
    }

    @Override
    public UserInfo[] newArray(int size) {
        return new UserInfo[size];
    }
}
