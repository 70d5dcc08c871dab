/*
 * Binds a router device to an account: the device id and bduss come from the launching Intent, the
 * password comes from the form, and doBindingDevice hands all three to the asynchronous router
 * client and keeps the returned Future in routerFuture. The callback, handler and click listeners
 * each receive this activity and work through its package-visible fields and methods. showView
 * swaps between the binding form and the result view, and pause and resume are reported to
 * StatService.
 */
package com.baidu.vod.blink;

import com.baidu.vod.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.router.AsyncBaiduRouter;
import com.baidu.router.AsyncBaiduRouterFactory;
import com.baidu.vod.blink.view.TitleBar;

import java.util.concurrent.Future;

public class BindingActivity extends Activity {
    EditText passwordInput;
    TextView statusView;
    Button bindButton;
    private CheckBox showPasswordCheck;
    private View bindFormView;
    private View resultView;
    private AsyncBaiduRouter router;

    String deviceId = "";
    String bduss = "";

    private TitleBar titleBar = null;
    private ImageView backImage = null;

    /**
     * Created with this activity at construction time, so it exists before onCreate runs.
     */
    Handler handler = new BindingHandler(this);

    /**
     * Null until the first doBindingDevice call; each later call replaces it with the newest
     * request's Future.
     */
    Future<?> routerFuture = null;

    // 0 shows the binding form, 1 shows the result view
    void showView(int viewId) {
        // Any value other than 0 or 1 falls to default and leaves both views as they are.
        switch (viewId) {
            case 0:
                bindFormView.setVisibility(View.VISIBLE);
                resultView.setVisibility(View.GONE);
                break;
            case 1:
                bindFormView.setVisibility(View.GONE);
                resultView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    void setPasswordVisible(boolean visible) {
        // Swapping the transformation method resets the cursor, so it is saved first and put back
        // afterwards; a cursor at 0 needs no restore.
        int selection = passwordInput.getSelectionStart();
        passwordInput.setTransformationMethod(visible ?
                new SingleLineTransformationMethod() : new PasswordTransformationMethod());

        if (selection > 0) {
            passwordInput.setSelection(selection);
        }

        // Keeps the checkbox in step when visibility is changed from code rather than by the user.
        showPasswordCheck.setChecked(visible);
    }


    public void doBindingDevice(String devId, String bduss, String password) {
        // The router must already be set, which happens in onCreate, so this cannot run before
        // then.
        routerFuture = router.doBindingRouter(devId, bduss, password,
                new BindingRouterCallback(this));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blink_binding_main);
        router = AsyncBaiduRouterFactory.getInstance(getApplicationContext());
        bindFormView = findViewById(R.id.binding_form);
        resultView = findViewById(R.id.binding_result_container);
        showView(0);

        titleBar = (TitleBar) findViewById(R.id.blink_binding_title);
        titleBar.setCenterTitleVisibility(View.GONE);
        titleBar.setRightBtnVisibility(View.GONE);
        titleBar.setLeftViewVisibility(View.VISIBLE);
        backImage = titleBar.getBackBtn();
        backImage.setOnClickListener(new BindingBackClickListener(this));

        titleBar.setLeftTitleText(getString(R.string.blink_bind_router));

        Intent intent = getIntent();
        // When the intent is null, both values fall back to the empty string.
        bduss = intent != null ? intent.getStringExtra("bduss") : "";
        deviceId = intent != null ? intent.getStringExtra("deviceId") : "";

        passwordInput = (EditText) findViewById(R.id.blink_binding_password);
        showPasswordCheck = (CheckBox) findViewById(R.id.blink_binding_password_show);
        statusView = (TextView) findViewById(R.id.blink_binding_status);
        bindButton = (Button) findViewById(R.id.blink_binding_bind_button);
        bindButton.setOnClickListener(new BindingConfirmClickListener(this));

        // Applies the checkbox's initial state before the listener is attached, so the listener
        // does not fire for that initial state.
        setPasswordVisible(showPasswordCheck.isChecked());
        showPasswordCheck
                .setOnCheckedChangeListener(new BindingCheckChangedListener(this));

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
