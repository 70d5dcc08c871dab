package com.baidu.vod.io.model.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds InfoResponse objects through their Parcel constructor and allocates InfoResponse arrays
 * of the requested size.
 */
final class InfoResponseCreator implements Parcelable.Creator<InfoResponse> {

    @Override
    public InfoResponse createFromParcel(Parcel in) {
        return new InfoResponse(in);
    }

    @Override
    public InfoResponse[] newArray(int size) {
        return new InfoResponse[size];
    }

}
