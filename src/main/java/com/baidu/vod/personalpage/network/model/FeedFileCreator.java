/*
 * Rebuilds FeedFile objects from a Parcel through their Parcel constructor, and allocates typed
 * FeedFile arrays when Android asks for them.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class FeedFileCreator implements Parcelable.Creator<FeedFile> {

    @Override
    public FeedFile createFromParcel(Parcel source) {
        return new FeedFile(source);
    }

    @Override
    public FeedFile[] newArray(int size) {
        return new FeedFile[size];
    }
}
