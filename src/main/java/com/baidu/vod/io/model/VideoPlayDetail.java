/*
 * Play detail of a shared video, carried between components as a Parcelable that nests its stream
 * and subtitle parts as Parcelables of their own.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Play detail of a shared video: {errno (200 = ok), fid, dlink, size, mp4:{...}, subtitle:{...}}.
 */
public class VideoPlayDetail implements Parcelable {
    public int errno;

    public long fid;

    public String dlink;

    public long size;

    public VideoPlayUrl mp4;

    public VideoSubTitle subtitle;

    public static final Parcelable.Creator<VideoPlayDetail> CREATOR = new VideoPlayDetailCreator();

    public VideoPlayDetail() {
    }

    VideoPlayDetail(Parcel in) {
        errno = in.readInt();
        fid = in.readLong();
        dlink = in.readString();
        size = in.readLong();
        // Each nested part is read with its own class's loader; writeParcelable records the class
        // name, and a null part is written and read back as null.
        mp4 = in.readParcelable(VideoPlayUrl.class.getClassLoader());
        subtitle = in.readParcelable(VideoSubTitle.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is int, long, String, long, then the two nested parts, matching the Parcel
        // constructor.
        dest.writeInt(errno);
        dest.writeLong(fid);
        dest.writeString(dlink);
        dest.writeLong(size);
        dest.writeParcelable(mp4, flags);
        dest.writeParcelable(subtitle, flags);
    }

    @Override
    public String toString() {
        return "VideoPlayDetail [errno=" + errno + ", fid=" + fid + ", dlink=" + dlink + ", size="
                + size + ", mp4=" + mp4 + ", subtitle=" + subtitle + "]";
    }
}
