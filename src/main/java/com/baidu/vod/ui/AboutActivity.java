/*
 * Shows the about screen. onCreate sets the about layout, and initViews then fills in the version
 * text and gives the feedback, agreement and close buttons listener objects that receive this
 * activity. onResume and onPause report visibility to StatService.
 */
package com.baidu.vod.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.vod.R;
import com.baidu.vod.util.Common;

public class AboutActivity extends Activity {

    private Button feedbackButton;
    private TextView versionText;

    private void initViews() {
        versionText = (TextView) findViewById(R.id.version_value);
        // Common.VERSION_DEFINED is passed as the format argument of the version_string resource.
        String versionStr = getString(R.string.version_string, Common.VERSION_DEFINED);
        versionText.setText(versionStr);

        feedbackButton = (Button) findViewById(R.id.feedback_button);
        feedbackButton.setOnClickListener(new AboutButtonClickListener(this));
        findViewById(R.id.agreement_button).setOnClickListener(new AboutButtonClickListener(this));
        findViewById(R.id.close_button).setOnClickListener(new AboutCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, because findViewById returns null until content
        // exists and the listener calls would then throw.
        setContentView(R.layout.about);
        initViews();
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
