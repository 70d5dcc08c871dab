/*
 * Sends one statistics report as a form POST and discards the response. The form carries appid and
 * tpl from the owning reporter, plus the bduss and service name given at construction. Every
 * exception is swallowed, and the HTTP client is shut down when run ends, so each instance serves
 * a single run.
 */
package com.baidu.sapi2.loginshare;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 登录态共享服务数据上报请求任务
 */
class ReportTask implements Runnable {
    /**
     * Used as both the connect timeout and the socket read timeout.
     */
    private static final int TIMEOUT_MS = 15000;

    private static final String PARAM_APP_ID = "appid";
    private static final String PARAM_BDUSS = "bduss";
    private static final String PARAM_TPL = "tpl";
    private static final String PARAM_SERVICE_NAME = "sName";
    private static final String ENCODING = "utf-8";

    /**
     * appId and tpl are read from the owner when run executes, not at construction, so later
     * changes to the reporter show up in the request.
     */
    final ShareStatsReporter owner;

    private String url = null;

    private String bduss = null;

    private String serviceName = null;

    private HttpClient httpClient = null;

    private HttpParams httpParams = null;

    ReportTask(ShareStatsReporter owner, String url, String bduss, String serviceName) {
        this.owner = owner;
        this.url = url;
        this.bduss = bduss;
        this.serviceName = serviceName;
        this.httpParams = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(this.httpParams, TIMEOUT_MS);
        HttpConnectionParams.setSoTimeout(this.httpParams, TIMEOUT_MS);
        this.httpClient = new DefaultHttpClient(this.httpParams);
    }

    @Override
    public void run() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(PARAM_APP_ID, owner.appId));
        params.add(new BasicNameValuePair(PARAM_BDUSS, this.bduss));
        params.add(new BasicNameValuePair(PARAM_TPL, owner.tpl));
        params.add(new BasicNameValuePair(PARAM_SERVICE_NAME, this.serviceName));

        try {
            HttpPost post = new HttpPost(this.url);
            // The form fields are URL-encoded as UTF-8 in the request body.
            post.setEntity(new UrlEncodedFormEntity(params, ENCODING));
            HttpResponse response = this.httpClient.execute(post);
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                // Consuming the body releases the connection before shutdown.
                entity.consumeContent();
            }
        } catch (Exception e) {
        } finally {
            // Runs on success and failure alike; the client's connection manager cannot be reused
            // afterwards.
            this.httpClient.getConnectionManager().shutdown();
        }

    }
}
