/*
 * Hosts a feedback fragment declared in its layout and hands it user parameters built by
 * FeedBackHelper, reporting pause and resume to StatService. The base-class hooks are left empty,
 * so all setup happens in onCreate.
 */
package com.baidu.vod.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import com.baidu.feedback.sdk.android.api.FeedbackFragmen;
import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.feedback.FeedBackHelper;

/**
 * 反馈
 */
public class FeedBackActivity extends BaseActivity {

    private static final String TAG = "FeedBackActivity";

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected Handler initHandler() {
        return null;
    }

    @Override
    protected void initListener(Context _context) {

    }

    @Override
    protected void initParam(Context _context) {

    }

    @Override
    protected void initView(Context _context) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is added, so this runs ahead of
        // super.onCreate and setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // 设置视图。
        this.setContentView(R.layout.feedback_activity);
        // The fragment is declared in the layout inflated just above, so this lookup must come
        // after setContentView.
        FeedbackFragmen fragment = (FeedbackFragmen) this.getSupportFragmentManager()
                .findFragmentById(R.id.feedbackfragment);
        fragment.setUserParam(new FeedBackHelper().getUserParam());

    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
