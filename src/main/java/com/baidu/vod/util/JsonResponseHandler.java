/*
 * Apache HTTP ResponseHandler that reads a 2xx response body as UTF-8 and maps it with Gson onto
 * the class given at construction; any other status is only logged and yields null, so callers
 * must handle a null result.
 */
package com.baidu.vod.util;

import com.google.gson.Gson;

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ResponseHandler;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 解析Json格式的结果
 */
class JsonResponseHandler<T> implements ResponseHandler<T> {

    private final Class<T> responseType;

    public JsonResponseHandler(Class<T> clazz) {
        this.responseType = clazz;
    }

    @Override
    public T handleResponse(HttpResponse response) throws IOException {

        int status = response.getStatusLine().getStatusCode();
        T result = null;

        if (status >= 200 && status < 300) {
            HttpEntity entity = response.getEntity();
            String jsonResult = EntityUtils.toString(entity, HTTP.UTF_8);
            Gson g = new Gson();
            // Malformed JSON makes Gson throw rather than return null.
            result = g.fromJson(jsonResult, responseType);
        } else {
            NetDiskLog.e("HttpUtil", "JsonResonponsHandler: get status error " + status);
        }

        return result;
    }

}
