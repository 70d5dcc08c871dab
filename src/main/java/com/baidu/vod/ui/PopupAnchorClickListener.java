/*
 * Click listener that shows the activity's menu popup as a drop-down under the given button, doing
 * nothing while no popup exists.
 */
package com.baidu.vod.ui;

import android.view.View;
import android.widget.Button;

class PopupAnchorClickListener implements View.OnClickListener {

    final Button button;
    final PcsCloudVideoActivity activity;

    PopupAnchorClickListener(PcsCloudVideoActivity activity, Button button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        if (activity.menuPopup != null) {
            activity.menuPopup.showAsDropDown(button, 0, 0);
        }
    }
}
