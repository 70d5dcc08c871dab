/*
 * Holds one file entry from an album operation log. Gson fills it from JSON, with @SerializedName
 * mapping server keys onto Java field names, and it moves between Android components as a
 * Parcelable. The Parcel constructor reads fields in exactly the order and types that
 * writeToParcel writes them. Parcel data carries no field names, so the two member lists must
 * change together; one mismatch shifts every later value.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class AlbumOperationFile implements Parcelable {
    @SerializedName("file_type")
    public int fileType;
    @SerializedName("file_desc")
    public String fileDesc;
    @SerializedName("add_time")
    public long addTime;
    @SerializedName("file_status")
    public int fileStatus;
    public long size;
    public int category;
    public String md5;
    public String path;
    @SerializedName("server_filename")
    public String filename;
    @SerializedName("isdir")
    public int isDir;
    @SerializedName("server_mtime")
    public String smtime;
    @SerializedName("server_ctime")
    public String sctime;
    @SerializedName("local_mtime")
    public String lmtime;
    @SerializedName("local_ctime")
    public String lctime;
    public String thumburl;
    public String dlink;
    @SerializedName("vCnt")
    public int previewCnt;    //预览的次数
    @SerializedName("tCnt")
    public int transferCnt;    //转存的次数
    @SerializedName("dCnt")
    public int downloadCnt;    //下载的次数
    @SerializedName("fs_id")
    public long fsId;
    
    /**
     * Parcelable requires a static field with this exact name; Android looks it up by reflection
     * to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<AlbumOperationFile> CREATOR
        = new AlbumOperationFileCreator();

    /**
     * Leaves every field at its Java default; Gson can use a no-argument constructor like this
     * when it builds the object from JSON.
     */
    public AlbumOperationFile() {
    }

    public AlbumOperationFile(Parcel in) {
        fileType = in.readInt();
        fileDesc = in.readString();
        addTime = in.readLong();
        fileStatus = in.readInt();
        size = in.readLong();
        category = in.readInt();
        md5 = in.readString();
        path = in.readString();
        filename = in.readString();
        isDir = in.readInt();
        smtime = in.readString();
        sctime = in.readString();
        lmtime = in.readString();
        lctime = in.readString();
        thumburl = in.readString();
        dlink = in.readString();
        previewCnt = in.readInt();
        transferCnt = in.readInt();
        downloadCnt = in.readInt();
        fsId = in.readLong();
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        // The debug text covers only part of the fields; times, counts, category, dlink and the
        // directory flag are left out.
        return "filetype=" + fileType + " filedesc=" + fileDesc
            + " file_status=" + fileStatus + " size=" + size
            + " md5=" + md5 + " path=" + path
            + " filename=" + filename + " thumurl=" + thumburl
            + " fsid=" + fsId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileType);
        dest.writeString(fileDesc);
        dest.writeLong(addTime);
        dest.writeInt(fileStatus);
        dest.writeLong(size);
        dest.writeInt(category);
        dest.writeString(md5);
        dest.writeString(path);
        dest.writeString(filename);
        dest.writeInt(isDir);
        dest.writeString(smtime);
        dest.writeString(sctime);
        dest.writeString(lmtime);
        dest.writeString(lctime);
        dest.writeString(thumburl);
        dest.writeString(dlink);
        dest.writeInt(previewCnt);
        dest.writeInt(transferCnt);
        dest.writeInt(downloadCnt);
        dest.writeLong(fsId);
    }
}
