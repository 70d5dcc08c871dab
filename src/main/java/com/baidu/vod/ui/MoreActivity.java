/*
 * A plain Activity that inflates the more screen layout, logs onCreate, onResume and onDestroy,
 * and reports pause and resume to StatService.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;

/**
 * 更多界面的Activity。
 */
public class MoreActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_activity);
        NetDiskLog.i("MoreActivity", "=============>onCreate");
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		NetDiskLog.i("MoreActivity", "=============>onDestroy");
	}
    
	/**
	 * onPause makes only the StatService call and writes no log line, unlike the other three
	 * callbacks.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		NetDiskLog.i("MoreActivity", "=============>onResume");
		StatService.onResume(this);
	}
}
