/*
 * Rebuilds VideoPlayDetail objects by handing the Parcel to their constructor, and allocates
 * VideoPlayDetail arrays of the requested length.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoPlayDetailCreator implements Parcelable.Creator<VideoPlayDetail> {

    @Override
    public VideoPlayDetail createFromParcel(Parcel in) {
        return new VideoPlayDetail(in);
    }

    @Override
    public VideoPlayDetail[] newArray(int size) {
        return new VideoPlayDetail[size];
    }

}
