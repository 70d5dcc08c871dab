/*
 * One notice: id, status, date, type, sender name and an attached Attach object, mapped from JSON
 * and Parcelable. The attachment is written as a nested Parcelable, so its class travels with the
 * data.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NoticeInfo implements Parcelable {
    @SerializedName("notice_id")
    public String id;
    public int status;
    public long date;
    public int type;
    @SerializedName("from_name")
    public String fromName;
    /**
     * Filled by Gson from the JSON key attach1; it may be null when that key is absent.
     */
    public Attach attach1;

    public static final Parcelable.Creator<NoticeInfo> CREATOR 
        = new NoticeInfoCreator();

    public NoticeInfo() {
    }

    public NoticeInfo(Parcel in) {
        id = in.readString();
        status = in.readInt();
        date = in.readLong();
        type = in.readInt();
        fromName = in.readString();
        // readParcelable reads the class name stored by writeParcelable and needs a loader that
        // can see Attach; a null attachment comes back as null.
        attach1 = (Attach) in.readParcelable(Attach.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "NoticeInfo [id=" + id + ", status=" + status + ", date=" + date
            + ", type=" + type + ", fromName=" + fromName
            + ", attach1=" + attach1 + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(status);
        dest.writeLong(date);
        dest.writeInt(type);
        dest.writeString(fromName);
        // The last value in the stream; writeParcelable stores the class name and then the
        // object's own parcel data.
        dest.writeParcelable(attach1, flags);
    }
}
