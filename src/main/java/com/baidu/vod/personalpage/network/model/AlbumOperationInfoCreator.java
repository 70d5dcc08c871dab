/*
 * Rebuilds AlbumOperationInfo objects from a Parcel by passing the parcel to its Parcel
 * constructor, and allocates typed arrays for Android's Parcelable machinery.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumOperationInfoCreator implements Parcelable.Creator<AlbumOperationInfo> {

    @Override
    public AlbumOperationInfo createFromParcel(Parcel source) {
        return new AlbumOperationInfo(source);
    }

    @Override
    public AlbumOperationInfo[] newArray(int size) {
        return new AlbumOperationInfo[size];
    }
}
