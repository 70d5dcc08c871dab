/*
 * Shows an array of names in the platform's single-choice row layout. Each row's checked state is
 * set from selectedPosition whenever it is bound, not from the ListView's own choice state.
 * setSelectedPosition does not notify the list, so visible rows change only when they are bound
 * again.
 */
package com.baidu.vod.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

/**
 * Single-choice list of names; the row at the selected position shows as checked.
 */
public class CustomListAdapter extends BaseAdapter {

    private final Context context;
    private final String[] items;
    /**
     * A value outside the array, such as -1, leaves no row checked.
     */
    private int selectedPosition;

    public CustomListAdapter(Context context, String[] items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null array counts as an empty list.
        return items == null ? 0 : items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; only new ones are inflated.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    android.R.layout.simple_list_item_single_choice, parent, false);
        }
        // The cast holds because that platform layout's root is a CheckedTextView.
        final CheckedTextView textView = (CheckedTextView) convertView;
        textView.setText(items[position]);
        // Set on every bind, since a recycled row keeps the checked state of the row it last
        // showed.
        textView.setChecked(position == selectedPosition);
        return convertView;
    }
}
