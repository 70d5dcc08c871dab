/*
 * Collects a username for an account whose session tokens arrive in the launch Intent, submits it
 * through SapiHelper.fillUname, and hands the returned tokens back to the caller. onStart reads
 * bduss, ptoken and either email or phone from the extras and shows that account, or finishes if
 * none is usable. The text watcher and focus listener strip spaces, toggle the clear button and
 * enable Done only for names that pass Utils.isValidUsername. fillUname starts the request with a
 * FillUnameCallBack. mHandler then routes MSG_FILL_UNAME_CALL_BACK messages, carrying the code in
 * arg1 and the response in obj, to handleFillUnameCallBack, which maps each code to a result or an
 * error tip. mIsFilling, changed only through setupFilling, ties the request, the back key and the
 * busy UI together.
 */
package com.baidu.sapi2.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.model.FillUnameResponse;
import com.baidu.vod.R;
import com.baidu.vod.ui.widget.RotateImageView;
import com.baidu.vod.util.NetDiskLog;

public class FillUnameActivity extends TitleActivity implements
        TextWatcher, View.OnFocusChangeListener {

    /**
     * What mHandler matches to send a message's arg1/obj to handleFillUnameCallBack; any other
     * what value is ignored.
     */
    private static final int MSG_FILL_UNAME_CALL_BACK = 1;

    /**
     * These keys name the input extras read in onStart and the result extras built on success;
     * KEY_STOKEN and KEY_USERNAME are only written to the result.
     */
    public static final String KEY_BDUSS = "bduss";
    public static final String KEY_PTOKEN = "ptoken";
    public static final String KEY_STOKEN = "stoken";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PHONE_NUM = "phone_num";

    private TextView mAccountTipText;
    private TextView mAccountText;

    private EditText mUsernameTxt;
    private Button mClearBtn;
    private RelativeLayout mDoneBtn;
    private TextView mDoneText;
    private RotateImageView mLoading;
    private TextView mErrorText;
    private LinearLayout mWorkLayout;
    private LinearLayout mErrorTipLayout;
    private LinearLayout mNormalTipLayout;

    private String mBduss;
    private String mPtoken;
    private String mEmail;
    private String mPhoneNum;
    /**
     * True from a request that started until its callback arrives or the back key cancels it;
     * onKeyDown and fillUname read it to decide whether to cancel.
     */
    private boolean mIsFilling = false;

    LoginCallBack mFillUnameCallBack;

    /**
     * Created on the thread that builds the activity, so handleFillUnameCallBack runs where it may
     * touch views.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            final Object result = msg.obj;
            switch (msg.what) {
            case MSG_FILL_UNAME_CALL_BACK:
                handleFillUnameCallBack(msg.arg1, result);
                break;
            default:
                break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tm_mid_sfill_uname);
        setupViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so the account line is refreshed whenever the screen returns;
        // with no extras at all nothing is set and the screen stays open.
        final Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mBduss = bundle.getString(KEY_BDUSS);
            mEmail = bundle.getString(KEY_EMAIL);
            mPtoken = bundle.getString(KEY_PTOKEN);
            mPhoneNum = bundle.getString(KEY_PHONE_NUM);
            // Both tokens are required, and email wins over phone when both are present; with
            // bduss+ptoken but neither identifier, the screen closes at once.
            if (Utils.isValid(mBduss) && Utils.isValid(mPtoken) && Utils.isValid(mEmail)) {
                mAccountTipText.setText(R.string.tm_sfill_uname_account);
                mAccountText.setText(mEmail);
            } else if (Utils.isValid(mBduss) && Utils.isValid(mPtoken) && Utils.isValid(mPhoneNum)) {
                mAccountTipText.setText(R.string.tm_sfill_uname_account);
                mAccountText.setText(mPhoneNum);
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnText(R.string.tm_cancel, R.string.tm_cancel);
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.tm_sfill_uname_title);

        mAccountTipText = (TextView) findViewById(R.id.tm_sfill_uname_account_text);
        mAccountText = (TextView) findViewById(R.id.tm_sfill_uname_account);
        mErrorTipLayout = (LinearLayout) findViewById(R.id.tm_sfill_uname_error_layout);
        mNormalTipLayout = (LinearLayout) findViewById(R.id.tm_sfill_uname_normal_layout);

        mUsernameTxt = ((EditText) findViewById(R.id.tm_sfill_uname_username_txt));
        // The activity is the single listener for text, focus and clicks; onClick tells the clear
        // and Done buttons apart by view id.
        mUsernameTxt.addTextChangedListener(this);
        mUsernameTxt.setOnFocusChangeListener(this);
        mClearBtn = ((Button) findViewById(R.id.tm_sfill_uname_username_clear_btn));
        mClearBtn.setOnClickListener(this);

        mDoneBtn = ((RelativeLayout) findViewById(R.id.tm_sfill_uname_done_btn_bgn));
        mDoneText = ((TextView) findViewById(R.id.tm_sfill_uname_done_btn_text));
        mDoneBtn.setOnClickListener(this);
        mLoading = ((RotateImageView) findViewById(R.id.tm_sfill_uname_loading_progress));

        mErrorText = (TextView) findViewById(R.id.tm_sfill_uname_error_text);

        mWorkLayout = (LinearLayout) findViewById(R.id.tm_sfill_uname_work_layout);

        // Order matters: setupFilling(false) enables Done unconditionally, so checkBtnEnable must
        // run afterwards to disable it for an invalid initial name.
        setupFilling(false);
        setupErrorText(false, 0);
        checkBtnEnable();
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tm_sfill_uname_done_btn_bgn:
            fillUname();
            break;
        case R.id.tm_sfill_uname_username_clear_btn:
            mUsernameTxt.setText("");
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // While a request runs, Back cancels it and returns to the idle state instead of leaving;
        // a second Back press then reaches super and closes normally.
        if (keyCode == KeyEvent.KEYCODE_BACK && mIsFilling) {
            NetDiskLog.d("sapi", "mIsFilling = " + mIsFilling);
            SapiHelper.getInstance().cancelRequest();
            setupFilling(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Tokens come from the values onStart stored; username is sent as typed, already free of
     * spaces because kickWhiteSpace strips them.
     */
    private void fillUname() {
        String bduss = mBduss;
        String ptoken = mPtoken;
        String username = mUsernameTxt.getEditableText().toString();

        NetDiskLog.d("sapi", "username = " + username);

        // Only one request is kept: any running one is cancelled before a new callback replaces
        // mFillUnameCallBack.
        if (mIsFilling) {
            SapiHelper.getInstance().cancelRequest();
        }

        mFillUnameCallBack = new FillUnameCallBack(this);
        boolean isHttpReg = SapiHelper.getInstance().fillUname(mFillUnameCallBack,
                bduss, ptoken, username);

        NetDiskLog.d("sapi", "phone reg success = " + isHttpReg);
        // The busy state is entered only if SapiHelper reports the request started; on false the
        // UI stays idle and no error tip is shown.
        if (isHttpReg) {
            setupFilling(true);
            // Clearing focus triggers onFocusChange, which hides the clear button during the
            // request.
            mUsernameTxt.clearFocus();
        }
    }

    final void handleFillUnameCallBack(final int result_code, final Object result) {
        NetDiskLog.d("sapi", "code = " + result_code);
        // Every outcome first leaves the busy state, so the field and Done button are re-enabled
        // whatever the code.
        setupFilling(false);
        switch (result_code) {
        case -200:
            setupErrorText(true, R.string.tm_network_error_msg);
            break;
        // Code 0 with a null response falls through to break: the screen just returns to idle with
        // no message.
        case 0: {
            final FillUnameResponse response = (FillUnameResponse) result;
            if (response != null) {
                final Intent intent = new Intent();
                final Bundle bundle = new Bundle();
                bundle.putString(KEY_BDUSS, response.mBduss);
                bundle.putString(KEY_PTOKEN, response.mPtoken);
                bundle.putString(KEY_STOKEN, response.mStoken);
                // The field is disabled while filling, so this normally matches the name that was
                // sent.
                bundle.putString(KEY_USERNAME, mUsernameTxt.getEditableText().toString());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
            break;
        }
        // The remaining codes each pick an error string; some also refocus the field so the user
        // can edit, while 160107 and 160106 leave focus as it is.
        case 160107:
            setupErrorText(true, R.string.tm_fill_uname_exist);
            break;
        case 160111:
        case 160105:
            setupErrorText(true, R.string.tm_fill_uname_fail_try);
            mUsernameTxt.requestFocus();
            break;
        case 160104:
            setupErrorText(true, R.string.tm_uname_invalid);
            mUsernameTxt.requestFocus();
            break;
        case 160110:
            setupErrorText(true, R.string.tm_fill_uname_empty);
            mUsernameTxt.requestFocus();
            break;
        case 160106:
            setupErrorText(true, R.string.tm_cannot_reuse_uname);
            break;
        // Any code not listed, including unknown server codes, shows the generic system error.
        default:
            setupErrorText(true, R.string.tm_system_error_msg);
            break;
        }
    }

    /**
     * Removes every space; setText re-enters afterTextChanged, and that second pass finds no space
     * and stops, so the recursion is one level deep. Example: "ab c" becomes "abc" and the cursor
     * moves to 3.
     */
    private void kickWhiteSpace(final EditText edit, final Editable editable) {
        final String temp = editable != null ? editable.toString() : "";
        if (temp.contains(" ")) {
            final String orgin = temp.replace(" ", "");
            edit.setText(orgin);
            edit.setSelection(orgin.length());
        }
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        EditText edit = null;
        boolean isChange = false;

        // Identity check on the Editable so that only the username field's changes are handled.
        if (editable == mUsernameTxt.getEditableText()) {
            edit = mUsernameTxt;
            isChange = true;
            kickWhiteSpace(edit, editable);
            String name = editable != null ? editable.toString() : "";
            // The clear button shows only while the field is focused and holds non-blank text.
            mClearBtn.setVisibility(edit.isFocused() && name.trim().length() > 0 ? View.VISIBLE : View.GONE);
        }

        if (!isChange) {
            return;
        }
        // Re-evaluated after the space stripping, so the check sees the cleaned text.
        checkBtnEnable();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
        case R.id.tm_sfill_uname_username_txt:
            if (hasFocus) {
                Editable editable = mUsernameTxt.getEditableText();
                String name = editable != null ? editable.toString() : "";
                // On gaining focus the button reflects the current text; losing focus always hides
                // it.
                mClearBtn.setVisibility(name.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                mClearBtn.setVisibility(View.GONE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Done is enabled exactly when Utils.isValidUsername accepts the text; setupFilling(false) can
     * later enable it regardless.
     */
    private void checkBtnEnable() {
        final String name = mUsernameTxt.getEditableText().toString();
        if (Utils.isValidUsername(name)) {
            mDoneBtn.setEnabled(true);
        } else {
            mDoneBtn.setEnabled(false);
        }
    }

    /**
     * stringId is ignored when isError is false; the error text is cleared and the normal tip
     * shown instead.
     */
    private void setupErrorText(boolean isError, int stringId) {
        if (isError) {
            mErrorTipLayout.setVisibility(View.VISIBLE);
            mNormalTipLayout.setVisibility(View.GONE);
            mErrorText.setText(stringId);
        } else {
            mErrorTipLayout.setVisibility(View.GONE);
            mNormalTipLayout.setVisibility(View.VISIBLE);
            mErrorText.setText(null);
        }
        mErrorTipLayout.invalidate();
        mNormalTipLayout.invalidate();
        mWorkLayout.invalidate();
    }

    /**
     * Idle (false) re-enables the field and Done, restores the Done label and stops the spinner;
     * busy (true) does the reverse.
     */
    private void setupFilling(boolean isFilling) {
        mIsFilling = isFilling;
        if (isFilling) {
            mUsernameTxt.setEnabled(false);
            setupLoading(true);
            mDoneBtn.setEnabled(false);
            mDoneText.setText(R.string.tm_profile_set_binding);
        } else {
            mUsernameTxt.setEnabled(true);
            setupLoading(false);
            mDoneBtn.setEnabled(true);
            mDoneText.setText(R.string.tm_done);
        }
    }

    private void setupLoading(boolean isLoading) {
        if (isLoading) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.startRotate();
        } else {
            mLoading.setVisibility(View.INVISIBLE);
            mLoading.stopRotate();
        }
    }

    /**
     * This screen sets its layout in onCreate and wires views in setupViews, so these base hooks
     * return null/0 or do nothing.
     */
    @Override
    protected Handler initHandler() {
        return null;
    }

    @Override
    protected void initParam(Context context) {

    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Context context) {

    }

    @Override
    protected void initListener(Context context) {

    }

    /**
     * The left title button ends the screen with RESULT_CANCELED and no extras.
     */
    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        setResult(RESULT_CANCELED);
        finish();
    }
}
