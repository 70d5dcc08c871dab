/*
 * Posts a command-result JSON string to a server and hands back the response body. Callers take
 * URL prefixes from Configuration through the two getters, then call postMessge. doPost appends
 * the app id and sends a form-encoded POST with a BDUSS cookie. It returns the body on status 200
 * or 403, and null otherwise.
 */
package com.baidu.devicesecurity.https;

import android.text.TextUtils;

import com.baidu.devicesecurity.activity.DSApplication;
import com.baidu.devicesecurity.util.AccountUtil;
import com.baidu.devicesecurity.util.Configuration;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.devicesecurity.util.SecurityApplicationContext;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class UploadCmdTransport {
    /**
     * The application context is captured once, when the class is loaded, and both prefix getters
     * reuse it.
     */
    private static DSApplication appContext = SecurityApplicationContext.getApplicationContextInstance();
    
    public static String getFeedbackPrefix() {
        return Configuration.getInstance(appContext).getFeedbackPrefix();
    }
    
    public static String getUploadPrefix() {
        return Configuration.getInstance(appContext).getUploadPrefix();
    }
    
    public static String postMessge(String message, String url) {
        NetDiskLog.d("UploadCmdTransport", "enter postMessage :" + message);
        return postMessge(message, url, null);
    }
    
    public static String postMessge(String message, String url, String bduss) {
        return doPost(message, url, bduss);
    }
    
    private static String doPost(String commandResultJsonStr, String urlPrefix, String bduss) {
        NetDiskLog.w("UploadCmdTransport", "doPost------------------message:" + commandResultJsonStr);
        
        // The app id is joined with "&", so urlPrefix has to already contain a "?" query part for
        // the result to be a valid URL.
        String url = urlPrefix + "&" + "app_id=" + "YOUR_APP_ID";//device security AppID
        
        HttpClient httpClient = HttpClientFactory.makeHttpClient();
        HttpPost httpPost = new HttpPost(url);
        NetDiskLog.w("UploadCmdTransport", "doPost------------------url:" + url);

        // add header
        if (TextUtils.isEmpty(bduss)) {
            //get current login account
            bduss = AccountUtil.getCurrentAccount().getBduss();
        }
        
        // By this point an empty or null bduss, including the null passed by the two-argument
        // postMessge, has been replaced by the current account's BDUSS. Only whether one is
        // present is logged, not its value.
        NetDiskLog.w("UploadCmdTransport", "doPost------------------BDUSS present:" + !TextUtils.isEmpty(bduss));
        
        httpPost.addHeader("Cookie", "BDUSS=" + bduss);
        
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The server receives two form fields: imei from the application context, and param
        // holding the JSON string.
        nameValuePairs.add(new BasicNameValuePair("imei",
                SecurityApplicationContext.getApplicationContextInstance().getDeviceImei()));
        nameValuePairs.add(new BasicNameValuePair("param", commandResultJsonStr));
        
        try {
            // UTF-8 is a charset every Java runtime supports, so this catch is not expected to
            // run; if it did, the request would go out without a body.
            httpPost.setEntity(
                    new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
       
       
        try {
            HttpResponse response = httpClient.execute(httpPost);
            int statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == HttpStatus.SC_OK) {
                try {
                    NetDiskLog.d("UploadCmdTransport", "upload location to server Success!");
                    // If reading the body fails, execution falls through to the final return null.
                    return EntityUtils.toString(response.getEntity());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (statusCode == HttpStatus.SC_FORBIDDEN){
                NetDiskLog.d("UploadCmdTransport", "upload location to server error: 403!");
                // A 403 body is returned just like a 200 body, so callers have to tell the two
                // apart by content. A read failure here is caught by the outer IOException handler
                // and yields null.
                return EntityUtils.toString(response.getEntity());
            } else {
                NetDiskLog.d("UploadCmdTransport", "upload location to server Failed, http response statusCode = "
                        + statusCode);
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached for any status other than 200 or 403, a protocol or I/O failure, or a failed
        // body read after a 200.
        return null;
    }
    
}
