/*
 * Rebuilds SubUrlInfoResponse objects from a Parcel by passing it to that class's Parcel
 * constructor, and allocates empty arrays of a requested size.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

final class SubUrlInfoResponseCreator implements
        Parcelable.Creator<SubUrlInfoResponse> {
    @Override
    public SubUrlInfoResponse createFromParcel(Parcel in) {
        return new SubUrlInfoResponse(in);
    }

    @Override
    public SubUrlInfoResponse[] newArray(int size) {
        return new SubUrlInfoResponse[size];
    }
}
