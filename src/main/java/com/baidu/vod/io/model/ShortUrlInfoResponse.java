package com.baidu.vod.io.model;

import java.util.ArrayList;

/**
 * Reply of the short link request: {errno, shareid, uk, list:[File]}.
 */
public class ShortUrlInfoResponse {
    public int errno;

    public String shareid;

    public String uk;

    public ArrayList<File> list;

    @Override
    public String toString() {
        return "ShortUrlInfoResponse [errno=" + errno + ", shareid=" + shareid + ", uk=" + uk
                + ", list=" + list + "]";
    }
}
