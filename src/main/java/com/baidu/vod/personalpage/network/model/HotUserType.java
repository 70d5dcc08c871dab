/*
 * One hot-user category as sent by the server: its type name, numeric type and count. Gson maps it
 * from JSON, and it is Parcelable.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HotUserType implements Parcelable {
    @SerializedName("type_name")
    public String name;
    /**
     * The JSON key type lands in the field category.
     */
    @SerializedName("type")
    public int category;
    public int count;

    public static final Parcelable.Creator<HotUserType> CREATOR
        = new HotUserTypeCreator();

    public HotUserType() {
    }

    /**
     * Reads the three values in the order writeToParcel writes them.
     */
    public HotUserType(Parcel in) {
        name = in.readString();
        category = in.readInt();
        count = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "HotUserType [name=" + name + ", category=" + category + ", count=" + count + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(category);
        dest.writeInt(count);
    }
}
