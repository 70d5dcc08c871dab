/*
 * Response holding a long resource version. Only version goes through the Parcel, so a copy
 * rebuilt from a Parcel keeps errno and action at their default 0.
 */
package com.baidu.vod.io.model.filesystem;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceVersionResponse extends Response implements Parcelable {

    public long version;

    public static final Parcelable.Creator<ResourceVersionResponse> CREATOR = new ResourceVersionResponseCreator();

    public ResourceVersionResponse() {
    }

    public ResourceVersionResponse(Parcel source) {
        // Must stay in step with writeToParcel, which writes version as its single value.
        version = source.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The text carries errno and version but not action.
        builder.append("TAG:").append("ResourceVersion").append("errno:")
                .append(errno).append(",version:").append(version);
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.version);
    }
}
