/*
 * Extends BaseUserInfo with a display name and a uk string, and can be built three ways. Gson
 * fills it from JSON, where the name arrives as uname. FACTORY.createFormCursor reads it from a
 * database row. CREATOR rebuilds it from a Parcel. The parcel layout puts the base fields first
 * and then name and uk, and the constructor and writeToParcel must keep that order.
 */
package com.baidu.vod.personalpage.network.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.vod.provider.ICursorCreator;
import com.google.gson.annotations.SerializedName;

public class UserInfo extends BaseUserInfo implements ICursorCreator<UserInfo> {

    @SerializedName("uname")
    public String name;

    public String uk;

    /**
     * Shared instance used to reach createFormCursor; that method builds and returns a new object
     * and leaves this instance untouched.
     */
    public static final UserInfo FACTORY = new UserInfo();

    public static final Parcelable.Creator<UserInfo> CREATOR = new UserInfoCreator();

    public UserInfo() {
    }

    /**
     * super(in) must run first because writeToParcel writes the base fields before name and uk.
     */
    public UserInfo(Parcel in) {
        super(in);
        name = in.readString();
        uk = in.readString();
    }

    /**
     * Reads only the cursor's current row, so the caller must position the cursor first. Each
     * column is looked up by name on every call, so the column order in the query does not matter.
     * The username column fills name, and is_vip fills the int isVIP as a raw number.
     */
    @Override
    public UserInfo createFormCursor(Cursor cursor) {
        UserInfo userInfo = new UserInfo();
        userInfo.avatarURL = cursor.getString(cursor.getColumnIndex("avatar_url"));
        userInfo.name = cursor.getString(cursor.getColumnIndex("username"));
        userInfo.intro = cursor.getString(cursor.getColumnIndex("intro"));
        userInfo.isVIP = cursor.getInt(cursor.getColumnIndex("is_vip"));
        userInfo.fansCount = cursor.getInt(cursor.getColumnIndex("fans_count"));
        userInfo.followCount = cursor.getInt(cursor.getColumnIndex("follow_count"));
        userInfo.pubshareCount = cursor.getInt(cursor.getColumnIndex("pubshare_count"));
        userInfo.uk = cursor.getString(cursor.getColumnIndex("uk"));
        userInfo.userType = cursor.getInt(cursor.getColumnIndex("user_type"));

        return userInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "UserInfo [name=" + name + ", uk=" + uk + ", intro=" + intro
                + ", avatarURL=" + avatarURL + ", isVIP=" + isVIP
                + ", userType=" + userType + ", fansCount=" + fansCount
                + ", followCount=" + followCount + ", pubshareCount="
                + pubshareCount + "]";
    }

    /**
     * Base fields go first so that the Parcel constructor's super(in) reads them back in the same
     * positions.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(uk);
    }
}
