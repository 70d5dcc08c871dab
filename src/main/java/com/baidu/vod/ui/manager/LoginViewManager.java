/*
 * Drives a two-tab account login screen: one tab takes a username or email and the other a phone
 * number, and each has a password row, an optional verify-code row, an error banner and spinners.
 * initView binds the views and registers this object for clicks, focus changes and text edits, and
 * the per-tab helpers take a boolean email flag to choose which tab's views they touch. A submit
 * hands the form to SapiHelper with a callback, and the outcome returns through handleLoginResult
 * and handleVerifyCodeResult. Those either unlock the form and show an error, or save the
 * credentials through LoginRegisterActivity and finish the activity. The loading and verifying
 * flags are shared by both tabs and decide whether a pending SapiHelper request is cancelled
 * before a new one starts. The fill-username, login-protect and third-party login screens report
 * back through onActivityResult.
 */
package com.baidu.vod.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.model.LoginResponse;
import com.baidu.sapi2.ui.AuthBean;
import com.baidu.sapi2.ui.FillUnameActivity;
import com.baidu.sapi2.ui.OtherLoginActivity;
import com.baidu.vod.R;
import com.baidu.vod.ui.activity.LoginRegisterActivity;
import com.baidu.vod.ui.widget.RotateImageView;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.network.ConnectivityState;

public class LoginViewManager extends TitleViewManager implements
        View.OnFocusChangeListener, TextWatcher {
    /**
     * Intent extra key under which startOtherLogin passes one of the three platform values below
     * to OtherLoginActivity.
     */
    public static final String LOGINPLATFORM = "loginPlatform";
    public static final int LOGINPLATFORM_RENREN = 1;
    public static final int LOGINPLATFORM_SINA = 2;
    public static final int LOGINPLATFORM_QQ = 15;

    /**
     * 登录保护请求码
     */
    public static final int REQUEST_LOGINPROTECT = 1000;

    /**
     * 填写用户名请求码
     * 
     */
    public static final int REQUEST_FILL_UNAME = 2;

    /**
     * Request code for OtherLoginActivity; onActivityResult passes the result to handleOtherAuth
     * only when the result code is -1, the value of Activity.RESULT_OK.
     */
    public static final int REQUEST_OTHER_REGIST = 3;

    private final static String TAG = "LoginViewManager";

    /**
     * Selected tab: 1 is the email tab and 2 is the phone tab, set by the tab buttons.
     * handleLoginResult, onActivityResult and saveProtectLoginData read it to choose which
     * password field to save. setLoggingIn disables both tab buttons while a login is in flight,
     * so the value cannot change before the result arrives.
     */
    private int loginType = 1;

    /**
     * True from an accepted login submit until setLoggingIn(..., false); one flag covers both
     * tabs, and a new submit cancels the pending SapiHelper request while it is set.
     */
    private boolean loading = false;
    /**
     * Set only through setVerifyLoading; requestVerifyCode cancels the pending SapiHelper request
     * first when this is true.
     */
    private boolean verifying = false;

    private DisplayAccount displayAccount = null;

    private Button emailTabButton;
    private Button phoneTabButton;

    private FrameLayout loginFrame;
    private ScrollView phoneScroll;
    private ScrollView emailScroll;

    private LinearLayout emailErrorWrapper;
    private LinearLayout emailErrorLayout;
    private TextView emailErrorText;
    private EditText emailUsernameEdit;
    private Button emailClearUsernameButton;
    private LinearLayout emailTabLine;
    private LinearLayout emailPasswordLayout;
    private EditText emailPasswordEdit;
    private Button emailClearPasswordButton;
    private LinearLayout emailVerifyLayout;
    private EditText emailVerifyCodeEdit;
    private ImageView emailVerifyImage;
    private Button emailRefreshCodeButton;
    private TextView emailLoginText;
    private RelativeLayout emailLoginButton;
    private Button emailForgotPasswordButton;
    private RotateImageView emailLoadingIcon;
    private RotateImageView emailVerifyLoadingIcon;

    private LinearLayout phoneErrorWrapper;
    private LinearLayout phoneErrorLayout;
    private TextView phoneErrorText;
    private EditText phoneEdit;
    private Button phoneClearButton;
    private LinearLayout phoneTabLine;
    private LinearLayout phonePasswordLayout;
    private EditText phonePasswordEdit;
    private Button phoneClearPasswordButton;
    private LinearLayout phoneVerifyLayout;
    private EditText phoneVerifyCodeEdit;
    private ImageView phoneVerifyImage;
    private Button phoneRefreshCodeButton;
    private TextView phoneLoginText;
    private RelativeLayout phoneLoginButton;
    private Button phoneForgotPasswordButton;
    private RotateImageView phoneLoadingIcon;
    private RotateImageView phoneVerifyLoadingIcon;

    /**
     * Verify id taken from the mVcodeStr of the last login response that asked for a code, not the
     * code the user typed. It is sent as verifyId on login and on image refresh, and it is reset
     * to null whenever the tab's verify row is hidden.
     */
    private String emailVerifyCode;
    private String phoneVerifyCode;

    public LoginViewManager(Activity activity) {
        super(activity);
        NetDiskLog.d(TAG, "this = " + this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.sapi_login_eval_ui;
    }

    /**
     * Messages posted here by the submit methods carry what 1, arg1 1 for the email tab or 0 for
     * the phone tab, and arg2 1.
     */
    Handler handler = new LoginHandler(this);

    @SuppressWarnings("deprecation")
    @Override
    public void initView() {
        // Runs the base setup first so the title-bar buttons and title exist before the next calls
        // configure them.
        super.initView();
        this.setBtnText(R.string.login_regist, R.string.login_force_regist);
        this.setBtnVisibility(View.VISIBLE, View.VISIBLE);

        setTitleText(R.string.login_title);

        // fragment control area
        emailTabButton = (Button) findViewById(R.id.email_tab_button);
        // Tab clicks go to onClick, which sets loginType and calls switchLoginTab.
        emailTabButton.setOnClickListener(this);
        phoneTabButton = (Button) findViewById(R.id.phone_tab_button);
        phoneTabButton.setOnClickListener(this);

        loginFrame = (FrameLayout) findViewById(R.id.login_frame);

        // email tab
        phoneScroll = (ScrollView) findViewById(R.id.phone_login_scroll);
        emailScroll = (ScrollView) findViewById(R.id.email_login_scroll);

        emailErrorWrapper = (LinearLayout) findViewById(R.id.email_login_error_wrapper);

        emailErrorLayout = (LinearLayout) findViewById(R.id.email_login_error_layout);
        emailErrorText = (TextView) findViewById(R.id.email_login_error_text);
        emailUsernameEdit = (EditText) findViewById(R.id.email_login_username_edit);
        // Every text field shares this one TextWatcher, and afterTextChanged tells them apart by
        // comparing the Editable it receives with each field's own Editable.
        emailUsernameEdit.addTextChangedListener(this);
        emailUsernameEdit.setOnFocusChangeListener(this);
        emailPasswordEdit = (EditText) findViewById(R.id.email_login_password_edit);
        emailPasswordEdit.addTextChangedListener(this);
        emailPasswordEdit.setOnFocusChangeListener(this);
        // The verify-code fields get a watcher but no focus listener, because they have no clear
        // button to show or hide.
        emailVerifyCodeEdit = (EditText) findViewById(R.id.email_login_verifycode_edit);
        emailVerifyCodeEdit.addTextChangedListener(this);
        emailVerifyImage = (ImageView) findViewById(R.id.email_login_verifycode_image);
        emailClearPasswordButton = (Button) findViewById(R.id.email_login_password_clear_button);
        emailClearPasswordButton.setOnClickListener(this);
        emailClearUsernameButton = (Button) findViewById(R.id.email_login_username_clear_button);
        emailClearUsernameButton.setOnClickListener(this);

        emailTabLine = (LinearLayout) findViewById(R.id.email_login_tab_layout);

        emailPasswordLayout = (LinearLayout) findViewById(R.id.email_login_password_layout);
        emailVerifyLayout = (LinearLayout) findViewById(R.id.email_login_verify_layout);

        emailRefreshCodeButton = (Button) findViewById(R.id.email_login_verify_refresh_button);
        emailRefreshCodeButton.setOnClickListener(this);
        emailForgotPasswordButton = (Button) findViewById(R.id.email_login_get_password_button);
        emailForgotPasswordButton.setOnClickListener(this);
        emailLoginText = (TextView) findViewById(R.id.email_login_login_text);
        emailLoginButton = (RelativeLayout) findViewById(R.id.email_login_login_button);
        emailLoginButton.setOnClickListener(this);
        emailLoadingIcon = (RotateImageView) findViewById(R.id.email_login_loading_icon);
        emailVerifyLoadingIcon = (RotateImageView) findViewById(R.id.email_login_verify_loading_icon);

        // phone tab
        phoneErrorWrapper = (LinearLayout) findViewById(R.id.phone_login_error_wrapper);
        phoneErrorLayout = (LinearLayout) findViewById(R.id.phone_login_error_layout);
        phoneErrorText = (TextView) findViewById(R.id.phone_login_error_text);
        phoneEdit = (EditText) findViewById(R.id.phone_login_phone_edit);
        // The last number saved by submitPhoneLogin is restored before the watcher is attached.
        // With the watcher attached, afterTextChanged would reach phoneClearButton and
        // phonePasswordEdit before they are looked up. The cursor is then put at the end of the
        // text.
        phoneEdit.setText(GlobalConfig.getString("last_phone", ""));
        Selection.setSelection(phoneEdit.getText(), phoneEdit.getText().length());

        phoneEdit.addTextChangedListener(this);
        phoneEdit.setOnFocusChangeListener(this);
        phonePasswordEdit = (EditText) findViewById(R.id.phone_login_password_edit);
        phonePasswordEdit.addTextChangedListener(this);
        phonePasswordEdit.setOnFocusChangeListener(this);
        phoneVerifyCodeEdit = (EditText) findViewById(R.id.phone_login_verifycode_edit);
        phoneVerifyCodeEdit.addTextChangedListener(this);
        phoneVerifyImage = (ImageView) findViewById(R.id.phone_login_verifycode_image);
        phoneClearPasswordButton = (Button) findViewById(R.id.phone_login_password_clear_button);
        phoneClearPasswordButton.setOnClickListener(this);
        phoneClearButton = (Button) findViewById(R.id.phone_login_phone_clear_button);
        phoneClearButton.setOnClickListener(this);

        phoneTabLine = (LinearLayout) findViewById(R.id.phone_login_tab_layout);

        phonePasswordLayout = (LinearLayout) findViewById(R.id.phone_login_password_layout);
        phoneVerifyLayout = (LinearLayout) findViewById(R.id.phone_login_verify_layout);

        phoneRefreshCodeButton = (Button) findViewById(R.id.phone_login_verify_refresh_button);
        phoneRefreshCodeButton.setOnClickListener(this);
        phoneForgotPasswordButton = (Button) findViewById(R.id.phone_login_forget_button);
        phoneForgotPasswordButton.setOnClickListener(this);
        phoneLoginText = (TextView) findViewById(R.id.phone_login_login_text);
        phoneLoginButton = (RelativeLayout) findViewById(R.id.phone_login_login_button);
        phoneLoginButton.setOnClickListener(this);
        phoneLoadingIcon = (RotateImageView) findViewById(R.id.phone_login_loading_icon);
        phoneVerifyLoadingIcon = (RotateImageView) findViewById(R.id.phone_login_verify_loading_icon);

        // Done after every view is bound because this field already has its watcher. The setText
        // runs afterTextChanged, which touches the clear button and updateEmailLoginButton, and
        // that reads the verify layout.
        emailUsernameEdit.setText(GlobalConfig.getString("last_username", ""));
        Selection.setSelection(emailUsernameEdit.getText(), emailUsernameEdit.getText().length());

        // Sets the initial state: the email tab is shown because loginType starts at 1, and both
        // error banners, verify rows and spinners are hidden. The login buttons are evaluated only
        // after the verify rows are GONE, so no verify code is required yet. Hiding the verify
        // rows also resets both stored verify ids to null.
        switchLoginTab();
        showErrorMessage(true, false, 0);
        showErrorMessage(false, false, 0);
        setVerifyLayoutVisible(true, false);
        setVerifyLayoutVisible(false, false);
        setLoadingVisible(true, false);
        setLoadingVisible(false, false);
        updateEmailLoginButton();
        updatePhoneLoginButton();

        // Besides hiding the verify spinners and showing the verify images, this clears the
        // verifying flag.
        setVerifyLoading(true, false);
        setVerifyLoading(false, false);
        // 其他登陆
        findViewById(R.id.other_login_renren).setOnClickListener(this);
        findViewById(R.id.other_login_qq).setOnClickListener(this);
        findViewById(R.id.other_login_sina).setOnClickListener(this);

        findViewById(R.id.other_login_renren_two).setOnClickListener(this);
        findViewById(R.id.other_login_qq_two).setOnClickListener(this);
        findViewById(R.id.other_login_sina_two).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.phone_login_forget_button:
        case R.id.email_login_get_password_button:
            // Both tabs' forgot-password buttons open the same web page through Utils.startWap.
            Utils.startWap("http://wappass.baidu.com/passport/?getpass", mActivity);
            break;
        case R.id.email_tab_button:
            // Switching tabs changes only visibility, so text typed on the other tab is kept.
            loginType = 1;
            switchLoginTab();
            break;
        case R.id.phone_tab_button:
            loginType = 2;
            switchLoginTab();
            break;
        case R.id.email_login_verify_refresh_button:
            // Refresh reuses the verify id stored from the last login response. It is null if none
            // is stored, for example after the verify row was hidden.
            requestVerifyCode(true, emailVerifyCode);
            break;
        case R.id.phone_login_verify_refresh_button:
            requestVerifyCode(false, phoneVerifyCode);
            break;
        case R.id.email_login_login_button:
            submitEmailLogin();
            break;
        case R.id.phone_login_login_button:
            submitPhoneLogin();
            break;
        case R.id.email_login_username_clear_button:
            // Clearing a field runs afterTextChanged, which hides the clear button and
            // re-evaluates the login button, so an empty username disables login.
            emailUsernameEdit.setText("");
            break;
        case R.id.phone_login_phone_clear_button:
            phoneEdit.setText("");
            break;
        case R.id.email_login_password_clear_button:
            emailPasswordEdit.setText("");
            break;
        case R.id.other_login_sina:
        case R.id.other_login_sina_two:
            otherLoginSina();
            break;
        case R.id.other_login_qq:
        case R.id.other_login_qq_two:
            otherLoginQQ();
            break;
        case R.id.other_login_renren:
        case R.id.other_login_renren_two:
            otherLoginRenren();
            break;
        case R.id.phone_login_password_clear_button:
            phonePasswordEdit.setText("");
            break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.email_login_username_edit:
            if (hasFocus) {
                Editable text = emailUsernameEdit.getEditableText();
                String str = text != null ? text.toString() : "";
                emailClearUsernameButton
                        .setVisibility(str.length() > 0 ? View.VISIBLE
                                : View.GONE);
            } else {
                emailClearUsernameButton.setVisibility(View.GONE);
            }
            break;
        case R.id.email_login_password_edit:
            if (hasFocus) {
                Editable text = emailPasswordEdit.getEditableText();
                String str = text != null ? text.toString() : "";
                emailClearPasswordButton.setVisibility(str.length() > 0 ? View.VISIBLE
                        : View.GONE);
            } else {
                emailClearPasswordButton.setVisibility(View.GONE);
            }
            break;
        case R.id.phone_login_phone_edit:
            if (hasFocus) {
                NetDiskLog.d(TAG, "this = " + this);
                Editable text = phoneEdit.getEditableText();
                String str = text != null ? text.toString() : "";
                phoneClearButton.setVisibility(str.length() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
            } else {
                phoneClearButton.setVisibility(View.INVISIBLE);
            }
            break;
        case R.id.phone_login_password_edit:
            if (hasFocus) {
                Editable text = phonePasswordEdit.getEditableText();
                String str = text != null ? text.toString() : "";
                phoneClearPasswordButton.setVisibility(str.length() > 0 ? View.VISIBLE
                        : View.INVISIBLE);
            } else {
                phoneClearPasswordButton.setVisibility(View.INVISIBLE);
            }
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each branch strips spaces from its field, updates that field's clear button, then
        // re-checks whether the tab's login button may be enabled.
        if (s == emailUsernameEdit.getEditableText()) {
            // When trimSpaces calls setText, this watcher fires again with the field's new
            // space-free Editable, so the nested call does a full update. This outer pass then
            // continues with the old s, and the trim() below keeps its visibility result in line
            // with the stripped text; for example, "ab " still counts as non-empty.
            trimSpaces(emailUsernameEdit, s);
            String text = s != null ? s.toString() : "";
            emailClearUsernameButton.setVisibility(
                    emailUsernameEdit.isFocused() && text.trim().length() > 0 ? View.VISIBLE
                            : View.GONE);
            updateEmailLoginButton();
        } else if (s == emailPasswordEdit.getEditableText()) {
            trimSpaces(emailPasswordEdit, s);
            // Spaces are removed before the length test, so a password of only spaces counts as
            // empty and the clear button stays hidden.
            String text = s != null ? s.toString().replace(" ", "") : "";
            emailClearPasswordButton.setVisibility(
                    emailPasswordEdit.isFocused() && text.trim().length() > 0 ? View.VISIBLE
                            : View.GONE);
            updateEmailLoginButton();
        } else if (s == emailVerifyCodeEdit.getEditableText()) {
            trimSpaces(emailVerifyCodeEdit, s);
            updateEmailLoginButton();
        } else if (s == phoneEdit.getEditableText()) {
            trimSpaces(phoneEdit, s);
            String text = s != null ? s.toString() : "";
            phoneClearButton.setVisibility(
                    phoneEdit.isFocused() && text.trim().length() > 0 ? View.VISIBLE
                            : View.GONE);
            updatePhoneLoginButton();
        } else if (s == phonePasswordEdit.getEditableText()) {
            trimSpaces(phonePasswordEdit, s);
            String text = s != null ? s.toString() : "";
            phoneClearPasswordButton
                    .setVisibility(phonePasswordEdit.isFocused()
                            && text.trim().length() > 0 ? View.VISIBLE
                            : View.GONE);
            updatePhoneLoginButton();
        } else if (s == phoneVerifyCodeEdit.getEditableText()) {
            trimSpaces(phoneVerifyCodeEdit, s);
            updatePhoneLoginButton();
        }
    }

    /**
     * Strips every space from the field and moves the cursor back by one, which assumes one space
     * was just typed. For example, typing a space into "abc" after "ab" gives "ab c" with the
     * cursor at 3; it becomes "abc" with the cursor at 2, between b and c. Pasting "a b c" with
     * the cursor at 5 gives "abc", and min(4, 3) puts the cursor at 3. With the cursor at 0 or 1
     * the position is left where setText puts it.
     */
    private void trimSpaces(EditText text, Editable s) {
        String str = s != null ? s.toString() : "";
        if (str.contains(" ")) {
            int selection = text.getSelectionStart();
            String trimmed = str.replace(" ", "");
            text.setText(trimmed);
            if (selection > 1) {
                text.setSelection(Math.min(selection - 1, trimmed.length()));
            }
        }
    }

    /**
     * Any value other than 1 selects the phone tab.
     */
    private void switchLoginTab() {
        if (loginType == 1) {
            emailTabButton.setSelected(true);
            phoneTabButton.setSelected(false);
            emailScroll.setVisibility(View.VISIBLE);
            phoneScroll.setVisibility(View.INVISIBLE);
        } else {
            emailTabButton.setSelected(false);
            phoneTabButton.setSelected(true);
            emailScroll.setVisibility(View.INVISIBLE);
            phoneScroll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Showing a banner sets the wrapper's top margin to 0; hiding it restores the
     * error_layout_margintop dimension and clears the text. resourceId is read only when show is
     * true, so callers pass 0 when hiding.
     */
    private void showErrorMessage(boolean email, boolean show, int resourceId) {
        if (email) {
            if (show) {
                emailErrorLayout.setVisibility(View.VISIBLE);
                emailErrorText.setText(resourceId);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emailErrorWrapper
                        .getLayoutParams();
                lp.topMargin = 0;
                emailErrorWrapper.setLayoutParams(lp);
            } else {
                emailErrorLayout.setVisibility(View.GONE);
                emailErrorText.setText(null);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) emailErrorWrapper
                        .getLayoutParams();
                lp.topMargin = (int) mActivity.getResources().getDimension(
                        R.dimen.error_layout_margintop);
                emailErrorWrapper.setLayoutParams(lp);
            }
            // Invalidates both views so the new visibility and margin are redrawn.
            emailErrorLayout.invalidate();
            emailErrorWrapper.invalidate();
        } else {
            if (show) {
                phoneErrorLayout.setVisibility(View.VISIBLE);
                phoneErrorText.setText(resourceId);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) phoneErrorWrapper
                        .getLayoutParams();
                lp.topMargin = 0;
                phoneErrorWrapper.setLayoutParams(lp);
            } else {
                phoneErrorLayout.setVisibility(View.GONE);
                phoneErrorText.setText(null);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) phoneErrorWrapper
                        .getLayoutParams();
                lp.topMargin = (int) mActivity.getResources().getDimension(
                        R.dimen.error_layout_margintop);
                phoneErrorWrapper.setLayoutParams(lp);
            }
            phoneErrorLayout.invalidate();
            phoneErrorWrapper.invalidate();
        }
    }

    /**
     * The verify row sits below the password row. When it is shown, the password row takes the
     * middle background so the rows look like one stacked group; when it is hidden, the password
     * row becomes the bottom piece. Hiding also drops the stored verify id, so the next login
     * sends neither an id nor a code.
     */
    private void setVerifyLayoutVisible(boolean email, boolean visible) {
        if (email) {
            if (visible) {
                emailVerifyLayout.setVisibility(View.VISIBLE);
                emailPasswordLayout
                        .setBackgroundResource(R.drawable.sapi_login_input_middle_bg);
            } else {
                emailVerifyCode = null;
                emailVerifyLayout.setVisibility(View.GONE);
                emailPasswordLayout
                        .setBackgroundResource(R.drawable.sapi_login_input_bottom_bg);
            }
        } else {
            if (visible) {
                phoneVerifyLayout.setVisibility(View.VISIBLE);
                phonePasswordLayout
                        .setBackgroundResource(R.drawable.sapi_login_input_middle_bg);
            } else {
                phoneVerifyCode = null;
                phoneVerifyLayout.setVisibility(View.GONE);
                phonePasswordLayout
                        .setBackgroundResource(R.drawable.sapi_login_input_bottom_bg);
            }
        }
    }

    /**
     * Restores the normal top, middle or bottom backgrounds on the tab's three rows, undoing any
     * red error background set by setLayoutBackground. Each submit calls it before entering the
     * loading state. The password row's shape depends on whether the verify row is visible.
     */
    private void updateLineBackgrounds(boolean email) {
        if (email) {
            emailTabLine
                    .setBackgroundResource(R.drawable.sapi_login_input_top_bg);
            if (emailVerifyLayout.getVisibility() == View.VISIBLE) {
                emailPasswordLayout
                        .setBackgroundResource(R.drawable.sapi_login_input_middle_bg);
            } else {
                emailPasswordLayout
                        .setBackgroundResource(R.drawable.sapi_login_input_bottom_bg);
            }
            emailVerifyLayout
                    .setBackgroundResource(R.drawable.sapi_login_input_bottom_bg);
        } else {
            phoneTabLine
                    .setBackgroundResource(R.drawable.sapi_login_input_top_bg);
            if (phoneVerifyLayout.getVisibility() == View.VISIBLE) {
                phonePasswordLayout
                        .setBackgroundResource(R.drawable.sapi_login_input_middle_bg);
            } else {
                phonePasswordLayout
                        .setBackgroundResource(R.drawable.sapi_login_input_bottom_bg);
            }
            phoneVerifyLayout
                    .setBackgroundResource(R.drawable.sapi_login_input_bottom_bg);
        }
    }

    /**
     * Controls the spinner on the login button; stopping the rotation when hidden keeps an
     * invisible icon from animating.
     */
    private void setLoadingVisible(boolean email, boolean visible) {
        if (email) {
            if (visible) {
                emailLoadingIcon.setVisibility(View.VISIBLE);
                emailLoadingIcon.startRotate();
            } else {
                emailLoadingIcon.setVisibility(View.INVISIBLE);
                emailLoadingIcon.stopRotate();
            }
        } else {
            if (visible) {
                phoneLoadingIcon.setVisibility(View.VISIBLE);
                phoneLoadingIcon.startRotate();
            } else {
                phoneLoadingIcon.setVisibility(View.INVISIBLE);
                phoneLoadingIcon.stopRotate();
            }
        }
    }

    /**
     * Sets the shared loading flag and locks or unlocks the tab's inputs, refresh button and login
     * button, and both tab buttons in either case. Clearing focus while locking makes
     * onFocusChange hide the clear buttons. Unlocking re-enables the login button directly,
     * without calling updateEmailLoginButton or updatePhoneLoginButton.
     */
    private void setLoggingIn(boolean email, boolean loggingIn) {
        loading = loggingIn;

        if (email) {
            if (loggingIn) {
                emailUsernameEdit.setEnabled(false);
                emailPasswordEdit.setEnabled(false);
                emailVerifyCodeEdit.setEnabled(false);
                setLoadingVisible(true, true);
                emailLoginButton.setEnabled(false);
                emailLoginText.setText(R.string.login_logining);
                emailRefreshCodeButton.setEnabled(false);
                phoneTabButton.setEnabled(false);
                emailTabButton.setEnabled(false);
                emailPasswordEdit.clearFocus();
                emailVerifyCodeEdit.clearFocus();
                emailUsernameEdit.clearFocus();
            } else {
                emailUsernameEdit.setEnabled(true);
                emailPasswordEdit.setEnabled(true);
                emailVerifyCodeEdit.setEnabled(true);
                setLoadingVisible(true, false);
                emailLoginButton.setEnabled(true);
                emailLoginText.setText(R.string.login_login);
                emailRefreshCodeButton.setEnabled(true);
                phoneTabButton.setEnabled(true);
                emailTabButton.setEnabled(true);
            }
        } else {
            if (loggingIn) {
                phoneEdit.setEnabled(false);
                phonePasswordEdit.setEnabled(false);
                phoneVerifyCodeEdit.setEnabled(false);
                setLoadingVisible(false, true);
                phoneLoginButton.setEnabled(false);
                phoneLoginText.setText(R.string.login_logining);
                phoneRefreshCodeButton.setEnabled(false);
                phoneTabButton.setEnabled(false);
                emailTabButton.setEnabled(false);
                phonePasswordEdit.clearFocus();
                phoneVerifyCodeEdit.clearFocus();
                phoneEdit.clearFocus();
            } else {
                phoneEdit.setEnabled(true);
                phonePasswordEdit.setEnabled(true);
                phoneVerifyCodeEdit.setEnabled(true);
                setLoadingVisible(false, false);
                phoneLoginButton.setEnabled(true);
                phoneLoginText.setText(R.string.login_login);
                phoneRefreshCodeButton.setEnabled(true);
                phoneTabButton.setEnabled(true);
                emailTabButton.setEnabled(true);
            }
        }
    }

    /**
     * The parameter named loading hides the field of that name; this method changes only
     * verifying, never the login flag. The spinner and the captcha image swap places, and only one
     * is shown at a time.
     */
    private void setVerifyLoading(boolean email, boolean loading) {
        verifying = loading;
        if (email) {
            if (loading) {
                emailVerifyLoadingIcon.setVisibility(View.VISIBLE);
                emailVerifyLoadingIcon.startRotate();

                emailVerifyImage.setVisibility(View.GONE);
            } else {
                emailVerifyLoadingIcon.setVisibility(View.GONE);
                emailVerifyLoadingIcon.stopRotate();

                emailVerifyImage.setVisibility(View.VISIBLE);
            }
        } else {
            if (loading) {
                phoneVerifyLoadingIcon.setVisibility(View.VISIBLE);
                phoneVerifyLoadingIcon.startRotate();

                phoneVerifyImage.setVisibility(View.GONE);
            } else {
                phoneVerifyLoadingIcon.setVisibility(View.GONE);
                phoneVerifyLoadingIcon.stopRotate();

                phoneVerifyImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Login is enabled when the username passes Utils.isValid, the password passes
     * Utils.isValidPassword, and either the verify row is GONE or the typed code is valid. For
     * example, with the verify row shown and the code field empty, the button is disabled even
     * with a good username and password.
     */
    private void updateEmailLoginButton() {
        String username = emailUsernameEdit.getEditableText().toString();
        String password = emailPasswordEdit.getEditableText().toString();
        String verifyCode = emailVerifyCodeEdit.getEditableText().toString();
        int visibility = emailVerifyLayout.getVisibility();
        if (Utils.isValid(username) && Utils.isValidPassword(password)
                && (visibility == View.GONE || Utils.isValid(verifyCode))) {
            emailLoginButton.setEnabled(true);
        } else {
            emailLoginButton.setEnabled(false);
        }
    }

    /**
     * Same rule as updateEmailLoginButton, applied to the phone number, phone password and phone
     * verify fields.
     */
    private void updatePhoneLoginButton() {
        String phoneNum = phoneEdit.getEditableText().toString();
        String password = phonePasswordEdit.getEditableText().toString();
        String verifyCode = phoneVerifyCodeEdit.getEditableText().toString();
        int visibility = phoneVerifyLayout.getVisibility();
        if (Utils.isValid(phoneNum) && Utils.isValidPassword(password)
                && (visibility == View.GONE || Utils.isValid(verifyCode))) {
            phoneLoginButton.setEnabled(true);
        } else {
            phoneLoginButton.setEnabled(false);
        }
    }

    /**
     * If the username holds "@" but fails Utils.isValidEmail, nothing is sent and a handler
     * message is posted instead. Otherwise any pending login is cancelled, and SapiHelper.login is
     * called with type 1 and a new email-tab callback. The verify id and typed code are passed
     * only when a verify id is stored, so a code typed without one is not sent. The form is locked
     * only if SapiHelper accepts the request.
     */
    private void submitEmailLogin() {
        String username = emailUsernameEdit.getEditableText().toString();
        String password = emailPasswordEdit.getEditableText().toString();
        String verifyCode = emailVerifyCodeEdit.getEditableText().toString();
        String verifyId = emailVerifyCode;

        if (Utils.isValid(username) && username.contains("@")
                && !Utils.isValidEmail(username)) {
            handler.sendMessage(handler.obtainMessage(
                    1, 1, 1, null));
        } else {
            if (loading) {
                SapiHelper.getInstance().cancelRequest();
            }
            // The callback is kept in a field; each submit replaces it with one bound to the
            // submitting tab.
            loginCallback = new LoginProtectCallBack(this,
                    mActivity, true);
            boolean success = SapiHelper.getInstance().login(
                    loginCallback, 1, username, password,
                    Utils.isValid(verifyId) ? verifyId : null,
                    Utils.isValid(verifyId) ? verifyCode : null, false,
                    displayAccount);
            NetDiskLog.d(TAG, "login success = " + success);
            if (success) {
                // 设置输入框和按钮状态以及文本显示 等
                showErrorMessage(true, false, 0);
                updateLineBackgrounds(true);
                setLoggingIn(true, true);
            }
        }
    }

    /**
     * Submits the phone tab: the same flow as submitEmailLogin but with login type 2,
     * Utils.isValidPhone as the check, and a handler message with arg1 0.
     */
    private void submitPhoneLogin() {
        String phone = phoneEdit.getEditableText().toString();
        String password = phonePasswordEdit.getEditableText().toString();
        String verifyCode = phoneVerifyCodeEdit.getEditableText().toString();
        String verifyId = phoneVerifyCode;

        // 将此号码缓存起来，下次展现上次登陆的号码
        GlobalConfig.putString("last_phone", phone);
        GlobalConfig.commit();
        if (Utils.isValid(phone) && phone.contains("@")
                && !Utils.isValidPhone(phone)) {
            handler.sendMessage(handler.obtainMessage(
                    1, 0, 1, null));
        } else {
            if (loading) {
                SapiHelper.getInstance().cancelRequest();
            }
            loginCallback = new LoginProtectCallBack(this,
                    mActivity, false);

            // The return value shows only whether SapiHelper took the request; the actual result
            // later reaches handleLoginResult through the callback.
            boolean success = SapiHelper.getInstance().login(
                    loginCallback, 2, phone, password,
                    Utils.isValid(verifyId) ? verifyId : null,
                    Utils.isValid(verifyId) ? verifyCode : null, false,
                    displayAccount);

            NetDiskLog.d(TAG, "login success = " + success);
            if (success) {
                showErrorMessage(false, false, 0);
                updateLineBackgrounds(false);
                setLoggingIn(false, true);
                phoneEdit.clearFocus();
                phonePasswordEdit.clearFocus();
                phoneVerifyCodeEdit.clearFocus();
            }
        }
    }

    /**
     * Cancels a pending verify-image request when verifying is set, then asks for the image of
     * verifyId with a callback bound to the tab. The spinner is shown only if the request is
     * accepted, and the result arrives in handleVerifyCodeResult.
     */
    private void requestVerifyCode(boolean email, String verifyId) {
        if (verifying) {
            SapiHelper.getInstance().cancelRequest();
        }
        verifyCodeCallback = new LoginSapiCallBack(this, email);
        boolean success = SapiHelper.getInstance().getVerifyImg(
                verifyCodeCallback, verifyId);
        if (success) {
            setVerifyLoading(email, true);
        }
        NetDiskLog.d(TAG, "getVerifyCode success = " + success);
    }

    /**
     * Maps a login result code to UI. Every branch except 0 unlocks the tab through
     * setLoggingIn(email, false) and shows a message. Several branches also focus the field at
     * fault and give its row the red error background through setLayoutBackground. Code 0 does not
     * unlock, because it either finishes the activity or opens FillUnameActivity.
     */
    final void handleLoginResult(boolean email, int errorCode, Object result) {
        switch (errorCode) {
        // These two codes share the I/O-failure message.
        case -200:
        case -105:
            NetDiskLog.v(TAG, "errocode=" + errorCode);
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_io_exception);
            break;
        // On success, the bundle for saveLoginInfo combines the response's tokens and ids with the
        // password typed on the tab chosen by loginType.
        case 0: {
            LoginResponse response = (LoginResponse) result;
            if (response != null) {
                Bundle params = new Bundle();
                params.putString("username", response.mUsername);
                if (loginType == 1) {
                    params.putString("password",
                            emailPasswordEdit.getEditableText().toString());
                } else {
                    params.putString("password",
                            phonePasswordEdit.getEditableText().toString());
                }
                params.putString("uid", response.mUid);
                params.putString("bduss", response.mBduss);
                params.putString("email", response.mEmail);
                params.putString("ptoken", response.mPtoken);
                params.putString("stoken", response.mStoken);
                params.putString("auth", response.mAuth);
                // weakpass is stored as a string through concatenation, since the bundle holds
                // only strings here.
                params.putString("weakpass", "" + response.mWeakPass);
                // An account without a username is sent to FillUnameActivity with bduss, ptoken
                // and whichever identifier was typed. Nothing is saved until that screen returns
                // to onActivityResult with REQUEST_FILL_UNAME.
                if (!Utils.isValid(response.mUsername)) {
                    // 账号没有用户名，先去填写用户名
                    Intent intent = new Intent(mActivity, FillUnameActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    Bundle fillParams = new Bundle();
                    fillParams.putString("bduss", response.mBduss);
                    fillParams.putString("ptoken", response.mPtoken);
                    if (loginType == 1) {
                        fillParams.putString("email",
                                emailUsernameEdit.getEditableText().toString());
                    } else {
                        fillParams.putString("phone_num",
                                phoneEdit.getEditableText().toString());
                    }
                    intent.putExtras(fillParams);
                    mActivity.startActivityForResult(intent, REQUEST_FILL_UNAME);
                    // Kept so onActivityResult can fill uid, email, auth and weakpass from this
                    // response, and every field when the user cancels.
                    pendingLoginResponse = response;
                } else {
                    ((LoginRegisterActivity) mActivity).saveLoginInfo(params);
                    mActivity.setResult(Activity.RESULT_OK);
                    mActivity.finish();
                }
            }
            break;
        }
        // Codes 1 and 2 are username or phone errors: the first line gets focus and the red top
        // background, and the message depends on the tab.
        case 1:
            setLoggingIn(email, false);
            showErrorMessage(email, true, email ? R.string.login_username_format_error
                    : R.string.login_phone_format_error);
            (email ? emailUsernameEdit : phoneEdit).requestFocus();
            setLayoutBackground(email, email ? emailTabLine : phoneTabLine);
            break;
        case 2:
            setLoggingIn(email, false);
            showErrorMessage(email, true, email ? R.string.login_username_not_exist
                    : R.string.login_phone_not_exist);
            (email ? emailUsernameEdit : phoneEdit).requestFocus();
            setLayoutBackground(email, email ? emailTabLine : phoneTabLine);
            break;
        // Password error: focus and the red background move to the password row.
        case 4:
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_password_error);
            (email ? emailPasswordEdit : phonePasswordEdit).requestFocus();
            setLayoutBackground(email, email ? emailPasswordLayout : phonePasswordLayout);
            break;
        // Wrong verify code: a new image is fetched for the verify id in the response, and that id
        // is stored for the next submit. The verify row is focused and marked red.
        case 6: {
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_verifycode_error);
            LoginResponse response = (LoginResponse) result;
            if (response != null) {
                String verifyId = response.mVcodeStr;
                requestVerifyCode(email, verifyId);
                if (email) {
                    emailVerifyCode = verifyId;
                } else {
                    phoneVerifyCode = verifyId;
                }
            }
            (email ? emailVerifyCodeEdit : phoneVerifyCodeEdit).requestFocus();
            setLayoutBackground(email, email ? emailVerifyLayout : phoneVerifyLayout);
            break;
        }
        // Shows the network-error message without moving focus.
        case 16:
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_network_error);
            break;
        // Server requires a verify code: the verify row is shown, an image is fetched for the new
        // verify id, and the id is stored. Unlike code 6, no row gets an error background.
        case 257: {
            // 需要输入验证码
            LoginResponse response = (LoginResponse) result;
            showErrorMessage(email, true, R.string.login_input_verifycode);
            setLoggingIn(email, false);
            setVerifyLayoutVisible(email, true);
            if (response != null) {
                String verifyId = response.mVcodeStr;
                requestVerifyCode(email, verifyId);
                if (email) {
                    emailVerifyCode = verifyId;
                } else {
                    phoneVerifyCode = verifyId;
                }
            }
            (email ? emailVerifyCodeEdit : phoneVerifyCodeEdit).requestFocus();
            break;
        }
        // Shows the account-error message and leaves focus alone.
        case 110024:
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_account_error);
            break;
        // Also a verify-code error, but unlike code 6 no new image is requested, so the current
        // image stays.
        case 110031:
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_verifycode_error);
            (email ? emailVerifyCodeEdit : phoneVerifyCodeEdit).requestFocus();
            setLayoutBackground(email, email ? emailVerifyLayout : phoneVerifyLayout);
            break;
        // Invalid password: focus and the red background go to the password row.
        case 120013:
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_password_invalid);
            (email ? emailPasswordEdit : phonePasswordEdit).requestFocus();
            setLayoutBackground(email, email ? emailPasswordLayout : phonePasswordLayout);
            break;
        // Any other code shows the unknown-error message.
        default:
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_unknown_error);
            break;
        }
    }

    /**
     * Handles the verify-image fetch. The spinner is always turned off first. On code 0 the
     * response bytes are decoded into a bitmap; if decoding fails, the previous image stays but
     * the verify row is still shown and focused. Any failure code also unlocks the tab's login
     * form.
     */
    final void handleVerifyCodeResult(boolean email, int errorCode,
            Object response) {
        NetDiskLog.d(TAG, "code = " + errorCode);
        setVerifyLoading(email, false);
        switch (errorCode) {
        case -200:
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_io_exception);
            break;
        case 0:
            if (response != null) {
                // The callback is expected to deliver raw image bytes on success; BitmapFactory
                // returns null for data it cannot decode.
                byte[] imageBytes = (byte[]) response;
                Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0,
                        imageBytes.length);
                if (image != null) {
                    if (email) {
                        emailVerifyImage.setImageBitmap(image);
                    } else {
                        phoneVerifyImage.setImageBitmap(image);
                    }
                }
                setVerifyLayoutVisible(email, true);
                setVerifyLoading(email, false);
                if (email) {
                    emailVerifyCodeEdit.requestFocus();
                } else {
                    phoneVerifyCodeEdit.requestFocus();
                }
            }
            break;
        default:
            setLoggingIn(email, false);
            showErrorMessage(email, true, R.string.login_network_error);
            break;
        }
    }

    /**
     * Picks a red error background for the given row by identity comparison; any layout other than
     * the tab's three rows is ignored. For the password row it picks the middle shape when the
     * verify row is visible below it and the whole-box shape otherwise, matching
     * updateLineBackgrounds.
     */
    private void setLayoutBackground(boolean email, LinearLayout layout) {
        if (email) {
            if (layout == emailTabLine) {
                emailTabLine
                        .setBackgroundResource(R.drawable.sapi_login_error_top_bg);
            } else if (layout == emailPasswordLayout) {
                if (emailVerifyLayout.getVisibility() == View.VISIBLE) {
                    emailPasswordLayout
                            .setBackgroundResource(R.drawable.sapi_login_error_middle_bg);
                } else {
                    emailPasswordLayout
                            .setBackgroundResource(R.drawable.sapi_login_error_total_bg);
                }
            } else if (layout == emailVerifyLayout) {
                emailVerifyLayout
                        .setBackgroundResource(R.drawable.sapi_login_error_total_bg);
            }
        } else {
            if (layout == phoneTabLine) {
                phoneTabLine
                        .setBackgroundResource(R.drawable.sapi_login_error_top_bg);
            } else if (layout == phonePasswordLayout) {
                if (phoneVerifyLayout.getVisibility() == View.VISIBLE) {
                    phonePasswordLayout
                            .setBackgroundResource(R.drawable.sapi_login_error_middle_bg);
                } else {
                    phonePasswordLayout
                            .setBackgroundResource(R.drawable.sapi_login_error_total_bg);
                }
            } else if (layout == phoneVerifyLayout) {
                phoneVerifyLayout
                        .setBackgroundResource(R.drawable.sapi_login_error_total_bg);
            }
        }
    }

    /**
     * The latest callbacks passed to SapiHelper; each new login or verify request replaces them.
     */
    LoginCallBack loginCallback;
    LoginSapiCallBack verifyCodeCallback;

    /**
     * Dispatches on three request codes: the fill-username screen, the login-protect screen and
     * the third-party login screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        NetDiskLog.i(TAG, "onActivityResult:requestCode:" + requestCode + ":resultCode:" + resultCode + ":data:" + data);
        // After a username is filled in, username, bduss, ptoken and stoken come from the returned
        // extras, and uid, email, auth and weakpass from pendingLoginResponse. On cancel,
        // everything comes from pendingLoginResponse and no username key is written. Both outcomes
        // save and finish with RESULT_OK.
        if (requestCode == REQUEST_FILL_UNAME) {
            if (resultCode == Activity.RESULT_OK) {
                LoginResponse response = pendingLoginResponse;
                Bundle loginParams = data.getExtras();

                Bundle params = new Bundle();
                params.putString("username",
                        loginParams.getString("username"));
                if (loginType == 1) {
                    params.putString("password",
                            emailPasswordEdit.getEditableText().toString());
                } else {
                    params.putString("password",
                            phonePasswordEdit.getEditableText().toString());
                }

                params.putString("uid", response.mUid);
                params.putString("bduss",
                        loginParams.getString("bduss"));
                params.putString("email", response.mEmail);
                params.putString("ptoken",
                        loginParams.getString("ptoken"));
                params.putString("stoken",
                        loginParams.getString("stoken"));
                params.putString("auth", response.mAuth);
                params.putString("weakpass", "" + response.mWeakPass);
                
                ((LoginRegisterActivity) mActivity).saveLoginInfo(params);
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                LoginResponse response = pendingLoginResponse;
                Bundle params = new Bundle();
                if (loginType == 1) {
                    params.putString("password",
                            emailPasswordEdit.getEditableText().toString());
                } else {
                    params.putString("password",
                            phonePasswordEdit.getEditableText().toString());
                }
                params.putString("uid", response.mUid);
                params.putString("bduss", response.mBduss);
                params.putString("email", response.mEmail);
                params.putString("ptoken", response.mPtoken);
                params.putString("stoken", response.mStoken);
                params.putString("auth", response.mAuth);
                params.putString("weakpass", "" + response.mWeakPass);
                ((LoginRegisterActivity) mActivity).saveLoginInfo(params);
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
            }
        } else if (requestCode == REQUEST_LOGINPROTECT) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra reads as -100, which is not 0 and so counts as a failure.
                int errorCode = data.getIntExtra("sapi_resultcode", -100);
                if (errorCode == 0) {
                    getAndSaveLoginData();
                } else {
                    boolean email = (loginType == 1);
                    setLoggingIn(email, false);
                    showErrorMessage(email, true, R.string.login_failed);
                }
            } else {
                // On any other result the account manager decides: if it reports a logged-in
                // account, the login data is fetched and saved anyway.
                boolean isLogin = BDAccountManager.getInstance().isLogin();
                if (isLogin) {
                    getAndSaveLoginData();
                } else {
                    boolean email = (loginType == 1);
                    setLoggingIn(email, false);
                    showErrorMessage(email, true, R.string.login_failed);
                }
            }
        } else if (requestCode == REQUEST_OTHER_REGIST) {
            // -1 is the value of Activity.RESULT_OK; other results from OtherLoginActivity are
            // ignored.
            if (resultCode == -1) {
                handleOtherAuth(data);
            }
        }
    }

    /**
     * Saves nothing itself: it only starts an asynchronous token request, and ProtectBdussCallback
     * carries the flow on to saveProtectLoginData.
     */
    protected void getAndSaveLoginData() {
        BDAccountManager.getInstance().getAuthTokenAsync(
                new ProtectBdussCallback(this));
    }

    /**
     * Called on the main thread by ProtectBdussCallback once mProtectBduss has arrived; the screen
     * closes with RESULT_OK only after the login is saved.
     */
    final void saveProtectLoginData() {
        // Except for bduss, the values come from BDAccountManager user data rather than a
        // LoginResponse. phone_num is always the phone field's text, even when the email tab was
        // used.
        String ptoken = BDAccountManager.getInstance().getUserData("ptoken");
        String stoken = BDAccountManager.getInstance().getUserData("stoken");
        String uid = BDAccountManager.getInstance().getUserData("uid");
        String uname = BDAccountManager.getInstance().getUserData("username");
        String pwd = (loginType == 1 ? emailPasswordEdit : phonePasswordEdit)
                .getEditableText().toString();
        String phone = phoneEdit.getEditableText().toString();
        Bundle data = new Bundle();
        data.putString("username", uname);
        data.putString("password", pwd);
        data.putString("phone_num", phone);
        data.putString("ptoken", ptoken);
        data.putString("stoken", stoken);
        data.putString("uid", uid);
        data.putString("bduss", mProtectBduss);
        ((LoginRegisterActivity) mActivity).saveLoginInfo(data);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    /**
     * Filled in before saveProtectLoginData runs, which is its only reader here.
     */
    protected String mProtectBduss;
    /**
     * Set only in the code-0 branch of handleLoginResult when the account lacks a username; read
     * in the REQUEST_FILL_UNAME branch of onActivityResult.
     */
    private LoginResponse pendingLoginResponse;

    // 其他登录代码

    public Bundle makeBundle(AuthBean auth) {
        Bundle bundle = new Bundle();
        bundle.putString("username", auth.passportUname);
        bundle.putString("password", null);
        bundle.putString("uid", auth.bduid);
        bundle.putString("bduss", auth.bduss);
        bundle.putString("email", null);
        bundle.putString("ptoken", auth.phoenixToken);
        bundle.putString("stoken", auth.stoken);
        bundle.putString("auth", null);
        bundle.putString("weakpass", null);

        bundle.putString("isBinded", String.valueOf(auth.isBinded));
        bundle.putString("osSex", auth.osSex);
        bundle.putString("osHeadurl", auth.osHeadurl);
        bundle.putString("osType", auth.osType);
        bundle.putString("osUsername", auth.osUsername);
        bundle.putString("accountType", auth.accountType);
        bundle.putString("fristLogin", auth.firstLogin);
        return bundle;
    }

    /**
     * Each platform method only forwards its platform value to startOtherLogin.
     */
    private void otherLoginSina() {
        startOtherLogin(LOGINPLATFORM_SINA);
    }

    private void otherLoginQQ() {
        startOtherLogin(LOGINPLATFORM_QQ);
    }

    private void otherLoginRenren() {
        startOtherLogin(LOGINPLATFORM_RENREN);
    }

    /**
     * Checks connectivity first; with no connection it only shows a long toast and starts nothing.
     * Otherwise it opens OtherLoginActivity for a result, and that result returns through
     * onActivityResult with REQUEST_OTHER_REGIST.
     */
    public void startOtherLogin(int loginPlatform) {
        if(!ConnectivityState.isConnected())
        	ToastHelper.showLengthLongToast(mActivity, R.string.no_network_wrong);
        else {
	        Intent intent = new Intent(mActivity,OtherLoginActivity.class);
	        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        intent.putExtra(LOGINPLATFORM, loginPlatform);
	        mActivity.startActivityForResult(intent, REQUEST_OTHER_REGIST);
        }
    }

    /**
     * Reads the AuthBean stored under "authSerializable", turns it into the login bundle with
     * makeBundle, saves it and finishes with RESULT_OK.
     */
    public void handleOtherAuth(Intent intent) {
        AuthBean auth = (AuthBean) intent.getSerializableExtra("authSerializable");
        Bundle bundle = makeBundle(auth);
        
        auth.toString();

        ((LoginRegisterActivity) mActivity).saveLoginInfo(bundle);
        mActivity.setResult(Activity.RESULT_OK);
        mActivity.finish();
    }

    public void hideSoftKeyboard() {
        // Every view in the activity's window has the same window token, so the email username
        // field serves as the anchor for either tab.
        InputMethodManager inputMgr = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(emailUsernameEdit.getWindowToken(),
                InputMethodManager.HIDE_NOT_ALWAYS);
    }

}
