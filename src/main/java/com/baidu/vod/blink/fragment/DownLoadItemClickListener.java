/*
 * Item click handler for the downloading-task list. It acts only while pickMode is 1 and an
 * itemCheckListener is set; it then flips the row's checkbox and mirrors the new state in
 * selectedIds.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.baidu.vod.R;

// 编辑模式下改变任务的选中状态
class DownLoadItemClickListener implements AdapterView.OnItemClickListener {
    final DownLoadFileFragment fragment;

    DownLoadItemClickListener(DownLoadFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ((fragment.pickMode == 1)
                && (fragment.itemCheckListener != null)) {
            CheckBox overlayCB = (CheckBox) view.findViewById(R.id.item_checkbox);
            boolean check = !overlayCB.isChecked();
            overlayCB.setChecked(check);
            // Checking adds the adapter's item id only if it is absent, so selectedIds holds no
            // duplicates. Unchecking removes it, and the listener is told after either change.
            long srcId = fragment.adapter.getItemId(position);
            if (!check) {
                fragment.selectedIds.remove(Long.valueOf(srcId));
            } else if (!fragment.selectedIds.contains(srcId)) {
                fragment.selectedIds.add(Long.valueOf(srcId));
            }
            fragment.itemCheckListener.onItemCheckChanged();
        }
    }
}
