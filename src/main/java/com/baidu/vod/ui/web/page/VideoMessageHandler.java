/*
 * Receives the source lists that script scrapes from a page's video element and plays the best
 * one. The first call that has any sources marks the page as sniffed, steps the web view back and
 * starts the player, and later calls are ignored. Each call before that one still cancels the
 * pending hide callback. Index 0 of both arrays holds the page title, as VideoScrapeRunnable
 * builds them.
 */
package com.baidu.vod.ui.web.page;

import android.content.Intent;
import android.util.Log;

import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.util.MimeTypes;

class VideoMessageHandler implements JSMessage$JSHandler {
    final BaiduCloudTVWebPage webPage;

    VideoMessageHandler(BaiduCloudTVWebPage webPage) {
        this.webPage = webPage;
    }

    @Override
    public void onHandle(int event, String data) {

    }



    @Override
    public void onHandle(int event, String[] srcArray, String[] typeArray) {
        Log.d("handle", "messageId" + event);
        if (webPage.sniffDone) {
            return;
        }

        // An empty array leaves sniffing open, but the pending hide callback is still removed
        // below.
        if (srcArray.length > 0) {
            webPage.sniffDone = true;
        }

        webPage.handler.removeCallbacks(webPage.hideRunnable);

        if (!webPage.sniffDone || webPage.mWebFragment == null) {
            return;
        }

        webPage.mWebFragment.goBack();
        // pickBestSourceIndex receives the whole array, title at index 0 included, and its result
        // indexes both arrays.
        int good = webPage.pickBestSourceIndex(srcArray);

        // srcArray[0] is the page title, so the fsid combines the chosen URL with the title, and
        // the file name is the title plus an extension.
        String fsid = BaiduCloudTVWebPage.generateFsid(srcArray[good], srcArray[0]);
        // The MIME type comes from the source that pickBestSourceIndex chose.
        String extension = new MimeTypes().getExtension(typeArray[good]);
        String name = srcArray[0] + extension;
        
        Intent intent = new Intent(webPage.mWebFragment.getActivity(), VideoPlayerActivity.class).
                putExtra("com.baidu.netdisk.plugin.videoplayer.from",
                        1).
                putExtra("com.baidu.netdisk.plugin.videoplayer.MIMETYPE",
                        typeArray[good]).
                putExtra("com.baidu.netdisk.plugin.videoplayer.DLINK",
                        srcArray[good]).
                putExtra("com.baidu.netdisk.video.name",
                        srcArray[0]).
                putExtra("com.baidu.netdisk.plugin.videoplayer.FILE_NAME",
                        name).
                putExtra("com.baidu.netdisk.plugin.videoplayer.FSID",
                        fsid).
                putExtra("com.baidu.netdisk.plugin.videoplayer.RESOURCE_TYPE",
                        1);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        webPage.mWebFragment.getActivity().startActivity(intent);
    }
}
