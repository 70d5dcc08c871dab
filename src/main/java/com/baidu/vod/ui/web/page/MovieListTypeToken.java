/*
 * Subclasses Gson's TypeToken so the generic type List of movies survives erasure and can be
 * passed to fromJson.
 */
package com.baidu.vod.ui.web.page;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class MovieListTypeToken extends
        TypeToken<List<BaiduCloudTVData$Movie>> {

    final MovieListResponseHandler responseHandler;

    MovieListTypeToken(MovieListResponseHandler responseHandler) {
        this.responseHandler = responseHandler;
    }
}
