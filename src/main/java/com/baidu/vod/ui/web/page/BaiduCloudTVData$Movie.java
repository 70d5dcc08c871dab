package com.baidu.vod.ui.web.page;

/**
 * Movie entry of the video page result
 */
public class BaiduCloudTVData$Movie {
    /**
     * Plain data holder; pages lists the page entries of this movie.
     */
    public int sv;
    public String name;
    public BaiduCloudTVData$Page[] pages;
}
