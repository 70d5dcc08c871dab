package com.baidu.vod.io.model.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a Parcel into a ResourceInfo through its Parcel constructor and allocates ResourceInfo
 * arrays of a given size.
 */
final class ResourceInfoCreator implements Parcelable.Creator<ResourceInfo> {

    @Override
    public ResourceInfo createFromParcel(Parcel in) {
        return new ResourceInfo(in);
    }

    @Override
    public ResourceInfo[] newArray(int size) {
        return new ResourceInfo[size];
    }

}
