/*
 * Binds play-history cursor rows to list items showing title, last-played time from secToTime, and
 * an icon by type, with checkboxes only in edit mode. Selection lives in two structures:
 * PlayHistoryItemClickListener writes checkedStates by position, getView turns those states into
 * record ids in checkedIds as rows are drawn, and DeleteRecordsConfirmListener deletes those ids.
 */
package com.baidu.vod.ui;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.vod.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

class PlayHistoryAdapter extends SimpleCursorAdapter {
    final PlayHistoryActivity activity;

    /**
     * Keyed by list position, not record id; getView unboxes the entry for every row it draws in
     * edit mode, so each such position needs a value first.
     */
    Map<Integer, Boolean> checkedStates = new HashMap<Integer, Boolean>();

    /**
     * Updated only inside getView, so it reflects each row's state as of that row's last redraw.
     */
    HashSet<Integer> checkedIds = new HashSet<Integer>();

    /**
     * Holds the cursor last taken by getView.
     */
    Cursor cursor;

    public PlayHistoryAdapter(PlayHistoryActivity activity, Context context,
                              int layout, Cursor c, String[] from, int[] to, int flags) {
        super(context, layout, c, from, to, flags);
        this.activity = activity;

    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public Object getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        cursor = getCursor();
        // The cursor is shared, so it is moved to the row before any column is read.
        cursor.moveToPosition(position);
        String time = PlayHistoryActivity.secToTime(cursor.getInt(cursor
                .getColumnIndex("last_played")));
        // Only a newly inflated view gets a ViewHolder with its children looked up; recycled views
        // reuse the holder in their tag. The holder is also kept in activity.holder.
        if (null == convertView) {
            convertView = LayoutInflater.from(activity).inflate(
                    R.layout.play_history_list_item, null);
            activity.holder = new ViewHolder(activity);
            activity.holder.titleView = (TextView) convertView
                    .findViewById(R.id.tv_title);
            activity.holder.timeView = (TextView) convertView
                    .findViewById(R.id.tv_time);
            activity.holder.timeView.setText(time);
            activity.holder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.select_check);
            activity.holder.typeIcon = (ImageView) convertView
                    .findViewById(R.id.video_type);
            convertView.setTag(activity.holder);
        }
        cursor.moveToPosition(position);
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.titleView.setText(cursor.getString(cursor
                .getColumnIndex("video_title")));
        holder.timeView.setText(time);
        if (activity.editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
            // Syncs checkedIds with the stored state: e.g. position 3 checked with _id 42 adds 42,
            // and after unchecking a redraw removes 42.
            holder.checkBox.setChecked(checkedStates.get(position));
            if (checkedStates.get(position)) {
                checkedIds.add(cursor.getInt(cursor
                        .getColumnIndex("_id")));
            } else {
                checkedIds.remove(cursor.getInt(cursor
                        .getColumnIndex("_id")));
            }
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // Type 2 gets the route icon; any other type gets the online icon.
        if (cursor.getInt(cursor.getColumnIndex("type")) == 2) {
            holder.typeIcon.setImageResource(R.drawable.ic_record_route);
        } else {
            holder.typeIcon.setImageResource(R.drawable.ic_record_online);
        }

        return convertView;
    }
}
