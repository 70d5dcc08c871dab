/*
 * Subtitle lookup result whose public fields are named as its JSON keys, also passed between
 * components as a Parcelable.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Subtitle of a video: {errorno, sub_url, mimetype}; errorno 200 means found.
 */
public class SubUrlInfoResponse implements Parcelable {
    public int errorno;

    public String sub_url;

    public String mimetype;

    /**
     * Reading from a Parcel goes through SubUrlInfoResponseCreator instead of an inline factory.
     */
    public static final Parcelable.Creator<SubUrlInfoResponse> CREATOR = new SubUrlInfoResponseCreator();

    public SubUrlInfoResponse() {
    }

    SubUrlInfoResponse(Parcel in) {
        // Reads an int, then two Strings, in the order writeToParcel writes them.
        errorno = in.readInt();
        sub_url = in.readString();
        mimetype = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errorno);
        dest.writeString(sub_url);
        dest.writeString(mimetype);
    }

    @Override
    public String toString() {
        return "SubUrlInfoResponse [errorno=" + errorno + ", sub_url=" + sub_url + ", mimetype="
                + mimetype + "]";
    }
}
