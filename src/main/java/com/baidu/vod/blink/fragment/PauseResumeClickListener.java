/*
 * Toggles one download between running and paused when its row's control area is clicked, reading
 * the DownloadInfo that ViewHolder.bind stored as the view's tag. Text and icon change at once and
 * tempState records the requested state, then the fragment sends the async stop or start request.
 */
package com.baidu.vod.blink.fragment;

import android.view.View;

import com.baidu.blink.router.VideoTask$State;
import com.baidu.router.model.DownloadInfo;
import com.baidu.vod.R;

class PauseResumeClickListener implements View.OnClickListener {

    final ViewHolder holder;

    PauseResumeClickListener(ViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        DownloadInfo info = (DownloadInfo) view.getTag();
        int videoState = 0;
        // Same rule as ViewHolder.bind: tempState counts only while requests are outstanding, so a
        // second quick tap toggles from the pending state.
        if ((holder.owner.fragment.runningTasks.size() > 0) && (info.tempState != VideoTask$State.None)) {
            videoState = info.tempState;
        } else {
            videoState = info.state;
        }
        // Only Start leads to a pause; any other state, e.g. Error or Complete, sends a start
        // request.
        if (videoState == VideoTask$State.Start) {
            info.tempState = VideoTask$State.Pause;
            holder.statusText.setText(R.string.download_pause);
            holder.stateIcon.setImageResource(R.drawable.icon_play);
            holder.owner.fragment.doAsyncStopTask(info);

        } else {
            info.tempState = VideoTask$State.Start;
            holder.statusText.setText(R.string.download_resume);
            holder.stateIcon.setImageResource(R.drawable.icon_pause);
            holder.owner.fragment.doAsyncStartTask(info);
        }
    }
}
