/*
 * Supplies the rows of the cloud video sort popup from a label array set through setSortOptions.
 * Each row shows its label in the menu red colour when it matches the activity's current
 * sortOrder, with row 0 for modification time and row 1 for file name. Every other row is white.
 */
package com.baidu.vod.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.vod.R;

class SortOptionAdapter extends BaseAdapter {
  final PcsCloudVideoActivity activity;
  private String[] sortOptions = null;

  SortOptionAdapter(PcsCloudVideoActivity activity) {
    this.activity = activity;
  }

  public void setSortOptions(String[] sortOptions) {
    this.sortOptions = sortOptions;
  }

  @Override
  public int getCount() {
    // Before setSortOptions is called, the popup has no rows.
    return sortOptions != null ? sortOptions.length : 0;
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      // A recycled convertView is reused; a new row is inflated only when none is passed.
      convertView = LayoutInflater.from(activity).inflate(R.layout.menu_item_layout, null);
    }

    TextView sortText = (TextView) convertView.findViewById(R.id.pcs_sort_text);

    sortText.setText(sortOptions[position]);

    // && binds tighter than ||, so this holds for row 0 under the time order or row 1 under the
    // name order.
    if ("server_mtime DESC".equals(activity.sortOrder) && position == 0
            || ("file_name COLLATE LOCALIZED ASC".equals(activity.sortOrder) && position == 1)) {
      sortText.setTextColor(activity.getResources().getColor(R.color.menu_text_red_color));
    } else {
      sortText.setTextColor(Color.WHITE);
    }

    return convertView;
  }
}
