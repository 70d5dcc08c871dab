/*
 * Subtitle URL and MIME type nested in a VideoPlayDetail, carried as a Parcelable.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subtitle part of a play detail: {sub_url, mimetype}.
 */
public class VideoSubTitle implements Parcelable {
    public String sub_url;

    public String mimetype;

    /**
     * Found by the name CREATOR when VideoPlayDetail reads its subtitle part.
     */
    public static final Parcelable.Creator<VideoSubTitle> CREATOR = new VideoSubTitleCreator();

    public VideoSubTitle() {
    }

    VideoSubTitle(Parcel in) {
        // Two Strings with sub_url first, the order writeToParcel uses; either may be null.
        sub_url = in.readString();
        mimetype = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sub_url);
        dest.writeString(mimetype);
    }

    @Override
    public String toString() {
        return "VideoSubTitle [sub_url=" + sub_url + ", mimetype=" + mimetype + "]";
    }
}
