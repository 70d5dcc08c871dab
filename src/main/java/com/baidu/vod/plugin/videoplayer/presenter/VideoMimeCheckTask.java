/*
 * Checks in the background whether a URL serves one of three video content types, then hands the
 * answer to a BooleanResultCallback on the main thread. The check sends an HTTP HEAD request and
 * compares the response's Content-Type exactly with video/mp4, video/mpeg or video/3gpp.
 */
package com.baidu.vod.plugin.videoplayer.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.vod.util.NetDiskLog;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class VideoMimeCheckTask extends AsyncTask<String, Void, Boolean> {

    final VideoPlayerPresenter presenter;

    final BooleanResultCallback callback;

    VideoMimeCheckTask(VideoPlayerPresenter presenter, BooleanResultCallback callback) {
        this.presenter = presenter;
        this.callback = callback;
    }

    protected Boolean isMp4Url(String... downUrl) {
        URL url;
        HttpURLConnection httpCon = null;
        String type = null;
        try {
            // Only the first argument is used. Any connection error leaves type null, which yields
            // false.
            url = new URL(downUrl[0]);
            httpCon = (HttpURLConnection) url.openConnection();
            httpCon.setRequestMethod("HEAD");
            httpCon.connect();
            type = httpCon.getContentType();
            NetDiskLog.d("VideoPlayerPresenter", "isMp4 type = " + type);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpCon != null) {
                httpCon.disconnect();
            }
        }

        // The match is exact, so a type carrying parameters, such as video/mp4 followed by a
        // codecs list, yields false.
        return !TextUtils.isEmpty(type) && (type.equals("video/mp4")
                || type.equals("video/mpeg") || type.equals("video/3gpp"))
                ? true : false;
    }

    protected void deliverResult(Boolean isMp4) {
        super.onPostExecute(isMp4);
        // This runs on the main thread because it is reached from onPostExecute.
        callback.onResult(isMp4);
    }

    @Override
    protected Boolean doInBackground(String... params) {
        return isMp4Url(params);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        deliverResult(result);
    }
}
