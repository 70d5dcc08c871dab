/*
 * Version-update payload with version text, detail, title, url and a forced-update flag that Gson
 * reads from "force_update". It crosses Parcels through FsVersionCreator. errno is neither written
 * nor read there, so an unparcelled copy has errno 0.
 */
package com.baidu.vod.io.model.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Version implements Parcelable {

    public int errno;

    public String version;

    public String detail;

    public String title;

    public String url;

    @SerializedName("force_update")
    public int forceUpdate;

    public static final Parcelable.Creator<Version> CREATOR = new FsVersionCreator();

    public Version() {
    }

    /**
     * Reads the four strings and then forceUpdate, the same order as writeToParcel.
     */
    public Version(Parcel source) {
        version = source.readString();
        detail = source.readString();
        title = source.readString();
        url = source.readString();
        forceUpdate = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{").append("'errno':").append(errno)
                .append(", 'version':").append(version).append(", 'detail':")
                .append(detail).append(", 'url':").append(url)
                .append(", 'force_update':").append(forceUpdate).append("}");
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.detail);
        dest.writeString(this.title);
        dest.writeString(this.url);
        dest.writeInt(this.forceUpdate);
    }
}
