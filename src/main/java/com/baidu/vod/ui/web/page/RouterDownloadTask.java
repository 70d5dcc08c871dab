/*
 * Starts a router download request for a clicked URL and listens for its end. Run on the page
 * handler, it shows a cancellable progress dialog, registers itself on the shared downloader, and
 * stores the returned task id on the page. The end callback is posted back to that handler as a
 * RouterDownloadResultRunnable. Cancelling the dialog clears the id and unregisters the listener.
 */
package com.baidu.vod.ui.web.page;

import android.content.DialogInterface;
import android.net.Uri;

import com.baidu.blink.push.info.VideoInfo;
import com.baidu.router.model.RouterInfo;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.GoToRouerOrDownloadlistTask;
import com.baidu.vod.blink.util.GoToRouerOrDownloadlistTask.IStateListenner;
import com.baidu.vod.ui.activity.VodProgressDialog;
import com.baidu.vod.ui.web.utils.WebUtils;
import com.baidu.vod.util.openfile.OpenFileHelper;

import java.util.List;

class RouterDownloadTask implements DialogInterface.OnCancelListener, IStateListenner,Runnable {

    final RouterDownloadWebPage page;

    private final String url;

    GoToRouerOrDownloadlistTask downloadTask;

    public RouterDownloadTask(RouterDownloadWebPage webPage, String url) {
        this.page = webPage;
        this.url = url;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Setting -1 makes any later result for the old task fail the id check.
        page.taskId = -1;
        downloadTask.uninstallStateListenner();
    }

    @Override
    public void onStateBegin(long taskid) {

    }

    @Override
    public void onStateEnd(long taskid, int errcode, VideoInfo pickedVideoInfo, RouterInfo pickedRouter, List<RouterInfo> onlineRouterList) {
        // Handling is posted to the page's main-looper handler instead of running in this
        // callback.
        page.handler.post(new RouterDownloadResultRunnable(this,taskid, errcode, pickedRouter,pickedVideoInfo));

    }

    @Override
    public void run() {
        // The video name comes from the decoded URL, while the request itself uses the original
        // URL parsed from the raw one.
        String videoName = OpenFileHelper.getInstance().getVideoName(Uri.decode(url));
        // Without a fragment, no dialog is shown and no request starts.
        if (page.mWebFragment != null) {
            page.progressDialog = new VodProgressDialog(page.mWebFragment.getActivity());
            page.progressDialog.setOnCancelListener(this);
            page.progressDialog.setTitle(R.string.router_download_page_progress_dialog_title);
            page.progressDialog.setMessage(R.string.router_download_page_progress_dialog_text);
            page.progressDialog.show();
            downloadTask = GoToRouerOrDownloadlistTask.getInstance();
            downloadTask.installStateListenner(this);
            String originUrl = WebUtils.parseHotResourceOriginalUrl(url);
            page.taskId = downloadTask.execute(originUrl ,videoName );
        }
    }
}
