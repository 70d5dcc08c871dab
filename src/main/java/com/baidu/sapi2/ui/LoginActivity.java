/*
 * A two-tab login screen: one tab takes an account name or email, the other a phone number, and
 * each tab has its own fields, verify-code row, error banner and spinner. Login and verify-image
 * requests go through the SapiHelper singleton, and their callbacks post messages to mHandler so
 * that handleLoginCallBack and handleVerifyCodeCallBack update the tab chosen by an isNormal flag
 * on the main thread. The shared flags mIsLogining and mIsGettingVerify track requests in flight,
 * so a new request or the back key cancels the pending one. A successful login returns the account
 * fields as string extras through setResult; if the server sent no username, FillUnameActivity
 * runs first and onActivityResult finishes the screen. Registration and third-party login run as
 * child activities, and their results are mapped onto the same extra keys.
 */
package com.baidu.sapi2.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.account.DisplayAccount;
import com.baidu.sapi2.callback.LoginCallBack;
import com.baidu.sapi2.model.LoginResponse;
import com.baidu.vod.R;
import com.baidu.vod.ui.widget.RotateImageView;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.network.ConnectivityState;

/**
 * 快速登录界面
 */
public class LoginActivity extends TitleActivity implements TextWatcher, View.OnFocusChangeListener {
    private static final String TAG = "LoginActivity";
    /**
     * Intent extra key under which startOtherLogin passes one of the platform constants below to
     * OtherLoginActivity.
     */
    public static final String LOGINPLATFORM = "loginPlatform";
    /**
     * Platform identifiers handed unchanged to OtherLoginActivity through the LOGINPLATFORM extra.
     */
    public static final int LOGINPLATFORM_RENREN = 1;
    public static final int LOGINPLATFORM_SINA = 2;
    public static final int LOGINPLATFORM_QQ = 15;

    /**
     * Values held in mCurrentTab; setupTab shows the normal frame only for TAB_NORMAL, and any
     * other value shows the phone frame.
     */
    private static final int TAB_NORMAL = 1;
    private static final int TAB_PHONE = 2;

    /**
     * Message codes read by mHandler; MyLoginCallBack posts the literal 1, so MSG_LOGIN_CALL_BACK
     * must stay equal to 1.
     */
    private static final int MSG_LOGIN_CALL_BACK = 1;
    private static final int MSG_VERIFYCODE_CALL_BACK = 2;

    /**
     * Keys of the string extras in the result intent; the password-login, fill-name, registration
     * and third-party paths all write this key set, with some values null.
     */
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_UID = "uid";
    public static final String KEY_BDUSS = "bduss";
    public static final String KEY_EMAIL = "email";
    public static final String KEY_PTOKEN = "ptoken";
    public static final String KEY_STOKEN = "stoken";
    public static final String KEY_AUTH = "auth";
    public static final String KEY_WEAKPASS = "weakpass";

    /**
     * Starts at 1, which equals TAB_NORMAL, so the account tab is shown first; only the two tab
     * buttons in onClick change it.
     */
    private int mCurrentTab = 1;

    private FrameLayout mFrame;
    private ScrollView mPhoneFrame;
    private ScrollView mNormalFrame;
    private LinearLayout mWorkLayout;
    private LinearLayout mNormalTipLayout;
    private TextView mErrorText;

    // 用户名
    private EditText mUsernameTxt;
    // 密码
    private EditText mPasswordTxt;
    // 验证码
    private EditText mVerifyCodeTxt;
    // 验证码图片
    private ImageView mVerifyCodeImg;

    private Button mClearBtn;
    private Button mClearUsernameBtn;

    private LinearLayout mUsernameLayout;
    private LinearLayout mPasswordLayout;
    private LinearLayout mVeridyCodeLayout;

    private Button mNormalTabBtn;
    private Button mPhoneTabBtn;

    private RotateImageView mLoading;

    private RotateImageView mVerifyCodeLoading;

    // 修改验证码按钮
    private Button mChangeBtn;
    // 忘记密码按钮
    private Button mForgetPasswordBtn;
    // 登陆按钮
    private TextView mLoginText;
    private RelativeLayout mLoginBtn;

    /**
     * True from the moment a login request is accepted until its callback resets it; it is written
     * only through setupLogining and is checked before a new login and on the back key.
     */
    private boolean mIsLogining = false;
    /**
     * True while a verify-image request is pending; it is written only through
     * setupVerifyCodeLoading.
     */
    private boolean mIsGettingVerify = false;

    /**
     * Verify session string the server returned with code 257 or 6 on the normal tab; login sends
     * it, plus the typed code, only while it is valid, and setupVerifyCode(true, false) clears it.
     */
    private String mVcodeStr;

    /**
     * The latest login callback; MyLoginCallBack forwards an event only if it is still this
     * object, so replacing the field before each request silently drops responses to older
     * requests.
     */
    LoginCallBack mLoginCallBack;
    /**
     * Callback for the latest verify-image request, replaced each time getVerifyCode runs.
     */
    VerifyCodeCallBack mVerifyCodeCallBack;

    //====phone===
    private LinearLayout mPhoneWorkLayout;
    private LinearLayout mPhoneTipLayout;
    private TextView mPhoneErrorText;

    private EditText mPhoneTxt;
    private EditText mPhonePasswordTxt;
    private EditText mPhoneVerifyCodeTxt;

    private ImageView mPhoneVerifyCodeImg;

    private Button mPhoneClearBtn;

    private Button mPhoneClearPhoneBtn;

    private LinearLayout mPhoneLayout;
    private LinearLayout mPhonePasswordLayout;
    private LinearLayout mPhoneVeridyCodeLayout;

    private RotateImageView mPhoneLoading;

    private RotateImageView mPhoneVerifyCodeLoading;

    private Button mPhoneChangeBtn;
    // 忘记密码按钮
    private Button mPhoneForgetPasswordBtn;
    private TextView mPhoneLoginText;
    private RelativeLayout mPhoneLoginBtn;


    /**
     * Phone-tab counterpart of mVcodeStr, set and cleared the same way.
     */
    private String mPhoneVcodeStr;

    /**
     * Request codes for startActivityForResult, matched in onActivityResult.
     */
    private static final int REQUEST_REGIST = 1;
    private static final int REQUEST_FILL_UNAME = 2;
    private static final int REQUEST_OTHER_REGIST = 3;

    /**
     * Passed as the last argument of both login calls; no code in this class assigns it, so it
     * stays null.
     */
    private DisplayAccount currentAccountDisplayAccount = null;
    /**
     * Response of a successful login that had no username, kept so onActivityResult can build the
     * result after FillUnameActivity returns.
     */
    private LoginResponse mLoginResponse;

    // 将登录和验证码回调分发到主线程处理
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // arg1 carries the tab flag (1 normal, otherwise phone), arg2 the server or local
            // event code, and obj the payload: a LoginResponse for login events and image bytes
            // for verify events.
            switch (msg.what) {
                case MSG_LOGIN_CALL_BACK:
                    boolean isNormal = msg.arg1 == 1;
                    int errno = msg.arg2;
                    Object obj = msg.obj;

                    handleLoginCallBack(isNormal, errno, obj);
                    break;

                case MSG_VERIFYCODE_CALL_BACK:
                    boolean isNormal2 = msg.arg1 == 1;
                    int errno2 = msg.arg2;
                    Object obj2 = msg.obj;
                    handleVerifyCodeCallBack(isNormal2, errno2, obj2);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The layout id and the init hooks from the base class are unused here; onCreate sets the
     * layout itself and setupViews does the view setup.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected void initParam(Context context) {

    }

    @Override
    protected void initListener(Context context) {

    }

    @Override
    protected void initView(Context context) {

    }

    @Override
    protected Handler initHandler() {
        return null;
    }

    /**
     * Enables the login button only if the username passes Utils.isValid, the password passes
     * Utils.isValidPassword and, when the verify row is not GONE, the verify code is valid too; an
     * INVISIBLE row still counts as shown. Example: valid name and password with the verify row
     * visible and empty leaves the button disabled.
     */
    private void checkBtnEnable() {
        String username = mUsernameTxt.getEditableText().toString();
        String password = mPasswordTxt.getEditableText().toString();
        String verifyCode = mVerifyCodeTxt.getEditableText().toString();
        boolean isVerifyCodeShown = mVeridyCodeLayout.getVisibility() != View.GONE;
        if (!Utils.isValid(username) || !Utils.isValidPassword(password) || isVerifyCodeShown && !Utils.isValid(verifyCode)) {
            mLoginBtn.setEnabled(false);
        } else {
            mLoginBtn.setEnabled(true);
        }
    }

    /**
     * Same rule as checkBtnEnable, applied to the phone tab's number, password and verify-code
     * fields.
     */
    private void checkPhoneBtnEnable() {
        String username = mPhoneTxt.getEditableText().toString();
        String password = mPhonePasswordTxt.getEditableText().toString();
        String verifyCode = mPhoneVerifyCodeTxt.getEditableText().toString();
        boolean isVerifyCodeShown = mPhoneVeridyCodeLayout.getVisibility() != View.GONE;
        if (!Utils.isValid(username) || !Utils.isValidPassword(password) || isVerifyCodeShown && !Utils.isValid(verifyCode)) {
            mPhoneLoginBtn.setEnabled(false);
        } else {
            mPhoneLoginBtn.setEnabled(true);
        }
    }

    /**
     * Resets the error backgrounds that locateWrong set. The password row takes the middle
     * drawable when the verify row below it is visible and the bottom drawable otherwise, so the
     * grouped inputs keep a continuous outline.
     */
    private void clearLocate(boolean isNormal) {
        if (isNormal) {
            mUsernameLayout.setBackgroundResource(R.drawable.bg_input_top_normal);
            if (mVeridyCodeLayout.getVisibility() == View.VISIBLE) {
                mPasswordLayout.setBackgroundResource(R.drawable.bg_input_middle_normal);
            } else {
                mPasswordLayout.setBackgroundResource(R.drawable.bg_input_bottom_normal);
            }
            mVeridyCodeLayout.setBackgroundResource(R.drawable.bg_input_bottom_normal);
        } else {
            mPhoneLayout.setBackgroundResource(R.drawable.bg_input_top_normal);
            if (mPhoneVeridyCodeLayout.getVisibility() == View.VISIBLE) {
                mPhonePasswordLayout.setBackgroundResource(R.drawable.bg_input_middle_normal);
            } else {
                mPhonePasswordLayout.setBackgroundResource(R.drawable.bg_input_bottom_normal);
            }
            mPhoneVeridyCodeLayout.setBackgroundResource(R.drawable.bg_input_bottom_normal);
        }
    }

    /**
     * 获取验证码
     *
     * @param isNormal 是否normal标签
     * @param vCodeStr 验证码
     */
    private void getVerifyCode(boolean isNormal, String vCodeStr) {
        // A verify-image request still in flight is cancelled before a new one is started.
        if (mIsGettingVerify) {
            SapiHelper.getInstance().cancelRequest();
        }

        // The new callback replaces the old one, and isNormal tells it which tab's image to
        // update.
        mVerifyCodeCallBack = new VerifyCodeCallBack(this, isNormal);
        boolean ret = SapiHelper.getInstance().getVerifyImg(mVerifyCodeCallBack, vCodeStr);
        // The spinner appears only if the helper accepted the request; on false the screen is
        // unchanged and only the log line records it.
        if (ret) {
            setupVerifyCodeLoading(isNormal, true);
        }
        NetDiskLog.d(TAG, "getVerifyCode success = " + ret);
    }

    /**
     * Runs on the main thread through mHandler and maps a login event code to UI changes. Most
     * failure codes call setupLogining(isNormal, false) to re-enable the tab, then show a banner
     * message and, for some codes, focus and highlight the row at fault. Codes 257 and 6 also
     * fetch a new verify image with the session string from the response. Code 0 builds the result
     * intent and either finishes or moves on to the fill-username screen.
     */
    final void handleLoginCallBack(boolean isNormal, int errno, Object obj) {
        switch (errno) {

            // Both codes show the network-error banner without highlighting any row.
            case -200:
            case -105: {
                //网络异常
                NetDiskLog.v(TAG, "errocode=" + errno);
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.net_error);
            }
            break;
            // Code 1 also comes from login() and phoneLogin() themselves, with a null obj, when
            // the typed name contains "@" but fails the format check.
            case 1: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, isNormal ? R.string.error_tip_login_no_user : R.string.error_tip_login_no_user_phone);
                if (isNormal) {
                    mUsernameTxt.requestFocus();
                } else {
                    mPhoneTxt.requestFocus();
                }
                locateWrong(isNormal, isNormal ? mUsernameLayout : mPhoneLayout);
            }
            break;

            // Unlike code 1, this code shows the not-exist message; both focus and highlight the
            // top row.
            case 2: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, isNormal ? R.string.error_tip_not_exist_user_name : R.string.error_tip_not_exist_phone);
                if (isNormal) {
                    mUsernameTxt.requestFocus();
                } else {
                    mPhoneTxt.requestFocus();
                }
                locateWrong(isNormal, isNormal ? mUsernameLayout : mPhoneLayout);
            }
            break;

            // Codes 4 and 120013 both focus and highlight the password row and differ only in the
            // message shown.
            case 4: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.error_tip_passwod_error);
                if (isNormal) {
                    mPasswordTxt.requestFocus();
                } else {
                    mPhonePasswordTxt.requestFocus();
                }
                locateWrong(isNormal, isNormal ? mPasswordLayout : mPhonePasswordLayout);
            }
            break;

            case 120013: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.error_tip_verify_error);
                if (isNormal) {
                    mPasswordTxt.requestFocus();
                } else {
                    mPhonePasswordTxt.requestFocus();
                }
                locateWrong(isNormal, isNormal ? mPasswordLayout : mPhonePasswordLayout);
            }
            break;

            // Shows the anonymous-account message without moving focus or highlighting a row.
            case 110024: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.error_tip_anonymous_account);
            }
            break;

            // The banner is set before the busy state ends, and the verify row is made visible at
            // once. If a response is present, its session string is used to fetch an image and is
            // stored for the tab, so the next login sends it with the typed code. Focus moves to
            // the verify field even when the response is null.
            case 257: {
                LoginResponse loginResponse = (LoginResponse) obj;
                setupErrorText(isNormal, true, R.string.error_input_error);
                setupLogining(isNormal, false);
                setupVerifyCode(isNormal, true);

                if (loginResponse != null) {
                    String vcodestr = loginResponse.mVcodeStr;
                    getVerifyCode(isNormal, vcodestr);
                    if (isNormal) {
                        mVcodeStr = vcodestr;
                    } else {
                        mPhoneVcodeStr = vcodestr;
                    }
                }

                if (isNormal) {
                    mVerifyCodeTxt.requestFocus();
                } else {
                    mPhoneVerifyCodeTxt.requestFocus();
                }

            }
            break;

            // Shows the server-connection message and leaves the fields as they are.
            case 16: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.server_connection_error);
            }
            break;

            // Highlights the verify row; unlike code 6 it does not request a new image, so the
            // current one stays.
            case 110031: {
                setupLogining(isNormal, false);

                setupErrorText(isNormal, true, R.string.error_tip_verify_user_error);
                if (isNormal) {
                    mVerifyCodeTxt.requestFocus();
                } else {
                    mPhoneVerifyCodeTxt.requestFocus();
                }
                locateWrong(isNormal, isNormal ? mVeridyCodeLayout : mPhoneVeridyCodeLayout);
            }
            break;

            // Code 0: the response fields are copied into string extras under the KEY_ constants.
            case 0: {
                LoginResponse loginResponse = (LoginResponse) obj;
                if (loginResponse != null) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_USERNAME, loginResponse.mUsername);
                    // The password comes from the current tab's field, not from the response.
                    if (mCurrentTab == TAB_NORMAL) {
                        bundle.putString(KEY_PASSWORD, mPasswordTxt.getEditableText().toString());
                    } else {
                        bundle.putString(KEY_PASSWORD, mPhonePasswordTxt.getEditableText().toString());
                    }
                    bundle.putString(KEY_UID, loginResponse.mUid);
                    bundle.putString(KEY_BDUSS, loginResponse.mBduss);
                    bundle.putString(KEY_EMAIL, loginResponse.mEmail);
                    bundle.putString(KEY_PTOKEN, loginResponse.mPtoken);
                    bundle.putString(KEY_STOKEN, loginResponse.mStoken);
                    bundle.putString(KEY_AUTH, loginResponse.mAuth);
                    // The weak-password flag is turned into a string so every extra in the bundle
                    // is a String.
                    bundle.putString(KEY_WEAKPASS, String.valueOf(loginResponse.mWeakPass));
                    intent.putExtras(bundle);
                    // The result is set before the branch below, so it is already in place while
                    // the fill-username screen is open.
                    setResult(Activity.RESULT_OK, intent);
                    // With no valid username, FillUnameActivity gets the bduss and ptoken plus
                    // either the typed email or the number under "phone_num", and the response is
                    // kept in mLoginResponse for onActivityResult. Otherwise the screen finishes
                    // at once with the result set above.
                    if (!Utils.isValid(loginResponse.mUsername)) {
                        Intent fillIntent = new Intent(this, FillUnameActivity.class);
                        fillIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        Bundle b = new Bundle();
                        b.putString(KEY_BDUSS, loginResponse.mBduss);
                        b.putString(KEY_PTOKEN, loginResponse.mPtoken);
                        // The literal 1 equals TAB_NORMAL.
                        if (mCurrentTab == 1) {
                            b.putString(KEY_EMAIL, mUsernameTxt.getEditableText().toString());
                        } else {
                            b.putString("phone_num", mPhoneTxt.getEditableText().toString());
                        }
                        fillIntent.putExtras(b);
                        startActivityForResult(fillIntent, REQUEST_FILL_UNAME);
                        mLoginResponse = loginResponse;
                    } else {
                        finish();
                    }
                }
            }
            break;
            // Code 6 shows the same message as 110031 and also requests a new image. It does not
            // call setupVerifyCode itself; the verify row becomes visible when the image arrives
            // in handleVerifyCodeCallBack.
            case 6: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.error_tip_verify_user_error);
                LoginResponse loginResponse = (LoginResponse) obj;
                if (loginResponse != null) {
                    String vcodestr = loginResponse.mVcodeStr;
                    getVerifyCode(isNormal, vcodestr);
                    if (isNormal) {
                        mVcodeStr = vcodestr;
                    } else {
                        mPhoneVcodeStr = vcodestr;
                    }
                }
                if (isNormal) {
                    mVerifyCodeTxt.requestFocus();
                } else {
                    mPhoneVerifyCodeTxt.requestFocus();
                }
                locateWrong(isNormal, isNormal ? mVeridyCodeLayout : mPhoneVeridyCodeLayout);
            }
            break;
            // Any other code shows the unknown-error message and re-enables the tab.
            default: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.error_tip_user_unknown_error);
            }
        }
    }

    /**
     * Stops the image spinner first, so the image slot comes back whatever the outcome. On code 0
     * the bytes are decoded into a Bitmap; if decoding returns null the old image stays, but the
     * verify row is still shown and focused. A null payload changes nothing more.
     */
    final void handleVerifyCodeCallBack(boolean isNormal, int errno, Object obj) {
        NetDiskLog.d(TAG, "code = " + errno);
        setupVerifyCodeLoading(isNormal, false);
        switch (errno) {
            case 0: {
                if (obj != null) {
                    // The payload must be a byte array here; any other type would throw
                    // ClassCastException.
                    byte[] data = (byte[]) obj;
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bmp != null) {
                        if (isNormal) {
                            mVerifyCodeImg.setImageBitmap(bmp);
                        } else {
                            mPhoneVerifyCodeImg.setImageBitmap(bmp);
                        }
                    }
                    setupVerifyCode(isNormal, true);
                    setupVerifyCodeLoading(isNormal, false);
                    if (isNormal) {
                        mVerifyCodeTxt.requestFocus();
                    } else {
                        mPhoneVerifyCodeTxt.requestFocus();
                    }
                }
            }
            break;
            // Also ends the login busy state, so a tab whose image request followed a failed login
            // is enabled again.
            case -200: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.net_error);
            }
            break;

            // Any other code shows the server-connection message.
            default: {
                setupLogining(isNormal, false);
                setupErrorText(isNormal, true, R.string.server_connection_error);
            }
        }
    }

    /**
     * Removes every space from the field. Calling setText fires afterTextChanged again, but the
     * new text holds no spaces, so the nested call changes nothing and the recursion stops. The
     * cursor moves back one place, clamped to the new length. Example: typing a space after "ab"
     * gives "ab " with the cursor at 3, which becomes "ab" with the cursor at 2. If the cursor was
     * at 0 or 1, no selection is set.
     */
    private void kickWhiteSpace(EditText editText, Editable s) {
        String str = s != null ? s.toString() : "";
        if (str.contains(" ")) {
            int selectionStart = editText.getSelectionStart();
            str = str.replace(" ", "");
            editText.setText(str);

            if (selectionStart > 1) {
                editText.setSelection(Math.min(selectionStart - 1, str.length()));
            }
        }

    }

    /**
     * Applies the error drawable to one row, choosing top, middle or bottom by the same position
     * rule as clearLocate. A view that is not one of the three rows of the given tab changes
     * nothing.
     */
    private void locateWrong(boolean isNormal, LinearLayout view) {
        if (isNormal) {
            if (view == mUsernameLayout) {
                mUsernameLayout.setBackgroundResource(R.drawable.bg_input_top_error);
            } else if (view == mPasswordLayout) {
                if (mVeridyCodeLayout.getVisibility() == View.VISIBLE) {
                    mPasswordLayout.setBackgroundResource(R.drawable.bg_input_middle_error);
                } else {
                    mPasswordLayout.setBackgroundResource(R.drawable.bg_input_bottom_error);
                }
            } else if (view == mVeridyCodeLayout) {
                mVeridyCodeLayout.setBackgroundResource(R.drawable.bg_input_bottom_error);
            }
        } else {
            if (view == mPhoneLayout) {
                mPhoneLayout.setBackgroundResource(R.drawable.bg_input_top_error);
            } else if (view == mPhonePasswordLayout) {
                if (mPhoneVeridyCodeLayout.getVisibility() == View.VISIBLE) {
                    mPhonePasswordLayout.setBackgroundResource(R.drawable.bg_input_middle_error);
                } else {
                    mPhonePasswordLayout.setBackgroundResource(R.drawable.bg_input_bottom_error);
                }
            } else if (view == mPhoneVeridyCodeLayout) {
                mPhoneVeridyCodeLayout.setBackgroundResource(R.drawable.bg_input_bottom_error);
            }
        }

    }

    /**
     * 使用现有登录方式原生登录
     */
    private void login() {
        // Reads the normal tab's fields together with the stored verify session string.
        String userName = mUsernameTxt.getEditableText().toString();
        String password = mPasswordTxt.getEditableText().toString();
        String verifyCode = mVerifyCodeTxt.getEditableText().toString();
        String vcodeStr = mVcodeStr;

        // Local pre-check: a name containing "@" that is not a valid email posts event code 1 for
        // the normal tab with no payload. handleLoginCallBack then shows the no-user error without
        // any network call; because the message is posted, it runs after this click returns.
        if (Utils.isValid(userName) && userName.contains("@") && (!Utils.isValidEmail(userName))) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_LOGIN_CALL_BACK, 1, 1, null));
        } else {
            if (mIsLogining) {
                SapiHelper.getInstance().cancelRequest();
            }

            // Replacing the callback before the request makes MyLoginCallBack ignore late events
            // from any earlier, cancelled request.
            mLoginCallBack = new MyLoginCallBack(this, this, true);
            // The session string and typed code are sent only while a valid session string is
            // held; otherwise both are null. The other arguments are passed as they stand.
            boolean ret = SapiHelper.getInstance().login(mLoginCallBack, 1, userName, password,
                    Utils.isValid(vcodeStr) ? vcodeStr : null, Utils.isValid(vcodeStr) ? verifyCode : null,
                    false, currentAccountDisplayAccount);
            NetDiskLog.d(TAG, "login success = " + ret);
            // The busy state starts only if the helper accepted the request; the banner and row
            // highlights are cleared first.
            if (ret) {
                setupErrorText(true, false, 0);
                clearLocate(true);
                setupLogining(true, true);
            }
        }
    }

    /**
     * Moves the cursor to the end of the text; an empty or null field is left untouched.
     */
    private void moveToTail(EditText editText) {
        if (editText != null) {
            String text = editText.getEditableText().toString();
            if (text.length() > 0) {
                editText.setSelection(text.length());
            }
        }
    }

    /**
     * Saves the typed number as "last_phone" before any check, so setupViews fills it in next time
     * even if this login fails.
     */
    private void phoneLogin() {
        String number = mPhoneTxt.getEditableText().toString();
        String password = mPhonePasswordTxt.getEditableText().toString();
        String verifyCode = mPhoneVerifyCodeTxt.getEditableText().toString();
        String vcodeStr = mPhoneVcodeStr;
        GlobalConfig.putString("last_phone", number);
        GlobalConfig.commit();

        // Same pre-check as login() but tested with Utils.isValidPhone; arg1 0 routes the local
        // error to the phone tab.
        if (Utils.isValid(number) && number.contains("@") && (!Utils.isValidPhone(number))) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_LOGIN_CALL_BACK, 0, 1, null));
        } else {
            if (mIsLogining) {
                SapiHelper.getInstance().cancelRequest();
            }

            mLoginCallBack = new MyLoginCallBack(this, this, true);
            boolean ret = SapiHelper.getInstance().login(mLoginCallBack, 1, number, password,
                    Utils.isValid(vcodeStr) ? vcodeStr : null, Utils.isValid(vcodeStr) ? verifyCode : null,
                    false, currentAccountDisplayAccount);
            NetDiskLog.d(TAG, "login success = " + ret);
            // Besides the busy state, focus is cleared from all three phone fields.
            if (ret) {
                setupErrorText(false, false, 0);
                clearLocate(false);
                setupLogining(false, true);
                mPhoneTxt.clearFocus();
                mPhonePasswordTxt.clearFocus();
                mPhoneVerifyCodeTxt.clearFocus();
            }
        }
    }

    /**
     * Hides whichever banner is showing and restores its work layout's top margin; a banner that
     * is not shown is left alone.
     */
    private void refreshErrorMessage() {
        if (mNormalTipLayout.isShown()) {
            mErrorText.setText("");
            mNormalTipLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
            params.topMargin = (int) getResources().getDimension(R.dimen.account_middle_padding);
            mWorkLayout.setLayoutParams(params);
            mNormalTipLayout.invalidate();
            mWorkLayout.invalidate();
        }

        if (mPhoneTipLayout.isShown()) {
            mPhoneErrorText.setText("");
            mPhoneTipLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhoneWorkLayout.getLayoutParams();
            params.topMargin = (int) getResources().getDimension(R.dimen.account_middle_padding);
            mPhoneWorkLayout.setLayoutParams(params);
            mPhoneTipLayout.invalidate();
            mPhoneWorkLayout.invalidate();
        }

    }

    /**
     * A shown banner sets the work layout's top margin to 0 so the banner takes that gap; hiding
     * it restores the margin from the account_middle_padding dimension. res is read only when
     * visible, so callers pass 0 when hiding. The casts require both work layouts to sit inside a
     * LinearLayout.
     */
    private void setupErrorText(boolean isNormal, boolean visible, int res) {
        if (isNormal) {
            if (visible) {
                mNormalTipLayout.setVisibility(View.VISIBLE);
                mErrorText.setText(res);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
                params.topMargin = 0;
                mWorkLayout.setLayoutParams(params);
            } else {
                mNormalTipLayout.setVisibility(View.GONE);
                mErrorText.setText(null);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mWorkLayout.getLayoutParams();
                params.topMargin = (int) getResources().getDimension(R.dimen.account_middle_padding);
                mWorkLayout.setLayoutParams(params);
            }
            mNormalTipLayout.invalidate();
            mWorkLayout.invalidate();
        } else {
            if (visible) {
                mPhoneTipLayout.setVisibility(View.VISIBLE);
                mPhoneErrorText.setText(res);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhoneWorkLayout.getLayoutParams();
                params.topMargin = 0;
                mPhoneWorkLayout.setLayoutParams(params);
            } else {
                mPhoneTipLayout.setVisibility(View.GONE);
                mPhoneErrorText.setText(null);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mPhoneWorkLayout.getLayoutParams();
                params.topMargin = (int) getResources().getDimension(R.dimen.account_middle_padding);
                mPhoneWorkLayout.setLayoutParams(params);
            }
            mPhoneTipLayout.invalidate();
            mPhoneWorkLayout.invalidate();
        }
    }

    /**
     * A hidden spinner is made INVISIBLE rather than GONE, so it keeps its space in the button,
     * and its rotation is stopped.
     */
    private void setupLoading(boolean isNormal, boolean visible) {
        if (isNormal) {
            if (visible) {
                mLoading.setVisibility(View.VISIBLE);
                mLoading.startRotate();
            } else {
                mLoading.setVisibility(View.INVISIBLE);
                mLoading.stopRotate();
            }
        } else {
            if (visible) {
                mPhoneLoading.setVisibility(View.VISIBLE);
                mPhoneLoading.startRotate();
            } else {
                mPhoneLoading.setVisibility(View.INVISIBLE);
                mPhoneLoading.stopRotate();
            }
        }
    }

    /**
     * Sets the shared mIsLogining whatever the tab. While busy, the tab's fields, login button and
     * change-image button are disabled, and so are both tab buttons, so the user cannot switch
     * tabs mid-request. Ending the busy state enables the login button directly; checkBtnEnable
     * applies its input rules again on the next text change.
     */
    private void setupLogining(boolean isNormal, boolean isLogining) {
        mIsLogining = isLogining;
        if (isNormal) {
            if (isLogining) {
                mUsernameTxt.setEnabled(false);
                mPasswordTxt.setEnabled(false);
                mVerifyCodeTxt.setEnabled(false);
                setupLoading(true, true);
                mLoginBtn.setEnabled(false);
                mLoginText.setText(R.string.login_chanceling);
                mChangeBtn.setEnabled(false);
                mPhoneTabBtn.setEnabled(false);
                mNormalTabBtn.setEnabled(false);
                mPasswordTxt.clearFocus();
                mVerifyCodeTxt.clearFocus();
                mUsernameTxt.clearFocus();
            } else {
                mUsernameTxt.setEnabled(true);
                mPasswordTxt.setEnabled(true);
                mVerifyCodeTxt.setEnabled(true);
                setupLoading(true, false);
                mLoginBtn.setEnabled(true);
                mLoginText.setText(R.string.btn_login);
                mChangeBtn.setEnabled(true);
                mPhoneTabBtn.setEnabled(true);
                mNormalTabBtn.setEnabled(true);
            }
        } else {
            if (isLogining) {
                mPhoneTxt.setEnabled(false);
                mPhonePasswordTxt.setEnabled(false);
                mPhoneVerifyCodeTxt.setEnabled(false);
                setupLoading(false, true);
                mPhoneLoginBtn.setEnabled(false);
                mPhoneLoginText.setText(R.string.login_chanceling);
                mPhoneChangeBtn.setEnabled(false);
                mPhoneTabBtn.setEnabled(false);
                mNormalTabBtn.setEnabled(false);
                mPhonePasswordTxt.clearFocus();
                mPhoneVerifyCodeTxt.clearFocus();
                mPhoneTxt.clearFocus();
            } else {
                mPhoneTxt.setEnabled(true);
                mPhonePasswordTxt.setEnabled(true);
                mPhoneVerifyCodeTxt.setEnabled(true);
                setupLoading(false, false);
                mPhoneLoginBtn.setEnabled(true);
                mPhoneLoginText.setText(R.string.btn_login);
                mPhoneChangeBtn.setEnabled(true);
                mPhoneTabBtn.setEnabled(true);
                mNormalTabBtn.setEnabled(true);
            }
        }
    }

    /**
     * Both frames stay in the FrameLayout; the hidden one is INVISIBLE, not GONE.
     */
    private void setupTab() {
        if (mCurrentTab == TAB_NORMAL) {
            mNormalTabBtn.setSelected(true);
            mPhoneTabBtn.setSelected(false);
            mNormalFrame.setVisibility(View.VISIBLE);
            mPhoneFrame.setVisibility(View.INVISIBLE);
        } else {
            mNormalTabBtn.setSelected(false);
            mPhoneTabBtn.setSelected(true);
            mNormalFrame.setVisibility(View.INVISIBLE);
            mPhoneFrame.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hiding the verify row also drops the tab's stored session string, so the next login sends no
     * verify values. The password row's drawable switches between middle and bottom to match.
     */
    private void setupVerifyCode(boolean isNormal, boolean isShow) {
        if (isNormal) {
            if (isShow) {
                mVeridyCodeLayout.setVisibility(View.VISIBLE);
                mPasswordLayout.setBackgroundResource(R.drawable.bg_input_middle_normal);
            } else {
                mVcodeStr = null;
                mVeridyCodeLayout.setVisibility(View.GONE);
                mPasswordLayout.setBackgroundResource(R.drawable.bg_input_bottom_normal);
            }
        } else {
            if (isShow) {
                mPhoneVeridyCodeLayout.setVisibility(View.VISIBLE);
                mPhonePasswordLayout.setBackgroundResource(R.drawable.bg_input_middle_normal);
            } else {
                mPhoneVcodeStr = null;
                mPhoneVeridyCodeLayout.setVisibility(View.GONE);
                mPhonePasswordLayout.setBackgroundResource(R.drawable.bg_input_bottom_normal);
            }
        }
    }

    /**
     * Sets the shared mIsGettingVerify flag. While loading, the image view is GONE and the spinner
     * takes its place; afterwards they swap back.
     */
    private void setupVerifyCodeLoading(boolean isNormal, boolean isGetVerifyCodeImg) {
        mIsGettingVerify = isGetVerifyCodeImg;
        if (isNormal) {
            if (isGetVerifyCodeImg) {
                mVerifyCodeLoading.setVisibility(View.VISIBLE);
                mVerifyCodeLoading.startRotate();
                mVerifyCodeImg.setVisibility(View.GONE);
            } else {
                mVerifyCodeLoading.setVisibility(View.GONE);
                mVerifyCodeLoading.stopRotate();
                mVerifyCodeImg.setVisibility(View.VISIBLE);
            }
        } else {
            if (isGetVerifyCodeImg) {
                mPhoneVerifyCodeLoading.setVisibility(View.VISIBLE);
                mPhoneVerifyCodeLoading.startRotate();
                mPhoneVerifyCodeImg.setVisibility(View.GONE);
            } else {
                mPhoneVerifyCodeLoading.setVisibility(View.GONE);
                mPhoneVerifyCodeLoading.stopRotate();
                mPhoneVerifyCodeImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.text.TextWatcher#afterTextChanged(android.text.Editable)
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The field that changed is found by comparing Editable identity. Each branch strips
        // spaces, then shows the field's clear button only while the field is focused and not
        // blank, and recomputes its tab's login button.
        if (s == mUsernameTxt.getEditableText()) {
            kickWhiteSpace(mUsernameTxt, s);
            String str = s != null ? s.toString() : "";
            mClearUsernameBtn.setVisibility(!mUsernameTxt.isFocused() || str.trim().length() <= 0 ? View.GONE : View.VISIBLE);
            checkBtnEnable();
        } else if (s == mPasswordTxt.getEditableText()) {
            kickWhiteSpace(mPasswordTxt, s);
            String str = s != null ? s.toString().replace(" ", "") : "";
            mClearBtn.setVisibility(!mPasswordTxt.isFocused() || str.trim().length() <= 0 ? View.GONE : View.VISIBLE);
            checkBtnEnable();
        } else if (s == mVerifyCodeTxt.getEditableText()) {
            kickWhiteSpace(mVerifyCodeTxt, s);
            checkBtnEnable();
        } else if (s == mPhoneTxt.getEditableText()) {
            kickWhiteSpace(mPhoneTxt, s);
            String str = s != null ? s.toString() : "";
            mPhoneClearPhoneBtn.setVisibility(!mPhoneTxt.isFocused() || str.trim().length() <= 0 ? View.GONE : View.VISIBLE);
            checkPhoneBtnEnable();
        } else if (s == mPhonePasswordTxt.getEditableText()) {
            kickWhiteSpace(mPhonePasswordTxt, s);
            String str = s != null ? s.toString() : "";
            mPhoneClearBtn.setVisibility(!mPhonePasswordTxt.isFocused() || str.trim().length() <= 0 ? View.GONE : View.VISIBLE);
            checkPhoneBtnEnable();
        } else if (s == mPhoneVerifyCodeTxt.getEditableText()) {
            kickWhiteSpace(mPhoneVerifyCodeTxt, s);
            checkPhoneBtnEnable();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /*
     * (non-Javadoc)
     * @see
     * android.text.TextWatcher#onTextChanged(java.lang.CharSequence,
     * int, int, int)
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * 通过接口传过来的信息构建Bundle
     *
     * @param authBean
     * @return
     */
    public Bundle makeBundle(AuthBean authBean) {
        // Builds the same KEY_ extras as password login, with password, email, auth and weak-pass
        // null, plus the third-party profile fields. Receivers must use the keys exactly as
        // written, including "fristLogin". A null bean throws NullPointerException.
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USERNAME, authBean.passportUname);
        bundle.putString(KEY_PASSWORD, null);
        bundle.putString(KEY_UID, authBean.bduid);
        bundle.putString(KEY_BDUSS, authBean.bduss);
        bundle.putString(KEY_EMAIL, null);
        bundle.putString(KEY_PTOKEN, authBean.phoenixToken);
        bundle.putString(KEY_STOKEN, authBean.stoken);
        bundle.putString(KEY_AUTH, null);
        bundle.putString(KEY_WEAKPASS, null);

        bundle.putString("isBinded", String.valueOf(authBean.isBinded));
        bundle.putString("osSex", authBean.osSex);
        bundle.putString("osHeadurl", authBean.osHeadurl);
        bundle.putString("osType", authBean.osType);
        bundle.putString("osUsername", authBean.osUsername);
        bundle.putString("accountType", authBean.accountType);
        bundle.putString("fristLogin", authBean.firstLogin);
        return bundle;
    }

    /**
     * Reads the AuthBean serialized under "authSerializable", returns its bundle as an OK result
     * and closes the screen.
     */
    public void handleOtherAuth(Intent data) {
        AuthBean authBean = (AuthBean) data.getSerializableExtra("authSerializable");
        Intent intent = new Intent();

        Bundle bundle = makeBundle(authBean);

        authBean.toString();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        NetDiskLog.i(TAG, "onActivityResult:requestCode:" + requestCode + ":resultCode:"
                + resultCode + ":data:" + data);

        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // On OK, username, bduss, ptoken and stoken come from the child's extras; uid, email,
            // auth and weak-pass come from the saved mLoginResponse, and the password from the
            // current tab. The bundle is merged into the child's own intent and returned.
            case REQUEST_FILL_UNAME: {
                if (resultCode == Activity.RESULT_OK) {
                    LoginResponse result = mLoginResponse;
                    Bundle b = data.getExtras();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_USERNAME, b.getString(KEY_USERNAME));

                    if (mCurrentTab == TAB_NORMAL) {
                        bundle.putString(KEY_PASSWORD, mPasswordTxt.getEditableText().toString());
                    } else {
                        bundle.putString(KEY_PASSWORD, mPhonePasswordTxt.getEditableText().toString());
                    }
                    bundle.putString(KEY_UID, result.mUid);
                    bundle.putString(KEY_BDUSS, b.getString(KEY_BDUSS));
                    bundle.putString(KEY_EMAIL, result.mEmail);
                    bundle.putString(KEY_PTOKEN, b.getString(KEY_PTOKEN));
                    bundle.putString(KEY_STOKEN, b.getString(KEY_STOKEN));
                    bundle.putString(KEY_AUTH, result.mAuth);
                    bundle.putString(KEY_WEAKPASS, String.valueOf(result.mWeakPass));
                    data.putExtras(bundle);
                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    LoginResponse result = mLoginResponse;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    if (mCurrentTab == TAB_NORMAL) {
                        bundle.putString(KEY_PASSWORD, mPasswordTxt.getEditableText().toString());
                    } else {
                        bundle.putString(KEY_PASSWORD, mPhonePasswordTxt.getEditableText().toString());
                    }
                    bundle.putString(KEY_UID, result.mUid);
                    bundle.putString(KEY_BDUSS, result.mBduss);
                    bundle.putString(KEY_EMAIL, result.mEmail);
                    bundle.putString(KEY_PTOKEN, result.mPtoken);
                    bundle.putString(KEY_STOKEN, result.mStoken);
                    bundle.putString(KEY_AUTH, result.mAuth);
                    bundle.putString(KEY_WEAKPASS, String.valueOf(result.mWeakPass));
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }
            }
            break;

            // Copies the registration screen's extras into a fresh result; email, auth and
            // weak-pass are set to null.
            case REQUEST_REGIST: {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle b = data.getExtras();
                    String username = b.getString(KEY_USERNAME);
                    String password = b.getString(KEY_PASSWORD);
                    b.getString("phone_num");
                    String bduss = b.getString(KEY_BDUSS);
                    String ptoken = b.getString(KEY_PTOKEN);
                    String stoken = b.getString(KEY_STOKEN);
                    String uid = b.getString(KEY_UID);
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString(KEY_USERNAME, username);
                    bundle.putString(KEY_PASSWORD, password);
                    bundle.putString(KEY_UID, uid);
                    bundle.putString(KEY_BDUSS, bduss);
                    bundle.putString(KEY_EMAIL, null);
                    bundle.putString(KEY_PTOKEN, ptoken);
                    bundle.putString(KEY_STOKEN, stoken);
                    bundle.putString(KEY_AUTH, null);
                    bundle.putString(KEY_WEAKPASS, null);
                    intent.putExtras(bundle);
                    setResult(Activity.RESULT_OK, intent);
                    finish();

                }
            }
            break;

            // Any other result code from a child leaves this screen open and unchanged.
            case REQUEST_OTHER_REGIST:
                if (resultCode == Activity.RESULT_OK) {
                    handleOtherAuth(data);
                }
                break;
        }
    }

    /**
     * Routes clicks by view id. The two change-image buttons refresh the image with their own
     * tab's stored session string, and both forget-password buttons open the same web page through
     * Utils.startWap.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.login_normal_clear: {
                mPasswordTxt.setText("");
            }
            break;

            case R.id.login_clear_username: {
                mUsernameTxt.setText("");
            }
            break;

            case R.id.account_btn_login: {
                login();
            }
            break;

            case R.id.login_tab_normal: {
                mCurrentTab = TAB_NORMAL;
                setupTab();
            }
            break;

            case R.id.login_tab_phone: {
                mCurrentTab = TAB_PHONE;
                setupTab();
            }
            break;
            case R.id.change_btn: {
                // mVcodeStr may still be null here if the server has not sent a session string
                // yet.
                getVerifyCode(true, mVcodeStr);
            }
            break;
            case R.id.forget_password_btn:
            case R.id.forget_password_btn_phone: {
                Utils.startWap("http://wappass.baidu.com/passport/?getpass", this);
            }
            break;

            case R.id.login_phone_clear_password: {
                mPhonePasswordTxt.setText("");
            }
            break;

            case R.id.login_phone_clear_phone_num: {
                mPhoneTxt.setText("");
            }
            break;

            case R.id.account_btn_login_phone: {
                phoneLogin();
            }
            break;

            case R.id.change_btn_phone: {
                getVerifyCode(false, mPhoneVcodeStr);
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * setupViews looks views up with findViewById, so it must run after setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Hides both tabs' banners and restores their margins.
        setupErrorText(true, false, 0);
        setupErrorText(false, false, 0);
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.View.OnFocusChangeListener#onFocusChange(android.view.View,
     * boolean)
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On the normal tab the clear buttons are hidden with GONE, on the phone tab with
        // INVISIBLE. In the first two cases the break inside the focused branch skips the hide
        // line below it.
        Editable s;
        String str;
        switch (v.getId()) {
            case R.id.login_normal_username: {
                if (hasFocus) {
                    s = mUsernameTxt.getEditableText();
                    str = s != null ? s.toString() : "";
                    mClearUsernameBtn.setVisibility(str.length() > 0 ? View.VISIBLE : View.GONE);
                    break;
                }
                mClearUsernameBtn.setVisibility(View.GONE);
            }
            break;

            case R.id.account_normal_password: {
                if (hasFocus) {
                    s = mPasswordTxt.getEditableText();
                    str = s != null ? s.toString() : "";
                    mClearBtn.setVisibility(str.length() > 0 ? View.VISIBLE : View.GONE);
                    break;
                }
                mClearBtn.setVisibility(View.GONE);
            }
            break;

            case R.id.login_phone_phone_num: {
                if (hasFocus) {
                    s = mPhoneTxt.getEditableText();
                    str = s != null ? s.toString() : "";
                    mPhoneClearPhoneBtn.setVisibility(str.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    mPhoneClearPhoneBtn.setVisibility(View.INVISIBLE);
                }
            }
            break;
            case R.id.account_phone_password: {
                if (hasFocus) {
                    s = mPhonePasswordTxt.getEditableText();
                    str = s != null ? s.toString() : "";
                    mPhoneClearBtn.setVisibility(str.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                } else {
                    mPhoneClearBtn.setVisibility(View.INVISIBLE);
                }
            }
            break;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a login or image request is pending cancels it, resets the current tab's busy
        // state, stops both image spinners and consumes the key, so the screen stays open. A
        // second back with nothing pending reaches super and leaves as usual.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && (mIsLogining || mIsGettingVerify)) {
            NetDiskLog.d(TAG, "isLogining = " + mIsLogining);
            NetDiskLog.d(TAG, "mIsGettingVerify = " + mIsGettingVerify);

            SapiHelper.getInstance().cancelRequest();
            setupLogining(mCurrentTab == TAB_NORMAL, false);
            setupVerifyCodeLoading(true, false);
            setupVerifyCodeLoading(false, false);
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    protected void onLeftBtnClick() {
        // The left title button is labelled cancel in setupViews and closes the screen without
        // setting a result here.
        super.onLeftBtnClick();
        finish();
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onPause()
     */
    @Override
    protected void onPause() {
        // Pauses the statistics session; it pairs with the onResume call below.
        super.onPause();
        StatService.onPause(this);
    }

    /*
     * (non-Javadoc)
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        super.onResume();
        StatService.onResume(this);
    }

    /**
     * The right title button opens registration, whose result comes back under REQUEST_REGIST.
     */
    @Override
    protected void onRightBtnClick() {
        super.onRightBtnClick();
        Intent intent = new Intent(this, RegistActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, REQUEST_REGIST);
    }

    /**
     * QQWeb登录
     *
     * @param view
     */
    public void otherLoginQQ(View view) {
        // Starts third-party login with the QQ platform constant.
        startOtherLogin(LOGINPLATFORM_QQ);
    }

    /**
     * 人人网登录
     *
     * @param view
     */
    public void otherLoginRenren(View view) {
        // Starts third-party login with the Renren platform constant.
        startOtherLogin(LOGINPLATFORM_RENREN);
    }

    /**
     * 微博登录
     *
     * @param view
     */
    public void otherLoginSina(View view) {
        // Starts third-party login with the Sina platform constant.
        startOtherLogin(LOGINPLATFORM_SINA);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        setBtnText(R.string.cancel, R.string.title_btn_right);
        setBtnVisibility(View.INVISIBLE, View.VISIBLE);
        setTitleText(R.string.title_login);
        mNormalTabBtn = (Button) findViewById(R.id.login_tab_normal);
        mNormalTabBtn.setOnClickListener(this);
        mPhoneTabBtn = (Button) findViewById(R.id.login_tab_phone);
        mPhoneTabBtn.setOnClickListener(this);
        mFrame = (FrameLayout) findViewById(R.id.login_frame);
        mPhoneFrame = (ScrollView) findViewById(R.id.login_phone_container);
        mNormalFrame = (ScrollView) findViewById(R.id.login_normal_container);
        mWorkLayout = (LinearLayout) findViewById(R.id.account_work_layout);
        mNormalTipLayout = (LinearLayout) findViewById(R.id.account_normal_tip);
        mErrorText = (TextView) findViewById(R.id.account_error_text);
        mUsernameTxt = (EditText) findViewById(R.id.login_normal_username);
        mUsernameTxt.addTextChangedListener(this);
        mUsernameTxt.setOnFocusChangeListener(this);
        mPasswordTxt = (EditText) findViewById(R.id.account_normal_password);
        mPasswordTxt.addTextChangedListener(this);
        mPasswordTxt.setOnFocusChangeListener(this);
        mVerifyCodeTxt = (EditText) findViewById(R.id.login_normal_vcode);
        mVerifyCodeTxt.addTextChangedListener(this);
        mVerifyCodeImg = (ImageView) findViewById(R.id.login_normal_vcode_img);
        mClearBtn = (Button) findViewById(R.id.login_normal_clear);
        mClearBtn.setOnClickListener(this);
        mClearUsernameBtn = (Button) findViewById(R.id.login_clear_username);
        mClearUsernameBtn.setOnClickListener(this);
        mUsernameLayout = (LinearLayout) findViewById(R.id.login_normal_username_layout);
        mPasswordLayout = (LinearLayout) findViewById(R.id.account_normal_password_layout);
        mVeridyCodeLayout = (LinearLayout) findViewById(R.id.login_normal_vcode_layout);
        mChangeBtn = (Button) findViewById(R.id.change_btn);
        mChangeBtn.setOnClickListener(this);
        mForgetPasswordBtn = (Button) findViewById(R.id.forget_password_btn);
        mForgetPasswordBtn.setOnClickListener(this);
        mLoginText = (TextView) findViewById(R.id.login_btn_text);
        mLoginBtn = (RelativeLayout) findViewById(R.id.account_btn_login);
        mLoginBtn.setOnClickListener(this);
        mLoading = (RotateImageView) findViewById(R.id.login_loading);
        mVerifyCodeLoading = (RotateImageView) findViewById(R.id.login_vcode_loading);
        mPhoneWorkLayout = (LinearLayout) findViewById(R.id.login_phone_work_layout);
        mPhoneTipLayout = (LinearLayout) findViewById(R.id.login_phone_tip);
        mPhoneErrorText = (TextView) findViewById(R.id.login_phone_error_text);
        mPhoneTxt = (EditText) findViewById(R.id.login_phone_phone_num);
        mPhoneTxt.setText(GlobalConfig.getString("last_phone", ""));
        // The cursor goes to the end of the prefilled number.
        Selection.setSelection(mPhoneTxt.getText(), GlobalConfig.getString("last_phone").length());

        mPhoneTxt.addTextChangedListener(this);
        mPhoneTxt.setOnFocusChangeListener(this);
        mPhonePasswordTxt = (EditText) findViewById(R.id.account_phone_password);
        mPhonePasswordTxt.addTextChangedListener(this);
        mPhonePasswordTxt.setOnFocusChangeListener(this);
        mPhoneVerifyCodeTxt = (EditText) findViewById(R.id.login_phone_vcode);
        mPhoneVerifyCodeTxt.addTextChangedListener(this);
        mPhoneVerifyCodeImg = (ImageView) findViewById(R.id.login_phone_vcode_img);
        mPhoneClearBtn = (Button) findViewById(R.id.login_phone_clear_password);
        mPhoneClearBtn.setOnClickListener(this);
        mPhoneClearPhoneBtn = (Button) findViewById(R.id.login_phone_clear_phone_num);
        mPhoneClearPhoneBtn.setOnClickListener(this);
        mPhoneLayout = (LinearLayout) findViewById(R.id.login_phone_layout);
        mPhonePasswordLayout = (LinearLayout) findViewById(R.id.account_phone_password_layout);
        mPhoneVeridyCodeLayout = (LinearLayout) findViewById(R.id.login_phone_vcode_layout);
        mPhoneChangeBtn = (Button) findViewById(R.id.change_btn_phone);
        mPhoneChangeBtn.setOnClickListener(this);
        mPhoneForgetPasswordBtn = (Button) findViewById(R.id.forget_password_btn_phone);
        mPhoneForgetPasswordBtn.setOnClickListener(this);
        mPhoneLoginText = (TextView) findViewById(R.id.login_btn_phone_text);
        mPhoneLoginBtn = (RelativeLayout) findViewById(R.id.account_btn_login_phone);
        mPhoneLoginBtn.setOnClickListener(this);
        mPhoneLoading = (RotateImageView) findViewById(R.id.login_phone_loading);
        mPhoneVerifyCodeLoading = (RotateImageView) findViewById(R.id.login_phone_vcode_loading);


        mUsernameTxt.setText(GlobalConfig.getString("last_username", ""));
        Selection.setSelection(mUsernameTxt.getText(), GlobalConfig.getString("last_username").length());

        // Verify rows are hidden before the button checks, so an empty verify field does not
        // disable login at start.
        setupTab();

        setupErrorText(true, false, 0);
        setupErrorText(false, false, 0);
        setupVerifyCode(true, false);
        setupVerifyCode(false, false);
        setupLoading(true, false);
        setupLoading(false, false);
        checkBtnEnable();
        checkPhoneBtnEnable();
        setupVerifyCodeLoading(true, false);
        setupVerifyCodeLoading(false, false);
    }

    /**
     * Without a connection, a toast is shown and no activity starts; otherwise OtherLoginActivity
     * opens for the given platform, and its result arrives under REQUEST_OTHER_REGIST.
     */
    public void startOtherLogin(int loginPlatform) {
        if (!ConnectivityState.isConnected()) {
            ToastHelper.showLengthLongToast(LoginActivity.this, R.string.netdisk_plugin_nonet);
            return;
        }

        Intent intent = new Intent(LoginActivity.this, OtherLoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(LoginActivity.LOGINPLATFORM, loginPlatform);
        startActivityForResult(intent, REQUEST_OTHER_REGIST);
    }
}
