package com.baidu.vod.ui;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

class PlayHistoryItemClickListener implements AdapterView.OnItemClickListener {
    final PlayHistoryActivity activity;

    PlayHistoryItemClickListener(PlayHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        if (activity.editMode) {
            activity.allSelected = false;
            ViewHolder holder = (ViewHolder) view.getTag();
            holder.checkBox.toggle();
            if (holder.checkBox.isChecked()) {
                activity.selectedCount++;
            } else {
                activity.selectedCount--;
            }
            if (activity.selectedCount >= activity.adapter.getCount()) {
                activity.allSelected = true;
                activity.selectAllButton.setText(activity
                        .getString(2131230796));
            } else {
                activity.selectAllButton.setText(activity
                        .getString(2131230795));
            }
            activity.adapter.checkedStates.put(position, holder.checkBox.isChecked());
            activity.adapter.notifyDataSetChanged();

            if (activity.adapter.checkedStates.containsValue(true)) {
                activity.deleteLayout.setEnabled(true);
                activity.deleteIcon.setImageResource(2130837573);
                activity.deleteText.setTextColor(activity.getResources()
                        .getColor(2131099760));
                if (activity.selectedCount > 99) {
                    activity.selectedCountText.setText(2131230803);
                } else {
                    activity.selectedCountText.setText(activity.getString(
                            2131230801, activity.selectedCount));
                }
            } else {
                activity.selectedCountText.setText(activity.getString(
                        2131230801, 0));
                activity.deleteLayout.setEnabled(false);
                activity.deleteIcon.setImageResource(2130837571);
                activity.deleteText.setTextColor(activity.getResources().getColor(
                        2131099761));
            }
        } else {
            Cursor cursor = activity.adapter.getCursor();
            cursor.moveToPosition(position);
            activity.playRecord(cursor);
        }
    }
}
