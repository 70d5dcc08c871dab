/*
 * Drives a registration form with username, password and phone fields, an optional image
 * verify-code row, an inline error banner and a loading spinner. Each edit runs afterTextChanged,
 * which strips spaces, shows or hides the clear buttons and re-checks whether submit is allowed.
 * Submitting calls SapiHelper.regDataCheck. On code 0, handleRegResult calls requestSmsCode, and
 * on code 0 handleSMSResult opens SmsCodeActivity, whose result in onActivityResult is saved
 * through LoginRegisterActivity before the activity finishes. The vcodeStr field carries the
 * verify-code token from one result to the next request, and isRegistering keeps the inputs locked
 * from submit until a result handler clears it.
 */
package com.baidu.vod.ui.manager;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.text.method.SingleLineTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.Utils;
import com.baidu.sapi2.ui.SmsCodeActivity;
import com.baidu.vod.R;
import com.baidu.vod.ui.activity.LoginRegisterActivity;
import com.baidu.vod.ui.widget.RotateImageView;
import com.baidu.vod.util.NetDiskLog;

public class RegisterViewManager extends TitleViewManager
  implements TextWatcher, View.OnFocusChangeListener
{
  /**
   * Request code for SmsCodeActivity. launchSmsCodeActivity and onActivityResult use the literal
   * 1, which must stay equal to this value.
   */
  public static final int REQUEST_SMS_CODE = 1;
  private Button agreementBtn;
  /**
   * A new callback is created for each regDataCheck call in submitRegister.
   */
  RegisterStatusCallBack regCallback;
  private Button clearPasswordBtn;
  private Button clearUsernameBtn;
  private Button clearPhoneBtn;
  private RotateImageView checkLoadingView;
  private LinearLayout errorLayout;
  private LinearLayout contentLayout;
  private LinearLayout usernameLayout;
  private LinearLayout passwordLayout;
  private LinearLayout verifyCodeLayout;
  private LinearLayout phoneLayout;
  private Button refreshVerifyBtn;
  private EditText usernameEdit;
  private EditText phoneEdit;
  private EditText passwordEdit;
  private EditText verifyCodeEdit;
  private ImageView verifyImage;
  RegisterActionCallBack smsCodeCallback;
  RegisterResultCallBack verifyImgCallback;
  private Button togglePasswordBtn;
  private RelativeLayout submitLayout;
  private TextView submitText;
  private RotateImageView verifyImgLoadingView;
  private TextView errorText;
  /**
   * Current password masking state, so the toggle button can flip it.
   */
  private boolean passwordVisible = false;
  /**
   * True from a started regDataCheck until a result handler or the back key calls
   * setRegistering(false). While it is true, a new submit cancels the pending request first.
   */
  private boolean isRegistering = false;
  /**
   * Changed only through setVerifyImgLoading. While it is true, a new fetchVerifyImg cancels the
   * pending request first.
   */
  private boolean isGettingVerifyImg = false;
  private boolean isGettingSmsCode = false;
  /**
   * Verify-code token from the latest result. Null means no verify code is sent, and
   * setVerifyCodeVisible(false) resets it to null.
   */
  private String vcodeStr;
  /**
   * submitRegister posts its local username-format error to this handler.
   */
  Handler handler = new RegisterHandler(this);

  public RegisterViewManager(Activity activity)
  {
    super(activity);
  }

  /**
   * Passes the current field values to SmsCodeActivity as extras and starts it for result with
   * request code 1, so onActivityResult can pick up its answer.
   */
  private void launchSmsCodeActivity() {
    String username = this.usernameEdit.getEditableText().toString();
    String password = this.passwordEdit.getEditableText().toString();
    String phone_num = this.phoneEdit.getEditableText().toString();

    Intent it = new Intent(this.mActivity, SmsCodeActivity.class);
    it.addFlags(67108864);
    Bundle data = new Bundle();
    data.putString("phone_num", phone_num);
    data.putString("username", username);
    data.putString("password", password);
    it.putExtras(data);
    this.mActivity.startActivityForResult(it, 1);
  }

  /**
   * Maps an SMS-code result to the UI. Code 0 opens SmsCodeActivity. Codes 110031 and 257 show a
   * verify-code error and, when obj is present, take obj.toString() as the new vcodeStr and load
   * its image. All other codes show a matching message.
   */
  final void handleSMSResult(int result, Object obj)
  {
    // Unlocks the form first, so every case below leaves the inputs editable. The repeated calls
    // inside the cases add nothing further.
    setRegistering(false);
    switch (result) {
    case 0:
      setRegistering(false);

      launchSmsCodeActivity();

      return;
    case 110031:
      setRegistering(false);
      showError(true, R.string.reg_verifycode_refresh);

      if (obj != null) {
        String new_vcodeStr = obj.toString();
        fetchVerifyImg(new_vcodeStr);
        this.vcodeStr = new_vcodeStr;
      }
      this.verifyCodeEdit.requestFocus();
      highlightLayout(this.verifyCodeLayout, true);

      break;
    case 257:
      showError(true, R.string.reg_need_verifycode);
      setRegistering(false);
      // Code 257 also reveals the verify row, which makes updateSubmitEnabled require a code
      // before the next submit.
      setVerifyCodeVisible(true);
      if (obj != null) {
        String new_vcodeStr2 = obj.toString();
        fetchVerifyImg(new_vcodeStr2);
        this.vcodeStr = new_vcodeStr2;
      }
      this.verifyCodeEdit.requestFocus();
      break;
    case -200:
    case -105:
      showError(true, R.string.reg_network_error);
      break;
    case 130017:
      showError(true, R.string.reg_sms_limit);
      break;
    default:
      showError(true, R.string.reg_sms_send_failed);
    }
  }

  /**
   * Removes every space from the field. setText fires afterTextChanged again, which finds no
   * spaces and stops. The cursor steps back one place for the removed space: typing a space after
   * "ab" gives idx 3, text "ab" and selection min(2, 2) = 2. When idx is 0 or 1, the selection
   * stays where setText leaves it.
   */
  private void trimSpaces(EditText editText, Editable s)
  {
    String oldString = s != null ? s.toString() : "";
    if (oldString.contains(" ")) {
      int idx = editText.getSelectionStart();
      editText.setText(oldString.replace(" ", ""));
      if (idx > 1)
        editText.setSelection(Math.min(idx - 1, editText.length()));
    }
  }

  /**
   * Gives the matching row its error background. The phone row takes the middle piece when the
   * verify row is visible below it and the bottom piece otherwise, the same rule
   * resetLayoutBackgrounds follows.
   */
  private void highlightLayout(LinearLayout layout, boolean highlight)
  {
    if (layout == this.usernameLayout)
      this.usernameLayout.setBackgroundResource(R.drawable.input_top_wrong);
    else if (layout == this.passwordLayout)
      this.passwordLayout.setBackgroundResource(R.drawable.input_middle_wrong);
    else if (layout == this.phoneLayout) {
      if (this.verifyCodeLayout.getVisibility() == View.VISIBLE)
        this.phoneLayout.setBackgroundResource(R.drawable.input_middle_wrong);
      else
        this.phoneLayout.setBackgroundResource(R.drawable.input_under_wrong);
    }
    else if (layout == this.verifyCodeLayout)
      this.verifyCodeLayout.setBackgroundResource(R.drawable.input_under_wrong);
  }

  /**
   * Starts loading the image for codeStr after cancelling any image request still pending. The
   * spinner shows only if getVerifyImg reports that the request started.
   */
  private void fetchVerifyImg(String codeStr)
  {
    if (this.isGettingVerifyImg) {
      SapiHelper.getInstance().cancelRequest();
    }

    this.verifyImgCallback = new RegisterResultCallBack(this);

    if (SapiHelper.getInstance().getVerifyImg(this.verifyImgCallback, codeStr))
      setVerifyImgLoading(true);
  }

  /**
   * Shows or hides the verify-code row and switches the phone row between the middle and bottom
   * backgrounds, since the phone row becomes the last row when the verify row is gone.
   */
  private void setVerifyCodeVisible(boolean newVisibility)
  {
    if (newVisibility)
    {
      this.verifyCodeLayout.setVisibility(View.VISIBLE);

      this.phoneLayout.setBackgroundResource(R.drawable.input_middle);
    }
    else
    {
      // Hiding the row also drops the token, so requestSmsCode sends a null code and token from
      // then on.
      this.vcodeStr = null;

      this.verifyCodeLayout.setVisibility(View.GONE);

      this.phoneLayout.setBackgroundResource(R.drawable.input_under);
    }
  }

  /**
   * Either shows the banner with resId and sets the form's top margin to zero, or hides the banner
   * and restores the margin from R.dimen.margin_top. resId is not read when hiding, so callers
   * pass 0.
   */
  private void showError(boolean showError, int resId)
  {
    if (showError)
    {
      this.errorLayout.setVisibility(View.VISIBLE);

      this.errorText.setText(resId);

      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.contentLayout.getLayoutParams();

      layoutParams.topMargin = 0;

      this.contentLayout.setLayoutParams(layoutParams);
    }
    else
    {
      this.errorLayout.setVisibility(View.GONE);

      this.errorText.setText(null);

      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.contentLayout.getLayoutParams();

      // getDimension returns pixels as a float; the cast drops the fraction.
      layoutParams.topMargin = ((int)this.mActivity.getResources().getDimension(R.dimen.margin_top));

      this.contentLayout.setLayoutParams(layoutParams);
    }

    this.errorLayout.invalidate();

    this.contentLayout.invalidate();
  }

  /**
   * Clears error highlights by giving every row its normal background, with the same phone-row
   * rule as setVerifyCodeVisible.
   */
  private void resetLayoutBackgrounds()
  {
    this.usernameLayout.setBackgroundResource(R.drawable.input_top);

    this.passwordLayout.setBackgroundResource(R.drawable.input_middle);

    if (this.verifyCodeLayout.getVisibility() == View.VISIBLE)
      this.phoneLayout.setBackgroundResource(R.drawable.input_middle);
    else {
      this.phoneLayout.setBackgroundResource(R.drawable.input_under);
    }

    this.verifyCodeLayout.setBackgroundResource(R.drawable.input_under);
  }

  /**
   * Requests the SMS code for the entered phone. The typed verify code and the token are sent only
   * when a token is held; otherwise both are null.
   */
  private void requestSmsCode()
  {
    String phone_num = this.phoneEdit.getEditableText().toString();

    String codeStr = this.vcodeStr;
    String vcode = this.verifyCodeEdit.getEditableText().toString();

    if (this.isGettingSmsCode) {
      SapiHelper.getInstance().cancelRequest();
    }

    this.smsCodeCallback = new RegisterActionCallBack(this);
    // If getSmsCode reports that no request started, the form that submitRegister locked is
    // unlocked here.
    if (!SapiHelper.getInstance().getSmsCode(this.smsCodeCallback, phone_num, codeStr == null ? null : codeStr, codeStr == null ? null : vcode))
      setRegistering(false);
  }

  /**
   * Hides with INVISIBLE rather than GONE, so the spinner keeps its space in the layout.
   */
  private void setLoadingVisible(boolean visible)
  {
    if (visible)
    {
      this.checkLoadingView.setVisibility(View.VISIBLE);

      this.checkLoadingView.startRotate();
    }
    else
    {
      this.checkLoadingView.setVisibility(View.INVISIBLE);

      this.checkLoadingView.stopRotate();
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    if (s == this.usernameEdit.getEditableText()) {
      trimSpaces(this.usernameEdit, s);

      String usernameStr = s != null ? s.toString() : "";

      // The clear button shows (0) only while the field has focus and non-blank text; otherwise it
      // is gone (8).
      this.clearUsernameBtn.setVisibility((this.usernameEdit.isFocused()) && (usernameStr.trim().length() > 0) ? 0 : 8);
      updateSubmitEnabled();
    }
    else if (s == this.passwordEdit.getEditableText()) {
      trimSpaces(this.passwordEdit, s);

      String passwordStr = s != null ? s.toString() : "";

      this.clearPasswordBtn.setVisibility((this.passwordEdit.isFocused()) && (passwordStr.trim().length() > 0) ? 0 : 8);
      updateSubmitEnabled();
    }
    else if (s == this.verifyCodeEdit.getEditableText()) {
      trimSpaces(this.verifyCodeEdit, s);

      // The verify field has no clear button, so only the submit state is updated.
      updateSubmitEnabled();
    }
    else if (s == this.phoneEdit.getEditableText()) {
      trimSpaces(this.phoneEdit, s);

      String phoneStr = s != null ? s.toString() : "";

      this.clearPhoneBtn.setVisibility((this.phoneEdit.isFocused()) && (phoneStr.trim().length() > 0) ? 0 : 8);
      updateSubmitEnabled();
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.regist;
  }

  public void hideSoftKeyboard() {
    InputMethodManager imm = (InputMethodManager)this.mActivity.getSystemService("input_method");

    // Hides the keyboard for the window that holds the username field.
    imm.hideSoftInputFromWindow(this.usernameEdit.getWindowToken(), 2);
  }

  @Override
  public void initView()
  {
    // super.initView binds the title bar, which the title and button calls just below rely on.
    super.initView();

    setBtnText(R.string.reg_btn_back, R.string.reg_btn_login);

    // Left button clickable, right button hidden (8).
    setBtnVisibility(0, 8);

    setTitleText(R.string.reg_title);

    this.agreementBtn = ((Button)findViewById(R.id.register_link));

    this.agreementBtn.setOnClickListener(this);
    this.errorLayout = ((LinearLayout)findViewById(R.id.register_text_error_layout));

    this.contentLayout = ((LinearLayout)findViewById(R.id.register_form_container));

    this.usernameLayout = ((LinearLayout)findViewById(R.id.m_register_user_layout));

    this.passwordLayout = ((LinearLayout)findViewById(R.id.m_register_password_layout));

    this.verifyCodeLayout = ((LinearLayout)findViewById(R.id.m_register_verify_code_layout));

    this.phoneLayout = ((LinearLayout)findViewById(R.id.m_register_phone_layout));

    this.refreshVerifyBtn = ((Button)findViewById(R.id.register_change_verifycode));

    this.refreshVerifyBtn.setOnClickListener(this);

    this.errorText = ((TextView)findViewById(R.id.register_text_error));

    this.usernameEdit = ((EditText)findViewById(R.id.register_edit_username));

    this.usernameEdit.addTextChangedListener(this);

    this.usernameEdit.setOnFocusChangeListener(this);

    this.passwordEdit = ((EditText)findViewById(R.id.register_edit_password));

    this.passwordEdit.addTextChangedListener(this);

    this.passwordEdit.setOnFocusChangeListener(this);

    this.phoneEdit = ((EditText)findViewById(R.id.register_edit_phone_num));

    this.phoneEdit.addTextChangedListener(this);

    this.phoneEdit.setOnFocusChangeListener(this);

    this.verifyCodeEdit = ((EditText)findViewById(R.id.register_edit_verify_code));

    this.verifyCodeEdit.addTextChangedListener(this);

    this.verifyImage = ((ImageView)findViewById(R.id.register_edit_verify_image));

    this.togglePasswordBtn = ((Button)findViewById(R.id.register_toggle_password));

    this.togglePasswordBtn.setOnClickListener(this);

    this.submitText = ((TextView)findViewById(R.id.btn_submit_txt));

    this.submitLayout = ((RelativeLayout)findViewById(R.id.btn_submit_layout));

    this.submitLayout.setOnClickListener(this);

    this.checkLoadingView = ((RotateImageView)findViewById(R.id.check_image_loading));

    this.verifyImgLoadingView = ((RotateImageView)findViewById(R.id.progressbar_loading_verify_image));

    this.clearPasswordBtn = ((Button)findViewById(R.id.m_register_clear_btn_password));

    this.clearPasswordBtn.setOnClickListener(this);

    this.clearUsernameBtn = ((Button)findViewById(R.id.m_register_clear_btn_user));

    this.clearUsernameBtn.setOnClickListener(this);

    this.clearPhoneBtn = ((Button)findViewById(R.id.m_register_clear_btn_phone));

    this.clearPhoneBtn.setOnClickListener(this);

    // Initial state: password masked, no error banner, verify row hidden with no token, spinner
    // hidden, and submit disabled until the fields pass updateSubmitEnabled.
    togglePasswordVisible(false);

    showError(false, 0);

    setVerifyCodeVisible(false);

    setLoadingVisible(false);

    updateSubmitEnabled();
  }

  /**
   * With result -1 and request 1, the returned tokens are merged with the form values, saved
   * through the hosting LoginRegisterActivity, and this activity finishes with result -1. Result
   * code 2 carries a vcodestr extra and switches the form to ask for an image verify code,
   * whatever the request code.
   */
  public void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    if (resultCode == -1)
      switch (requestCode) {
      case 1:
        Bundle bd = data.getExtras();
        if (bd != null) {
          String bduss = bd.getString("bduss");
          String ptoken = bd.getString("ptoken");
          String stoken = bd.getString("stoken");
          String uid = bd.getString("uid");

          String username = this.usernameEdit.getEditableText().toString();
          String password = this.passwordEdit.getEditableText().toString();
          String phone_num = this.phoneEdit.getEditableText().toString();

          Bundle userData = new Bundle();
          userData.putString("username", username);
          userData.putString("password", password);
          userData.putString("phone_num", phone_num);
          userData.putString("bduss", bduss);
          userData.putString("ptoken", ptoken);
          userData.putString("stoken", stoken);
          userData.putString("uid", uid);
          // Fields this form does not collect are stored as null.
          userData.putString("email", null);
          userData.putString("auth", null);
          userData.putString("weakpass", null);

          ((LoginRegisterActivity)this.mActivity).saveLoginInfo(userData);

          this.mActivity.setResult(-1);
          this.mActivity.finish();
        }
      }
    else if (resultCode == 2) {
      Bundle bd = data.getExtras();
      this.vcodeStr = bd.getString("vcodestr");
      setVerifyCodeVisible(true);

      showError(true, R.string.reg_need_verifycode);

      fetchVerifyImg(this.vcodeStr);
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.register_link:
      Utils.startWap("http://wappass.baidu.com/passport/agreement", this.mActivity);

      break;
    case R.id.register_change_verifycode:
      // A refresh needs a token; without one there is no image to reload.
      if (Utils.isValid(this.vcodeStr)) {
        fetchVerifyImg(this.vcodeStr);
      }

      break;
    case R.id.register_toggle_password:
      togglePasswordVisible(!this.passwordVisible);

      break;
    case R.id.m_register_clear_btn_password:
      this.passwordEdit.setText("");

      break;
    case R.id.m_register_clear_btn_user:
      this.usernameEdit.setText("");

      break;
    case R.id.m_register_clear_btn_phone:
      this.phoneEdit.setText("");

      break;
    case R.id.btn_submit_layout:
      submitRegister();
    }
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    switch (v.getId()) {
    case R.id.register_edit_username:
      if (hasFocus) {
        Editable usernameEditable = this.usernameEdit.getEditableText();

        String usernameStr = usernameEditable != null ? usernameEditable.toString() : "";

        this.clearUsernameBtn.setVisibility(usernameStr.length() > 0 ? 0 : 8);
      }
      else {
        this.clearUsernameBtn.setVisibility(View.GONE);
      }

      break;
    case R.id.register_edit_password:
      if (hasFocus) {
        Editable passwordEditable = this.passwordEdit.getEditableText();

        String passwordStr = passwordEditable != null ? passwordEditable.toString() : "";

        this.clearPasswordBtn.setVisibility(passwordStr.length() > 0 ? 0 : 8);
      }
      else {
        this.clearPasswordBtn.setVisibility(View.GONE);
      }

      break;
    case R.id.register_edit_phone_num:
      if (hasFocus) {
        Editable phoneEditable = this.phoneEdit.getEditableText();

        String phoneStr = phoneEditable != null ? phoneEditable.toString() : "";

        this.clearPhoneBtn.setVisibility(phoneStr.length() > 0 ? 0 : 8);
      }
      else {
        this.clearPhoneBtn.setVisibility(View.INVISIBLE);
      }
    }
  }

  /**
   * For key code 4, a pending registration or image request is cancelled. Only the registering
   * case consumes the key by returning true; an image fetch alone returns false, so the caller can
   * still handle the key.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == 4) {
      if ((this.isRegistering) || (this.isGettingVerifyImg)) {
        NetDiskLog.d("RegisterViewManager", "isLogining = " + this.isRegistering);
        NetDiskLog.d("RegisterViewManager", "mIsGettingVerify = " + this.isGettingVerifyImg);
        SapiHelper.getInstance().cancelRequest();

        if (this.isRegistering) {
          setRegistering(false);
          return true;
        }
      }
    }

    return false;
  }

  /**
   * Keeps isGettingVerifyImg in step with the spinner, and swaps the spinner with the image so
   * only one of them shows.
   */
  private void setVerifyImgLoading(boolean isLoading)
  {
    this.isGettingVerifyImg = isLoading;
    if (isLoading)
    {
      this.verifyImgLoadingView.setVisibility(View.VISIBLE);

      this.verifyImgLoadingView.startRotate();

      this.verifyImage.setVisibility(View.GONE);
    }
    else
    {
      this.verifyImgLoadingView.setVisibility(View.GONE);

      this.verifyImgLoadingView.stopRotate();

      this.verifyImage.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Sends the form to regDataCheck unless the username contains "@" but fails Utils.isValidEmail.
   * For example, "tom" goes to the check, while a name with "@" that is rejected as an email posts
   * code 110002 instead. Once a check starts, the form locks and error highlights are cleared.
   */
  private void submitRegister()
  {
    String username = this.usernameEdit.getEditableText().toString();

    String password = this.passwordEdit.getEditableText().toString();

    String phone_num = this.phoneEdit.getEditableText().toString();

    String vcode = this.verifyCodeEdit.getEditableText().toString();

    String codeStr = this.vcodeStr;

    NetDiskLog.d("RegisterViewManager", "username = " + username);
    NetDiskLog.d("RegisterViewManager", "password = ******");
    NetDiskLog.d("RegisterViewManager", "phone = " + phone_num);
    NetDiskLog.d("RegisterViewManager", "verifyCode = " + vcode);
    NetDiskLog.d("RegisterViewManager", "vcodeStr = " + codeStr);

    if (!Utils.isValid(username) || !username.contains("@") || Utils.isValidEmail(username))
    {
      // A pending check is cancelled before a new one starts.
      if (this.isRegistering) {
        SapiHelper.getInstance().cancelRequest();
      }

      this.regCallback = new RegisterStatusCallBack(this);

      boolean isDataValid = SapiHelper.getInstance().regDataCheck(this.regCallback, phone_num, username, password);

      NetDiskLog.d("RegisterViewManager", "reg data check success = " + isDataValid);

      if (isDataValid) {
        showError(false, 0);

        setRegistering(true);

        setLoadingVisible(true);

        this.usernameEdit.clearFocus();

        this.passwordEdit.clearFocus();

        this.verifyCodeEdit.clearFocus();
        resetLayoutBackgrounds();
      }
    }
    else {
      // arg2 is 110002, the code that handleRegResult maps to reg_username_format_error.
      this.handler.sendMessage(this.handler.obtainMessage(1, 1, 110002, null));
    }
  }

  /**
   * Switches between plain and masked display and sets the button label to the opposite action.
   * The cursor position is read before setTransformationMethod and restored afterwards when it is
   * past 0.
   */
  private void togglePasswordVisible(boolean flag)
  {
    this.togglePasswordBtn.setText(flag ? R.string.reg_hide_password : R.string.reg_show_password);

    int idx = this.passwordEdit.getSelectionStart();

    this.passwordEdit.setTransformationMethod(flag ? new SingleLineTransformationMethod() : new PasswordTransformationMethod());

    if (idx > 0) {
      this.passwordEdit.setSelection(idx);
    }
    this.passwordVisible = flag;
  }

  /**
   * Submit is enabled only when username and phone pass Utils.isValid, the password passes
   * Utils.isValidPassword, and, whenever the verify row is not GONE (8), the verify code also
   * passes Utils.isValid.
   */
  private void updateSubmitEnabled()
  {
    String username = this.usernameEdit.getEditableText().toString();

    String password = this.passwordEdit.getEditableText().toString();

    String vcode = this.verifyCodeEdit.getEditableText().toString();

    String phone_num = this.phoneEdit.getEditableText().toString();

    int vlayoutVisibility = this.verifyCodeLayout.getVisibility();

    if ((!Utils.isValid(username)) || (!Utils.isValidPassword(password)) || (!Utils.isValid(phone_num)) || ((vlayoutVisibility != 8) && (!Utils.isValid(vcode))))
      this.submitLayout.setEnabled(false);
    else
      this.submitLayout.setEnabled(true);
  }

  /**
   * Locks or unlocks the inputs, spinner, submit button and refresh button together. Unlocking
   * enables submit whatever the fields contain, until the next text change runs
   * updateSubmitEnabled again.
   */
  private void setRegistering(boolean registering)
  {
    this.isRegistering = registering;

    if (registering)
    {
      this.usernameEdit.setEnabled(false);

      this.passwordEdit.setEnabled(false);

      this.verifyCodeEdit.setEnabled(false);

      this.phoneEdit.setEnabled(false);

      setLoadingVisible(true);

      this.submitLayout.setEnabled(false);

      this.submitText.setText(R.string.reg_btn_registering);

      this.refreshVerifyBtn.setEnabled(false);

      this.passwordEdit.clearFocus();

      this.verifyCodeEdit.clearFocus();

      this.usernameEdit.clearFocus();
    }
    else
    {
      this.usernameEdit.setEnabled(true);

      this.passwordEdit.setEnabled(true);

      this.verifyCodeEdit.setEnabled(true);

      this.phoneEdit.setEnabled(true);

      setLoadingVisible(false);

      this.submitLayout.setEnabled(true);

      this.submitText.setText(R.string.reg_btn_register);

      this.refreshVerifyBtn.setEnabled(true);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }

  /**
   * Code 0 goes straight to requestSmsCode and leaves the form locked, so the inputs stay disabled
   * across both requests. Every other code unlocks the form and shows a message, and codes tied to
   * a field also focus that field and give it the error background.
   */
  final void handleRegResult(int result, Object obj)
  {
    NetDiskLog.d("RegisterViewManager", "code = " + result + ", obj = " + obj);
    switch (result) {
    case 0:
      requestSmsCode();

      return;
    case 110003:
      setRegistering(false);
      showError(true, R.string.reg_username_exists);
      this.usernameEdit.requestFocus();
      highlightLayout(this.usernameLayout, true);

      break;
    case 130007:
      setRegistering(false);
      showError(true, R.string.reg_username_unavailable);
      this.usernameEdit.requestFocus();
      highlightLayout(this.usernameLayout, true);

      break;
    case 110002:
      setRegistering(false);
      showError(true, R.string.reg_username_format_error);
      this.usernameEdit.requestFocus();
      highlightLayout(this.usernameLayout, true);

      break;
    case 130020:
      setRegistering(false);
      showError(true, R.string.reg_phone_invalid);
      this.phoneEdit.requestFocus();
      highlightLayout(this.phoneLayout, true);

      break;
    case 130019:
      setRegistering(false);
      showError(true, R.string.reg_phone_registered);
      this.phoneEdit.requestFocus();
      highlightLayout(this.phoneLayout, true);

      break;
    case 110012:
      setRegistering(false);
      showError(true, R.string.reg_password_length);
      this.passwordEdit.requestFocus();
      highlightLayout(this.passwordLayout, true);

      break;
    case 110013:
      setRegistering(false);
      showError(true, R.string.reg_password_invalid_char);
      this.passwordEdit.requestFocus();
      highlightLayout(this.passwordLayout, true);

      break;
    case 130001:
      showError(true, R.string.reg_not_allowed);
      setRegistering(false);
      break;
    case 110031:
      setRegistering(false);
      showError(true, R.string.reg_verifycode_error);
      this.verifyCodeEdit.requestFocus();
      highlightLayout(this.verifyCodeLayout, true);
      break;
    case -200:
    case -105:
      setRegistering(false);
      showError(true, R.string.reg_network_error);
      break;
    default:
      setRegistering(false);
      showError(true, R.string.reg_check_failed);
    }
  }

  /**
   * Clears the image loading state first. On code 0, obj is cast to image bytes and decoded; if
   * decoding gives null, the previous image stays, but the verify row is still shown and focused.
   * Error codes unlock the form and show a message.
   */
  final void handleVerifyImgResult(int result, Object obj)
  {
    NetDiskLog.d("RegisterViewManager", "code = " + result);
    setVerifyImgLoading(false);
    switch (result) {
    case 0:
      if (obj != null) {
        byte[] data = (byte[])obj;
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        if (bitmap != null) {
          this.verifyImage.setImageBitmap(bitmap);
        }
        setVerifyCodeVisible(true);

        setVerifyImgLoading(false);

        this.verifyCodeEdit.requestFocus();
      }
      break;
    case -200:
      setRegistering(false);
      showError(true, R.string.reg_network_error);
      break;
    default:
      setRegistering(false);
      showError(true, R.string.reg_check_failed);
    }
  }

  // Lets the SMS code callback reach the private result handler.
  static void deliverSmsResult(RegisterViewManager manager, int result, Object obj)
  {
    manager.handleSMSResult(result, obj);
  }
}
