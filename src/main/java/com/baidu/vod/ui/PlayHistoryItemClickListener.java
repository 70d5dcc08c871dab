package com.baidu.vod.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.vod.R;

/**
 * Handles a tap on a play-history row: in edit mode it toggles the row's checkbox, updates the
 * activity's selected count, select-all label and delete controls, and stores the state in the
 * adapter; otherwise it moves the cursor to the row and plays that record.
 */
class PlayHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PlayHistoryActivity activity;

    PlayHistoryItemClickListener(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.editMode) {
            // Cleared here and set again below only when every row counts as selected.
            activity.allSelected = false;
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.checkBox.toggle();
            if (holder.checkBox.isChecked()) {
                activity.selectedCount++;
            } else {
                activity.selectedCount--;
            }
            // E.g. with 5 rows, reaching selectedCount 5 shows the select-none label; one uncheck
            // leaves 4, which restores select-all.
            if (activity.selectedCount >= activity.adapter.getCount()) {
                activity.allSelected = true;
                activity.selectAllButton.setText(activity
                        .getString(R.string.select_none));
            } else {
                activity.selectAllButton.setText(activity
                        .getString(R.string.select_all));
            }
            // Stored by position so the redraw triggered next lets getView add or remove this
            // row's _id in checkedIds.
            activity.adapter.checkedStates.put(position, holder.checkBox.isChecked());
            activity.adapter.notifyDataSetChanged();

            // Delete stays enabled while any stored state is true; above 99 selections the label
            // shows the fixed select-all-count text instead of a number, e.g. 100 rows.
            if (activity.adapter.checkedStates.containsValue(true)) {
                activity.deleteLayout.setEnabled(true);
                activity.deleteIcon.setImageResource(R.drawable.delete_normal);
                activity.deleteText.setTextColor(activity.getResources()
                        .getColor(R.color.delete_txt_normal));
                if (activity.selectedCount > 99) {
                    activity.selectedCountText.setText(R.string.select_all_count);
                } else {
                    activity.selectedCountText.setText(activity.getString(
                            R.string.select_count, activity.selectedCount));
                }
            } else {
                activity.selectedCountText.setText(activity.getString(
                        R.string.select_count, 0));
                activity.deleteLayout.setEnabled(false);
                activity.deleteIcon.setImageResource(R.drawable.delete_disabled);
                activity.deleteText.setTextColor(activity.getResources().getColor(
                        R.color.delete_txt_disabled));
            }
        } else {
            // Outside edit mode the tap plays the record at that cursor position.
            Cursor cursor = activity.adapter.getCursor();
            cursor.moveToPosition(position);
            activity.playRecord(cursor);
        }
    }
}
