/*
 * A Parcelable holder for a MIME type and a file size. writeToParcel and the Parcel constructor
 * must keep the same field order, string then long.
 */
package com.baidu.vod.io;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoFileInfo implements Parcelable {

    private final String mimeType;

    private final long fileSize;

    public VideoFileInfo(String mimeType, long fileSize) {
        this.mimeType = mimeType;
        this.fileSize = fileSize;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; changing the order on one side
     * without the other misreads both values.
     */
    public VideoFileInfo(Parcel in) {
        mimeType = in.readString();
        fileSize = in.readLong();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @see #fileSize
     */
    public long getFileSize() {
        return fileSize;
    }

    /**
     * @see #mimeType
     */
    public final String getMimeType() {
        return mimeType;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mimeType);
        dest.writeLong(fileSize);
    }

    /**
     * Android finds the unparceling factory through this static field named CREATOR.
     */
    public static final Creator<VideoFileInfo> CREATOR = new VideoFileInfoCreator();
}
