/*
 * Runs the SMS step of phone sign-up: shows the number the code was sent to, counts down before a
 * resend is allowed, and submits the typed code together with the username and password taken from
 * the starting intent. Button clicks start requests through the SapiHelper singleton, and results
 * come back as Handler messages that carry the result code in arg1 and the payload in obj. The
 * mIsGettingSmsCode and mIsPhoneReging flags, set by setupSmsCodeGetting and setupPhoneReg, mark a
 * request in flight and decide what the back key cancels. The screen finishes with RESULT_OK and
 * the session tokens, or with RESULT_NEED_VERIFYCODE and a verify-code string.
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
import android.view.View.OnFocusChangeListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.model.PhoneRegResponse;
import com.baidu.vod.R;
import com.baidu.vod.ui.widget.RotateImageView;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ToastHelper;

public class SmsCodeActivity extends TitleActivity implements
TextWatcher, OnFocusChangeListener {
	
	public static final String KEY_PHONE_NUM = "phone_num";
	public static final String KEY_USERNAME = "username";
	public static final String KEY_PASSWORD = "password";
	public static final String KEY_BDUSS = "bduss";
	public static final String KEY_PTOKEN = "ptoken";
	public static final String KEY_STOKEN = "stoken";
	public static final String KEY_UID = "uid";
	public static final String KEY_VCODESTR = "vcodestr";
	
	/**
	 * Modes for setupTipText: NONE hides both tip layouts, ERROR shows the error text, and TIP
	 * shows the phone number.
	 */
	private static final int NONE = 1;
	private static final int ERROR = 2;
	private static final int TIP = 3;
	
	private TextView mSmsTipText;
	private LinearLayout mErrorTipLayout;
	private LinearLayout mNormalTipLayout;
	private EditText mSmsCodeText;
	private Button mClearBtn;
	private RelativeLayout mDoneBtn;
	private TextView mDoneText;
	private Button mResentBtn;
	private RotateImageView mLoading;
	private TextView mErrorText;
	private LinearLayout mWorkLayout;
	
	/**
	 * True while a request is in flight; the back key cancels such a request instead of leaving
	 * the screen.
	 */
	private boolean mIsPhoneReging = false;
	private boolean mIsGettingSmsCode = false;
	
	private String mPhoneNum;
	private String mUsername;
	private String mPassword;
	
	/**
	 * Length of the resend countdown, in one-second ticks.
	 */
	private static final int CYCLE_TIME = 60;
	
	SmsCodeCallBack mSmsCodeCallBack;
	PhoneRegCallBack mPhoneRegCallBack;
	
	/**
	 * Set once a code has been sent; checkBtnEnable keeps the done button disabled until it is
	 * true.
	 */
	private boolean hasGetSmsCode = false;
	
	public static final int RESULT_NEED_VERIFYCODE = 2;

	/**
	 * Runs on the main thread, so both request results and countdown ticks update the views there.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_PHONE_REG_CALL_BACK:
					handlePhoneRegCallBack(msg.arg1, msg.obj);
					break;
				case MSG_SMSCODE_CALL_BACK:
					handleSmsCodeCallBack(msg.arg1, msg.obj);
					break;
				case MSG_CALCULATE_RESENT_TIME:
					// The countdown carries the remaining seconds in arg2.
					handleCalculateResent(msg.arg2);
					break;
				default:
					break;
			}
		}
	};
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.smscode);
		setupViews();
	}
	
	protected void onStart() {
		super.onStart();
		
		Bundle bundle = getIntent().getExtras();
		// Only on the first start: returning to the screen must not restart the countdown.
		if (bundle != null && !hasGetSmsCode) {
			
			mPhoneNum = bundle.getString(KEY_PHONE_NUM);
			mUsername = bundle.getString(KEY_USERNAME);
			mPassword = bundle.getString(KEY_PASSWORD);
			
			setupTipText(TIP, mPhoneNum);
			handleCalculateResent(CYCLE_TIME);
			hasGetSmsCode = true; //从上一页传递手机号，所以已取到smsCode
		}
	}

	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks and callback messages so that none of them reach the views
		// after destroy.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	@Override
	protected void onLeftBtnClick() {
		super.onLeftBtnClick();

		finish();
	}

	protected void setupViews() {
		super.setupViews();

		setBtnText(R.string.common__back, R.string.common__back);
		setBtnVisibility(View.VISIBLE, View.INVISIBLE);
		setTitleText(R.string.smscode__title);

		mSmsTipText = (TextView)findViewById(R.id.smscode__sms_tip);
		mErrorTipLayout = (LinearLayout)findViewById(R.id.tip_error);
		mNormalTipLayout = (LinearLayout)findViewById(R.id.tip_normal);
		
		mSmsCodeText = (EditText)findViewById(R.id.smscode__smscode_input);
		mSmsCodeText.addTextChangedListener(this);
		mSmsCodeText.setOnFocusChangeListener(this);
		mClearBtn = (Button)findViewById(R.id.smscode__smscode_clear);
		mClearBtn.setOnClickListener(this);
		mDoneBtn = (RelativeLayout)findViewById(R.id.smscode__done_btn);
		mDoneText = (TextView)findViewById(R.id.smscode__done_text);
		mDoneBtn.setOnClickListener(this);
		mResentBtn = (Button)findViewById(R.id.smscode__resend_btn);
		mResentBtn.setOnClickListener(this);
		
		mLoading = (RotateImageView)findViewById(R.id.smscode__loading);
		mErrorText = (TextView)findViewById(R.id.tip_error_text);
		mWorkLayout = (LinearLayout)findViewById(R.id.smscode__work_layout);
		
		// Starts with no tip, no spinner and both buttons disabled; onStart then shows the number
		// and starts the countdown.
		setupTipText(NONE, null);
		setupLoading(false);
		mDoneBtn.setEnabled(false);
		mResentBtn.setEnabled(false);
	}

	/**
	 * These overrides stay empty; this screen builds its views in setupViews instead.
	 */
	protected void initView(Context context) {

	}

	protected void initParam(Context context) {

	}

	protected Handler initHandler() {
		return null;
	}

	protected int getLayoutId() {
		return 0;
	}

	protected void initListener(Context context) {

	}

	@Override
	public void onClick(View v) {
		// The superclass routes the title-bar buttons; the cases below handle this screen's own
		// buttons.
		super.onClick(v);

		switch (v.getId()) {
			case R.id.smscode__done_btn:
				phoneReg();
				break;
			case R.id.smscode__resend_btn:
				getSmsCode();
				break;
			case R.id.smscode__smscode_clear:
				mSmsCodeText.setText("");
				break;
			default:
				break;
		}
	}
	
	private void getSmsCode() {
		
		String phoneNum = mPhoneNum;
		
		// Only one request runs at a time, so a pending one is cancelled before the new one
		// starts.
		if (mIsGettingSmsCode) {
			SapiHelper.getInstance().cancelRequest();
		}
		
		mSmsCodeCallBack = new SmsCodeCallBack(this);
		// The busy state is entered only if SapiHelper reports that the request was started.
		if (SapiHelper.getInstance().getSmsCode(mSmsCodeCallBack, phoneNum)) {
			setupSmsCodeGetting(true);
		}
	}
	
	private void phoneReg() {
		
		String username = mUsername;
		String password = mPassword;
		String phoneNum = mPhoneNum;
		String smsCode = mSmsCodeText.getEditableText().toString();
		
		// The password and the SMS code are masked in the log; the username and the phone number
		// are not.
		NetDiskLog.d(TAG, "username = " + username);
		NetDiskLog.d(TAG, "password = ***");
		NetDiskLog.d(TAG, "phone = " + phoneNum);
		NetDiskLog.d(TAG, "smsCode = ***");

		if (mIsPhoneReging) { //取消之前的注册请求
			SapiHelper.getInstance().cancelRequest();
		}
		
		mPhoneRegCallBack = new PhoneRegCallBack(this);
		boolean ret = SapiHelper.getInstance().phoneReg(mPhoneRegCallBack, phoneNum, smsCode, username, password);
		NetDiskLog.d(TAG, "phone reg success = " + ret);
		if (ret) {
			setupPhoneReg(true);
			mSmsCodeText.clearFocus(); //点击注册需要清除原有输入框中光标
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
		
		// Reacts only to edits of the code input, the one field this watcher is attached to.
		if (s == mSmsCodeText.getEditableText()) {

			// Clearing spaces calls setText, which fires this method again; that second pass finds
			// no spaces and stops.
			kickWhiteSpace(mSmsCodeText, s);
			
			String str = s != null ? s.toString() : "";
			
			mClearBtn.setVisibility(mSmsCodeText.isFocused() && str.trim().length() > 0 ?
					View.VISIBLE : View.GONE);
			
			checkBtnEnable();
		}
	}
	
	private void kickWhiteSpace(EditText text, Editable editable){
		boolean hasWhiteSpace = false;
		String str = "";

		if(editable != null){
			str = editable.toString();
		}

		// Example: "12 34" becomes "1234", and the cursor moves to the end, at position 4.
		if(str.contains(" ")){
			hasWhiteSpace = true;
			str = str.replace(" ", "");
		}
		
		if(hasWhiteSpace){
			text.setText(str);
			text.setSelection(str.length());
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
			case R.id.smscode__smscode_input:
				
				if (hasFocus) {
					Editable editable = mSmsCodeText.getEditableText();
					String str = editable != null ? editable.toString() : "";
					
					// The clear button shows only while the input has focus and holds text;
					// afterTextChanged applies the same rule.
					mClearBtn.setVisibility(str.length() > 0 ? View.VISIBLE : View.GONE);
				} else {
					mClearBtn.setVisibility(View.GONE);
				}
				
				break;
			default:
				break;
		}

	}
	
	private static final int MSG_CALCULATE_RESENT_TIME = 3;
	
	/**
	 * Each tick removes any pending tick first, so a restarted countdown never runs twice.
	 * Example: 60 shows 60 and posts 59 a second later, and so on down to 0, which enables the
	 * resend button, about 60 seconds in all.
	 */
	final void handleCalculateResent(int time) {
		mHandler.removeMessages(MSG_CALCULATE_RESENT_TIME);
		if (time > 0) {
			mResentBtn.setEnabled(false);
			String str = getString(R.string.smscode__resend_tip, "" + time);
			mResentBtn.setText(str);
			Message msg = mHandler.obtainMessage(MSG_CALCULATE_RESENT_TIME, 0, time - 1);
			mHandler.sendMessageDelayed(msg, 1000);
		} else {
			mResentBtn.setEnabled(true);
			mResentBtn.setText(R.string.smscode__resend);
		}
	}
	
	private static final int MSG_PHONE_REG_CALL_BACK = 1;
	
	final void handlePhoneRegCallBack(int resultCode, Object content) {
		NetDiskLog.d(TAG, "code = " + resultCode);

		// Leaves the busy state for every result; this also re-enables the done button.
		setupPhoneReg(false);

		switch (resultCode) {
		case 0:
			PhoneRegResponse response = (PhoneRegResponse)content;
			// Only a non-null response ends the screen and returns the three tokens to the caller.
			if (response != null) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString(KEY_BDUSS, response.mBduss);
				bundle.putString(KEY_PTOKEN, response.mPtoken);
				bundle.putString(KEY_STOKEN, response.mStoken);
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();

				ToastHelper.showToast(this, R.string.smscode__done_toast);
			}
			break;
		case 130003:
			setupTipText(ERROR, getString(R.string.smscode__tip_wrong_smscode));
			mSmsCodeText.requestFocus();
			break;
		case 1:
			setupTipText(ERROR, getString(R.string.reg_failed));
			break;
		case 110003:
			setupTipText(ERROR, getString(R.string.reg_username_exists));
			break;
		case 130004:
			setupTipText(ERROR, getString(R.string.reg_smscode_expired));
			break;
		case 130022:
			// For this code a new SMS is requested straight away rather than showing a tip.
			getSmsCode();
			break;
		case -200:
		case -105:
			setupTipText(ERROR, getString(R.string.common__tip_network_error));
			break;
		default:
			setupTipText(ERROR, getString(R.string.common__tip_other_error));
			break;
		}
	}
	
	private void gotoRegistActivity(String verifyCodeStr){
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString(SmsCodeActivity.KEY_VCODESTR, verifyCodeStr);
		intent.putExtras(bundle);
		// Back to the register form, which reads the string under KEY_VCODESTR.
		setResult(RESULT_NEED_VERIFYCODE, intent);
		finish();
	}

	private static final int MSG_SMSCODE_CALL_BACK = 2;
	
	/**
	 * Handles the result of a resend. A success restarts the countdown; codes 257 and 110031 send
	 * the screen back to the register form; some errors disable both buttons.
	 */
	final void handleSmsCodeCallBack(int resultCode, Object content) {
		setupSmsCodeGetting(false);
		
		switch(resultCode) {
		case 0:
			setupTipText(TIP, mPhoneNum);
			handleCalculateResent(CYCLE_TIME);
			hasGetSmsCode = true;
			break;
		//需要验证码，带上验证码串返回注册页
		case 257:
		case 110031:
			gotoRegistActivity(content == null ? null : content.toString());
			break;
		case 130017:
			setupTipText(ERROR, getString(R.string.smscode__tip_max_phone_content));
			mDoneBtn.setEnabled(false);
			mResentBtn.setEnabled(false);
			break;
		case -200:
		case -105:
			setupTipText(ERROR, getString(R.string.common__tip_network_error));
			break;
		default:
			setupTipText(ERROR, getString(R.string.common__tip_other_error));
			mDoneBtn.setEnabled(false);
			mResentBtn.setEnabled(false);
			break;
		}
		
		// Runs after every case, so the done button can be enabled again when the typed code is
		// valid and a code was sent earlier.
		checkBtnEnable();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The first back press during a request only cancels it and keeps the screen; a later
			// press leaves as usual.
			if (mIsGettingSmsCode || mIsPhoneReging) {
				
				NetDiskLog.d(TAG, "mIsGettingSmsCode = " + mIsGettingSmsCode);
				NetDiskLog.d(TAG, "mIsPhoneReging = " + mIsPhoneReging);
				
				SapiHelper.getInstance().cancelRequest();
				
				if (mIsGettingSmsCode) {
					setupSmsCodeGetting(false);
				} else {
					setupPhoneReg(false);
				}
				return true;
			}
		}
		
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The second argument is the text to show: the error message for ERROR, the phone number for
	 * TIP.
	 */
	private void setupTipText(int type, String phoneNum) {
		if (type == NONE) {
			mNormalTipLayout.setVisibility(View.GONE);
			mErrorTipLayout.setVisibility(View.GONE);
			// With no tip shown, the work area gets its top margin from resources; both tip modes
			// set it to zero.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mWorkLayout.getLayoutParams();
			layoutParams.topMargin = (int)getResources().getDimension(R.dimen.smscode__work_layout_margin_y);
			mWorkLayout.setLayoutParams(layoutParams);
		} else if (type == ERROR) {
			mErrorTipLayout.setVisibility(View.VISIBLE);
			mNormalTipLayout.setVisibility(View.GONE);
			mErrorText.setText(phoneNum);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mWorkLayout.getLayoutParams();
			layoutParams.topMargin = 0;
			mWorkLayout.setLayoutParams(layoutParams);
		} else {
			mNormalTipLayout.setVisibility(View.VISIBLE);
			mErrorTipLayout.setVisibility(View.GONE);
			mSmsTipText.setText(phoneNum);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mWorkLayout.getLayoutParams();
			layoutParams.topMargin = 0;
			mWorkLayout.setLayoutParams(layoutParams);
		}
		
		mErrorTipLayout.invalidate();
		mNormalTipLayout.invalidate();
		mWorkLayout.invalidate();
	}
	
	private void checkBtnEnable() {
		
		String smsCode = mSmsCodeText.getEditableText().toString();
		
		// The rule for a valid code lives in Utils.isValidSmsCode; both conditions must hold.
		if (Utils.isValidSmsCode(smsCode) && hasGetSmsCode) {
			mDoneBtn.setEnabled(true);
		} else {
			mDoneBtn.setEnabled(false);
		}
	}
	
	private void setupSmsCodeGetting(boolean value) {
		mIsGettingSmsCode = value;
		if (mIsGettingSmsCode) {
			mSmsCodeText.setEnabled(false);
			setupLoading(true);
			mDoneBtn.setEnabled(false);
			mDoneText.setText(R.string.smscode__done_in_progress);
		} else {
			mSmsCodeText.setEnabled(true);
			setupLoading(false);
			mDoneText.setText(R.string.smscode__done);
		}
	}
	
	private void setupPhoneReg(boolean value) {
		mIsPhoneReging = value;
		if (mIsPhoneReging) {
			mSmsCodeText.setEnabled(false);
			setupLoading(true);
			mDoneBtn.setEnabled(false);
			mDoneText.setText(R.string.smscode__done_reging);
		} else {
			mSmsCodeText.setEnabled(true);
			setupLoading(false);
			mDoneBtn.setEnabled(true);
			mDoneText.setText(R.string.smscode__done);
		}
	}
	
	private void setupLoading(boolean value) {
		if (value) {
			mLoading.setVisibility(View.VISIBLE);
			mLoading.startRotate();
		} else {
			mLoading.setVisibility(View.INVISIBLE);
			mLoading.stopRotate();
		}
	}
	
}
