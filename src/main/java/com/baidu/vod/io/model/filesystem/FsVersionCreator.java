/*
 * Rebuilds filesystem Version objects from a Parcel and allocates Version arrays; Version.CREATOR
 * points here.
 */
package com.baidu.vod.io.model.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

final class FsVersionCreator implements Parcelable.Creator<Version> {

    @Override
    public Version createFromParcel(Parcel in) {
        return new Version(in);
    }

    @Override
    public Version[] newArray(int size) {
        return new Version[size];
    }

}
