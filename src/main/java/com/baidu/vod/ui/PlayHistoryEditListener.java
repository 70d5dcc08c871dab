/*
 * Switches the play history screen into edit mode, rebuilds the adapter from the current cursor
 * and sets the header text to the selection prompt.
 */
package com.baidu.vod.ui;

import android.view.View;

import com.baidu.vod.R;

class PlayHistoryEditListener implements View.OnClickListener {
  final PlayHistoryActivity activity;

  PlayHistoryEditListener(PlayHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.editMode = true;
    // editMode is set first so the rebuilt adapter sees the new mode.
    activity.initAdapter(activity.adapter.getCursor());
    activity.selectedCountText.setText(R.string.play_select_history);
  }
}
