/*
 * Profile fields shared by fan, followed and hot user entries. Each subclass shown here calls
 * super(in) and super.writeToParcel first, so these seven values always lead the parcel stream
 * ahead of the subclass fields.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class BaseUserInfo implements Parcelable {
    public String intro;
    @SerializedName("avatar_url")
    public String avatarURL;
    @SerializedName("is_vip")
    public int isVIP;
    @SerializedName("user_type")
    public int userType;
    @SerializedName("fans_count")
    public int fansCount;
    @SerializedName("follow_count")
    public int followCount;
    @SerializedName("pubshare_count")
    public int pubshareCount;

    public static final Parcelable.Creator<BaseUserInfo> CREATOR 
        = new BaseUserInfoCreator();

    public BaseUserInfo() {
    }

    /**
     * Reads exactly the seven values writeToParcel writes, in the same order, leaving the parcel
     * positioned for subclass fields.
     */
    public BaseUserInfo(Parcel in) {
        intro = in.readString();
        avatarURL = in.readString();
        isVIP = in.readInt();
        userType = in.readInt();
        fansCount = in.readInt();
        followCount = in.readInt();
        pubshareCount = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int arg1) {
        dest.writeString(intro);
        dest.writeString(avatarURL);
        dest.writeInt(isVIP);
        dest.writeInt(userType);
        dest.writeInt(fansCount);
        dest.writeInt(followCount);
        dest.writeInt(pubshareCount);
    }
}
