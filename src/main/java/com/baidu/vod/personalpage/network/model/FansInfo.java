/*
 * A fan entry: the shared profile fields plus fansName, uk, type and follow time, mapped from JSON
 * and Parcelable.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class FansInfo extends BaseUserInfo {
    @SerializedName("fans_uname")
    public String fansName;
    @SerializedName("fans_uk")
    public String uk;
    public int type;
    @SerializedName("follow_time")
    public long followTime;

    public FansInfo() {
    }

    public FansInfo(Parcel in) {
        // Base fields come first because writeToParcel writes them first through super; the four
        // fan fields follow in that order.
        super(in);

        fansName = in.readString();
        uk = in.readString();
        type = in.readInt();
        followTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints the fan fields and every inherited profile field.
     */
    @Override
    public String toString() {
        return "FansInfo [fansName=" + fansName + ", uk=" + uk
            + ", avatarURL=" + avatarURL + ", intro=" + intro
            + ", type=" + type + ", userType=" + userType
            + ", isVIP=" + isVIP + ", followTime=" + followTime
            + ", followCount=" + followCount + ", fansCount=" + fansCount 
            + ", pubshareCount=" + pubshareCount + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keeps the base block ahead of the subclass fields, matching the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(fansName);
        dest.writeString(uk);
        dest.writeInt(type);
        dest.writeLong(followTime);
    }
}
