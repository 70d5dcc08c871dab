/*
 * One feed item from the personal page: share metadata, author, counters, its file list and album
 * operations. Gson fills it from JSON, and it travels as a Parcelable. The nested FeedFile and
 * AlbumOperationInfo lists are written with writeTypedList and read with createTypedArrayList
 * through each type's CREATOR, so the whole tree flattens into one parcel stream. The Parcel
 * constructor must mirror writeToParcel field by field, including where each list sits.
 */
package com.baidu.vod.personalpage.network.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Feed implements Parcelable {
    @SerializedName("data_id")
    public String id;
    public int category;
    @SerializedName("public")
    public int publik;
    @SerializedName("shareid")
    public String shareID;
    public String title;
    public String third;
    @SerializedName("clienttype")
    public int clientType;
    /**
     * Comes from JSON on its own and is not derived from fileList's size.
     */
    @SerializedName("filecount")
    public int fileCount;
    public String uk;
    @SerializedName("username")
    public String userName;
    @SerializedName("feed_time")
    public long feedTime;
    @SerializedName("avatar_url")
    public String avatarURL;
    @SerializedName("filelist")
    public ArrayList<FeedFile> fileList;
    @SerializedName("vCnt")
    public int viewCount;    // 总的播放数
    @SerializedName("dCnt")
    public int downloadCount;
    @SerializedName("tCnt")
    public int transferCounts;    // 总的转存数
    public String desc;
    @SerializedName("album_id")
    public String albumId;
    @SerializedName("cover_thumb")
    public String coverThumb;
    /**
     * The JSON key operation holds an array; Gson builds one AlbumOperationInfo per element.
     */
    @SerializedName("operation")
    public ArrayList<AlbumOperationInfo> albumOperationInfos;

    public static final Parcelable.Creator<Feed> CREATOR 
        = new FeedCreator();
    
    public Feed() {
    }

    public Feed(Parcel in) {
        id = in.readString();
        category = in.readInt();
        publik = in.readInt();
        shareID = in.readString();
        title = in.readString();
        third = in.readString();
        clientType = in.readInt();
        fileCount = in.readInt();
        uk = in.readString();
        userName = in.readString();
        feedTime = in.readLong();
        avatarURL = in.readString();
        // Typed lists carry no class tags, so this read must sit exactly where
        // writeTypedList(fileList) appears in the write order; a null list comes back as null.
        fileList = in.createTypedArrayList(FeedFile.CREATOR);
        viewCount = in.readInt();
        downloadCount = in.readInt();
        transferCounts = in.readInt();
        desc = in.readString();
        albumId = in.readString();
        coverThumb = in.readString();
        // The last value in the stream, read with the nested type's CREATOR to match
        // writeTypedList(albumOperationInfos).
        albumOperationInfos = in.createTypedArrayList(
                AlbumOperationInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "Feed [id=" + id + ", category=" + category
            + ", publik=" + publik + ", shareID=" + shareID
            + ", title=" + title + ", third=" + third
            + ", clientType=" + clientType + ", fileCount=" + fileCount
            + ", uk=" + uk + ", userName=" + userName
            + ", feedTime=" + feedTime + ", avatarURL=" + avatarURL
            + ", fileList=" + fileList + ", viewCount=" + viewCount
            + ", downloadCount=" + downloadCount + ", transferCounts="
            + transferCounts + ", desc=" + desc + ", albumId=" + albumId
            + ", coverThumb=" + coverThumb
            + ", albumOperationInfos=" + albumOperationInfos + "]";
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(category);
        dest.writeInt(publik);
        dest.writeString(shareID);
        dest.writeString(title);
        dest.writeString(third);
        dest.writeInt(clientType);
        dest.writeInt(fileCount);
        dest.writeString(uk);
        dest.writeString(userName);
        dest.writeLong(feedTime);
        dest.writeString(avatarURL);
        // Writes a count and then each FeedFile's own writeToParcel output inline, or a marker for
        // null.
        dest.writeTypedList(fileList);
        dest.writeInt(viewCount);
        dest.writeInt(downloadCount);
        dest.writeInt(transferCounts);
        dest.writeString(desc);
        dest.writeString(albumId);
        dest.writeString(coverThumb);
        dest.writeTypedList(albumOperationInfos);
    }
}
