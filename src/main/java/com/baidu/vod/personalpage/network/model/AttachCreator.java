/*
 * Rebuilds Attach objects from a Parcel through their Parcel constructor, and allocates typed
 * Attach arrays when Android asks for them.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

final class AttachCreator implements Parcelable.Creator<Attach> {

    @Override
    public Attach createFromParcel(Parcel source) {
        return new Attach(source);
    }

    @Override
    public Attach[] newArray(int size) {
        return new Attach[size];
    }
}
