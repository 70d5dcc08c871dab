/*
 * Two MP4 stream URLs with their sizes, carried inside a VideoPlayDetail as a nested Parcelable.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * MP4 streams of a play detail: {url_720p, size_720p, url_480p, size_480p}.
 */
public class VideoPlayUrl implements Parcelable {
    public String url_720p;

    public long size_720p;

    public String url_480p;

    public long size_480p;

    /**
     * Found by the name CREATOR when VideoPlayDetail reads this part.
     */
    public static final Parcelable.Creator<VideoPlayUrl> CREATOR = new VideoPlayUrlCreator();

    public VideoPlayUrl() {
    }

    VideoPlayUrl(Parcel in) {
        // Reads String, long, String, long to match writeToParcel; a change in order on one side
        // only would misread every later value.
        url_720p = in.readString();
        size_720p = in.readLong();
        url_480p = in.readString();
        size_480p = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url_720p);
        dest.writeLong(size_720p);
        dest.writeString(url_480p);
        dest.writeLong(size_480p);
    }

    @Override
    public String toString() {
        // Leaves out both sizes.
        return "VideoPlayUrl [url_720p=" + url_720p + ", url_480p=" + url_480p + "]";
    }
}
