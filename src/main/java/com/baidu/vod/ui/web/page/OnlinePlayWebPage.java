package com.baidu.vod.ui.web.page;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.util.DownloadApkHelper;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.openfile.OpenFileHelper;

/**
 * Handle source url of http
 */
public class OnlinePlayWebPage extends AbstractWebPage {

    public OnlinePlayWebPage(String url) {
        super(url);
    }

    /**
     * Strip video name suffix
     *
     * @param url the origin video url which may contains video name after url param '__name'
     * @return url clean video url
     */
    private String stripNameSuffix(String url) {
        if (!TextUtils.isEmpty(url) && url.indexOf("&__name=") != -1) {
            url = url.substring(0, url.indexOf("&__name="));
        }

        return url;
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {
        // While the video plugin libraries download, only a toast is shown and the url is still
        // consumed.
        if (DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance().isDownloading()) {
            ToastHelper.showToast(VodApplication.getInstance(), R.string.building_video_engine_hint);
        } else {
            // The name comes from the decoded full url, while the player gets the stripped raw
            // url.
            String videoName = OpenFileHelper.getInstance().getVideoName(Uri.decode(url));
            String onlineUrl = stripNameSuffix(url);
            // Requires an attached fragment; the player starts in a new task.
            mWebFragment.getActivity().startActivity(new Intent(mWebFragment.getActivity(),
                    VideoPlayerActivity.class)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.from", 1)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.PATH", onlineUrl)
                    .putExtra("com.baidu.netdisk.video.name", videoName)
                    .putExtra("com.baidu.netdisk.plugin.videoplayer.RESOURCE_TYPE", 0)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }

        return true;
    }

    @Override
    protected void removeJsHandler() {
        //there no js handler has been registered in online play mode
    }
}
