/*
 * Asks the user to install the video player plugin. The static launchers pack a video Uri, a
 * show-install-dialog flag and a source code into the launching intent, and initParam reads them
 * back into fields. The install button hands those values to DownloadApkHelper's download and
 * finishes. The close button finishes and, when a Uri is present, runs a one-shot cursor query on
 * it. Resume and pause are reported to StatService.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Pair;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.provider.FileSystemContract;
import com.baidu.vod.provider.FileSystemContract$Query;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.util.DownloadApkHelper;
import com.baidu.vod.util.ToastHelper;

public class InstallVideoPlayerPluginActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private Uri videoUri;
    public static final String KEY_HAS_SHOWN = "com.baidu.vod.HAS_SHOWN";
    private boolean showInstallDialog;
    private int fromSource;
    private Bundle extras;

    public static void showInstallActivity(Context context) {
        // A null Uri means install later shows a toast, and close skips the cursor query.
        showVideoPlayerPluginInstallActivity(context, null, true);
    }
    
    public static void showInstallActivityWithoutInstallDialog(Context context) {
        showVideoPlayerPluginInstallActivity(context, null, false);
    }

    public static void showVideoPlayerPluginInstallActivity(final Context context, final Uri videoUri) {
        showVideoPlayerPluginInstallActivity(context, videoUri, true);
    }

    public static void showVideoPlayerPluginInstallActivity(final Context context, final Uri videoUri,
            boolean isShowInstallDialog) {
        Intent intent = new Intent(context, InstallVideoPlayerPluginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(videoUri).putExtra("com.baidu.vod.IS_SHOW_INSTALL_DIALOG", isShowInstallDialog);
        context.startActivity(intent);
    }

    public static void showVideoPlayerPluginInstallActivity(final Context context, final Uri videoUri,
            boolean isShowInstallDialog, Pair<Integer, Bundle> position) {
        // The source is stored under a netdisk-prefixed key, which initParam reads back with a
        // default of 0.
        Intent intent = new Intent(context, InstallVideoPlayerPluginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .setData(videoUri).putExtra("com.baidu.vod.IS_SHOW_INSTALL_DIALOG", isShowInstallDialog)
                .putExtra("com.baidu.netdisk.plugin.videoplayer.from", position.first);
        // extras are only carried over for source 1
        if (position.first == 1) {
            intent.putExtras(position.second);
        }
        context.startActivity(intent);
    }

    public void close(View view) {
        // The loader is started after finish(), and only when a Uri was passed in.
        finish();
        if (videoUri != null) {
            getSupportLoaderManager().initLoader(0, null, this);
        }
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because initView sets the layout itself through setContentView.
        return 0;
    }

    @Override
    protected Handler initHandler() {
        return null;
    }

    @Override
    protected void initListener(Context contect) {
    }

    @Override
    protected void initParam(Context contect) {
        Intent intent = getIntent();
        videoUri = intent.getData();
        // A missing flag reads as true, so launchers that omit it still show the install dialog.
        showInstallDialog = intent.getBooleanExtra("com.baidu.vod.IS_SHOW_INSTALL_DIALOG", true);
        fromSource = intent.getIntExtra("com.baidu.netdisk.plugin.videoplayer.from", 0);
        if(fromSource == 1){
            // For source 1, the whole intent extras bundle is kept and passed on to download. That
            // bundle also holds the dialog flag and source keys. Any other source, including a
            // missing one read as 0, gets an empty bundle.
            extras = intent.getExtras();
        }else{
            extras =new Bundle();
        }
    }

    @Override
    protected void initView(Context contect) {
        setContentView(R.layout.video_install_player_plugin);
    }

    public void install(View view) {
        DownloadApkHelper.getDownloadVideoPluginLibsHelperInstance().download(
                getApplicationContext(),false, showInstallDialog, videoUri, new Pair<Integer, Bundle>(fromSource, extras));
        // The toast is shown only when no video is waiting to be played.
        if(videoUri == null){
            ToastHelper.showToast(getApplicationContext(), R.string.installing_player_plugin);
        }
        finish();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Queries the video Uri with the contract's projection and no selection, arguments or sort
        // order.
        return new CursorLoader(getApplicationContext(),videoUri ,
                FileSystemContract$Query.PROJECTION, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // The resulting cursor is never read, so each close runs the query once and then drops the
        // loader.
        getSupportLoaderManager().destroyLoader(0);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    /**
     * 每次activity进入前台时执行(activity生命周期)
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

}
