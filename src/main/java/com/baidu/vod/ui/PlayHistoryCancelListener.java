/*
 * Leaves edit mode on the play history screen and rebuilds the adapter from its current cursor so
 * the rows redraw in normal mode.
 */
package com.baidu.vod.ui;

import android.view.View;

class PlayHistoryCancelListener implements View.OnClickListener {
  final PlayHistoryActivity activity;

  PlayHistoryCancelListener(PlayHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.editMode = false;
    activity.initAdapter(activity.adapter.getCursor());
  }
}
