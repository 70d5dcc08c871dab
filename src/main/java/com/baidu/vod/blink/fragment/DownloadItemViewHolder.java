/*
 * Holds the views of one downloaded-file row. initViews finds them once when the row is inflated
 * and sets fixed defaults; bindData refills them each time an item is shown. The icon carries the
 * row's DownloadInfo as its tag for PlayVideoClickListener. The fragment's selectMode decides
 * whether the row shows its content and status or a checkbox.
 */
package com.baidu.vod.blink.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.RouterUtil;
import com.baidu.vod.blink.view.RotateProgress;

// 下载列表Item Holder
class DownloadItemViewHolder {
    final DownloadFileAdapter adapter;
    TextView nameView;
    TextView sizeView;
    RelativeLayout contentLayout;
    ImageView iconView;
    CheckBox checkBox;
    RotateProgress progress;
    TextView statusView;

    DownloadItemViewHolder(DownloadFileAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Runs once per new row view. The transparent background and the hidden progress spinner are
     * set only here, and bindData never changes them.
     */
    public void initViews(View parent) {
        nameView = (TextView) parent.findViewById(R.id.name);
        sizeView = (TextView) parent.findViewById(R.id.file_size);
        contentLayout = (RelativeLayout) parent
                .findViewById(R.id.content_layout);
        contentLayout.setBackgroundColor(Color.TRANSPARENT);
        iconView = (ImageView) parent.findViewById(R.id.icon);
        checkBox = (CheckBox) parent.findViewById(R.id.check_box);
        progress = (RotateProgress) parent.findViewById(R.id.progress);
        progress.setVisibility(View.GONE);
        iconView.setImageResource(R.drawable.film_thumbnail);
        statusView = (TextView) parent.findViewById(R.id.status);
    }

    public void bindData(DownloadInfo info, int position) {
        nameView.setText(info.name);
        sizeView.setText(RouterUtil.getFileSize(info.totalSize));
        View.OnClickListener listener = null;
        iconView.setImageResource(R.drawable.video_file_press);
        // A new listener is created on each bind and reads the item from the icon's tag, so the
        // tag must hold the current item, as set on the next line.
        listener = new PlayVideoClickListener(this);
        iconView.setTag(info);
        iconView.setOnClickListener(listener);
        // 编辑模式下显示选择框
        if (adapter.fragment.selectMode == 1) {
            contentLayout.setVisibility(View.GONE);
            checkBox.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
            // The check state is rebuilt from selectedIds on every bind because a recycled row may
            // still show another item's state.
            long srcId = adapter.fragment.listAdapter.getItemId(position);
            if (adapter.fragment.selectedIds.contains(srcId)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.GONE);
            statusView.setVisibility(View.VISIBLE);
        }
    }
}
