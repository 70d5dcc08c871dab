package com.baidu.vod.ui.web.page;

import android.net.Uri;

/**
 * Represent the video data of a cloud TV page.
 */
public final class BaiduCloudTVData {

    /**
     * An invalidate episode index.
     */
    public static final String INVALIDATE_EP = "-1";
    public static final String LOW_QUALITY_UA = "";
    public static final String HIGH_QUALITY_UA = "Android com.baidu.tv.app";

    public static final String BTV_SNIFFER_API = "http://media-api.example/rest/3.3/video/sniffer?src=";
    /**
     * Same name as the episode query parameter in fetchDataUrl.
     */
    public static final String EP = "vod_ep";
    /**
     * 网页Url
     */
    public final String mUrl;
    /**
     * Video series id
     */
    public final String mSid;
    /**
     * 电影或电视剧类型
     */
    public final int mType;
    /**
     * Episode index
     */
    public final int mEp;


    public BaiduCloudTVData(String url, String sid, int type, int ep) {
        mUrl = url;
        mSid = sid;
        mType = type;
        mEp = ep;
    }

    /**
     * Builds the sniffer url that asks for the high quality video source.
     */
    public static String fetchHighQualityVideoSourceUrl(String rawVideoSource) {
        // The raw source is URI-encoded so its own query characters stay inside src; rst=p1
        // selects high quality.
        return BTV_SNIFFER_API + Uri.encode(rawVideoSource) + "&rst=p1";
    }

    /**
     * Same sniffer request without rst, for the smooth quality.
     */
    public static String fetchSmoothQualityVideoSourceUrl(String rawVideoSource) {
        return BTV_SNIFFER_API + Uri.encode(rawVideoSource);
    }

    /**
     * Geuss mimetype from its url
     *
     * @param videoSource the video url
     * @return mimetype of the video
     */
    public static String geussMimetypeFromUrl(String videoSource) {
        String result;
        // Matching is case-insensitive; ".mp4" anywhere wins over ".m3u8".
        String tmpString = videoSource.toLowerCase();
        if (tmpString.contains(".mp4")) {
            result = "video/mp4";
        } else if (tmpString.contains(".m3u8")) {
            result = "video/m3u8";
        } else {
            // Otherwise up to three characters after the first dot of the path are returned, e.g. "movie.flv?x"
            // gives "flv"; no dot gives "video/mp4".
            String path = Uri.parse(tmpString).getPath();
            if (path != null) {
                tmpString = path;
            }
            int index1 = tmpString.indexOf(".");
            if (index1 >= 0 && index1 < tmpString.length()) {
                tmpString = tmpString.substring(index1 + 1, Math.min(index1 + 4, tmpString.length()));
                result = tmpString;
            } else {
                result = "video/mp4";
            }
        }
        return result;
    }

    /**
     * 获取数据URL
     */
    public String fetchDataUrl() {
        // sid and ep are appended unencoded, e.g. sid "abc", ep 3 ends with
        // "sid=abc&noyun=1&vod_ep=3".
        return "http://media-api.example/rest/3.2/video/page?sid=" + mSid + "&noyun=1&vod_ep=" + mEp;
    }
}
