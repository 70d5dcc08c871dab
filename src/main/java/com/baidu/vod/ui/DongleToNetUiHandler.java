package com.baidu.vod.ui;

import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;

import com.baidu.vod.R;

/**
 * UI messages of the provisioning screen: 103 toggles the password visibility, 1004 (after
 * resetWifi) turns Wi-Fi back on, 1005 shows the result (arg1 1 = success) sent by the wait threads.
 */
class DongleToNetUiHandler extends Handler {
    final DongleToNetActivity activity;

    DongleToNetUiHandler(DongleToNetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 103:
                if (activity.passwordEdit.getTransformationMethod() instanceof PasswordTransformationMethod) {
                    activity.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    activity.passwordToggle.setImageResource(R.drawable.checkboxselected);
                } else {
                    activity.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    activity.passwordToggle.setImageResource(R.drawable.checkbox);
                }
                activity.passwordEdit.setSelection(activity.passwordEdit.getText().length());
                break;
            case 1004:
                activity.connectWifi();
                break;
            case 1005:
                // A timeout while joining the dongle still shows the loading view.
                activity.contentContainer.removeView(activity.loadingView);
                DongleToNetActivity.showConnectResult(activity, msg.arg1 == 1);
                break;
            default:
                break;
        }
    }
}
