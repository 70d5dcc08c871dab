/*
 * Caches the views of one download row and fills them from a DownloadInfo: name, sizes, progress,
 * status text and icon, plus either the pause/resume area or a selection checkbox depending on the
 * fragment's pickMode. The state shown comes from tempState while the fragment has requests
 * outstanding, otherwise from the router-reported state; clicks on the control area go to
 * PauseResumeClickListener.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.blink.router.VideoTask$State;
import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.RouterUtil;
import com.baidu.vod.blink.view.RotateProgress;

class ViewHolder {

    TextView nameText;
    TextView statusText;
    TextView sizeText;
    RelativeLayout contentLayout;
    ImageView stateIcon;
    RotateProgress progressView;
    CheckBox checkBox;

    final DownloadAdapter owner;

    ViewHolder(DownloadAdapter owner) {
        this.owner = owner;
    }

    public void bindViews(View convertView) {
        this.nameText = (TextView) convertView.findViewById(R.id.item_video_name);
        this.sizeText = (TextView) convertView.findViewById(R.id.item_video_size);
        this.contentLayout = (RelativeLayout) convertView.findViewById(R.id.item_right_layout);
        this.stateIcon = (ImageView) convertView.findViewById(R.id.item_download_state_icon);
        this.checkBox = (CheckBox) convertView.findViewById(R.id.item_checkbox);
        this.progressView = (RotateProgress) convertView.findViewById(R.id.download_progress);
        // Placeholder progress and icon until bind sets the real values.
        this.progressView.setProgress(20);
        this.stateIcon.setImageResource(R.drawable.pending);
        this.statusText = (TextView) convertView.findViewById(R.id.item_download_text);
    }

    public void bind(DownloadInfo info, int position) {
        this.nameText.setText(info.name);

        this.sizeText.setText(RouterUtil.getFileSize(info.downloadSize) + "/"
                + RouterUtil.getFileSize(info.totalSize));
        // Percentage in long arithmetic with integer division, e.g. 512 of 2048 bytes gives 25; a
        // total of 0 gives 0 instead of dividing by zero.
        this.progressView.setProgress((int) (info.totalSize == 0 ? 0 : (
                (long) 100 * info.downloadSize) / info.totalSize));

        int videoState = 0;
        // Example: after a pause tap tempState is Pause; while that stop request is outstanding, a
        // refresh still reporting Start keeps the row shown as paused.
        if ((owner.fragment.runningTasks.size() > 0) && (info.tempState != VideoTask$State.None)) {
            videoState = info.tempState;
        } else {
            videoState = info.state;
        }
        if (videoState == VideoTask$State.Start) {
            if (videoState == VideoTask$State.Queue) {
                this.statusText.setText(R.string.download_queue);
            } else {
                // A running task shows its speed with a KB/s suffix.
                this.statusText.setText(info.speed + "KB/s");
            }
            this.stateIcon.setImageResource(R.drawable.icon_pause);
        } else {
            this.stateIcon.setImageResource(R.drawable.icon_play);
            if (videoState == VideoTask$State.Error) {
                String errorStr = owner.getErrorText(info.errorCode);
                this.statusText.setText(errorStr);
            } else if (videoState == VideoTask$State.Complete) {
                this.statusText.setText(R.string.download_complete);
            } else if (videoState == VideoTask$State.Queue) {
                this.statusText.setText(R.string.download_queue);
            } else {
                this.statusText.setText(R.string.download_pause);
            }
        }
        // Tag and listener are set on every bind because recycled rows receive new positions and
        // infos.
        this.contentLayout.setTag(info);
        this.contentLayout.setOnClickListener(new PauseResumeClickListener(this));

        // In multi-select mode the check state comes from whether this position's id is in
        // selectedIds.
        if (owner.fragment.pickMode == 1) {
            this.contentLayout.setVisibility(View.GONE);
            this.checkBox.setVisibility(View.VISIBLE);

            this.statusText.setVisibility(View.GONE);
            long id = owner.fragment.adapter.getItemId(position);
            if (owner.fragment.selectedIds.contains(id)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

        } else {
            this.contentLayout.setVisibility(View.VISIBLE);
            this.checkBox.setVisibility(View.GONE);

            this.statusText.setVisibility(View.VISIBLE);
        }

    }
}
