/*
 * Base for fetchers that turn a URL and an mDBUSS value, both fixed at construction, into a
 * VideoPlayDetail when execute is called.
 */
package com.baidu.vod.service;

import com.baidu.vod.io.model.VideoPlayDetail;

public abstract class AbstractFetchVideoFile {

    protected final String mUrl;
    protected final String mDBUSS;

    public AbstractFetchVideoFile(String url, String dbuss) {
        mUrl = url;
        mDBUSS = dbuss;
    }

    public abstract VideoPlayDetail execute();
}
