/*
 * Restores the last DLNA session on the controller activity by reading its fields and writing to
 * them directly. It parses the JSON stored under "key_last_dlna_info" into the activity's file
 * model and compares that model with the video name the service manager reports. Depending on the
 * model, it then asks the presenter for route, share-link or PCS info. Finally it shows dialogs
 * and refreshes views according to the render state. When no stored model parses, the activity's
 * fileModel must already be non-null before run is called.
 */
package com.baidu.vod.plugin.videoplayer.ui;

import android.text.TextUtils;
import android.view.View;

import com.baidu.vod.R;
import com.baidu.vod.VodApplication;
import com.baidu.vod.plugin.videoplayer.DlnaFileModel;
import com.baidu.vod.util.config.PersonalConfig;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * Load dlna last information from preferences.
 *
 */
class DlnaLastInfoLoader implements Runnable {
    final DLNAControlerActivity activity;

    DlnaLastInfoLoader(DLNAControlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set only in the mismatch branch below; it later decides whether the tip dialog appears
        // for render states 2 to 4.
        boolean isBaiduTv = false;
        String dlnaInfo = PersonalConfig.getString("key_last_dlna_info");
        try {
            Gson gson = new Gson();
            // Gson returns null for a null or empty string, and a malformed string throws
            // JsonSyntaxException, which is only logged; in both cases the activity keeps its
            // current model.
            DlnaFileModel lastModel = gson.fromJson(dlnaInfo, DlnaFileModel.class);
            // a video without an id left no model: the screen keeps its own
            if (lastModel != null) {
                activity.fileModel = lastModel;
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }

        // No reported file name, or one that differs from the model's title, treats the model as
        // out of date: the title is overwritten, the quality and subtitle buttons are hidden, and
        // the model is not passed to updateDlnaFileModel.
        if (TextUtils.isEmpty(activity.serviceManager.getVideoFileName())
                || !TextUtils.equals(activity.fileModel.getVideoTitle(),
                activity.serviceManager.getVideoFileName())) {
            activity.fileModel
                    .setVideoTitle(activity.serviceManager.getVideoFileName());
            activity.qualityButton.setVisibility(View.GONE);
            activity.subtitleButton.setVisibility(View.INVISIBLE);
            // True only when the selected renderer's name contains "BaiduTV".
            isBaiduTv = (activity.serviceManager.getSelectedRenderName() != null && activity.serviceManager
                    .getSelectedRenderName().contains("BaiduTV"));
        } else {
            // DLNA model 2 disables the quality button, labels it as local video and requests the
            // route subtitle URL by the model's video id.
            if (activity.fileModel.getDlnaModel() == 2) {
                activity.qualityButton.setEnabled(false);
                activity.qualityButton.setText(R.string.local_video);
                activity.presenter.getRouteVideoSubUrl(activity.fileModel
                        .getVideoId());
            } else {
                if (!activity.fileModel.getIsPcsVideo()
                        && !TextUtils.isEmpty(activity.fileModel
                        .getServerPath())
                        && (activity.presenter
                        .isShortLinkUrl(activity.fileModel.getServerPath()) || activity.presenter
                        .isOldShareLinkUrl(activity.fileModel.getServerPath()))) {
                    activity.presenter.getDlnaInfoFromServer(
                            VodApplication.getInstance(),
                            activity.fileModel.getServerPath());

                } else if ((activity.fileModel.getIsPcsVideo() && !TextUtils
                        .isEmpty(activity.fileModel.getServerPath()))
                        || (!TextUtils.isEmpty(activity.fileModel
                        .getServerPath()) && !activity.fileModel
                        .getServerPath().contains("http://"))) {
                    activity.presenter.getPcsInfoFromServer(
                            VodApplication.getInstance(),
                            activity.fileModel.getServerPath());
                }
                // Quality 101 labels the button SD and 100 labels it HD; any other value leaves
                // the button text unchanged.
                if (activity.fileModel.getVideoQuality() == 101) {
                    activity.qualityButton.setText(R.string.quality_sd);
                } else if (activity.fileModel.getVideoQuality() == 100) {
                    activity.qualityButton.setText(R.string.quality_hd);
                }
            }
            activity.presenter.updateDlnaFileModel(activity.fileModel);
        }
        // States 1 and 5 show the exit dialog and refresh views with false. States 2, 3 and 4
        // refresh with true, showing the tip dialog first only for a BaiduTV renderer found in the
        // mismatch branch. Any other state changes nothing.
        switch (activity.serviceManager.getRenderState()) {
            case 1:
            case 5:
                activity.showExitDialog();
                activity.refreshViews(false);
                break;
            case 2:
            case 3:
            case 4:
                if (isBaiduTv) {
                    activity.showTipDialog();
                }
                activity.refreshViews(true);
                break;
            default:
                break;
        }
    }
}
