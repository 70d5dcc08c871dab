/*
 * Rebuilds AlbumOperationFile objects from a Parcel by passing the parcel to its Parcel
 * constructor, and allocates typed arrays for Android's Parcelable machinery.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AlbumOperationFileCreator implements Parcelable.Creator<AlbumOperationFile> {

    @Override
    public AlbumOperationFile createFromParcel(Parcel source) {
        return new AlbumOperationFile(source);
    }

    @Override
    public AlbumOperationFile[] newArray(int size) {
        return new AlbumOperationFile[size];
    }
}
