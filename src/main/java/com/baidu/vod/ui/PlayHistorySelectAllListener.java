/*
 * Toggles between selecting and clearing every row of the play history list. For each position it
 * sets the adapter's checked state and moves the adapter's cursor there to add or remove that
 * row's _id in checkedIds. It then updates the selected count, the delete control's enabled state,
 * icon and text colour, the count label and this button's own label, and refreshes the list.
 */
package com.baidu.vod.ui;

import android.view.View;

import com.baidu.vod.R;

class PlayHistorySelectAllListener implements View.OnClickListener {
  final PlayHistoryActivity activity;

  PlayHistorySelectAllListener(PlayHistoryActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The flag is flipped first, so it describes the state after this click.
    activity.allSelected = !activity.allSelected;

    if (activity.allSelected) {
      for (int i = 0; i < activity.adapter.getCount(); i++) {
        activity.adapter.checkedStates.put(i, true);

        // The shared adapter cursor is moved to each row to read its _id and stays on the last row
        // afterwards.
        activity.adapter.cursor.moveToPosition(i);
        activity.adapter.checkedIds.add(activity.adapter.cursor.getInt(activity.adapter.cursor
                .getColumnIndex("_id")));
      }

      // With an empty list nothing was put, so this test fails and the screen is left unchanged
      // even though allSelected has flipped.
      if (activity.adapter.checkedStates.containsValue(true)) {
        activity.selectedCount = activity.adapter.checkedStates.size();
        activity.deleteLayout.setEnabled(true);
        activity.deleteIcon.setImageResource(R.drawable.btn_delete_selector);
        activity.deleteText.setTextColor(activity.getResources().getColor(
                R.color.normal_text_color));

        // Counts above 99 show a fixed label instead of a number; for example, 100 selected shows
        // select_all_count, while 42 shows the formatted count.
        if (activity.selectedCount > 99) {
          activity.selectedCountText.setText(R.string.select_all_count);
        } else {
          activity.selectedCountText.setText(activity.getString(
                  R.string.select_count, activity.selectedCount));
        }

        activity.selectAllButton.setText(activity.getString(R.string.select_none));
        activity.adapter.notifyDataSetChanged();
      }
    } else {
      for (int i = 0; i < activity.adapter.getCount(); i++) {
        activity.adapter.checkedStates.put(i, false);

        activity.adapter.cursor.moveToPosition(i);
        activity.adapter.checkedIds.remove(activity.adapter.cursor.getInt(activity.adapter.cursor
                .getColumnIndex("_id")));
      }

      // Clearing sets the count to 0 and disables delete, whatever the number of rows.
      activity.selectedCount = 0;
      activity.deleteLayout.setEnabled(false);
      activity.deleteIcon.setImageResource(R.drawable.btn_delete_normal);
      activity.deleteText.setTextColor(activity.getResources().getColor(
              R.color.disabled_text_color));
      activity.selectedCountText.setText(activity.getString(R.string.select_count, 0));
      activity.selectAllButton.setText(activity.getString(R.string.select_all));
      activity.adapter.notifyDataSetChanged();
    }
  }
}
