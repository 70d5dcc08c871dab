package com.baidu.vod.ui.controller;

import com.baidu.vod.R;
import com.baidu.vod.ui.activity.VodProgressDialog;

/**
 * Main-thread task that swaps any loading dialog the controller holds for a new one and shows it
 * with the loading title and message.
 */
class ShowLoadingRunnable implements Runnable {

    final PCSController controller;

    ShowLoadingRunnable(PCSController controller) {
        this.controller = controller;
    }
    @Override
    public void run() {
        // Dismissing the earlier dialog first means repeated requests leave only one loading
        // dialog on screen.
        if (null != controller.loadingDialog) {
            controller.loadingDialog.dismiss();
            controller.loadingDialog = null;
        }
        if (null == controller.loadingDialog) {
            // Built on the controller's current context, which instance() last set.
            controller.loadingDialog = new VodProgressDialog(controller.context);

        }

        controller.loadingDialog.setTitle(R.string.loading);
        controller.loadingDialog.setMessage(R.string.loading_message);
        controller.loadingDialog.show();
    }
 }
