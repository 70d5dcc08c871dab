/*
 * One file inside a feed or album operation, mapped from JSON and Parcelable. The Parcel
 * constructor reads the eleven values in the order and types writeToParcel writes them.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class FeedFile implements Parcelable {
    @SerializedName("server_filename")
    public String serverFileName;
    public int category;
    @SerializedName("isdir")
    public int isDir;
    public long size;
    /**
     * Held as a String here, while AlbumOperationFile maps the same fs_id key to a long.
     */
    @SerializedName("fs_id")
    public String fsID;
    public String path;
    @SerializedName("thumburl")
    public String thumbURL;
    public String dlink;
    /**
     * Gson fills this from the JSON key docpreview; it stays null when the key is absent.
     */
    @SerializedName("docpreview")
    public String docPreview;    // 文档预览链接
    public String md5;
    @SerializedName("file_status")
    public int fileStatus;

    public static final Parcelable.Creator<FeedFile> CREATOR 
        = new FeedFileCreator();
    
    public FeedFile() {
    }

    /**
     * Read order and types must match writeToParcel; because size is a long, reading it as an int
     * would shift every later field.
     */
    public FeedFile(Parcel in) {
        serverFileName = in.readString();
        category = in.readInt();
        isDir = in.readInt();
        size = in.readLong();
        fsID = in.readString();
        path = in.readString();
        thumbURL = in.readString();
        dlink = in.readString();
        docPreview = in.readString();
        md5 = in.readString();
        fileStatus = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Includes every field, so its output grows with the number of files when nested in Feed or
     * AlbumOperationInfo text.
     */
    @Override
    public String toString() {
        return "FeedFile [serverFileName=" + serverFileName
            + ", category=" + category + ", isDir=" + isDir
            + ", size=" + size + ", fsID=" + fsID
            + ", path=" + path + ", thumbURL=" + thumbURL
            + ", dlink=" + dlink + ", docPreview=" + docPreview
            + ", md5=" + md5 + ", fileStatus=" + fileStatus + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serverFileName);
        dest.writeInt(category);
        dest.writeInt(isDir);
        dest.writeLong(size);
        dest.writeString(fsID);
        dest.writeString(path);
        dest.writeString(thumbURL);
        dest.writeString(dlink);
        dest.writeString(docPreview);
        dest.writeString(md5);
        dest.writeInt(fileStatus);
    }
}
