/*
 * Item click handler for the downloaded-file list that branches on fragment.selectMode. Values
 * other than 0 and 1 do nothing.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;

// 普通单击逻辑：播放视频
// 编辑模式逻辑：改变视频的选中状态
class FileItemClickListener implements AdapterView.OnItemClickListener {
    final AllFileFragment fragment;

    FileItemClickListener(AllFileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
        // In select mode the row's check_box is flipped and the row's item id, which is its
        // position, is added to or removed from selectedIds. Nothing happens without an
        // itemCheckListener.
        if (fragment.selectMode == 1) {
            if (fragment.itemCheckListener != null) {
                CheckBox overlayCB = (CheckBox) view.findViewById(R.id.check_box);
                boolean check = !overlayCB.isChecked();
                overlayCB.setChecked(check);
                fragment.listAdapter.getDownloadInfo(position);
                long srcId = fragment.listAdapter.getItemId(position);
                if (!check) {
                    fragment.selectedIds.remove(Long.valueOf(srcId));
                } else if (!fragment.selectedIds.contains(srcId)) {
                    fragment.selectedIds.add(Long.valueOf(srcId));
                }
                fragment.itemCheckListener.onItemCheckChanged();
            }
        } else if (fragment.selectMode == 0) {
            DownloadInfo info = fragment.listAdapter.getDownloadInfo(position);
            // ensureDlnaLink is evaluated once here for the log and again below. Playback starts
            // only when it returns true.
            NetDiskLog.d("AllFileFragment", "b191===item isClickable:" + fragment.ensureDlnaLink(info));

            if (fragment.ensureDlnaLink(info)) {
                fragment.startPlayVideo(info);
            }
        }
    }
}
