/*
 * A followed-user entry: the shared profile fields plus followName, uk, type and follow time,
 * mapped from JSON and Parcelable.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

public class FollowInfo extends BaseUserInfo {
    @SerializedName("follow_uname")
    public String followName;
    @SerializedName("follow_uk")
    public String uk;
    public int type;
    @SerializedName("follow_time")
    public long followTime;

    public FollowInfo() {
    }

    public FollowInfo(Parcel in) {
        // Base fields come first because writeToParcel writes them first through super; the four
        // follow fields follow in that order.
        super(in);

        followName = in.readString();
        uk = in.readString();
        type = in.readInt();
        followTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Prints the follow fields and then every inherited profile field.
     */
    @Override
    public String toString() {
        return "FollowInfo [followName=" + followName + ", uk=" + uk
            + ", type=" + type + ", followTime=" + followTime 
            + ", intro=" + intro + ", avatarURL=" + avatarURL
            + ", isVIP=" + isVIP + ", userType=" + userType
            + ", fansCount=" + fansCount + ", followCount=" + followCount
            + ", pubshareCount=" + pubshareCount + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keeps the base block ahead of the subclass fields, matching the Parcel constructor.
        super.writeToParcel(dest, flags);

        dest.writeString(followName);
        dest.writeString(uk);
        dest.writeInt(type);
        dest.writeLong(followTime);
    }
}
