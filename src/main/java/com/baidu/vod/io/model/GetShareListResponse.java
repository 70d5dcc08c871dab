package com.baidu.vod.io.model;

import java.util.ArrayList;

/**
 * Reply of the share list request: {errno, list:[File]}.
 */
public class GetShareListResponse {
    public int errno;

    public ArrayList<File> list;

    @Override
    public String toString() {
        return "GetShareListResponse [errno=" + errno + ", list=" + list + "]";
    }
}
