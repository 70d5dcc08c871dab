/*
 * Device setup screen: three items and a submit button each get a click listener that receives
 * this activity. Back is handled in onKeyDown. Each press is first forwarded to the referenced
 * download tab, if it is still there, and back() then applies a press-twice-to-exit rule that
 * releases router resources before finishing.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.blink.util.RouterUtil;
import com.baidu.vod.util.NetDiskLog;

public class ConfigureDeviceActivity extends Activity {

    private RelativeLayout firstItem,secondItem, thirdItem;
    private Button submitButton;
    /**
     * Time of the back press that last showed the toast; starting at 0 means the first press
     * always shows it.
     */
    private long lastBackPressTime = 0;
    /**
     * Kept so the pending toast can be cancelled when the second press exits.
     */
    private Toast toast;

    // A second back press within 3 seconds finishes the activity
    public void back() {
        if (System.currentTimeMillis() - lastBackPressTime > 3000) {
            toast = Toast.makeText(this, R.string.open_gps_toast,
                    Toast.LENGTH_SHORT);
            toast.show();
            // Example: presses at 1000 ms and 3500 ms exit, since 2500 is not over 3000; a second
            // press at 4500 ms would show the toast again and restart the window.
            lastBackPressTime = System.currentTimeMillis();
        } else {
            if (toast != null) {
                toast.cancel();
            }
            // Router resources are cleared only on this exit path, using the application context,
            // before finish.
            RouterUtil.clearUnUsedResource(this.getApplicationContext());
            finish();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.configure_device_layout);

        firstItem = (RelativeLayout) findViewById(R.id.device_item1);
        secondItem = (RelativeLayout) findViewById(R.id.device_item2);
        submitButton = (Button) findViewById(R.id.submit_action_bar_button);
        thirdItem = (RelativeLayout) findViewById(R.id.device_item33);

        firstItem.setOnClickListener(new OpenSearchDongleListener(this));
        secondItem.setOnClickListener(new OpenRouterListListener(this));
        thirdItem.setOnClickListener(new OpenDlnaListListener(this));

        submitButton.setOnClickListener(new NoOpClickListener(this));

        NetDiskLog.i("ConfigureDeviceActivity", "=============>onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetDiskLog.i("ConfigureDeviceActivity", "=============>onDestroy");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            // Only ACTION_DOWN is consumed, so each press counts once; the download tab receives
            // onBackPressed on every press, including the one that exits.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (YunboTabActivity.mDownLoadReference != null
                        && YunboTabActivity.mDownLoadReference.get() != null) {
                    YunboTabActivity.mDownLoadReference.get().onBackPressed();
                }
                back();
                return true;
            }
        }
        // Other keys and the back key's ACTION_UP fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        NetDiskLog.i("ConfigureDeviceActivity", "=============>onResume");
        StatService.onResume(this);
    }
}
