/*
 * Applies the results of the DLNA select and browse calls to DLNASharingFileListActivity on the
 * handler's thread, writing the activity's package-visible fields directly. Code 101 moves to the
 * browse step and starts browsing. Codes 102 and 104 reset to the select step and show the
 * no-content text. Code 103 stops the spinner, stores the video list, shows its count, and creates
 * or updates the adapter. Every code except 101 ends the pull-down refresh.
 */
package com.baidu.vod.wifishare;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.util.NetDiskLog;

import java.util.List;

class FileListHandler extends Handler {
    final DLNASharingFileListActivity activity;

    FileListHandler(DLNASharingFileListActivity activity) {
        this.activity = activity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                NetDiskLog.d("DLNASharingFileListActivity", "select server success");
                this.activity.step = SharingStep.SEARCH_BROWSER_FILEITEM;
                // Browse results do not return here. They arrive through the activity's registered
                // server callback, which posts 103 or 104.
                DLNAServiceManager.getInstance().browseFileItem();
                return;
            case 102:
                NetDiskLog.d("DLNASharingFileListActivity", "Select server fail");
                // fall through: a failed selection is shown like a failed browse
            case 104:
                this.activity.step = SharingStep.SEARCH_SELECT_SERVER;
                NetDiskLog.d("DLNASharingFileListActivity", "bowser fileitem fail");
                this.activity.loadingIcon.stopRotate();
                this.activity.loadingIcon.setVisibility(View.GONE);
                this.activity.statusText.setText(R.string.dlna_sharing_no_content_txt);
                // The adapter exists only after an earlier 103 has created it.
                if (this.activity.fileAdapter != null) {
                    this.activity.fileAdapter.updateItems(null);
                }
                this.activity.pullDownList.onRefreshComplete();
                return;
            case 103:
                NetDiskLog.d("DLNASharingFileListActivity", "browser fileitem sucess");
                this.activity.loadingIcon.stopRotate();
                this.activity.loadingIcon.setVisibility(View.GONE);
                List<FileItem> fileItems = (List) msg.obj;
                this.activity.fileItems = fileItems;
                if (fileItems != null) {
                    String txt = VodApplication.getInstance().getString(R.string.dlna_sharing_file_count);
                    int count = fileItems.size();
                    // An empty video list is handled like a failure for refresh purposes, so the
                    // next pull selects the server again.
                    if (count <= 0) {
                        this.activity.step = SharingStep.SEARCH_SELECT_SERVER;
                        txt = VodApplication.getInstance().getString(R.string.dlna_sharing_no_content_txt);
                    } else {
                        // With 3 videos, the count string is formatted with 3 and prefixed by the
                        // server id.
                        txt = this.activity.serverId + String.format(txt, Integer.valueOf(count));
                    }
                    this.activity.statusText.setText(txt);
                    // The first non-null result creates the adapter and attaches it. Later results
                    // reuse it, so the ListView keeps the same adapter.
                    if (this.activity.fileAdapter == null) {
                        this.activity.fileAdapter = new DLNAFileListAdapter(VodApplication.getInstance(), fileItems, 0L);
                        this.activity.fileListView.setAdapter(this.activity.fileAdapter);
                    } else {
                        this.activity.fileAdapter.updateItems(fileItems);
                    }
                }
                this.activity.pullDownList.onRefreshComplete();
                return;
            default:
                return;
        }
    }
}
