/*
 * Rebuilds VideoSubTitle objects by handing the Parcel to their constructor, and allocates
 * VideoSubTitle arrays of the requested length.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

final class VideoSubTitleCreator implements Parcelable.Creator<VideoSubTitle> {

    @Override
    public VideoSubTitle createFromParcel(Parcel in) {
        return new VideoSubTitle(in);
    }

    @Override
    public VideoSubTitle[] newArray(int size) {
        return new VideoSubTitle[size];
    }

}
