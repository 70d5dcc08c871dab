/*
 * Resolves an episode link into a playable stream and opens the video player on it. In the
 * background it reads detail data for a server URL and downloads a JSON movie list through
 * MovieListResponseHandler. It then picks the movie holding the link, asks a sniffer service for
 * that episode's stream URL and guesses the MIME type. A progress dialog is shown before the work
 * and cancelled after it, and the fragment is held only weakly. A null result from any failure
 * ends as a can't-play toast.
 */
package com.baidu.vod.ui.web.page;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.ui.activity.VodProgressDialog;
import com.baidu.vod.util.BaiduTVCloudUtil;
import com.baidu.vod.util.HttpUtil;
import com.baidu.vod.util.MimeTypes;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;

class FetchVideoInfoTask extends AsyncTask<String, Void, BaiduCloudTVDetailWebPage.BaiduCloudTVVideoInfo> {

    /**
     * Held weakly so the task never extends the fragment's lifetime; showVideoPlayer checks it for
     * null before use.
     */
    private final WeakReference<Fragment> fragmentRef;

    private final String tag = "FetchVideoInfoAsysncTask";

    /**
     * Built in the constructor from the fragment's current activity. onPreExecute shows this same
     * dialog and showVideoPlayer cancels it.
     */
    private final VodProgressDialog progressDialog;

    public FetchVideoInfoTask(Fragment fragment) {
        fragmentRef = new WeakReference<Fragment>(fragment);
        progressDialog = new VodProgressDialog(fragment.getActivity());
    }

    /**
     * Returns the first movie that owns a page whose link equals the given one, ignoring case, and
     * falls back to the first movie when none matches. The list must not be empty, because get(0)
     * runs before the search. Example: for movies A[p1] and B[p2], link P2 returns B and link p9
     * returns A.
     */
    private BaiduCloudTVData$Movie findMovieByLink(List<BaiduCloudTVData$Movie> entity,
                                             String link) {
        BaiduCloudTVData$Movie defaultEntity = entity.get(0);

        for (BaiduCloudTVData$Movie item : entity) {
            BaiduCloudTVData$Page[] pages = item.pages;
            for (BaiduCloudTVData$Page page : pages) {
                if (page.link.equalsIgnoreCase(link)) {
                    return item;
                }
            }
        }

        return defaultEntity;
    }

    /**
     * Looks in this movie for the page matching the link, ignoring case. If none matches, no
     * request is made and the result is null; otherwise the matched page's link is URL-encoded
     * into the sniffer query and the JSON reply is mapped to a video source.
     */
    private BaiduCloudTVDetailWebPage.BaiduCloudTVVideoInfo findVideoInfo(BaiduCloudTVData$Movie entity,
            String link) {
        BaiduCloudTVData$Page target = null;
        for (BaiduCloudTVData$Page item : entity.pages) {
            if (item.link.equalsIgnoreCase(link)) {
                target = item;
                break;
            }
        }

        if (target != null) {
            String newUrl = "http://tv.baidu.com/rest/3.3/video/sniffer?src=" + Uri.encode(target.link) + "&rst=p1";
            HttpGet getRequest = new HttpGet(newUrl);
            getRequest.addHeader("User-Agent", "Android com.baidu.tv.app");
            try {
                BaiduCloudTVData$VideoSource entirySource = HttpUtil.executeForJsonObject(getRequest, BaiduCloudTVData$VideoSource.class);

                Log.d(tag, "entity = " + entirySource);

                // A reply without a stream URL counts as a failure, because the player needs that
                // URL.
                if(entirySource == null || TextUtils.isEmpty(entirySource.video_source_url)){
                    return null;
                }

                // The MIME type is guessed from the stream URL itself, while the title comes from
                // the matched page.
                String mimeType = BaiduCloudTVData.geussMimetypeFromUrl(entirySource.video_source_url);

                return new BaiduCloudTVDetailWebPage.BaiduCloudTVVideoInfo(target.title,
                        entirySource.video_source_url,mimeType);
            } catch (ClientProtocolException e) {
                NetDiskLog.d(tag, "getFileSizeFromUrl ClientProtocolException: " + e.getMessage());
            } catch (IOException e) {
                NetDiskLog.d(tag, "getFileSizeFromUrl IOException: " + e.getMessage());
            } catch(JsonSyntaxException e) {
                NetDiskLog.d(tag, "getFileSizeFromUrl JsonSyntaxException: " + e.getMessage());
            }
        }

        return null;
    }

    /**
     * params[0] is the detail server URL and params[1] is the episode link. Fewer than two params
     * throws. A detail URL without its data, a null or empty list, or a network failure, yields
     * null, which is later reported as unplayable.
     */
    protected BaiduCloudTVDetailWebPage.BaiduCloudTVVideoInfo loadVideoPlayDetail(String... params) {
        String serverUrl = params[0];
        String link = params[1];
        NetDiskLog.d(tag, "getVideoPlayDetailInfo serverUrl = " + serverUrl);

        BaiduCloudTVData data = BaiduTVCloudUtil.getDataFromDetail(serverUrl);
        if (data == null) {
            return null;
        }
        // The movie-list URL comes from the parsed detail data, not from the server URL directly.
        String newUrl = data.fetchDataUrl();

        HttpGet getRequest = new HttpGet(newUrl);
        // This request identifies itself as a mobile browser, while the sniffer request uses an
        // app User-Agent.
        getRequest.addHeader("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.1.1; en-us; MI 2S Build/JRO03L) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30");
        try {
            // The handler returns null for a status outside the 2xx range, so a null list, an
            // empty list and a bad status all end here as null.
            List<BaiduCloudTVData$Movie> entity =  HttpUtil.execute(getRequest, new MovieListResponseHandler(this));
            if (entity == null || entity.isEmpty()) {
                return null;
            }

            BaiduCloudTVData$Movie entity2 = findMovieByLink(entity, link);

            return findVideoInfo(entity2,link);
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Runs on the main thread. The dialog is always cancelled; the result is used only while the
     * fragment is still reachable and attached.
     * A null info shows a can't-play toast instead of starting the player.
     */
    protected void showVideoPlayer(BaiduCloudTVDetailWebPage.BaiduCloudTVVideoInfo videoInfo) {
        progressDialog.cancel();
        Fragment fragment = fragmentRef.get();
        if (fragment != null && fragment.getActivity() != null) {

            if (videoInfo != null) {
                // The fsid is derived from the stream URL and the title. The file name is the
                // title plus the extension for the MIME type.
                String fsid = BaiduCloudTVWebPage.generateFsid(videoInfo.dlink, videoInfo.title);
                String extension = new MimeTypes().getExtension(videoInfo.mimeType);
                String name = videoInfo.title + extension;
                Intent intent = new Intent(fragment.getActivity(), VideoPlayerActivity.class).
                        putExtra("com.baidu.netdisk.plugin.videoplayer.from",
                                1).
                        putExtra("com.baidu.netdisk.plugin.videoplayer.MIMETYPE",
                                videoInfo.mimeType).
                        putExtra("com.baidu.netdisk.plugin.videoplayer.DLINK",
                                videoInfo.dlink).
                        putExtra("com.baidu.netdisk.video.name",
                                videoInfo.title).
                        putExtra("com.baidu.netdisk.plugin.videoplayer.FILE_NAME", name).
                        putExtra("com.baidu.netdisk.plugin.videoplayer.FSID", fsid).
                        putExtra("com.baidu.netdisk.plugin.videoplayer.RESOURCE_TYPE",
                                1);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                fragment.getActivity().startActivity(intent);
            }else {
                Toast.makeText(VodApplication.getInstance(),
                        R.string.cannot_play_video, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    protected void onPreExecute() {
        // Not cancelable, so the user waits until showVideoPlayer cancels it.
        progressDialog.setCancelable(false);
        progressDialog.setTitle(R.string.vod_loading_get_info);
        progressDialog.show();
    }

    @Override
    protected BaiduCloudTVDetailWebPage.BaiduCloudTVVideoInfo doInBackground(
            String... params) {
        // Runs off the main thread; the info it returns, possibly null, reaches onPostExecute.
        return loadVideoPlayDetail(params);
    }

    @Override
    protected void onPostExecute(BaiduCloudTVDetailWebPage.BaiduCloudTVVideoInfo info) {
        showVideoPlayer(info);
    }
}
