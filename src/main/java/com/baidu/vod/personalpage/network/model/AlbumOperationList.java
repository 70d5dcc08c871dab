/*
 * Top-level result of an album operation log request: an error number, a count and the list of log
 * records. Gson fills it from JSON and it travels as a Parcelable.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AlbumOperationList implements Parcelable {
    public int errno;
    public int count;
    @SerializedName("log_list")
    public ArrayList<AlbumOperationRecord> logList;

    /**
     * Inline creator; createFromParcel delegates to the Parcel constructor, and newArray only
     * allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<AlbumOperationList> CREATOR =
            new Parcelable.Creator<AlbumOperationList>() {
                @Override
                public AlbumOperationList createFromParcel(Parcel in) {
                    return new AlbumOperationList(in);
                }

                @Override
                public AlbumOperationList[] newArray(int size) {
                    return new AlbumOperationList[size];
                }
            };

    public AlbumOperationList() {
    }

    public AlbumOperationList(Parcel in) {
        errno = in.readInt();
        count = in.readInt();
        // Pairs with writeList, which tags each element with its type and class name. The given
        // class loader lets the reader find AlbumOperationRecord when rebuilding the elements.
        logList = in.readArrayList(
                AlbumOperationRecord.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder retStr = new StringBuilder();
        // Record texts are appended straight after this header with no separator between them; a
        // null or empty list adds nothing.
        retStr.append("errno=" + errno + " count=" + count);

        if (null != logList && logList.size() > 0) {
            final int size = logList.size();
            for (int i = 0; i < size; i++) {
                retStr.append(logList.get(i).toString());
            }
        }

        return retStr.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(errno);
        dest.writeInt(count);
        dest.writeList(logList);
    }
}
