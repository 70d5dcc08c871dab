/*
 * Passes the button's isChecked value straight to BindingActivity.setPasswordVisible on every
 * change.
 */
package com.baidu.vod.blink;

import android.widget.CompoundButton;

class BindingCheckChangedListener implements CompoundButton.OnCheckedChangeListener {
    private final BindingActivity activity;

    BindingCheckChangedListener(BindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.setPasswordVisible(isChecked);
    }
}
