/*
 * Handles taps in the cloud video sort popup. Position 0 selects newest server modification time
 * first, and position 1 selects file name ascending with localized collation. When the choice
 * differs from the current order, the listener saves it to PersonalConfig, closes the popup,
 * resets loader 1 and calls initCloudLoader so the list is queried again. Tapping the active
 * choice, or any other position, changes nothing.
 */
package com.baidu.vod.ui;

import android.database.Cursor;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.vod.util.config.PersonalConfig;

class CloudVideoSortListener implements AdapterView.OnItemClickListener {
  final PcsCloudVideoActivity activity;

  CloudVideoSortListener(PcsCloudVideoActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    if (position == 0) {
      // These strings are SQL ORDER BY clauses; SortOptionAdapter compares against the same text
      // to highlight the active row.
      if (!"server_mtime DESC".equals(activity.sortOrder)) {
        activity.sortOrder = "server_mtime DESC";
        PersonalConfig.putString("key_pcs_cideo_sort", activity.sortOrder);
        PersonalConfig.commit();
        activity.menuPopup.dismiss();
        // Loader 1 is reset if it exists, so its earlier result is discarded before
        // initCloudLoader runs with the new order.
        Loader<Cursor> loader = activity.getSupportLoaderManager().getLoader(1);

        if (loader != null) {
          loader.reset();
        }
        activity.initCloudLoader();
      }
    } else if (position == 1) {
      if (!"file_name COLLATE LOCALIZED ASC".equals(activity.sortOrder)) {
        activity.sortOrder = "file_name COLLATE LOCALIZED ASC";
        PersonalConfig.putString("key_pcs_cideo_sort", activity.sortOrder);
        PersonalConfig.commit();
        activity.menuPopup.dismiss();
        Loader<Cursor> loader = activity.getSupportLoaderManager().getLoader(1);

        if (loader != null) {
          loader.reset();
        }
        activity.initCloudLoader();
      }
    }
  }
}
