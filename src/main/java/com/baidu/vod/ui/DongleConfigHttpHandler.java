/*
 * Drives the dongle settings screen from HttpThread replies: each 101 reply sets the buttons and,
 * while the screen is not paused, schedules the next refresh, which makes a 2 s polling loop.
 * Restore and reboot replies stop that loop by setting paused and then post message 101 to the
 * activity's message handler after a delay.
 */
package com.baidu.vod.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.baidu.vod.R;

/**
 * Replies of HttpThread for the dongle settings screen: 101 config (buttons and firmware text),
 * 107 restore result, 108 reboot result.
 */
class DongleConfigHttpHandler extends Handler {
    final DongleConfigActivity activity;

    DongleConfigHttpHandler(DongleConfigActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 101:
                // A null reply leaves the buttons disabled until a later poll brings a value.
                if (msg.obj == null) {
                    DongleConfigActivity.applyButtonsEnabled(activity, false);
                } else {
                    DongleConfigActivity.applyButtonsEnabled(activity, true);
                    String tempVer = msg.obj.toString();
                    activity.fwVersion = WifiUtils.getFirmwareVersion(tempVer);
                    activity.fwVersionText.setText(activity.getString(R.string.current_version_prep) + activity.fwVersion);
                }
                if (!activity.paused) {
                    DongleConfigActivity.scheduleRefresh(activity, 2000);
                }
                break;
            case 105:
                if (msg.obj.equals("200")) {

                }
                break;
            case 107:
                // running is what DongleConfigMessageHandler sends as reason_reboot: false after a
                // restore, true after a reboot.
                activity.running = false;
                if (msg.arg1 == 200) {
                    activity.messageHandler.sendEmptyMessageDelayed(
                            101, 1500);
                    activity.paused = true;
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.restore_failed,
                            Toast.LENGTH_SHORT).show();
                    activity.messageHandler.sendEmptyMessageDelayed(101,
                            500);
                }
                break;
            case 108:
                activity.running = true;
                if (msg.arg1 == 200) {
                    // A successful reboot waits 35 s against 1.5 s for a restore; a failure of
                    // either shows a toast and moves on after 0.5 s.
                    activity.messageHandler.sendEmptyMessageDelayed(101,
                            35000);
                    activity.paused = true;
                } else {
                    Toast.makeText(activity.getApplicationContext(), R.string.reboot_failed,
                            Toast.LENGTH_SHORT).show();
                    activity.messageHandler.sendEmptyMessageDelayed(101,
                            500);
                }
                break;
          default:
              break;
        }
    }
}
