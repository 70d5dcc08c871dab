/*
 * On click, asks the play history activity to show its delete dialog.
 */
package com.baidu.vod.ui;

import android.view.View;

class PlayHistoryDeleteListener implements View.OnClickListener {
  final PlayHistoryActivity activity;

  PlayHistoryDeleteListener(PlayHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showDeleteDialog();
  }
}
