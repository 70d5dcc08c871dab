/*
 * Carries a video resource's metadata, such as name, size, URL, checksum, subtitle details and
 * path, and keeps the display title and file name in step. One method rebuilds the name from a new
 * title while keeping the extension, and the other derives the title back from the name. The class
 * is Serializable, and toString emits JSON through Gson.
 */
package com.baidu.router.model;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;

public class VideoInfo implements Serializable {

    private static final long serialVersionUID = -7380777834336731296L;

    public  String  id;
    public  String  name;
    public  long    totalSize;
    public  String  url;
    public  String  md5;
    public  int     type;
    public  String  refer;
    public  String  dlna;
    public  String  subtitleurl;
    public  String  subtitlemimetype;
    public  String  videoTitle;
    public  String  path;
    public  String  resourceType;

    public VideoInfo() {

    }

    /**
     * Copies every field, with strings shared by reference; DownloadInfo calls this to start from
     * an existing VideoInfo.
     */
    public VideoInfo(VideoInfo videoInfo) {
        id = videoInfo.id;
        name = videoInfo.name;
        totalSize = videoInfo.totalSize;
        url = videoInfo.url;
        md5 = videoInfo.md5;
        type = videoInfo.type;
        refer = videoInfo.refer;
        dlna = videoInfo.dlna;
        subtitleurl = videoInfo.subtitleurl;
        subtitlemimetype = videoInfo.subtitlemimetype;
        videoTitle = videoInfo.videoTitle;
        path = videoInfo.path;
        resourceType = videoInfo.resourceType;
    }

    /**
     * A null or empty title changes nothing; otherwise name must be non-null, and "clip.mp4" with
     * title "Trip" becomes "Trip.mp4".
     */
    public void replaceNameWithTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            videoTitle = title;
            // Only the last dot counts, so "a.b.mkv" keeps ".mkv", and a name with no dot gets no
            // suffix.
            int index = name.lastIndexOf(".");
            String suffix = "";
            if (index != -1) {
                suffix = name.substring(index);
            }
            name = videoTitle + suffix;
        }
    }

    /**
     * Reverses the renaming by cutting at the last dot, so "Trip.mp4" gives the title "Trip"; name
     * must be non-null.
     */
    public void restoreTitleWithName() {
        int index = name.lastIndexOf(".");
        if (index != -1) {
            videoTitle = name.substring(0, index);
        } else {
            videoTitle = name;
        }
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
