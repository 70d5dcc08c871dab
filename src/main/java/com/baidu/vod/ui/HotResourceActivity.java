/*
 * A plain Activity that inflates the hot resource layout and logs onCreate, onResume and
 * onDestroy; unlike the other screens here, it reports nothing to StatService.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.vod.R;
import com.baidu.vod.util.NetDiskLog;

/**
 * 热门资源界面的Activity。
 */
public class HotResourceActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hot_resource_activity);
        NetDiskLog.i("HotResourceActivity", "=============>onCreate");
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		NetDiskLog.i("HotResourceActivity", "=============>onDestroy");
	}

    @Override
    protected void onResume() {
        super.onResume();
        NetDiskLog.i("HotResourceActivity", "=============>onResume");
    }
}
