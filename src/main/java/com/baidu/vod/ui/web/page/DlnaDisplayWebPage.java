/*
 * Web page handler that plays a navigated video URL on a DLNA renderer instead of loading it.
 * onShouldOverrideUrl records the URL and its video name, then either reads the renderer list or
 * enables DLNA with this object as the callback. onEnableDLNA resumes the flow once DLNA is
 * enabled. Results go as numbered messages to a DlnaMessageHandler, which reads renderList and
 * calls back into showDeviceDialog. A single device launches the controller directly; several
 * devices bring up a choice dialog first.
 */
package com.baidu.vod.ui.web.page;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.plugin.videoplayer.ui.DLNAControlerActivity;
import com.baidu.vod.ui.manager.DialogBuilder;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.openfile.OpenFileHelper;

import java.util.Iterator;
import java.util.Map;

public class DlnaDisplayWebPage extends AbstractWebPage implements IDLNAServiceProvider.IEnableDLNACallBack {

    private String serverUrl = null;
    private String videoTitle = null;
    String deviceName = null;

    /**
     * Package-private and filled by loadRenderList for use by DlnaMessageHandler; the map's values
     * are the device names.
     */
    Map<String, String> renderList = null;

    private DLNAServiceManager dlnaManager = null;
    private DlnaMessageHandler dlnaHandler = null;

    public DlnaDisplayWebPage(String url) {
        super(url);
        dlnaManager = DLNAServiceManager.getInstance();
        dlnaHandler = new DlnaMessageHandler(this);
    }

    private void loadRenderList() {
        renderList = dlnaManager.getRenderList();
        // A null list and an empty list both send message 3; any device sends message 2.
        if (renderList == null || renderList.size() == 0) {
            dlnaHandler.sendEmptyMessage(3);
        } else {
            dlnaHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Copies only the map values into an array. The first in iteration order becomes deviceName,
     * which stays the choice unless the dialog changes it.
     */
    final void showDeviceDialog(Map<String, String> deviceMap) {
        DialogBuilder builder = new DialogBuilder();
        if (deviceMap != null) {
            int i = 0;
            Iterator<String> iterator = deviceMap.keySet().iterator();
            String[] devices = new String[deviceMap.size()];
            while (iterator.hasNext()) {
                String key = iterator.next();
                devices[i++] = deviceMap.get(key);
            }
            deviceName = devices[0];
            // With exactly one device no dialog is shown, and the controller starts at once.
            if (deviceMap.size() == 1) {
                launchControllerActivity();
            } else {
                if (mWebFragment != null) {
                    builder.buildListDialog(
                            mWebFragment.getActivity(),
                            R.string.choose_devices,
                            -1,
                            R.string.operation_ok, R.string.operation_cancel,
                            devices, 0, new DlnaDeviceClickListener(this, devices));
                    // The dialog's listeners get this page and the same devices array, so a pick
                    // can update deviceName and launch the controller.
                    builder.setOnDialogCtrListener(new DlnaDialogListener(this));
                }
            }
        }
    }

    final void launchControllerActivity() {
        if (mWebFragment != null) {
            Intent intent = new Intent(mWebFragment.getActivity(), DLNAControlerActivity.class);
            intent.putExtra("com.baidu.netdisk.plugin.videoplayer.from", 1);
            intent.putExtra("dlna_devicename", deviceName);
            intent.putExtra("dlna_serverurl", serverUrl);
            intent.putExtra("dlna_videotitle", videoTitle);
            // NEW_TASK is set on the intent to the controller screen before starting it from the
            // fragment's activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mWebFragment.getActivity().startActivity(intent);
        }
    }

    @Override
    public void onEnableDLNA(boolean enable, int errorCode, String errorInfo) {
        if (enable) {
            // Message 0 is sent before the renderer list is read; a failed enable sends only
            // message 1.
            dlnaHandler.sendEmptyMessage(0);
            loadRenderList();
        } else {
            dlnaHandler.sendEmptyMessage(1);
        }
    }

    @Override
    protected boolean onShouldOverrideUrl(WebView view, String url) {
        NetDiskLog.v("DlnaDisplayWebPage", "url: " + url);
        // The URL is kept for the controller intent. Returning true below stops AbstractWebPage
        // from loading it in the fragment.
        serverUrl = url;
        videoTitle = OpenFileHelper.getInstance().getVideoName(Uri.decode(serverUrl));
        if (dlnaManager.isDlanEnabled()) {
            loadRenderList();
        } else {
            // Enabling completes through onEnableDLNA, which reads the renderer list when it
            // succeeds.
            dlnaManager.enableDlna(this);
        }
        return true;
    }

    @Override
    protected void removeJsHandler() {
        // No js handler has been registered

    }
}
