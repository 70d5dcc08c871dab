/*
 * Connects to one DLNA media server, browses it from path "/", and lists only its video files;
 * tapping one starts playback in VideoPlayerActivity. onCreate registers for server callbacks and
 * selects the server. onSelectServerDevice and onBrowseFileItems post codes 101 to 104 to
 * FileListHandler. On 101 the handler moves step to browsing and calls browseFileItem; on 103 or
 * 104 it updates the list and status. step records how far this sequence got, so a pull-to-refresh
 * repeats only the stage still needed. The callback is unregistered in onDestroy.
 */
package com.baidu.vod.wifishare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.blink.view.PullDownListView;
import com.baidu.vod.blink.view.TitleBar;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.ui.widget.RotateImageView;
import com.baidu.vod.util.DownloadApkHelper;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.NetDiskUtils;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.openfile.OpenFileHelper;

import java.util.ArrayList;
import java.util.List;

public class DLNASharingFileListActivity extends BaseActivity implements IDLNAServiceProvider.ISelectServerDeviceCallBack, DLNAServiceManager.ServerCallback, PullDownListView.OnRefreshListener {
    /**
     * Created in the constructor, so it is bound to the thread building the activity. DLNA
     * callbacks reach the views only by posting messages to it.
     */
    private Handler handler;
    DLNAFileListAdapter fileAdapter;
    ListView fileListView;
    /**
     * Set by FileListHandler to the latest filtered video list, the same list shown by
     * fileAdapter. This is what lets playFile index it by row position.
     */
    List<FileItem> fileItems;
    RotateImageView loadingIcon;
    PullDownListView pullDownList;
    String serverId;
    /**
     * Becomes SEARCH_BROWSER_FILEITEM once a server is selected. Any failure or an empty result
     * resets it to SEARCH_SELECT_SERVER, so the next refresh selects the server again.
     */
    SharingStep step;
    TextView statusText;

    public DLNASharingFileListActivity() {
        this.step = SharingStep.SEARCH_SELECT_SERVER;
        this.handler = new FileListHandler(this);
    }

    private void initTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.titleBar);
        titleBar.getBackBtn().setOnClickListener(new FileListBackListener(this));
        titleBar.setLeftTitleText(getString(R.string.dlna_sharing_title));
    }

    void handleItemClick(int position) {
        // While the plugin libraries are downloading, the tap is refused with a toast. The toast
        // depends on whether the video player plugin is already installed. The file plays only
        // when no download is in progress.
        if (DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance().isDownloading()) {
            if (OpenFileHelper.getInstance().isVideoPlayerPluginInstalled(getContext())) {
                ToastHelper.showToast(R.string.error_video_plugin_loading);
                return;
            } else {
                ToastHelper.showToast(R.string.error_video_plugin_not_installed);
                return;
            }
        }
        playFile(position);
    }

    private boolean isVideoMimeType(String mime) {
        int pos;
        boolean isvideo = false;
        // The part before the slash must equal "video", ignoring case. "video/mp4" gives pos 5 and
        // passes, and "Video/x" passes. "audio/mpeg" fails, and "/mp4" fails because pos must be
        // above 0.
        if (!NetDiskUtils.stringIsEmpty(mime) && (pos = mime.indexOf("/")) > 0) {
            isvideo = mime.substring(0, pos).toLowerCase().equals("video");
        }
        return isvideo;
    }

    private void playFile(int position) {
        if (DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance().isDownloading()) {
            ToastHelper.showToast(this, R.string.error_video_plugin_not_installed);
            return;
        }
        // The position indexes fileItems directly, so it must refer to the list currently shown.
        FileItem item = this.fileItems.get(position);
        String name = item.getTitle();
        String url = item.getResURL();
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.from", 2);
        // The item's DLNA resource URL and title go to the player as intent extras.
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.DLINK", url);
        intent.putExtra("com.baidu.netdisk.video.name", name);
        intent.putExtra("com.baidu.netdisk.plugin.videoplayer.RESOURCE_TYPE", 2);
        intent.setFlags(268435456);
        startActivity(intent);
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected int getLayoutId() {
        return R.layout.dlna_sharing_file_activity;
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected Handler initHandler() {
        return null;
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected void initListener(Context context) {
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected void initParam(Context context) {
    }

    @Override // com.baidu.vod.ui.activity.BaseActivity
    protected void initView(Context context) {
        initTitleBar();
        // statusText and loadingIcon are reused by FileListHandler to show progress, the file
        // count or the no-content text.
        this.statusText = (TextView) findViewById(R.id.bwifi_search_title);
        this.loadingIcon = (RotateImageView) findViewById(R.id.bwifi_searching_view);
        // The spinner runs until FileListHandler handles the first browse success or failure.
        this.loadingIcon.startRotate();
        this.pullDownList = (PullDownListView) findViewById(R.id.sharing_file_list);
        this.fileListView = (ListView) findViewById(android.R.id.list);
        this.pullDownList.setOnRefreshListener(this);
        this.fileListView.setOnItemClickListener(new FileItemClickListener(this));
    }

    /** Keeps only the video items and hands them to the UI thread. */
    @Override
    public void onBrowseFileItems(boolean success, List<FileItem> items, int offset, String extra) {
        if (success) {
            List<FileItem> fileItems = new ArrayList<>();
            // Items whose MIME type is not video are dropped. A folder holding only audio or
            // images therefore ends up as an empty list and the no-content text.
            for (int i = 0; i < items.size(); i++) {
                if (isVideoMimeType(items.get(i).getMimeType())) {
                    fileItems.add(items.get(i));
                }
            }
            // offset and extra are not used, and each successful callback replaces the whole shown
            // list.
            Message msg = this.handler.obtainMessage();
            msg.what = 103;
            msg.obj = fileItems;
            this.handler.sendMessage(msg);
        } else {
            this.handler.sendEmptyMessage(104);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        this.serverId = getIntent().getStringExtra("ServerId");
        NetDiskLog.d("DLNASharingFileListActivity", "call registerServerCallBack");
        // Registered before the server is selected, because a successful selection leads to
        // browseFileItem, whose results arrive through this callback.
        DLNAServiceManager.getInstance().registerServerCallBack(this);
        NetDiskLog.d("DLNASharingFileListActivity", "call selectServerDevice");
        // Selects the server by the id passed from the server list screen, with path "/". The
        // outcome comes back in onSelectServerDevice.
        DLNAServiceManager.getInstance().selectServerDevice(this.serverId, "/", this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetDiskLog.d("DLNASharingFileListActivity", "call unRegisterServerCallBack");
        // Unregistering keeps later browse results from reaching this destroyed activity's
        // handler.
        DLNAServiceManager.getInstance().unRegisterServerCallBack(this);
    }

    @Override // com.baidu.vod.blink.view.PullDownListView.OnRefreshListener
    public void onLoadMore() {
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override // com.baidu.vod.blink.view.PullDownListView.OnRefreshListener
    public void onRefresh() {
        // After a successful selection only the browse is repeated. Otherwise the whole
        // select-then-browse sequence starts again.
        if (this.step == SharingStep.SEARCH_BROWSER_FILEITEM) {
            DLNAServiceManager.getInstance().browseFileItem();
        } else {
            DLNAServiceManager.getInstance().selectServerDevice(this.serverId, "/", this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override // com.baidu.cyberplayer.dlna.IDLNAServiceProvider.ISelectServerDeviceCallBack
    public void onSelectServerDevice(boolean success, int errCode, String errDescription) {
        if (success) {
            // Only posts a code here; the work runs in FileListHandler on the handler's thread.
            this.handler.sendEmptyMessage(101);
        } else {
            this.handler.sendEmptyMessage(102);
        }
    }
}
