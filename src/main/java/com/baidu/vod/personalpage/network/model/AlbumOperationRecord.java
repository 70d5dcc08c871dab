/*
 * One entry of the album operation log: a description, type, time and id plus the files it
 * changed, mapped from JSON and Parcelable.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlbumOperationRecord implements Parcelable {
    @SerializedName("update_desc")
    public String updateDesc;
    @SerializedName("update_files")
    public ArrayList<AlbumOperationFile> updateFiles;
    public int type;
    @SerializedName("log_time")
    public long logTime;
    @SerializedName("log_id")
    public String logId;

    public static final Parcelable.Creator<AlbumOperationRecord> CREATOR
        = new AlbumOperationRecordCreator();

    public AlbumOperationRecord() {
    }

    public AlbumOperationRecord(Parcel in) {
        updateDesc = in.readString();
        // Must stay second, matching writeList's place in writeToParcel. The loader lets the
        // reader resolve AlbumOperationFile from the class name stored with each element.
        updateFiles = in.readArrayList(
                    AlbumOperationFile.class.getClassLoader());
        type = in.readInt();
        logTime = in.readLong();
        logId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder retStr = new StringBuilder();
        // File texts follow with no separator; a null or empty updateFiles adds nothing after the
        // header.
        retStr.append("updateDesc=" + updateDesc + " type=" + type
            + " logTime=" + logTime + " logid=" + logId);

        if (null != updateFiles && updateFiles.size() > 0) {
            final int size = updateFiles.size();
            for (int i = 0; i < size; i++) {
                retStr.append(updateFiles.get(i).toString());
            }
        }

        return retStr.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(updateDesc);
        // Untyped writeList stores a class tag per element; the constructor's readArrayList
        // depends on this.
        dest.writeList(updateFiles);
        dest.writeInt(type);
        dest.writeLong(logTime);
        dest.writeString(logId);
    }
}
