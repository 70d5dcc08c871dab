/*
 * Holds two counts that Gson fills from the JSON keys data and fr_num: new messages and new fans.
 * The object crosses a Parcel through NoticeNewNumResponseCreator. Only the two counts are
 * parcelled, so errno and action inherited from Response appear in toString but are not restored
 * from a parcel.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.vod.io.model.filesystem.Response;
import com.google.gson.annotations.SerializedName;

public class NoticeNewNumResponse extends Response implements Parcelable {

    @SerializedName("data")
    public int newMessageCount;

    @SerializedName("fr_num")
    public int newFansCount;

    public static final Parcelable.Creator<NoticeNewNumResponse> CREATOR = new NoticeNewNumResponseCreator();

    public NoticeNewNumResponse() {
    }

    /**
     * Reads in the order writeToParcel writes, message count first and then fan count; swapping
     * either side would exchange the two values.
     */
    public NoticeNewNumResponse(Parcel in) {
        newMessageCount = in.readInt();
        newFansCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NoticeNewNumResponse [errno=" + errno + ", action=" + action
                + ", newMessageCount=" + newMessageCount + ", newFansCount="
                + newFansCount + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(newMessageCount);
        dest.writeInt(newFansCount);
    }
}
