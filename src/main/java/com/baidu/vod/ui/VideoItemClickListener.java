package com.baidu.vod.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.baidu.vod.R;
import com.baidu.vod.ui.activity.VodProgressDialog;

/**
 * Handles taps on the video list. A tap is dropped when the activity reports a fast double click.
 * Otherwise the tapped row is found in the VideoListAdapter's cursor, and its server_path, fid and
 * file_size are read. The activity's buffering dialog is shown, and the activity is asked to
 * resolve the video's local path. The list adapter, or the adapter wrapped by a header adapter,
 * must be a VideoListAdapter, or the cast throws.
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {

    final PcsCloudVideoActivity activity;

    VideoItemClickListener(PcsCloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Filter out fast repeated clicks.
        if (!activity.isFastDoubleClick()) {
            /*
             * Fetch data from the adapter's cursor
             */
            Adapter ada = parent.getAdapter();
            Cursor cursor;

            if (ada instanceof HeaderViewListAdapter) {
                VideoListAdapter adapter = (VideoListAdapter) ((HeaderViewListAdapter) ada)
                        .getWrappedAdapter();
                cursor = adapter.getCursor();
                // Header rows come before the cursor rows in list positions. With one header,
                // position 3 maps to cursor row 2. Tapping the header gives -1, and moveToPosition
                // then fails.
                position -= ((HeaderViewListAdapter) ada).getHeadersCount();
            } else {
                VideoListAdapter adapter = (VideoListAdapter) ada;
                cursor = adapter.getCursor();
            }

            // A null cursor or an out-of-range row makes the tap do nothing, and no dialog is
            // shown.
            if (cursor != null && cursor.moveToPosition(position)) {
                /*
                 * Get server_path
                 */
                String serverPath = cursor.getString(cursor.getColumnIndex("server_path"));
                /*
                 * Get fid
                 */
                String fid = cursor.getString(cursor.getColumnIndex("fid"));

                /*
                 * Get file size
                 */
                long size = cursor.getLong(cursor.getColumnIndex("file_size"));

                // The dialog is created on the first tap and kept on the activity, so later taps
                // reuse it.
                if (activity.progressDialog == null) {
                    activity.progressDialog = new VodProgressDialog(activity);
                }
                activity.progressDialog.setTitle(R.string.buffering);
                activity.progressDialog.setMessage(R.string.prompt_wait);
                activity.progressDialog.show();

                activity.getVideoLocalPath(serverPath, fid, size, 0);
            }

        }
    }

}
