/*
 * Turns an HTTP response into a list of movies. A status outside 200–299 gives null. Otherwise the
 * body is read as UTF-8 text and Gson parses it into the list type supplied by MovieListTypeToken.
 */
package com.baidu.vod.ui.web.page;

import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ResponseHandler;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

class MovieListResponseHandler implements ResponseHandler<List<BaiduCloudTVData$Movie>> {

    final FetchVideoInfoTask task;

    MovieListResponseHandler(FetchVideoInfoTask task) {
        this.task = task;
    }

    public List<BaiduCloudTVData$Movie> parseMovieList(HttpResponse response) throws IOException {
        List<BaiduCloudTVData$Movie> responseInfo = null;
        int statusCode = response.getStatusLine().getStatusCode();

        // Example: 200 and 204 pass, while 199 and 301 are logged and return null without reading
        // the body.
        if (statusCode < HttpStatus.SC_OK || statusCode >= HttpStatus.SC_MULTIPLE_CHOICES){
            NetDiskLog.e("FetchVideoInfoAsysncTask", "JsonResonponsHandler: get status error " + statusCode);
            return null;
        }

        HttpEntity entity = response.getEntity();
        String data = EntityUtils.toString(entity, HTTP.UTF_8);

        Gson gson = new Gson();
        Type type = new MovieListTypeToken(this).getType();
        // Gson needs the full generic list type to build movie objects rather than plain maps. An
        // empty body parses to null.
        responseInfo = gson.fromJson(data, type);

        return responseInfo;
    }

    @Override
    public List<BaiduCloudTVData$Movie> handleResponse(HttpResponse response) throws IOException {
        return parseMovieList(response);
    }
}
