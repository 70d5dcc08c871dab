/*
 * Rebuilds VideoPlayUrl objects by handing the Parcel to their constructor, and allocates
 * VideoPlayUrl arrays of the requested length.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoPlayUrlCreator implements Parcelable.Creator<VideoPlayUrl> {

    @Override
    public VideoPlayUrl createFromParcel(Parcel in) {
        return new VideoPlayUrl(in);
    }

    @Override
    public VideoPlayUrl[] newArray(int size) {
        return new VideoPlayUrl[size];
    }

}
