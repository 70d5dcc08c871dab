package com.baidu.vod.ui;

import android.widget.PopupWindow;

/**
 * Popup dismiss listener that holds the activity but does nothing when the popup closes.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

    final PcsCloudVideoActivity activity;

    PopupDismissListener(PcsCloudVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {

    }

}
