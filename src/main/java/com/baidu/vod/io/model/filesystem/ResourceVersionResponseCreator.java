package com.baidu.vod.io.model.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns a Parcel into a ResourceVersionResponse through its Parcel constructor and allocates
 * arrays of the requested size.
 */
final class ResourceVersionResponseCreator implements
        Parcelable.Creator<ResourceVersionResponse> {

    @Override
    public ResourceVersionResponse createFromParcel(Parcel in) {
        return new ResourceVersionResponse(in);
    }

    @Override
    public ResourceVersionResponse[] newArray(int size) {
        return new ResourceVersionResponse[size];
    }

}
