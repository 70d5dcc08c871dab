/*
 * Fetches image bytes over HTTP for the image loader, with two paths picked by the URL's
 * authority. Any other host gets a plain GET with a user agent and timeouts. The one host compared
 * against also gets account credentials, either as an access_token query parameter or as a BDUSS
 * cookie, depending on the current AccountUtils.authType. That path then rejects the response
 * unless its headers contain a client-IP header.
 */
package com.baidu.vod.util.imageloader;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.NetDiskUtils;
import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImagePreviewDefaultImageDownloader extends BaseImageDownloader {

    public ImagePreviewDefaultImageDownloader(Context context) {
        super(context);
    }

    /**
     * The header map's toString is lowercased before the search, so the header name matches
     * whatever case the server uses.
     */
    private boolean lacksClientIpHeader(String hdr) {
        String header = hdr.toLowerCase();
        return !header.contains("x-bs-client-ip");
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra)
            throws IOException {
        InputStream stream;
        URL parsed_url = new URL(imageUri);
        String psData = parsed_url.getAuthority();
        // A null or empty authority, or any host other than the one named, takes the plain branch
        // with no credentials.
        if (TextUtils.isEmpty(psData) || !psData.equals("pcs.baidu.com")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(imageUri).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.setRequestProperty("User-Agent", NetDiskUtils.getUserAgent());
            stream = new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
        } else {
            String uri = imageUri;
            // The token is appended with a leading '&', so the URI is expected to carry a query
            // string already.
            if (AccountUtils.AuthType.AccessToken == AccountUtils.authType && uri != null) {
                uri += "&access_token=" + Uri.encode(AccountUtils.getInstance().getBduss());
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            if (AccountUtils.AuthType.BDUSS == AccountUtils.authType) {
                conn.setRequestProperty("Cookie", "BDUSS=" + AccountUtils.getInstance().getBduss());
            }
            conn.setRequestProperty("User-Agent", NetDiskUtils.getUserAgent());
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            conn.connect();
            // After connect(), the whole header map is logged. If it lacks the x-bs-client-ip
            // header, the connection is closed and an IOException with no message is thrown, so
            // the loader treats the load as failed.
            if (conn.getHeaderFields() != null) {
                String connHeaderField = conn.getHeaderFields().toString();
                NetDiskLog.d("ImagePreviewDefaultImageDownloader", "connHeaderField = " + connHeaderField);
                if (lacksClientIpHeader(connHeaderField)) {
                    NetDiskLog.e("ImagePreviewDefaultImageDownloader", "mobile net");
                    conn.disconnect();
                    throw new IOException();
                }
            }
            stream = conn.getInputStream();
            stream = new BufferedInputStream(stream);
        }
        return stream;
    }
}
