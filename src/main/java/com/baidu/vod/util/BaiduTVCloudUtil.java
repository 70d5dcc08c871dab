/*
 * Static helpers for video urls. Two parsers read a url fragment of the form video/player/... or
 * video/detail/... into a BaiduCloudTVData, and return null when it does not match. They share one
 * algorithm and differ only in the second segment they accept. getVideoMimetype prefers the info
 * object's own mime type, falls back to a guess from the url, and keeps a result only if MimeTypes
 * accepts it as video. getVideoPriority ranks a url by substrings.
 */
package com.baidu.vod.util;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.vod.io.VideoFileInfo;
import com.baidu.vod.ui.web.page.BaiduCloudTVData;

/**
 * 云视频工具类
 * <p>
 * {@link BaiduCloudTVData 云视频数据类}
 */
public final class BaiduTVCloudUtil {
    /**
     * Private constructor, so no instance can be created from outside.
     */
    private BaiduTVCloudUtil() {
    }

    /**
     * 通过给予url获取视频data对象
     *
     * @param url 片段为video/player/...形式的url
     * @return 视频信息data对象
     */
    public static final BaiduCloudTVData getData(String url) {
        // Returns null unless the fragment looks like video/player/<aid>[/<index>] and the part of
        // aid before its first _ is a number. For example, #video/player/123_4/2 gives aid "123_4",
        // cid 123 and pressedIndex 2.
        boolean success = false;
        String aid = "";
        int cid = 0;
        // pressedIndex stays 1 unless a fourth segment parses as a number.
        int pressedIndex = 1;
        Uri uri = Uri.parse(url);
        String fragmentString = uri.getFragment();
        // Uri.getFragment gives the decoded part after #, or null when there is none, which makes
        // the method return null.
        String[] fragements = fragmentString == null ? null : fragmentString.split("/");
        if (fragements != null && fragements.length >= 3
                && fragements[0].equals("video")
                && fragements[1].equals("player")) {
            aid = fragements[2];

            // An empty third segment fails here, so video/player//3 returns null.
            if (!TextUtils.isEmpty(aid)) {
                String[] AIDS = aid.split("_");
                if (AIDS != null && AIDS.length > 0) {
                    try {
                        // A non-numeric prefix throws and leaves success false; for example, aid
                        // _5 splits to an empty first part, so the result is null.
                        cid = Integer.valueOf(AIDS[0]);
                        success = true;
                    } catch (NumberFormatException e) {
                    }
                }
            }
            // Only exactly four segments set pressedIndex; video/player/7/3/x keeps 1.
            if (fragements.length == 4) {
                try {
                    pressedIndex = Integer.valueOf(fragements[3]);
                } catch (NumberFormatException e) {
                }
            }
        }
        return success ? new BaiduCloudTVData(url, aid, cid, pressedIndex) : null;
    }

    /**
     * Same parse as getData but requires video/detail; for example, #video/detail/88_1 gives aid
     * 88_1, cid 88 and pressedIndex 1.
     */
    public static final BaiduCloudTVData getDataFromDetail(final String url) {
        boolean success = false;
        String aid = "";
        int cid = 0;
        int pressedIndex = 1;
        Uri uri = Uri.parse(url);
        String fragmentString = uri.getFragment();
        String[] fragements = fragmentString == null ? null : fragmentString.split("/");
        if (fragements != null && fragements.length >= 3
                && fragements[0].equals("video")
                && fragements[1].equals("detail")) {
            aid = fragements[2];

            if (!TextUtils.isEmpty(aid)) {
                String[] AIDS = aid.split("_");
                if (AIDS != null && AIDS.length > 0) {
                    try {
                        cid = Integer.valueOf(AIDS[0]);
                        success = true;
                    } catch (NumberFormatException e) {
                    }
                }
            }
            // pressedIndex may be parsed even when cid failed, but it is then discarded along with
            // the null result.
            if (fragements.length == 4) {
                try {
                    pressedIndex = Integer.valueOf(fragements[3]);
                } catch (NumberFormatException e) {
                }
            }
        }
        return success ? new BaiduCloudTVData(url, aid, cid, pressedIndex) : null;
    }

    /**
     * 据VideoFileInfo对象以及给予url获取mimetype
     *
     * @param info VideoFileInfo对象
     * @param url  视频的url
     * @return 视频的mimetype，无法确定时为空串
     */
    public static String getVideoMimetype(VideoFileInfo info, String url) {
        MimeTypes mimeTypes = new MimeTypes();
        String mimeType = "";
        // info must not be null; its own mime type wins only when MimeTypes classes it as video.
        if (!TextUtils.isEmpty(info.getMimeType()) && mimeTypes.isVideoMimeType(info.getMimeType())) {
            mimeType = info.getMimeType();
        } else {
            // An empty or non-video guess becomes the empty string, so the caller gets no mime
            // type rather than a wrong one.
            mimeType = BaiduCloudTVData.geussMimetypeFromUrl(url);
            if (TextUtils.isEmpty(mimeType) || !mimeTypes.isVideoMimeType(mimeType)) {
                mimeType = "";
            }
        }
        return mimeType;
    }

    /**
     * 获得视频的优先级
     *
     * @param url 视频的url
     * @return 优先级
     */
    public static int getVideoPriority(String url) {
        // Checks four substrings in order and returns 40, 30, 20 or 10 for the first hit, or 0 for
        // none; a url containing both the first and third substrings gets 40.
        return url.contains("iqiyi") ? 40 : url.contains("sohu") ? 30 : url
                .contains("letv") ? 20 : url.contains("pps") ? 10 : 0;
    }
}
