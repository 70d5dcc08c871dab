/*
 * Resource entry with id, title, description, links and category. It can be filled three ways:
 * through Gson field names, from a Parcel, or from a database Cursor row. The Parcel constructor
 * and writeToParcel share one field order. createFormCursor writes into the instance it is called
 * on, which is why a shared FACTORY instance exists.
 */
package com.baidu.vod.io.model.filesystem;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.vod.provider.ICursorCreator;
import com.google.gson.annotations.SerializedName;

public class ResourceInfo implements Parcelable, ICursorCreator<ResourceInfo> {
    /**
     * Shared instance for the ICursorCreator side; because createFormCursor overwrites and returns
     * this same object, each row read through it replaces the previous row's values.
     */
    public static final ResourceInfo FACTORY = new ResourceInfo();
    
    public long id;

    public String title;

    public String desc;

    public String url;

    /**
     * Gson fills logoUrl and originalUrl from the snake_case keys "logo_url" and "original_url".
     */
    @SerializedName("logo_url")
    public String logoUrl;

    @SerializedName("original_url")
    public String originalUrl;

    /**
     * The JSON key is "type" but the field is category, and the Cursor reads the column "category"
     * instead.
     */
    @SerializedName("type")
    public int category;

    public static final Parcelable.Creator<ResourceInfo> CREATOR = new ResourceInfoCreator();

    public ResourceInfo() {
    }

    /**
     * Reads id as a long, five strings, then category as an int, the exact order writeToParcel
     * uses; a change to one side must be mirrored on the other.
     */
    public ResourceInfo(Parcel source) {
        this.id = source.readLong();
        this.title = source.readString();
        this.desc = source.readString();
        this.url = source.readString();
        this.logoUrl = source.readString();
        this.originalUrl = source.readString();
        this.category = source.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("TAG:").append("id:").append(id)
                .append(",title:").append(title).append(",desc:")
                .append(desc).append(",url:").append(url).append(",logo_url:")
                .append(logoUrl).append(",original_url:").append(originalUrl)
                .append(",type:").append(category);
        return builder.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.desc);
        dest.writeString(this.url);
        dest.writeString(this.logoUrl);
        dest.writeString(this.originalUrl);
        dest.writeInt(this.category);
    }

    /**
     * Overwrites this instance's fields and returns this, not a new object. id comes from the
     * column "sid".
     */
    @Override
    public ResourceInfo createFormCursor(Cursor cursor) {
        // The cursor must sit on a row that has all seven columns named here; desc is read from
        // "description", not "desc".
        id = cursor.getLong(cursor.getColumnIndex("sid"));
        title = cursor.getString(cursor.getColumnIndex("title"));
        desc = cursor.getString(cursor.getColumnIndex("description"));
        url = cursor.getString(cursor.getColumnIndex("url"));
        logoUrl = cursor.getString(cursor.getColumnIndex("logo_url"));
        originalUrl = cursor
                .getString(cursor.getColumnIndex("original_url"));
        category = cursor.getInt(cursor.getColumnIndex("category"));

        return this;
    }
}
