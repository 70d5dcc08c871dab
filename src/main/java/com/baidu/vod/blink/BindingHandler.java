/*
 * Runs the binding flow on its Looper's thread in two steps. Message 1, sent by the confirm
 * button, disables the bind button and switches to view 1. It then calls doBindingDevice with the
 * activity's bduss and deviceId and the trimmed password. Message 3, sent by
 * BindingRouterCallback, carries the outcome in its data bundle. Success ends the activity with
 * RESULT_OK; failure shows view 0 with an error text chosen from "ret" and re-enables the button.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;

final class BindingHandler extends Handler {

    private final BindingActivity activity;

    BindingHandler(BindingActivity a) {
        activity = a;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // confirm clicked: start binding
            case 1: {
                // Disabling first stops a second click from starting another binding while one
                // runs; only the failure branch of case 3 enables it again.
                activity.bindButton.setEnabled(false);
                activity.showView(1);
                String deviceId = activity.deviceId;
                String bduss = activity.bduss;
                String password = activity.passwordInput.getText().toString().trim();
                activity.doBindingDevice(bduss, deviceId, password);
                break;
            }

            // binding result
            case 3: {
                // getBoolean gives false for a missing key, and an error message only puts "ret"
                // and "desc", so errors land in the failure branch.
                boolean isSuccess = msg.getData().getBoolean("issuccess");
                if (isSuccess) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    int ret = msg.getData().getInt("ret");
                    // A wrong password (12003) and a router bound by another user (12004) get their
                    // own text; any other code (an invalid session 12001, an unknown router 12002,
                    // 0 when "ret" is absent) shows the default error.
                    switch (ret) {
                        case 12003:
                            activity.showView(0);
                            activity.statusView.setText(R.string.binding_error_password_not_matched);
                            break;
                        case 12004:
                            activity.showView(0);
                            activity.statusView.setText(R.string.binding_error_already_binded_by_other);
                            break;
                        default:
                            activity.showView(0);
                            activity.statusView.setText(R.string.binding_error_default);
                            break;
                    }

                    activity.bindButton.setEnabled(true);
                }
                break;
            }

            default:
                break;
        }
    }
}
