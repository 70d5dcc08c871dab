/*
 * Holds one cloud file's metadata, filled from JSON by Gson through the SerializedName keys and
 * passed between components as a Parcelable. The Parcel constructor and writeToParcel must keep
 * the same field order and types.
 */
package com.baidu.vod.io.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One cloud file as the file and share lists send it.
 */
public class File implements Parcelable {
    /**
     * JSON key fs_id; the unannotated fields use their own names as keys.
     */
    @SerializedName("fs_id")
    public long id;

    public String path;

    @SerializedName("server_filename")
    public String filename;

    @SerializedName("isdir")
    public int isDir;

    public long size;

    public String md5;

    public String dlink;

    public int category;

    public int property;

    @SerializedName("s3_handle")
    public String s3Handle;

    @SerializedName("server_ctime")
    public long serverCTime;

    @SerializedName("server_mtime")
    public long serverMTime;

    @SerializedName("local_ctime")
    public long localCTime;

    @SerializedName("local_mtime")
    public long localMTime;

    /**
     * Android finds this factory by the field name CREATOR when it reads a File from a Parcel.
     */
    public static final Parcelable.Creator<File> CREATOR = new Parcelable.Creator<File>() {
        @Override
        public File createFromParcel(Parcel in) {
            return new File(in);
        }

        @Override
        public File[] newArray(int size) {
            return new File[size];
        }
    };

    /**
     * Lets Gson create the object before it sets the fields.
     */
    public File() {
    }

    /** Reads in the order writeToParcel writes. */
    File(Parcel in) {
        // Fourteen values are read as long, two Strings, int, long, two Strings, two ints, String
        // and four longs; a new field must go in at the same place in writeToParcel.
        id = in.readLong();
        path = in.readString();
        filename = in.readString();
        isDir = in.readInt();
        size = in.readLong();
        md5 = in.readString();
        dlink = in.readString();
        category = in.readInt();
        property = in.readInt();
        s3Handle = in.readString();
        serverCTime = in.readLong();
        serverMTime = in.readLong();
        localCTime = in.readLong();
        localMTime = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(path);
        dest.writeString(filename);
        dest.writeInt(isDir);
        dest.writeLong(size);
        dest.writeString(md5);
        dest.writeString(dlink);
        dest.writeInt(category);
        dest.writeInt(property);
        dest.writeString(s3Handle);
        dest.writeLong(serverCTime);
        dest.writeLong(serverMTime);
        dest.writeLong(localCTime);
        dest.writeLong(localMTime);
    }

    @Override
    public String toString() {
        // Prints only id, path, isDir and size and leaves out the other fields.
        return "File [id=" + id + ", path=" + path + ", isDir=" + isDir + ", size=" + size + "]";
    }
}
