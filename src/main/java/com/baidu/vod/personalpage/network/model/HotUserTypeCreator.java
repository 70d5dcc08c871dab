/*
 * Rebuilds HotUserType objects from a Parcel through their Parcel constructor, and allocates typed
 * HotUserType arrays when Android asks for them.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class HotUserTypeCreator implements Parcelable.Creator<HotUserType> {

    @Override
    public HotUserType createFromParcel(Parcel source) {
        return new HotUserType(source);
    }

    @Override
    public HotUserType[] newArray(int size) {
        return new HotUserType[size];
    }
}
