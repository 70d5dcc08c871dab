package com.baidu.vod.io;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel factory for VideoFileInfo; the read order is set by its Parcel constructor.
 */
final class VideoFileInfoCreator implements Parcelable.Creator<VideoFileInfo> {

    @Override
    public VideoFileInfo createFromParcel(Parcel in) {
        return new VideoFileInfo(in);
    }

    @Override
    public VideoFileInfo[] newArray(int size) {
        return new VideoFileInfo[size];
    }
}
