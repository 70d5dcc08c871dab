package com.baidu.vod.ui.web.page;

/**
 * Video source entry of the sniffer result
 */
public class BaiduCloudTVData$VideoSource {
    /**
     * Plain data holder; numbers default to 0 and strings to null until set.
     */
    public int mt;
    public int vwidth;
    public String notice;
    public String from;
    public String video_source_url;
}
