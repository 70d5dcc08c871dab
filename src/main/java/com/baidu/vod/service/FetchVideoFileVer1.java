/*
 * Fetches video play details by passing the stored mDBUSS and mUrl, in that order, to the helper's
 * getVideoDetailInfo2.
 */
package com.baidu.vod.service;

import com.baidu.vod.io.model.VideoPlayDetail;

public class FetchVideoFileVer1 extends AbstractFetchVideoFile {

    private FileSystemServiceHelper serviceHelper;
    public FetchVideoFileVer1(String url, String dbuss, FileSystemServiceHelper helper) {
        super(url, dbuss);
        serviceHelper = helper;
    }

    @Override
    public VideoPlayDetail execute() {
        VideoPlayDetail result = serviceHelper.getVideoDetailInfo2(mDBUSS, mUrl);
        return result;
    }
}
