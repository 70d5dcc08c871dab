package com.baidu.vod.ui.web.page;

/**
 * Page entry of the video page result
 */
public class BaiduCloudTVData$Page {
    /**
     * Plain data holder; ep is kept as text, unlike the int episode index in BaiduCloudTVData.
     */
    public String title;
    public String link;
    public String ep;
    public String sniffer;
    public String st;
}
