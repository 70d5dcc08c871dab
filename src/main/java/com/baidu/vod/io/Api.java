/*
 * Base for server API clients that turns an endpoint URL and name/value parameters into Apache
 * HttpClient GET or POST requests. getHttpUrl appends fixed device, client, channel, version and
 * random log id parameters, and both build methods start from its result. They then attach TOKEN
 * either as an access_token query parameter or as a BDUSS cookie, chosen by the static
 * AccountUtils.authType when the request is built. GET requests carry the caller's parameters in
 * the query string, while POST requests carry them in a form or multipart body.
 */
package com.baidu.vod.io;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.account.AccountUtils.AuthType;
import com.baidu.vod.util.Common;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ServerURL;
import com.baidu.vod.util.Setting;
import com.baidu.vod.util.encryption.Base64;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.message.BasicNameValuePair;

/**
 * Web api interfaces.
 */
public abstract class Api {

    /**
     * Sent as the clienttype parameter on every URL built by getHttpUrl.
     */
    public static final String CLIENT_TYPE = "1";

    /**
     * Computed once at class load from the OS release, the device model and Common.CHANNEL_NUM,
     * then sent as the channel parameter.
     */
    public static final String CHANNEL =
            "android_" + android.os.Build.VERSION.RELEASE + "_"
                    + android.os.Build.MODEL + "_bd-netdisk_"
                    + Common.CHANNEL_NUM;

    /**
     * The account credential. Whether it travels as a query parameter or as a cookie depends on
     * AccountUtils.authType at the moment each request is built.
     */
    protected final String TOKEN;

    protected Api(String token) {
        this.TOKEN = token;
    }

    protected HttpUriRequest buildGetRequest(String url) {
        return buildGetRequest(url, null);
    }

    @SuppressWarnings("deprecation")
    protected HttpUriRequest buildGetRequest(String url, List<NameValuePair> paras) {
        // Caller parameters go into the query string after the common ones, so a GET built here
        // never has a body.
        String httpUrl = getHttpUrl(url, paras);

        String bdussTag = Constants.NETDISK_BDUSS_FIELD_NAME;
        NetDiskLog.d("Api", "buildGetRequest");

        // Adds the token with a separator: '?' when the URL has no query yet, then '&' unless the
        // URL already ends in '?'. With an authType that is neither AccessToken nor BDUSS, the
        // request carries no token.
        if (AuthType.AccessToken == AccountUtils.authType) {
            if (httpUrl.indexOf("?") == -1) {
                httpUrl += "?";
            }

            if (!httpUrl.endsWith("?")) {
                httpUrl += "&";
            }
            httpUrl += Constants.NETDISK_ACCESSTOKEN_TAG
                    + "="
                    + Uri.encode(TOKEN);
        }

        HttpGet get = new HttpGet(httpUrl);
        if (AuthType.BDUSS == AccountUtils.authType) {
            get.addHeader(Constants.NETDISK_COOKIE_TAG, bdussTag + "=" + TOKEN);
        }

        return get;
    }

    protected HttpUriRequest buildPostRequest(String url, List<NameValuePair> paras) {
        return buildPostRequest(url, paras, null);
    }

    @SuppressWarnings("deprecation")
    protected HttpUriRequest buildPostRequest(String url, List<NameValuePair> paras, byte[] data) {
        // Only the common parameters go into the URL here; the caller parameters are placed in the
        // body below.
        String httpUrl = getHttpUrl(url, null);

        String bdussTag = Constants.NETDISK_BDUSS_FIELD_NAME;
        NetDiskLog.d("Api", "buildPostRequest");

        if (AuthType.AccessToken == AccountUtils.authType) {
            if (httpUrl.indexOf("?") == -1) {
                httpUrl += "?";
            }

            if (!httpUrl.endsWith("?")) {
                httpUrl += "&";
            }
            httpUrl += Constants.NETDISK_ACCESSTOKEN_TAG + "=" + Uri.encode(TOKEN);
        }

        HttpPost post = new HttpPost(httpUrl);
        if (AuthType.BDUSS == AccountUtils.authType) {
            post.addHeader(Constants.NETDISK_COOKIE_TAG, bdussTag + "=" + TOKEN);
        }

        try {
            // With binary data the body is multipart. Each parameter becomes a UTF-8 text part
            // with a URI-encoded name, and the data follows as a part named file with file name
            // file.
            if (data != null) {
                MultipartEntity entity = new MultipartEntity();
                if (paras != null) {
                    for (NameValuePair paraInfo : paras) {
                        String paraName = paraInfo.getName();
                        String paraValue = paraInfo.getValue();
                        paraName = Uri.encode(paraName);
                        entity.addPart(
                                paraName,
                                new StringBody(paraValue, Charset.forName("UTF-8")));
                        NetDiskLog.d("Api", "post param:" + paraName + "=" + paraValue);
                    }
                }

                entity.addPart("file", new ByteArrayBody(data, "file"));
                NetDiskLog.d("Api", "post param:file=" + data);
                post.setEntity(entity);

            } else {
                // Without data the parameters are sent URL-encoded as UTF-8. If paras is also
                // null, the POST has no entity.
                if (paras != null) {
                    for (NameValuePair paraInfo : paras) {
                        NetDiskLog.d("Api", "post param:" + paraInfo.getName()
                                + "=" + paraInfo.getValue());
                    }

                    UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(paras, "UTF-8");
                    post.setEntity(formEntity);
                }

            }
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is passed on unchanged without this method declaring
            // it.
            throw rethrow(e);
        }
        return post;
    }

    /**
     * Result is url, then a separator, then the encoded parameters, then the cuid suffix. For a
     * url ending in categorylist with paras page=2, it is
     * url?devuid=…&clienttype=1&channel=…&version=…&logid=…&page=2, followed directly by whatever
     * ServerURL.getCuid returns. A url that already contains '?' gets '&' instead.
     */
    protected String getHttpUrl(String url, List<NameValuePair> paras) {
        boolean questionMarkPresent = url.contains("?");
        char parameterStart;
        if (questionMarkPresent) {
            parameterStart = '&';
        } else {
            parameterStart = '?';
        }

        int size = paras == null ? 0 : paras.size();
        List<NameValuePair> parameters = new ArrayList<NameValuePair>(5 + size);
        parameters.add(new BasicNameValuePair("devuid", Common.UID));

        parameters.add(new BasicNameValuePair("clienttype", CLIENT_TYPE));

        if (!TextUtils.isEmpty(CHANNEL)) {
            parameters.add(new BasicNameValuePair("channel", CHANNEL));
        }
        parameters.add(new BasicNameValuePair("version", Common.VERSION_DEFINED));
        // A fresh random string, Base64-encoded, so each call produces a different logid.
        parameters.add(new BasicNameValuePair("logid",
                Base64.encode(Setting.getRandomString())));
        if (paras != null) {
            parameters.addAll(paras);
        }

        StringBuilder sb = new StringBuilder();

        sb.append(url).append(parameterStart).append(URLEncodedUtils.format(parameters, "UTF-8"));
        return sb.toString() + ServerURL.getCuid();
    }

    /**
     * Throws the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
