/*
 * Rebuilds the model package's Version through its Parcel constructor and allocates Version arrays
 * of a given size.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VersionCreator implements Parcelable.Creator<Version> {

    @Override
    public Version createFromParcel(Parcel in) {
        return new Version(in);
    }

    @Override
    public Version[] newArray(int size) {
        return new Version[size];
    }

}
