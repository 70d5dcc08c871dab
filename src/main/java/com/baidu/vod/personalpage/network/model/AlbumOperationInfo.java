/*
 * Groups the files touched by one album operation with its time and file count, mapped from JSON
 * by Gson and Parcelable.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlbumOperationInfo implements Parcelable {
    @SerializedName("op_time")
    public long operationTime;
    /**
     * Taken from JSON on its own; nothing here keeps it equal to filelist's size.
     */
    @SerializedName("file_count")
    public int fileCount;
    public ArrayList<FeedFile> filelist;

    public static final Parcelable.Creator<AlbumOperationInfo> CREATOR
        = new AlbumOperationInfoCreator();

    public AlbumOperationInfo() {
    }

    public AlbumOperationInfo(Parcel in) {
        operationTime = in.readLong();
        fileCount = in.readInt();
        // Pairs with writeTypedList below, using FeedFile.CREATOR to rebuild each element; a null
        // list written there comes back as null.
        filelist = in.createTypedArrayList(FeedFile.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "AlbumOperationInfo [op_time=" + operationTime
            + ", file_count=" + fileCount + ", filelist=" + filelist + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(operationTime);
        dest.writeInt(fileCount);
        dest.writeTypedList(filelist);
    }
}
