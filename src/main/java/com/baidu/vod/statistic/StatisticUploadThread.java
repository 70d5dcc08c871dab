/*
 * Posts a statistics string to an upload address on its own thread. On HTTP 200 it deletes the
 * local statistics file, stores the send time and passes the reply text to the poster. The address
 * comes from content as extended by poster.appendAkAndUuid, and the body is a single form field
 * named records. The StatisticFile full flag is cleared on each return path: directly in the early
 * returns, otherwise in the finally block.
 */
package com.baidu.vod.statistic;

import com.baidu.cyberplayer.common.net.ProxyHttpClient;
import com.baidu.cyberplayer.internal.utils.Net;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;

/**
 * 使用HttpClient实现数据统计服务端发送类
 * 
*/
class StatisticUploadThread extends Thread {
    
    final StatisticPoster poster;
    
    private String records = null; // 统计数据
    
    private final CharSequence content; // 上传地址
    
    public StatisticUploadThread(StatisticPoster poster, CharSequence content,
            String records) {
        super("Cp_UpdateWorker");
        this.poster = poster;
        this.content = content;
        this.records = records;
    }
    
    /**
     * 生成上传请求体对象
     * 
     * @return 请求体对象
    */
    @SuppressWarnings("deprecation")
    private UrlEncodedFormEntity buildEntity() {
        // The form body has one field, records, holding the whole statistics string. For records
        // "abc" the body is records=abc.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("records", records));
        
        UrlEncodedFormEntity entity = null;
        try {
            // Every Java platform must support UTF-8, so the catch that leaves the entity null is
            // not expected to run.
            entity = new UrlEncodedFormEntity(params, "utf-8");
            entity.setContentType("application/x-www-form-urlencoded");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        
        return entity;
    }
    
    /**
     * 执行上传
    */
    @Override
    public void run() {
        StatisticFile mStatisticFile = StatisticFile
                .getInstance(poster.context);
        
        // When offline, clears the full flag, sends nothing and leaves the file in place for a
        // later attempt.
        if (!Net.isNetworkConnected(poster.context)) {
            mStatisticFile.setFileFull(false);
            return;
        }
        
        String result = content.toString();
        
        // A null result from appendAkAndUuid aborts the upload, again with the file kept.
        result = poster.appendAkAndUuid(result);
        
        if (result == null) {
            StatisticFile.getInstance(poster.context).setFileFull(false);
            mStatisticFile.setFileFull(false);
            return;
        }
        
        HttpResponse response = null;
        ProxyHttpClient httpClient = new ProxyHttpClient(poster.context);
        
        HttpPost post = new HttpPost(result);
        try {
            post.addHeader("Content-Type",
                    "application/x-www-form-urlencoded");
            
            post.setEntity(buildEntity());
            
            response = httpClient.execute(post);
            
            int status = response.getStatusLine().getStatusCode();
            // Only status 200 counts as delivered. The file is removed and the send time stored
            // before the reply is read, so an error while reading the reply does not cause the
            // same data to be resent.
            if (200 == status) {
                mStatisticFile.removeStatisticFile();
                mStatisticFile.setLastSendStatisticTime(poster.context,
                        System.currentTimeMillis());
            } else {
                // Any other status keeps the file. The finally block still clears the flag and
                // closes the client.
                return;
            }
            
            HttpEntity hEntity = response.getEntity();
            
            // Uses the gzip-decoded stream when getGzipContentStream returns one, otherwise the
            // raw entity content.
            InputStream stream = poster.getGzipContentStream(hEntity);
            if (stream == null) {
                stream = hEntity.getContent();
            }
            
            String retStr = poster.readStreamAsString(stream);
            
            poster.handleServerResponse(retStr);
        } catch (ClientProtocolException e) {
            // Errors end the attempt silently. Whether the file was already removed depends on
            // whether the 200 branch had run before the failure.
            return;
        } catch (IOException e) {
            return;
        } catch (Exception e) {
            return;
        } finally {
            // Runs on every path out of the try, including the non-200 return and each catch.
            mStatisticFile.setFileFull(false);
            
            httpClient.close();
        }
    }
}
