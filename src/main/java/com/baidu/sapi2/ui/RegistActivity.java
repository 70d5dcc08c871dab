/*
 * Drives a sign-up screen. The user enters a username, password and phone number, and SapiHelper
 * checks the form on the server; after that an SMS code is requested and a separate SMS screen is
 * opened for its result. Network callbacks are wrapped in small callback classes that only post a
 * Message to mHandler, so each response is handled on the thread that created the activity, keyed
 * by the result code in msg.arg2. When the SMS request says an image verification code is needed,
 * the code string is kept in mVcodeStr, the verify row is shown and its image is fetched, and the
 * next submit sends the typed code with that string. A successful SMS-screen result ends the
 * activity, returning the form values plus the tokens that screen produced.
 */
package com.baidu.sapi2.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.vod.R;
import com.baidu.vod.ui.widget.RotateImageView;
import com.baidu.vod.util.NetDiskLog;

/**
 * Registers itself as TextWatcher and OnFocusChangeListener on the input fields in setupViews, so
 * afterTextChanged and onFocusChange tell the fields apart by comparing the Editable reference or
 * the view id.
 */
public class RegistActivity extends TitleActivity implements TextWatcher, View.OnFocusChangeListener {
    /**
     * Bundle keys used both for the extras sent to SmsCodeActivity and for the result Intent
     * returned to this activity's caller.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PHONE_NUM = "phone_num";

    /**
     * Keys read from the SMS screen's result extras and copied unchanged into this activity's own
     * result.
     */
    public static final String KEY_BDUSS = "bduss";
    public static final String KEY_PTOKEN = "ptoken";
    public static final String KEY_STOKEN = "stoken";
    public static final String KEY_UID = "uid";

    /**
     * Message.what values for mHandler; each pairs with one callback class and one handle method.
     */
    private static final int MSG_REG_DATA_CHECK_CALL_BACK = 1;
    private static final int MSG_VERIFYCODE_CALL_BACK = 2;
    private static final int MSG_SMSCODE_CALL_BACK = 3;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int REQUEST_SMS_CODE = 1;
    private static final int REQUEST_LOGIN = 2;

    private Button mAgreeBtn;

    private LinearLayout mNormalTipLayout;
    private LinearLayout mWorkLayout;
    private LinearLayout mUsernameLayout;
    private LinearLayout mPasswordLayout;
    private LinearLayout mVeridyCodeLayout;
    private LinearLayout mPhoneLayout;
    private TextView mErrorText;
    private EditText mUsernameTxt;
    private Button mClearUsernameBtn;
    private EditText mPasswordTxt;
    private Button mShowBtn;
    private Button mClearPasswordBtn;
    private EditText mPhoneTxt;
    private Button mClearPhoneBtn;
    private EditText mVerifyCodeTxt;
    private ImageView mVerifyCodeImg;
    private Button mChangeBtn;

    private RotateImageView mLoading;
    private RotateImageView mVerifyCodeLoading;

    /**
     * Code string naming the current image verification code; setupVerifyCode(false) clears it, so
     * it is null whenever the verify row has been hidden.
     */
    private String mVcodeStr;
    private TextView mRegistText;
    private RelativeLayout mRegistBtn;
    private boolean mIsShowPassword = false;
    /**
     * Set by setupRegDataChecking; true from a started check until a reply unlocks the form, and
     * read by regDataCheck and onKeyDown to cancel the running request.
     */
    private boolean mIsChecking = false;
    /**
     * Set and cleared only by setupVerifyCodeLoading; true while a verification image is loading.
     */
    private boolean mIsGettingVerify = false;
    private boolean mIsGettingSmsCode = false;

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initView(Context context) {

    }

    @Override
    protected void initParam(Context context) {

    }

    @Override
    protected void initListener(Context context) {

    }

    /**
     * REQUEST_LOGIN results pass straight back to this activity's caller. REQUEST_SMS_CODE results
     * are merged with the form fields into a new result. A result code of 2 carries a fresh code
     * string in the vcodestr extra and restarts the verify-code path.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_LOGIN:
                setResult(RESULT_OK, data);
                finish();
                break;
            case REQUEST_SMS_CODE:
                // If the SMS screen returned no extras, no result is set and the activity stays
                // open.
                Bundle b = data.getExtras();
                if (b != null) {
                    String bduss = b.getString(KEY_BDUSS);
                    String ptoken = b.getString(KEY_PTOKEN);
                    String stoken = b.getString(KEY_STOKEN);
                    String uid = b.getString(KEY_UID);
                    // The result holds the three form values, read now from the still-filled
                    // fields, plus four token values; any token absent from b is stored as null.
                    Bundle userInfo = new Bundle();
                    userInfo.putString(KEY_USERNAME, mUsernameTxt.getEditableText().toString());
                    userInfo.putString(KEY_PASSWORD, mPasswordTxt.getEditableText().toString());
                    userInfo.putString(KEY_PHONE_NUM, mPhoneTxt.getEditableText().toString());

                    userInfo.putString(KEY_BDUSS, bduss);
                    userInfo.putString(KEY_PTOKEN, ptoken);
                    userInfo.putString(KEY_STOKEN, stoken);
                    userInfo.putString(KEY_UID, uid);
                    Intent intent = new Intent();
                    intent.putExtras(userInfo);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            }
        } else if (resultCode == 2) {
            // 手机验证码错误
            mVcodeStr = data.getExtras().getString("vcodestr");
            // Shows the verify row and its prompt at once; the image itself arrives later through
            // handleVerifyCodeCallBack.
            setupVerifyCode(true);
            setupErrorText(true, R.string.reg_need_verifycode);
            getVerifyCode(mVcodeStr);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setupViews must follow setContentView, because it looks up every view by id.
        setContentView(R.layout.regist);
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 调用StatService.onResume方法
        // 参数，要与StatService.onPause方法中的参数保持一致
        StatService.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 调用StatService.onPause方法
        StatService.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.reg_show_pwd_btn:
            setupShowPassword(!mIsShowPassword);
            break;
        case R.id.reg_data_check_btn:
            regDataCheck();
            break;
        case R.id.reg_change_verify_btn:
            // The change-image button refetches only while a code string is held; with none, the
            // click does nothing.
            if (Utils.isValid(mVcodeStr)) {
                getVerifyCode(mVcodeStr);
            }
            break;
        case R.id.reg_username_clear_btn:
            mUsernameTxt.setText("");
            break;
        case R.id.reg_password_clear_btn:
            mPasswordTxt.setText("");
            break;
        case R.id.reg_phone_clear_btn:
            mPhoneTxt.setText("");
            break;
        case R.id.reg_agree_btn:
            String url = "http://wappass.baidu.com/passport/agreement";
            // The agreement page is opened through Utils.startWap with a fixed address.
            Utils.startWap(url, RegistActivity.this);
            break;
        default:
            break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        String text;
        switch (v.getId()) {
        case R.id.reg_username_txt:
            if (hasFocus) {
                Editable input = mUsernameTxt.getEditableText();
                text = input != null ? input.toString() : "";
                mClearUsernameBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                mClearUsernameBtn.setVisibility(View.GONE);
            }
            break;
        case R.id.reg_password_txt:
            if (hasFocus) {
                Editable input = mPasswordTxt.getEditableText();
                text = input != null ? input.toString() : "";
                mClearPasswordBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                mClearPasswordBtn.setVisibility(View.GONE);
            }
            break;
        case R.id.reg_phone_num_txt:
            if (hasFocus) {
                Editable input = mPhoneTxt.getEditableText();
                text = input != null ? input.toString() : "";
                mClearPhoneBtn.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
            } else {
                // The phone clear button becomes INVISIBLE rather than GONE, so unlike the other
                // two it keeps its space in the layout.
                mClearPhoneBtn.setVisibility(View.INVISIBLE);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (mIsChecking || mIsGettingVerify)) {
            NetDiskLog.d("sapi", "isLogining = " + mIsChecking);
            NetDiskLog.d("sapi", "mIsGettingVerify = " + mIsGettingVerify);
            SapiHelper.getInstance().cancelRequest();
            if (mIsChecking) {
                setupRegDataChecking(false);
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s == mUsernameTxt.getEditableText()) {
            // kickWhiteSpace calls setText, which re-enters afterTextChanged; the nested call
            // finds no spaces, so it does not call setText again and the recursion stops after one
            // level.
            kickWhiteSpace(mUsernameTxt, s);
            String username = s != null ? s.toString() : "";
            // Because of trim(), a field holding only whitespace does not show its clear button.
            mClearUsernameBtn.setVisibility((mUsernameTxt.isFocused() && username.trim().length() > 0) ? View.VISIBLE
                    : View.GONE);
            checkBtnEnable();
        } else if (s == mPasswordTxt.getEditableText()) {
            kickWhiteSpace(mPasswordTxt, s);
            String password = s != null ? s.toString() : "";
            mClearPasswordBtn.setVisibility((mPasswordTxt.isFocused() && password.trim().length() > 0) ? View.VISIBLE
                    : View.GONE);
            checkBtnEnable();
        } else if (s == mVerifyCodeTxt.getEditableText()) {
            kickWhiteSpace(mVerifyCodeTxt, s);
            checkBtnEnable();
        } else if (s == mPhoneTxt.getEditableText()) {
            kickWhiteSpace(mPhoneTxt, s);
            String phone = s != null ? s.toString() : "";
            mClearPhoneBtn.setVisibility((mPhoneTxt.isFocused() && phone.trim().length() > 0) ? View.VISIBLE
                    : View.GONE);
            checkBtnEnable();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    RegDataCheckCallBack mRegDataCheckCallBack;
    /**
     * Built in a field initializer, so it binds to the looper of the thread constructing the
     * activity. Posting here runs view updates on that thread whatever thread the network layer
     * answers on. The handle methods read only arg2 and obj, never arg1's 0/1 flag.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_REG_DATA_CHECK_CALL_BACK:
                handleRegDataCheckCallBack(msg.arg2, msg.obj);
                break;
            case MSG_VERIFYCODE_CALL_BACK:
                handleVerifyCodeCallBack(msg.arg2, msg.obj);
                break;
            case MSG_SMSCODE_CALL_BACK:
                handleSmsCodeCallBack(msg.arg2, msg.obj);
            }
        }
    };

    /**
     * Forwards a check result as MSG_REG_DATA_CHECK_CALL_BACK with arg1 0 on success or 1 on
     * failure, arg2 the result code and obj the JSON text.
     */
    private class RegDataCheckCallBack extends RegDataCheckCallback {

        @Override
        public void onSuccess(int resultCode, String json) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_REG_DATA_CHECK_CALL_BACK, 0, resultCode, json));
        }

        @Override
        public void onFailure(int resultCode, String json) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_REG_DATA_CHECK_CALL_BACK, 1, resultCode, json));
        }

    }

    /**
     * Same forwarding for the verification image; obj carries the raw image bytes.
     */
    private class VerifyCodeCallBack extends VerifyImgCallback {

        @Override
        public void onSuccess(int arg0, byte[] arg1) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_VERIFYCODE_CALL_BACK, 0, arg0, arg1));

        }

        @Override
        public void onFailure(int arg0, byte[] arg1) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_VERIFYCODE_CALL_BACK, 1, arg0, arg1));
        }
    }

    /**
     * Same forwarding for the SMS-code request; handleSmsCodeCallBack treats obj as a new code
     * string for results 257 and 110031.
     */
    private class SmsCodeCallBack extends GetSmsCodeCallback {

        @Override
        public void onSuccess(int errno, String phone) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SMSCODE_CALL_BACK, 0, errno, phone));
        }

        @Override
        public void onFailure(int errno, String errorMsg) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SMSCODE_CALL_BACK, 1, errno, errorMsg));
        }

    }

    /**
     * Each field is replaced with a new callback object on every request of its kind.
     */
    SmsCodeCallBack mSmsCodeCallBack;
    VerifyCodeCallBack mVerifyCodeCallBack;

    /**
     * First step of registration; the form stays locked from here through the SMS-code request
     * until a reply unlocks it.
     */
    private void regDataCheck() {
        String username = mUsernameTxt.getEditableText().toString();
        String password = mPasswordTxt.getEditableText().toString();
        String phone = mPhoneTxt.getEditableText().toString();
        String verifyCode = mVerifyCodeTxt.getEditableText().toString();
        String vcodeStr = mVcodeStr;

        NetDiskLog.d("sapi", "username = " + username);
        NetDiskLog.d("sapi", "phone = " + phone);
        NetDiskLog.d("sapi", "verifyCode = " + verifyCode);
        NetDiskLog.d("sapi", "vcodeStr = " + vcodeStr);

        // A username containing '@' that Utils.isValidEmail rejects is refused locally. A failure
        // with code 110002 is posted, so it takes the same username-format path as a server reply
        // without sending a request.
        if (Utils.isValid(username) && username.contains("@") && !Utils.isValidEmail(username)) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_REG_DATA_CHECK_CALL_BACK, 1, 110002, null));
            return;
        }

        // A check that is still running is cancelled before the new one starts.
        if (mIsChecking) {
            SapiHelper.getInstance().cancelRequest();
        }
        mRegDataCheckCallBack = new RegDataCheckCallBack();
        boolean success = SapiHelper.getInstance().regDataCheck(mRegDataCheckCallBack, phone, username, password);
        NetDiskLog.d("sapi", "reg data check success = " + success);
        // When the call returns false, nothing on screen changes and the register button stays
        // enabled.
        if (success) {
            setupErrorText(false, 0);
            setupRegDataChecking(true);
            setupLoading(true);
            mUsernameTxt.clearFocus();
            mPasswordTxt.clearFocus();
            mVerifyCodeTxt.clearFocus();
            // Resets every row's background, dropping any red marker left by an earlier failure.
            clearLocate();
        }
    }

    /**
     * An image fetch still loading is cancelled first. The spinner replaces the image only once
     * the request has started, and handleVerifyCodeCallBack hides it again.
     */
    private void getVerifyCode(String codeString) {
        if (mIsGettingVerify) {
            SapiHelper.getInstance().cancelRequest();
        }
        mVerifyCodeCallBack = new VerifyCodeCallBack();
        boolean success = SapiHelper.getInstance().getVerifyImg(mVerifyCodeCallBack, codeString);
        if (success) {
            setupVerifyCodeLoading(true);
        }
    }

    /**
     * Called after a successful data check while the form is still locked. The typed verify code
     * is sent only together with a held code string; with mVcodeStr null, both are passed as null.
     */
    private void getSmsCode() {
        String phone = mPhoneTxt.getEditableText().toString();
        String codeString = mVcodeStr;
        String verifyCode = mVerifyCodeTxt.getEditableText().toString();

        if (mIsGettingSmsCode) {
            SapiHelper.getInstance().cancelRequest();
        }
        mSmsCodeCallBack = new SmsCodeCallBack();
        boolean success = SapiHelper.getInstance().getSmsCode(mSmsCodeCallBack, phone,
                codeString == null ? null : codeString, codeString != null ? verifyCode : null);
        // When the request cannot start, no callback will arrive, so the spinner and the form lock
        // are cleared here.
        if (!success) {
            setupVerifyCodeLoading(false);
            setupRegDataChecking(false);
        }
    }

    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        Intent intent = new Intent(RegistActivity.this, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_LOGIN);
    }

    @Override
    protected void onLeftBtnClick() {
        super.onLeftBtnClick();
        finish();
    }

    @Override
    protected Handler initHandler() {
        return null;
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnText(R.string.reg_btn_back, R.string.reg_btn_login);
        setBtnVisibility(View.VISIBLE, View.VISIBLE);
        setTitleText(R.string.reg_title);
        mAgreeBtn = (Button) findViewById(R.id.reg_agree_btn);
        mAgreeBtn.setOnClickListener(this);
        mNormalTipLayout = (LinearLayout) findViewById(R.id.reg_normal_tip);
        mWorkLayout = (LinearLayout) findViewById(R.id.reg_work_layout);
        mUsernameLayout = ((LinearLayout) findViewById(R.id.reg_username_layout));
        mPasswordLayout = (LinearLayout) findViewById(R.id.reg_password_layout);
        mVeridyCodeLayout = (LinearLayout) findViewById(R.id.reg_verify_code_layout);
        mPhoneLayout = (LinearLayout) findViewById(R.id.reg_phone_layout);
        // Change verifycode image
        mChangeBtn = (Button) findViewById(R.id.reg_change_verify_btn);
        mChangeBtn.setOnClickListener(this);

        mErrorText = (TextView) findViewById(R.id.reg_error_tip_txt);

        mUsernameTxt = (EditText) findViewById(R.id.reg_username_txt);
        mUsernameTxt.addTextChangedListener(this);
        mUsernameTxt.setOnFocusChangeListener(this);

        mPasswordTxt = (EditText) findViewById(R.id.reg_password_txt);
        mPasswordTxt.addTextChangedListener(this);
        mPasswordTxt.setOnFocusChangeListener(this);

        mPhoneTxt = ((EditText) findViewById(R.id.reg_phone_num_txt));
        mPhoneTxt.addTextChangedListener(this);
        mPhoneTxt.setOnFocusChangeListener(this);

        mVerifyCodeTxt = ((EditText) findViewById(R.id.reg_verify_txt));
        mVerifyCodeTxt.addTextChangedListener(this);
        mVerifyCodeImg = ((ImageView) findViewById(R.id.reg_verify_img));

        // Button: show password
        mShowBtn = ((Button) findViewById(R.id.reg_show_pwd_btn));
        mShowBtn.setOnClickListener(this);

        mRegistText = (TextView) findViewById(R.id.reg_data_check_txt);
        mRegistBtn = ((RelativeLayout) findViewById(R.id.reg_data_check_btn));
        mRegistBtn.setOnClickListener(this);

        mLoading = (RotateImageView) findViewById(R.id.reg_loading_img);
        mVerifyCodeLoading = (RotateImageView) findViewById(R.id.reg_verify_img_loading);

        mClearPasswordBtn = (Button) findViewById(R.id.reg_password_clear_btn);
        mClearPasswordBtn.setOnClickListener(this);

        mClearUsernameBtn = (Button) findViewById(R.id.reg_username_clear_btn);
        mClearUsernameBtn.setOnClickListener(this);

        mClearPhoneBtn = (Button) findViewById(R.id.reg_phone_clear_btn);
        mClearPhoneBtn.setOnClickListener(this);

        // These calls must come after all the lookups above, since each one touches several of the
        // views.
        setupShowPassword(false);
        setupErrorText(false, 0);
        setupVerifyCode(false);
        setupLoading(false);
        checkBtnEnable();
    }

    /**
     * Code 0 keeps the form locked and goes straight on to the SMS-code request; every other code
     * unlocks the form and shows a message. Codes tied to one field also focus it and mark its
     * row. For example, 110003 focuses the username and marks its row red. Unlisted codes show the
     * generic check-failed text.
     */
    final void handleRegDataCheckCallBack(int what, Object obj) {
        NetDiskLog.d("sapi", "code = " + what + ", obj = " + obj);
        switch (what) {
        case 0:
            getSmsCode();
            break;
        case -200:
        case -105:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_network_error);
            break;
        case 110002:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_username_format_error);
            mUsernameTxt.requestFocus();
            locateWrong(mUsernameLayout, true);
            break;
        case 110003:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_username_exists);
            mUsernameTxt.requestFocus();
            locateWrong(mUsernameLayout, true);
            break;
        case 110012:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_password_length);
            mPasswordTxt.requestFocus();
            locateWrong(mPasswordLayout, true);
            break;
        case 110013:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_password_invalid_char);
            mPasswordTxt.requestFocus();
            locateWrong(mPasswordLayout, true);
            break;
        case 110031:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_verifycode_error);
            mVerifyCodeTxt.requestFocus();
            locateWrong(mVeridyCodeLayout, true);
            break;
        // This failure gets a message but no field focus or row marker.
        case 130001:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_not_allowed);
            break;
        case 130007:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_username_unavailable);
            mUsernameTxt.requestFocus();
            locateWrong(mUsernameLayout, true);
            break;
        case 130019:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_phone_registered);
            mPhoneTxt.requestFocus();
            locateWrong(mPhoneLayout, true);
            break;
        case 130020:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_phone_invalid);
            mPhoneTxt.requestFocus();
            locateWrong(mPhoneLayout, true);
            break;
        default:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_check_failed);
            break;
        }
    }

    /**
     * The spinner is hidden first on every outcome. A failure unlocks the form and shows an error;
     * code 0 with null bytes changes nothing else.
     */
    final void handleVerifyCodeCallBack(int what, Object obj) {
        NetDiskLog.d("sapi", "code = " + what);
        setupVerifyCodeLoading(false);
        switch (what) {
        case 0:
            if (obj != null) {
                byte[] voiceVerifyCode = (byte[]) obj;
                // Bytes that do not decode leave the previous image in place, but the row is still
                // shown and focused.
                Bitmap bm = BitmapFactory.decodeByteArray(voiceVerifyCode, 0, voiceVerifyCode.length);
                if (bm != null) {
                    mVerifyCodeImg.setImageBitmap(bm);
                }
                setupVerifyCode(true);
                setupVerifyCodeLoading(false);
                mVerifyCodeTxt.requestFocus();
            }
            break;
        case -200:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_network_error);
            break;
        default:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_check_failed);
            break;
        }
    }

    /**
     * The form is unlocked first, so every branch ends with the fields editable. Code 0 opens the
     * SMS screen. Codes 257 and 110031 carry a new code string whose image is fetched and which is
     * kept for the next submit. 257 also makes the verify row visible; 110031 marks that row as
     * wrong.
     */
    final void handleSmsCodeCallBack(int what, Object obj) {
        setupRegDataChecking(false);
        switch (what) {
        case 0:
            setupRegDataChecking(false);
            gotoSmsCodeActivity();
            break;
        case -200:
        case -105:
            setupErrorText(true, R.string.reg_network_error);
            break;
        case 257:
            setupErrorText(true, R.string.reg_need_verifycode);
            setupRegDataChecking(false);
            setupVerifyCode(true);
            if (obj != null) {
                // getVerifyCode receives the new string directly, so storing mVcodeStr after the
                // call does not change what is fetched.
                String vcodeStr = obj.toString();
                getVerifyCode(vcodeStr);
                mVcodeStr = vcodeStr;
            }
            mVerifyCodeTxt.requestFocus();
            break;
        case 110031:
            setupRegDataChecking(false);
            setupErrorText(true, R.string.reg_verifycode_refresh);
            if (obj != null) {
                String vcodeStr = obj.toString();
                getVerifyCode(vcodeStr);
                mVcodeStr = vcodeStr;
            }
            mVerifyCodeTxt.requestFocus();
            locateWrong(mVeridyCodeLayout, true);
            break;
        // This branch and the network-error branch show text only, leaving focus and row markers
        // as they were.
        case 130017:
            setupErrorText(true, R.string.reg_sms_limit);
            break;
        default:
            setupErrorText(true, R.string.reg_sms_send_failed);
        }
    }

    /**
     * 清除所有验证通过的标志
     */
    private void clearLocate() {
        // Restores the normal backgrounds. The phone row takes input_middle while the verify row
        // is visible and input_under otherwise, matching setupVerifyCode.
        mUsernameLayout.setBackgroundResource(R.drawable.input_top);
        mPasswordLayout.setBackgroundResource(R.drawable.input_middle);
        if (mVeridyCodeLayout.getVisibility() == View.VISIBLE) {
            mPhoneLayout.setBackgroundResource(R.drawable.input_middle);
        } else {
            mPhoneLayout.setBackgroundResource(R.drawable.input_under);
        }
        mVeridyCodeLayout.setBackgroundResource(R.drawable.input_under);
    }

    /**
     * 针对错误进行定位
     * 
     * @param layout
     */
    private void locateWrong(LinearLayout layout, boolean isWrong) {
        // Swaps the given row's background for its red variant; a layout matching none of the four
        // rows is ignored. The phone row's variant depends on the verify row's visibility, as in
        // clearLocate.
        if (layout == mUsernameLayout) {
            mUsernameLayout.setBackgroundResource(R.drawable.input_top_wrong);
        } else if (layout == mPasswordLayout) {
            mPasswordLayout.setBackgroundResource(R.drawable.input_middle_wrong);
        } else if (layout == mPhoneLayout) {
            if (mVeridyCodeLayout.getVisibility() == View.VISIBLE) {
                mPhoneLayout.setBackgroundResource(R.drawable.input_middle_wrong);
            } else {
                mPhoneLayout.setBackgroundResource(R.drawable.input_under_wrong);
            }
        } else if (layout == mVeridyCodeLayout) {
            mVeridyCodeLayout.setBackgroundResource(R.drawable.input_under_wrong);
        }
    }

    /**
     * Showing the tip removes the work layout's top margin, and hiding it restores the margin_top
     * dimension, so the tip fills the gap. errorMessageResId is used only when showing; callers
     * pass 0 when hiding.
     */
    private void setupErrorText(boolean isErrorTextShown, int errorMessageResId) {
        if (isErrorTextShown) {
            mNormalTipLayout.setVisibility(View.VISIBLE);
            mErrorText.setText(errorMessageResId);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
            lp.topMargin = 0;
            mWorkLayout.setLayoutParams(lp);
        } else {
            mNormalTipLayout.setVisibility(View.GONE);
            mErrorText.setText(null);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
            lp.topMargin = (int) getResources().getDimension(R.dimen.margin_top);
            mWorkLayout.setLayoutParams(lp);
        }
        mNormalTipLayout.invalidate();
        mWorkLayout.invalidate();
    }

    private void refreshErrorMessage() {
        if (mNormalTipLayout.isShown()) {
            mErrorText.setText("");
            mNormalTipLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
            lp.topMargin = (int) getResources().getDimension(R.dimen.margin_top);
            mWorkLayout.setLayoutParams(lp);

            mNormalTipLayout.invalidate();
            mWorkLayout.invalidate();
        }
    }

    /**
     * The spinner is hidden as INVISIBLE, so it keeps its place in the layout.
     */
    private void setupLoading(boolean loading) {
        if (loading) {
            mLoading.setVisibility(View.VISIBLE);
            mLoading.startRotate();
        } else {
            mLoading.setVisibility(View.INVISIBLE);
            mLoading.stopRotate();
        }
    }

    /**
     * 处理注册按钮点击后的显示状态
     * 
     * @param checking
     */
    private void setupRegDataChecking(boolean checking) {
        // Locks or unlocks the four inputs, the register button and the change-image button
        // together, and records the state in mIsChecking.
        mIsChecking = checking;
        if (checking) {
            mUsernameTxt.setEnabled(false);
            mPasswordTxt.setEnabled(false);
            mVerifyCodeTxt.setEnabled(false);
            mPhoneTxt.setEnabled(false);
            setupLoading(true);
            mRegistBtn.setEnabled(false);
            mRegistText.setText(R.string.reg_btn_registering);
            mChangeBtn.setEnabled(false);

            // Clearing focus also hides these fields' clear buttons through onFocusChange.
            mPasswordTxt.clearFocus();
            mVerifyCodeTxt.clearFocus();
            mUsernameTxt.clearFocus();

        } else {
            mUsernameTxt.setEnabled(true);
            mPasswordTxt.setEnabled(true);
            mVerifyCodeTxt.setEnabled(true);
            mPhoneTxt.setEnabled(true);
            setupLoading(false);
            mRegistBtn.setEnabled(true);
            mRegistText.setText(R.string.reg_btn_register);
            mChangeBtn.setEnabled(true);
        }
    }

    /**
     * 设置密码是否明文显示
     * 
     * @param showPassword
     */
    private void setupShowPassword(boolean showPassword) {
        mShowBtn.setText(showPassword ? R.string.reg_hide_password : R.string.reg_show_password);
        // Changing the transformation method moves the cursor, so its position is saved here and
        // restored below; a position of 0 or less is not restored.
        int index = mPasswordTxt.getSelectionStart();
        mPasswordTxt.setTransformationMethod(showPassword ? new SingleLineTransformationMethod()
                : new PasswordTransformationMethod());
        if (index > 0) {
            mPasswordTxt.setSelection(index);
        }
        mIsShowPassword = showPassword;
    }

    /**
     * 验证码
     * 
     * @param enabled
     */
    private void setupVerifyCode(boolean enabled) {
        // Hiding the row also forgets mVcodeStr, so the change button and getSmsCode then act as
        // if no code was ever requested. Neither branch re-runs checkBtnEnable; the button state
        // updates on the next text change.
        if (enabled) {
            mVeridyCodeLayout.setVisibility(View.VISIBLE);
            mPhoneLayout.setBackgroundResource(R.drawable.input_middle);
        } else {
            mVcodeStr = null;
            mVeridyCodeLayout.setVisibility(View.GONE);
            mPhoneLayout.setBackgroundResource(R.drawable.input_under);
        }
    }

    private void setupVerifyCodeLoading(boolean enabled) {
        // getVerifyCode and onKeyDown read this flag; the image and its spinner are always shown
        // one at a time.
        mIsGettingVerify = enabled;
        if (enabled) {
            mVerifyCodeLoading.setVisibility(View.VISIBLE);
            mVerifyCodeLoading.startRotate();
            mVerifyCodeImg.setVisibility(View.GONE);
        } else {
            mVerifyCodeLoading.setVisibility(View.GONE);
            mVerifyCodeLoading.stopRotate();
            mVerifyCodeImg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes every space and moves the cursor one place back, clamped to the new length. Example:
     * typing a space after "ab" gives "ab " with the cursor at 3; the text becomes "ab" and the
     * cursor goes to min(2, 2) = 2.
     */
    private void kickWhiteSpace(EditText editText, Editable s) {
        String keyword = s != null ? s.toString() : "";
        if (keyword.contains(" ")) {
            int selectionIndex = editText.getSelectionStart();
            keyword = keyword.replace(" ", "");
            editText.setText(keyword);

            if (selectionIndex > 1)
                editText.setSelection(Math.min(selectionIndex - 1, keyword.length()));
        }
    }

    private void moveToTail(EditText editText) {
        if (editText != null) {
            String keyword = editText.getEditableText().toString();
            if (keyword.length() > 0) {
                editText.setSelection(keyword.length());
            }
        }
    }

    /**
     * The register button is enabled only when username and phone pass Utils.isValid, the password
     * passes Utils.isValidPassword, and, if the verify row is not GONE, the verify code also
     * passes Utils.isValid. Every other case reaches the final disable.
     */
    private void checkBtnEnable() {
        String username = mUsernameTxt.getEditableText().toString();
        String password = mPasswordTxt.getEditableText().toString();
        String vcodeString = mVerifyCodeTxt.getEditableText().toString();
        String phone = mPhoneTxt.getEditableText().toString();
        int visibility = mVeridyCodeLayout.getVisibility();
        if (Utils.isValid(username) && Utils.isValidPassword(password) && Utils.isValid(phone)) {
            boolean canEnable = false;
            if (visibility == View.GONE) {
                canEnable = true;
            } else if (Utils.isValid(vcodeString)) {
                canEnable = true;
            }
            if (canEnable) {
                mRegistBtn.setEnabled(true);
                return;
            }
        }
        mRegistBtn.setEnabled(false);
    }

    /**
     * Hands phone, username and password to the SMS screen. Its result returns to onActivityResult
     * under REQUEST_SMS_CODE, where the same fields are read again.
     */
    private void gotoSmsCodeActivity() {
        String username = mUsernameTxt.getEditableText().toString();
        String password = mPasswordTxt.getEditableText().toString();
        String phone = mPhoneTxt.getEditableText().toString();

        Intent intent = new Intent(RegistActivity.this, SmsCodeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle extras = new Bundle();
        extras.putString(KEY_PHONE_NUM, phone);
        extras.putString(KEY_USERNAME, username);
        extras.putString(KEY_PASSWORD, password);
        intent.putExtras(extras);
        startActivityForResult(intent, REQUEST_SMS_CODE);
    }
}
