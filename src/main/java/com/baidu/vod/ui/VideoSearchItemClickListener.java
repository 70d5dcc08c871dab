/*
 * Starts the download flow for a tapped search result. Fast double taps are ignored. The listener
 * reaches the VideoListAdapter's cursor, unwrapping a HeaderViewListAdapter and subtracting header
 * rows from the position, then reads the row's server path, fid and size. It shows the activity's
 * progress dialog, creating it once, and passes the file to getVideoLocalPath.
 */
package com.baidu.vod.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

import com.baidu.vod.R;
import com.baidu.vod.ui.activity.VodProgressDialog;

class VideoSearchItemClickListener implements AdapterView.OnItemClickListener {
  final PcsVideoSearchActivity activity;

  VideoSearchItemClickListener(PcsVideoSearchActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (!activity.isFastDoubleClick()) {
      final Adapter adapter = parent.getAdapter();
      Cursor cursor = null;

      if (adapter instanceof HeaderViewListAdapter) {
        VideoListAdapter videoAdapter = (VideoListAdapter) ((HeaderViewListAdapter) adapter)
                .getWrappedAdapter();

        cursor = videoAdapter.getCursor();
        // Example: with one header, tapped position 3 is cursor row 2; tapping a header gives a
        // negative position, which moveToPosition rejects.
        position -= ((HeaderViewListAdapter) adapter).getHeadersCount();
      } else {
        cursor = ((VideoListAdapter) adapter).getCursor();
      }

      if (cursor != null && cursor.moveToPosition(position)) {
        final String path = cursor.getString(cursor.getColumnIndex("server_path"));
        final String fid = cursor.getString(cursor.getColumnIndex("fid"));
        final long size = cursor.getLong(cursor.getColumnIndex("file_size"));
        // The dialog is created once and reused. VideoSearchDownloadHelper.dispatchResult drops
        // results unless this dialog is showing, so it is shown before the lookup starts.
        if (activity.progressDialog == null) {
          activity.progressDialog = new VodProgressDialog(activity);
        }

        activity.progressDialog.setTitle(R.string.waiting);
        activity.progressDialog.setMessage(R.string.play_auto_download);
        activity.progressDialog.show();

        activity.getVideoLocalPath(path, fid, size, 0);
      }
    }
  }
}
