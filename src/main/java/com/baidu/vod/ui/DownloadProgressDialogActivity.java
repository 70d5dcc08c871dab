/*
 * Shows a screen with title and subtitle text and a continuously rotating icon, and listens for
 * five local broadcast actions about the video plugin's download and install. A caller opens it
 * through showDownloadingVideoPluginDialog, which packs a content URI, an int origin code and
 * extra values into the intent, and initParam unpacks them into fields. initListener registers a
 * DownloadProgressReceiver, built with this activity, on LocalBroadcastManager, and onDestroy
 * unregisters it. A CursorLoader queries the same URI, and whatever result it delivers, the
 * activity then closes itself.
 */
package com.baidu.vod.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Pair;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.provider.FileSystemContract$Query;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.util.NetDiskLog;

public class DownloadProgressDialogActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private Animation animation;
    private ImageView iconView;
    /**
     * These fields are package-private, so other classes in this package can read and set the text
     * views and the intent values.
     */
    TextView subtitleView;
    TextView titleView;
    Uri uri;
    int from;
    Bundle extras;
    /**
     * Created with this activity as its argument when the activity is constructed; this same
     * instance must be passed to unregisterReceiver in onDestroy, or the registration stays
     * behind.
     */
    private BroadcastReceiver receiver = new DownloadProgressReceiver(this);

    public static void showDownloadingVideoPluginDialog(Context context, Uri uri, Pair<Integer, Bundle> fromAndExtras) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application. The origin code goes under the videoplayer.from key that initParam reads,
        // and every entry of the pair's bundle is merged in beside it.
        context.startActivity(new Intent(context, DownloadProgressDialogActivity.class)
        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        .setData(uri)
        .putExtra("com.baidu.netdisk.plugin.videoplayer.from", (Integer)(fromAndExtras.first)).putExtras((Bundle)fromAndExtras.second));
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected Handler initHandler() {
        return null;
    }

    @Override
    protected void initListener(Context _context) {
        IntentFilter filter = new IntentFilter();

        String packageName = getPackageName();

        // Each action is prefixed with the package name, so senders must use the same prefixed
        // strings for the receiver to get them.
        filter.addAction(packageName + ".ACTION_PLUGIN_VIDEO_UPDATE_DOWNLOAD_PROGRESS");
        filter.addAction(packageName + ".ACTION_PLUGIN_VIDEO_START_INSTALL");
        filter.addAction(packageName + ".ACTION_PLUGIN_VIDEO_DOWNLOAD_SUCCESS");
        filter.addAction(packageName + ".ACTION_PLUGIN_VIDEO_CLOSE");
        filter.addAction(packageName + ".ACTION_PLUGIN_VIDEO_DOWNLOAD_FAILED");

        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(getApplicationContext());

        lbm.registerReceiver(receiver, filter);
        NetDiskLog.d("DownloadProgressDialogActivity", "registerReceiver");
    }

    @Override
    protected void initParam(Context _context) {
        uri = getIntent().getData();
        // Defaults to 0 when the intent carries no origin code.
        from = getIntent().getIntExtra("com.baidu.netdisk.plugin.videoplayer.from", 0);
        // Holds every extra, including the origin code and the entries merged from the caller's
        // bundle.
        extras = getIntent().getExtras();
    }

    @Override
    protected void initView(Context _context) {
        setContentView(R.layout.activity_video_plugin_download_dialog);
        titleView = (TextView) findViewById(android.R.id.text1);
        subtitleView = (TextView) findViewById(android.R.id.text2);
        iconView = (ImageView) findViewById(android.R.id.icon);
        animation = AnimationUtils.loadAnimation(_context, R.anim.clockwise_rotate_animation);
        // A linear interpolator keeps the rotation speed constant, with no ease-in or ease-out.
        LinearInterpolator lir = new LinearInterpolator();
        animation.setInterpolator(lir);
        iconView.startAnimation(animation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Queries the intent's URI with the fixed projection and no selection, selection arguments
        // or sort order.
        return new CursorLoader (getApplicationContext(), uri, FileSystemContract$Query.PROJECTION, null, null, null);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the registration made in initListener; without it the broadcast manager would keep
        // the receiver, and through it this activity, after destruction.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(receiver);
        // Tears down the loader with id 0 so no further cursor callbacks reach this destroyed
        // activity.
        getSupportLoaderManager().destroyLoader(0);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null cursor and a loaded one both end the activity; a loaded cursor is closed before
        // finishing.
        if (data == null) {
            finish();
            return;
        }

        data.close();
        finish();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to StatService as a pair.
        StatService.onPause(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
