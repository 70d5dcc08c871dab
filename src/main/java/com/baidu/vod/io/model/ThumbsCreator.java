/*
 * Rebuilds Thumbs objects through their Parcel constructor and allocates Thumbs arrays of the
 * requested size.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

final class ThumbsCreator implements Parcelable.Creator<Thumbs> {

    @Override
    public Thumbs createFromParcel(Parcel in) {
        return new Thumbs(in);
    }

    @Override
    public Thumbs[] newArray(int size) {
        return new Thumbs[size];
    }

}
