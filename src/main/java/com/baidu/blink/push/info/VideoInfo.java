/*
 * Carries one video's identity, link, size, refer tag, title and subtitle data, and prints as JSON
 * through the base toString. It can be filled from a network file record, from play details or
 * from a VideoTask. It converts back to a VideoTask that holds only id, type, url, refer and name.
 * For play details, set stores the dlink first so that selectProperUrl can weigh it against the
 * 720p and 480p links, tagging refer and adding an .mp4 extension as it picks.
 */
package com.baidu.blink.push.info;

import android.text.TextUtils;

import com.baidu.blink.router.VideoTask;
import com.baidu.sapi2.Utils;
import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.VideoPlayDetail;
import com.baidu.vod.io.model.VideoPlayUrl;
import com.baidu.vod.util.Assert;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.VodUtils;

import java.io.Serializable;

public class VideoInfo extends AbstractMessage implements Serializable {
    private static final String TAG = "VideoInfo";
    private static final long serialVersionUID = -7380777834336731296L;
    public String id;
    public String name;
    public long totalSize;
    public String url;
    public String md5;
    public int type;
    public String refer;
    public String dlna;
    public String subtitleurl;
    public String subtitlemimetype;
    public String videoTitle;
    public String path;
    public String resourceType;

    private static final String REFER_TYPE_DLINK = "&_type=dlink";
    private static final String REFER_TYPE_720P = "&_type=720p";
    private static final String REFER_TYPE_480P = "&_type=480p";

    public static final String VIDEO_ID = "video_id";
    public static final String VIDEO_NAME = "video_name";
    public static final String VIDEO_URL = "video_url";
    public static final String VIDEO_REFER = "video_refer";
    public static final String VIDEO_EXTRA = "video_extra";
    public static final String VIDEO_SUBTITLE = "video_subtitle";
    public static final String VIDEO_SUBTITLE_MIMETYPE = "video_subtitle_mimetype";
    public static final String VIDEO_TITLE = "video_title";

    public VideoInfo() {
        super();
    }

    public VideoInfo(VideoInfo info) {
        super();
        this.id = info.id;
        this.name = info.name;
        this.totalSize = info.totalSize;
        this.url = info.url;
        this.md5 = info.md5;
        this.type = info.type;
        this.refer = info.refer;
        this.dlna = info.dlna;
        this.subtitleurl = info.subtitleurl;
        this.subtitlemimetype = info.subtitlemimetype;
        this.videoTitle = info.videoTitle;
        this.path = info.path;
        this.resourceType = info.resourceType;
    }

    public static VideoInfo fromVideoTask(VideoTask task) {
        VideoInfo info = new VideoInfo();
        info.id = task.getVideoId();
        info.name = task.getName();
        info.refer = task.getRefer();
        info.type = task.getVideoType();
        info.url = task.getUrl();

        // The md5 is a hash of the URL, so two tasks with the same URL share it.
        info.md5 = Utils.md5Encode(info.url);

        return info;
    }

    /*
     * 选择合适要播放的url
     * */
    private void selectProperUrl(VideoPlayUrl playUrl) {

        // Priority is 720p, then the dlink already in url, then 480p. Only the transcoded links
        // replace url and size and get an .mp4 suffix, while each branch appends its own _type tag
        // to refer.
        if (!TextUtils.isEmpty(playUrl.url_720p)) {
            this.url = playUrl.url_720p;
            this.totalSize = VodUtils.convertBToKB(playUrl.size_720p);
            this.refer += REFER_TYPE_720P;
            this.name += ".mp4";
        } else if (!TextUtils.isEmpty(this.url)) {
            this.refer += REFER_TYPE_DLINK;
        } else if (!TextUtils.isEmpty(playUrl.url_480p)) {
            this.url = playUrl.url_480p;
            this.totalSize = VodUtils.convertBToKB(playUrl.size_480p);
            this.name += ".mp4";
            this.refer += REFER_TYPE_480P;
        } else {
            // Reached only when no link of any kind exists.
            Assert.assertTrue(false, "发生了错误 没有url 检查server!");
        }
        NetDiskLog.d(TAG, "selectProperUrl:refer = " + this.refer);
    }

    public void replaceNameWithTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            this.videoTitle = title;
            String temp = name;
            // Keeps the extension from the last dot onward, so name movie.avi with title Trip
            // becomes Trip.avi, while a dotless name becomes just the title; name must be
            // non-null.
            int index = name.lastIndexOf(".");
            if (index != -1) {
                temp = name.substring(index);
            } else {
                temp = "";
            }

            name = videoTitle + temp;
        }
    }

    public void restoreTitleWithName() {
        // Inverse of replaceNameWithTitle: a.b.mp4 gives the title a.b, and a dotless name is used
        // whole.
        int index = name.lastIndexOf(".");
        if (index != -1) {
            videoTitle = name.substring(0, index);
        } else {
            videoTitle = name;
        }
    }

    public void set(File file) {

        // Prefixes the file id with vod-, the same form that set(VideoPlayDetail) uses for fid.
        this.id = "vod-" + file.id;
        this.name = file.filename;
        this.url = file.dlink;
        this.md5 = Utils.md5Encode(url);
        this.totalSize = VodUtils.convertBToKB(file.size);

    }

    /*
     * 从VideoPlayDetail 抽取信息
     * */
    public void set(VideoPlayDetail video) {
        this.id = "vod-" + video.fid;
        // Placeholder name built from the current time; selectProperUrl may then append .mp4.
        this.name = "undefined_" + System.currentTimeMillis();
        this.url = video.dlink;
        this.totalSize = VodUtils.convertBToKB(video.size);

        // Must run after url is set from dlink, because the second branch tests that url.
        selectProperUrl(video.mp4);
    }

    public VideoTask toVideoTask() {
        // Size, md5, title, subtitle and progress fields are not carried into the task.
        VideoTask task = new VideoTask();
        task.setVideoId(id);
        task.setVideoType(type);
        task.setUrl(url);
        task.setRefer(refer);
        task.setName(name);

        return task;
    }
}
