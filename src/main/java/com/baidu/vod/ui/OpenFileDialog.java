/*
 * Shows a dialog over this activity for a file described by intent extras and, for video files,
 * offers a link that starts a plugin download. onCreate reads the extras into fields, builds a
 * BackKeyDialog from the preview layout and wires the clickable views to onClick. Choosing the
 * link passes the intent's URI and, for origin code 1, a bundle of playback values to
 * DownloadApkHelper, shows a toast, then closes; the dialog's button closes directly. onDestroy
 * dismisses the dialog if it is still showing.
 */
package com.baidu.vod.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.util.DownloadApkHelper;
import com.baidu.vod.util.ToastHelper;

public class OpenFileDialog extends BaseActivity implements
        View.OnClickListener {

    public static final String ACTION_UNZIP_FILE = "com.baidu.netdisk.openfiledialog.ACTION_UNZIP_FILE";
    public static final String EXTRA_KEY_FILE_NAME = "file_name";
    public static final String EXTRA_KEY_IS_ALBUM = "EXTRA_IS_ALBUM";
    public static final String EXTRA_KEY_IS_VIDEO = "isVideo";
    public static final String EXTRA_KEY_LM_TIME = "lm_time";
    public static final String EXTRA_KEY_LOCAL_PATH = "local_path";
    public static final String EXTRA_KEY_PATH = "EXTRA_KEY_PATH";
    public static final String EXTRA_KEY_REMOTE_PATH = "remote_path";
    public static final String EXTRA_KEY_SHARE_ID = "EXTRA_SHARE_ID";
    public static final String EXTRA_KEY_SIZE = "size";
    public static final String EXTRA_KEY_SUBPATH = "EXTRA_KEY_SUBPATH";
    public static final String EXTRA_KEY_THIRD_APP = "third_app";
    public static final String EXTRA_KEY_TRANSMITTER_TYPE = "transmitter_tag";
    public static final String EXTRA_KEY_UK = "EXTRA_UK";
    private Button confirmButton;
    private String remotePath;
    private String fileName;
    private long size;
    private int fromType;

    private BackKeyDialog dialog;
    private Bundle args;
    private String transmitterTag;

    /**
     * Fallback used when the intent carries a null or empty transmitter tag.
     */
    private final String defaultTag = "1";

    /**
     * Initialize data.
     * 
     * @param _context
     *            Context.
     */
    protected void initParam(Context _context) {
    }

    /**
     * Initialize view.
     * 
     * @param _context
     *            Context.
     */
    protected void initView(Context _context) {
    }
    
    protected void initListener(Context _context) {
    }

    protected Handler initHandler() {
        return null;
    }

    protected int getLayoutId() {
        return 0;
    }

    /**
     * Defaults that hold only until onCreate overwrites them from the extras.
     */
    public OpenFileDialog() {
        remotePath = "/";
        size = 0;
        transmitterTag = defaultTag;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case android.R.id.text1:
                Bundle bundle = new Bundle();
                // Only origin code 1 fills the bundle: PATH, key and EXTRAID are copied from the
                // incoming extras, DLINK takes remotePath and FILE_NAME takes fileName; any other
                // code sends an empty bundle.
                if (fromType == 1) {
                    bundle.putString("com.baidu.netdisk.plugin.videoplayer.PATH", args.getString("com.baidu.netdisk.plugin.videoplayer.PATH"));
                    bundle.putString("com.baidu.netdisk.plugin.videoplayer.DLINK", remotePath);
                    bundle.putString("com.baidu.netdisk.plugin.videoplayer.key", args.getString("com.baidu.netdisk.plugin.videoplayer.key"));
                    bundle.putString("com.baidu.netdisk.plugin.videoplayer.EXTRAID", args.getString("com.baidu.netdisk.plugin.videoplayer.EXTRAID"));
                    bundle.putString("com.baidu.netdisk.plugin.videoplayer.FILE_NAME", fileName);
                }

                // The intent's data URI goes along with the origin code and the bundle, packed as
                // a Pair in the same shape that
                // DownloadProgressDialogActivity.showDownloadingVideoPluginDialog takes.
                DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance().download(getApplicationContext(),
                        false, true, getIntent().getData(), new Pair<Integer, Bundle>(fromType, bundle));

                ToastHelper.showToast(getApplicationContext(), R.string.video_plugin_downloading);
                // The confirm button's click lands in the R.id.alertdialog_btn_cancel case below,
                // which finishes the activity.
                confirmButton.performClick();
                break;
            case R.id.alertdialog_btn_cancel:
                finish();
                break;
            default:
                break;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All later reads go through this bundle, so the activity expects to be started with
        // extras.
        args = getIntent().getExtras();

        dialog = new BackKeyDialog(this, this);
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.preview_file_dialog);
        // Despite the name, this is the view with id alertdialog_btn_cancel, and a click on it
        // finishes the activity.
        confirmButton = (Button) dialog.findViewById(R.id.alertdialog_btn_cancel);
        confirmButton.setOnClickListener(this);

        // getString yields null when the key is absent, so this can replace the "/" default with
        // null.
        remotePath = args.getString(EXTRA_KEY_REMOTE_PATH);
        size = args.getLong(EXTRA_KEY_SIZE);
        transmitterTag = args.getString(EXTRA_KEY_TRANSMITTER_TYPE);

        if (TextUtils.isEmpty(transmitterTag))
            transmitterTag = defaultTag;

        fileName = args.getString(EXTRA_KEY_FILE_NAME);

        if (args.getBoolean(EXTRA_KEY_IS_VIDEO, false)) {
            // fromType is read only for videos, defaulting to 0 when the extra is missing.
            fromType = args.getInt("com.baidu.netdisk.plugin.videoplayer.from", 0);
            // Makes the link's area visible, and the lines below turn the link text into a click
            // target.
            dialog.findViewById(android.R.id.candidatesArea).setVisibility(View.VISIBLE);
            TextView updateText = (TextView) dialog.findViewById(android.R.id.text1);
            // Re-parses the view's current text as HTML so tags in it are rendered as styling
            // rather than shown literally.
            updateText.setText(Html.fromHtml(updateText.getText().toString()));
            updateText.setOnClickListener(this);
        }

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog's window from outliving its activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
