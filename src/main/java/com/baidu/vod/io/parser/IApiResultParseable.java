package com.baidu.vod.io.parser;

import org.apache.http.HttpResponse;
import org.json.JSONException;

/**
 * Means that the result will be parsed into an object of class T
 */
public interface IApiResultParseable<T> {
    /**
     * Implementations here can also throw IOException or RemoteException undeclared, not only
     * JSONException.
     */
    public T parse(HttpResponse response) throws JSONException;
}
