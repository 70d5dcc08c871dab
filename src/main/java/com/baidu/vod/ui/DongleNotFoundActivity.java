/*
 * Shows the "dongle not found" screen. The action button is hidden, and listeners are attached to
 * the title and the back control. When the caller passes a retry_times extra above 2, it also
 * builds a feedback alert with cancel and confirm buttons. It reports pause and resume to
 * StatService.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;

public class DongleNotFoundActivity extends Activity {
    private Button actionButton;
    private final int requestCode = 1001;
    DongleAlert retryAlert;

    private void initViews() {
        findViewById(R.id.dongle_notfound_title).setOnClickListener(new NotFoundUserResultClickListener(this));
        this.actionButton = (Button)findViewById(R.id.notfound_action);
        this.actionButton.setVisibility(View.GONE);
        findViewById(R.id.action_back).setOnClickListener(new NotFoundCloseClickListener(this));
        ((TextView)findViewById(R.id.action_title)).setText(R.string.search_tips);
    }

    private void showRetryDialog() {
        // A missing extra defaults to 1, so no alert appears. For example, retry_times 3 builds
        // the alert, while 2 does not.
        int retryTimes = getIntent().getIntExtra("retry_times", 1);
        if (retryTimes > 2) {
            this.retryAlert = new DongleAlert(this);
            this.retryAlert.setAlertTitle(getString(R.string.feedback_prompt));
            this.retryAlert.setAlertContent(getString(R.string.retry_prompt));
            this.retryAlert.setlftButton(getString(R.string.cancel), new RetryAlertCancelListener(this));
            this.retryAlert.setrghtButton(getString(R.string.confirm), new RetryAlertConfirmListener(this));
        }
    }

    /**
     * Created at construction and bound to this activity.
     */
    private Handler handler = new DongleNotFoundHandler(this);

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dongle_notfound);
        initViews();
        showRetryDialog();
    }

    protected void onPause() {
        super.onPause();
        StatService.onPause(this);
    }

    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }
}
