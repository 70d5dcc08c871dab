/*
 * Drives the app's sign-in paths under Robolectric, from the Navigate launcher through the login
 * screen and any follow-up screens, back to a launcher that must start the main tab screen exactly
 * once. Most tests first create accounts through the sign-in SDK's own API, and the signed-in
 * paths end by checking that the SDK's session token was copied into the app's account store. The
 * service answers on another thread, so each step clicks a view and then pumps the main looper
 * until a visible effect appears. Robolectric only records the screens an activity starts, so
 * result-returning screens are built from the recorded intents and their results handed back
 * through shadows. The navigate controller and loginRequest fields carry the launcher between
 * startAtLauncher, returnToLauncher and assertEntersMainScreenOnce, which must run in that order.
 */
package com.baidu.vod.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.SapiHelper;
import com.baidu.sapi2.ui.FillUnameActivity;
import com.baidu.sapi2.ui.OtherLoginActivity;
import com.baidu.sapi2.ui.SmsCodeActivity;
import com.baidu.sapi2.utils.LoginProtectAcitivity;
import com.baidu.vod.R;
import com.baidu.vod.StartApp;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.service.FileSystemService;
import com.baidu.vod.ui.YunboTabActivity;
import com.baidu.vod.ui.manager.LoginViewManager;
import com.baidu.vod.util.ServerURL;
import com.baidu.vod.util.config.GlobalConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stubserver.StubServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in jobs, each from the launcher to the main screen or to the code's own message. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * One password for every account the helpers register; tests type it to succeed and other
     * strings such as wrong-pass to fail.
     */
    private static final String PASSWORD = "secret123";

    /**
     * Launcher controller for the current test, set by startAtLauncher or directly by tests that
     * build Navigate themselves; returnToLauncher and assertEntersMainScreenOnce read it, so one
     * of those must come first.
     */
    private ActivityController<Navigate> navigate;
    /**
     * The launcher's request that opened the login screen, set by startAtLauncher;
     * returnToLauncher replays its intent when handing back the login screen's result.
     */
    private ShadowActivity.IntentForResult loginRequest;

    /**
     * JUnit runs this before every test, so each test begins with a StartApp.coldStart of its own.
     */
    @Before
    public void freshStores() {
        StartApp.coldStart();
    }

    /**
     * Password login on the email tab: a blank password keeps submit disabled, a malformed name is
     * refused, a wrong password comes back from the service, and the right one finishes the login
     * screen and leads on to the main screen with the account saved.
     */
    @Test
    public void passwordLogin() throws Exception {
        registeredAccount("13800000001", "alice01");
        LoginRegisterActivity login = startAtLauncher();
        showLoginForm(login);
        EditText user = login.findViewById(R.id.email_login_username_edit);
        EditText password = login.findViewById(R.id.email_login_password_edit);
        View submit = login.findViewById(R.id.email_login_login_button);
        TextView error = login.findViewById(R.id.email_login_error_text);

        user.setText("alice01@");
        assertFalse("empty password: nothing to send", submit.isEnabled());
        password.setText("wrong-pass");
        click(submit); // checked on the phone: an e-mail address that is not one
        // Plain click rather than submitAndWait: the local format check need not lock the button,
        // while submitAndWait insists that it does.
        waitUntil(() -> error.getText().length() > 0);
        assertEquals(login.getString(R.string.login_username_format_error), error.getText().toString());
        user.setText("alice01");
        // A well-formed name with the wrong password does reach the service, so the form locks and
        // then unlocks with the password error.
        submitAndWait(submit);
        assertEquals(login.getString(R.string.login_password_error), error.getText().toString());

        password.setText("secret");
        // The caret is placed after the six typed characters so the insert lands at the end:
        // secret plus " 1 23" without its spaces gives secret123, which is PASSWORD.
        password.setSelection(6);
        password.getText().insert(6, " 1 23"); // pasted with spaces, which the field drops
        assertEquals(PASSWORD, password.getText().toString());
        // A success is awaited by the screen finishing, not by the button unlocking, so a plain
        // click is used.
        click(submit);
        waitUntil(login::isFinishing);
        // The launcher, not the login screen, starts the main screen once it has the login result.
        returnToLauncher(login);
        assertEntersMainScreenOnce();
        assertEquals("alice01", AccountUtils.getInstance().getUserName());
        assertSavedSdkLogin();
    }

    /**
     * After three wrong passwords even the right password is refused until an image captcha is
     * entered. Each captcha's code is read from the service's log, a wrong answer brings a new
     * captcha, a solved captcha is spent even when the password fails, and the final attempt signs
     * in.
     */
    @Test
    public void imageCaptchaAfterRepeatedWrongPasswords() throws Exception {
        registeredAccount("13800000002", "bob02");
        LoginRegisterActivity login = startAtLauncher();
        showLoginForm(login);
        EditText password = login.findViewById(R.id.email_login_password_edit);
        EditText captcha = login.findViewById(R.id.email_login_verifycode_edit);
        ImageView image = login.findViewById(R.id.email_login_verifycode_image);
        View submit = login.findViewById(R.id.email_login_login_button);
        TextView error = login.findViewById(R.id.email_login_error_text);
        ((EditText) login.findViewById(R.id.email_login_username_edit)).setText("bob02");

        password.setText("wrong-pass");
        for (int i = 0; i < 3; i++) {
            submitAndWait(submit);
        }
        password.setText(PASSWORD);
        // Counts the captchas logged so far; each new one adds a log line, so this count
        // identifies the line of the next captcha.
        int captchas = captchaLogs().size();
        submitAndWait(submit);
        assertEquals(login.getString(R.string.login_input_verifycode), error.getText().toString());
        String code = waitForCaptcha(login, ++captchas);
        assertEquals(View.VISIBLE, login.findViewById(R.id.email_login_verify_layout).getVisibility());
        assertNotNull("captcha image shown", image.getDrawable());

        // Picks an answer that cannot match: if the real code happens to be AAAA, BBBB is typed
        // instead.
        captcha.setText(code.equals("AAAA") ? "BBBB" : "AAAA");
        submitAndWait(submit);
        assertEquals(login.getString(R.string.login_verifycode_error), error.getText().toString());
        // A wrong answer must bring a fresh captcha, which is the next log line.
        code = waitForCaptcha(login, ++captchas);

        // a captcha answers once: solved with a wrong password, it is used up
        captcha.setText(code);
        password.setText("wrong-pass");
        submitAndWait(submit);
        assertEquals(login.getString(R.string.login_password_error), error.getText().toString());
        password.setText(PASSWORD);
        captcha.setText(code);
        // The same code again is refused even with the right password, and a third captcha
        // follows.
        submitAndWait(submit);
        assertEquals(login.getString(R.string.login_verifycode_error), error.getText().toString());
        code = waitForCaptcha(login, ++captchas);

        captcha.setText(code);
        click(submit);
        waitUntil(login::isFinishing);
        returnToLauncher(login);
        assertEntersMainScreenOnce();
        assertSavedSdkLogin();
    }

    /**
     * An account registered with an empty user name signs in by phone and is sent to the fill-name
     * screen, where a taken name is refused and a free one completes the login.
     */
    @Test
    public void fillMissingUserName() throws Exception {
        registeredAccount("13800000003", "");
        // The second account exists only to own the name the first one tries first, so that
        // attempt hits the exists error.
        registeredAccount("13800000033", "carol03");
        LoginRegisterActivity login = startAtLauncher();
        showLoginForm(login);
        click(login.findViewById(R.id.phone_tab_button));
        ((EditText) login.findViewById(R.id.phone_login_phone_edit)).setText("13800000003");
        ((EditText) login.findViewById(R.id.phone_login_password_edit)).setText(PASSWORD);
        click(login.findViewById(R.id.phone_login_login_button));

        // The login screen must ask for the fill-name screen with request code 2; open then builds
        // that screen from the recorded intent, since Robolectric only records it.
        ShadowActivity.IntentForResult fillRequest =
                waitForRequest(login, FillUnameActivity.class, 2);
        FillUnameActivity fill = open(FillUnameActivity.class, fillRequest.intent);
        assertEquals("13800000003",
                ((TextView) fill.findViewById(R.id.tm_sfill_uname_account)).getText().toString());
        EditText name = fill.findViewById(R.id.tm_sfill_uname_username_txt);
        View done = fill.findViewById(R.id.tm_sfill_uname_done_btn_bgn);
        TextView error = fill.findViewById(R.id.tm_sfill_uname_error_text);
        View clear = fill.findViewById(R.id.tm_sfill_uname_username_clear_btn);
        // Focus is taken first because the clear button shows only while the field is focused and
        // has text.
        name.requestFocus();
        name.setText("carol03");
        assertEquals(View.VISIBLE, clear.getVisibility());
        click(done);
        waitUntil(() -> error.getText().length() > 0);
        assertEquals(fill.getString(R.string.tm_fill_uname_exist), error.getText().toString());
        assertEquals("clear button follows the field's focus", View.GONE, clear.getVisibility());
        name.requestFocus();
        assertEquals(View.VISIBLE, clear.getVisibility());

        name.setText("dave03");
        click(done);
        waitUntil(fill::isFinishing);
        // The fill-name result reaches the login screen, which must then finish at once so its own
        // result can go to the launcher.
        deliver(login, fillRequest, fill);
        assertTrue(login.isFinishing());
        returnToLauncher(login);
        assertEntersMainScreenOnce();
        assertEquals("dave03", AccountUtils.getInstance().getUserName());
        assertSavedSdkLogin();
    }

    /** Through the host, which hands each finished screen's result back as a phone does. */
    @Test
    public void loginProtection() throws Exception {
        // An account with login protection switched on is sent to a protection page asking for an
        // SMS code. Backing out leaves the login screen showing login_failed with nobody signed
        // in, an arbitrary code keeps the page open, and the code reported as sent completes the
        // login.
        registeredAccount("13800000004", "erin04");
        SapiHelper.setLoginProtect("erin04", true);
        GlobalConfig.putString("last_username", "alice01"); // the account tab's last user
        GlobalConfig.commit();
        // Started through StartApp rather than startAtLauncher, so navigate and loginRequest stay
        // unset and screens are followed with StartApp.follow instead of returnToLauncher.
        LoginRegisterActivity login = (LoginRegisterActivity) StartApp.launch();
        showLoginForm(login);
        click(login.findViewById(R.id.phone_tab_button));
        ((EditText) login.findViewById(R.id.phone_login_phone_edit)).setText("13800000004");
        ((EditText) login.findViewById(R.id.phone_login_password_edit)).setText(PASSWORD);

        // the owner leaves the protection page: nobody is signed in, before or after
        Activity protect = protectionPage(login);
        assertFalse(BDAccountManager.getInstance().isLogin());
        protect.onBackPressed();
        // Backing out must return to this same login screen instance, not a new one.
        assertSame(login, StartApp.follow(protect));
        assertEquals(login.getString(R.string.login_failed),
                ((TextView) login.findViewById(R.id.phone_login_error_text)).getText().toString());
        assertFalse(BDAccountManager.getInstance().isLogin());

        protect = protectionPage(login);
        // The protection page is searched by view type: the first EditText takes the code and the
        // first Button submits it.
        EditText code = views(protect.getWindow().getDecorView(), EditText.class).get(0);
        Button ok = views(protect.getWindow().getDecorView(), Button.class).get(0);
        // This code is not the one reported as sent, so the page must stay open.
        code.setText("1234567");
        ok.performClick();
        assertFalse(protect.isFinishing());
        code.setText(SapiHelper.getSentSmsCode("13800000004"));
        ok.performClick();
        // After the right code, following the screens must end on the main tab screen.
        assertTrue(StartApp.follow(protect) instanceof YunboTabActivity);
        assertEquals("erin04", AccountUtils.getInstance().getUserName());
        assertSavedSdkLogin();
    }

    /**
     * Submits the phone login and follows the screens it opens, at most eight hops, until the
     * protection page is on top; the assertion fails if eight hops do not reach it. Each call
     * submits again, so it can run once per attempt.
     */
    private static Activity protectionPage(LoginRegisterActivity login) throws Exception {
        click(login.findViewById(R.id.phone_login_login_button));
        Activity top = login;
        for (int i = 0; i < 8 && !(top instanceof LoginProtectAcitivity); i++) {
            top = StartApp.follow(top);
        }
        assertTrue(top instanceof LoginProtectAcitivity);
        return top;
    }

    /**
     * Registration on the register tab: the agreement link opens a browser view, a short phone
     * number and a registered one are refused, and a fresh number goes on to the SMS code screen.
     * There a code with its last checked digit changed is refused, and the real code, typed with a
     * space, completes registration and login.
     */
    @Test
    public void registerByPhone() throws Exception {
        LoginRegisterActivity login = startAtLauncher();
        click(login.findViewById(R.id.register_tab_button));
        // Lets a second of posted main-thread work run so the pager has switched before
        // isRegisterViewShow is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(login.pagerView.isRegisterViewShow());

        click(login.findViewById(R.id.register_link));
        // getNextStartedActivity takes the agreement intent off the login screen's record, so the
        // later waitForRequest looks only at what comes after it.
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, agreement.getAction());
        assertEquals("http://wappass.baidu.com/passport/agreement", agreement.getDataString());

        // Registered at this point only so that 13800000055 is a number already in use.
        registeredAccount("13800000055", "other55");
        ((EditText) login.findViewById(R.id.register_edit_username)).setText("frank05");
        ((EditText) login.findViewById(R.id.register_edit_password)).setText(PASSWORD);
        EditText phone = login.findViewById(R.id.register_edit_phone_num);
        View submit = login.findViewById(R.id.btn_submit_layout);
        TextView error = login.findViewById(R.id.register_text_error);
        phone.setText("1380013");
        submitAndWait(submit);
        assertEquals(login.getString(R.string.reg_phone_invalid), error.getText().toString());
        phone.setText("13800000055");
        submitAndWait(submit);
        assertEquals(login.getString(R.string.reg_phone_registered), error.getText().toString());
        phone.setText("13800000005");
        click(submit);

        ShadowActivity.IntentForResult smsRequest = waitForRequest(login, SmsCodeActivity.class, 1);
        SmsCodeActivity sms = open(SmsCodeActivity.class, smsRequest.intent);
        String sent = SapiHelper.getSentSmsCode("13800000005");
        assertNotNull(sent);
        EditText code = sms.findViewById(R.id.smscode__smscode_input);
        View done = sms.findViewById(R.id.smscode__done_btn);
        View errorTip = sms.findViewById(R.id.tip_error);
        // Changes only the sixth digit by adding one modulo ten, so the code stays well formed but
        // wrong: 123459 becomes 123450.
        code.setText(sent.substring(0, 5) + (char) ('0' + (sent.charAt(5) - '0' + 1) % 10));
        click(done);
        waitUntil(() -> errorTip.getVisibility() == View.VISIBLE);
        assertEquals(sms.getString(R.string.smscode__tip_wrong_smscode),
                ((TextView) sms.findViewById(R.id.tip_error_text)).getText().toString());

        code.setText(sent.substring(0, 3) + " "); // typed with a space, which the field drops
        // The rest is inserted at the caret, which sits after the third digit once the space is
        // dropped, so the field ends up holding the whole sent code.
        code.getText().insert(code.getSelectionStart(), sent.substring(3));
        click(done);
        waitUntil(sms::isFinishing);
        assertEquals(sms.getString(R.string.smscode__done_toast), ShadowToast.getTextOfLatestToast());
        deliver(login, smsRequest, sms);
        assertTrue(login.isFinishing());
        returnToLauncher(login);
        assertEntersMainScreenOnce();
        assertEquals("frank05", AccountUtils.getInstance().getUserName());
        // The uid the app stored must equal the one the SDK holds for the new account.
        assertEquals(BDAccountManager.getInstance().getUserData("uid"), AccountUtils.getInstance().getUid());
        assertSavedSdkLogin();
    }

    /**
     * Sign-in through OtherLoginActivity for the LOGINPLATFORM_QQ platform. The WebView must load
     * the cloud login URL; the test then signs in over HTTP, feeds the callback page to the
     * WebView client and the JavaScript bridge, runs the FileSystemService command for the
     * account's third-party info, and checks the nickname and the name offered at the next login.
     */
    @Test
    public void thirdPartyLogin() throws Exception {
        // The stub servers must be running before the sign-in page URL is fetched below.
        StubServers.start();
        LoginRegisterActivity login = startAtLauncher();
        showLoginForm(login);
        click(login.findViewById(R.id.other_login_qq));
        ShadowActivity.IntentForResult otherRequest = waitForRequest(login, OtherLoginActivity.class, 3);
        OtherLoginActivity other = open(OtherLoginActivity.class, otherRequest.intent);
        WebView web = other.findViewById(R.id.other_web_view);
        String signInPage = shadowOf(web).getLastLoadedUrl();
        // ServerURL.getCloudloginUrl is a format string with one slot, filled here with the
        // platform id.
        assertEquals(String.format(ServerURL.getCloudloginUrl(), LoginViewManager.LOGINPLATFORM_QQ), signInPage);

        // The page does not render here: sign in on the platform's form over HTTP, then hand the
        // callback page to the WebView client and the JavaScript bridge as the page would.
        HttpURLConnection page = (HttpURLConnection) new URL(signInPage + "&username=hank%2006").openConnection();
        String html = new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Read after the body, getURL gives the address reached once redirects are followed, which
        // must be the auth callback.
        String callbackUrl = page.getURL().toString();
        assertTrue(callbackUrl, callbackUrl.contains(ServerURL.getAuthcallback()));
        shadowOf(web).getWebViewClient().onPageFinished(web, callbackUrl);
        // local_obj is the name the bridge was registered under; it is only seen as Object here,
        // so showSource is found by reflection.
        Object bridge = shadowOf(web).getJavascriptInterface("local_obj");
        Method showSource = bridge.getClass().getMethod("showSource", String.class);
        showSource.setAccessible(true);
        // Strips a leading <html> and a trailing </html>, with (?s) letting the pattern span
        // lines, and wraps the rest in head tags: <html><p>x</p></html> becomes
        // <head><p>x</p></head>.
        String source = "<head>" + html.replaceAll("(?s)^<html>|</html>$", "") + "</head>";
        Thread javaBridge = new Thread(() -> { // the page calls the bridge on a thread of its own
            try {
                showSource.invoke(bridge, source);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        javaBridge.start();
        // join waits for the bridge call to return; the idle that follows runs whatever it posted
        // to the main thread.
        javaBridge.join();
        ShadowLooper.idleMainLooper();

        // The account's third-party info comes from the cloud API through FileSystemService.
        Intent service;
        // Discards services started earlier until the FileSystemService intent comes up.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!FileSystemService.class.getName().equals(service.getComponent().getClassName()));
        assertEquals("com.baidu.vod.ACTION_GET_ACCOUNT_THIRD_INFO", service.getAction());
        // Robolectric does not run started services, so the service is built with the recorded
        // intent and given one command, with flags 0 and start id 1.
        Robolectric.buildService(FileSystemService.class, service).create().startCommand(0, 1);
        waitUntil(other::isFinishing);
        deliver(login, otherRequest, other);
        assertTrue(login.isFinishing());
        returnToLauncher(login);
        assertEntersMainScreenOnce();
        assertEquals("hank 06", AccountUtils.getInstance().getUserNickName());
        assertSavedSdkLogin(); // a login made on the sign-in service's page: the service holds it too

        // signed out, the login screen opens again with the saved name, which has a space
        AccountUtils.getInstance().resetAccountInfo(RuntimeEnvironment.getApplication());
        BDAccountManager.getInstance().logout();
        LoginRegisterActivity again = startAtLauncher();
        showLoginForm(again);
        assertEquals("p15_hank06", ((EditText) again.findViewById(R.id.email_login_username_edit)).getText().toString());
    }

    /**
     * With the SDK signed in but the app not, the launcher must copy the SDK session into the
     * app's account and go straight to the main screen.
     */
    @Test
    public void restoreLoginHeldBySdk() throws Exception {
        registerAccount("13800000007", "gina07"); // leaves the SDK logged in, the app not
        navigate = Robolectric.buildActivity(Navigate.class).setup();
        // peek rather than get, so the started intent stays queued for assertEntersMainScreenOnce
        // to take.
        waitUntil(() -> shadowOf(navigate.get()).peekNextStartedActivity() != null);
        // The main screen reads the account as soon as it starts: it must be saved by then.
        assertSavedSdkLogin();
        assertEquals("gina07", AccountUtils.getInstance().getUserName());
        assertEntersMainScreenOnce();
    }

    /**
     * An anonymous session must skip the login screen: the launcher starts the main screen once
     * and the account stays anonymous.
     */
    @Test
    public void anonymousUserSkipsLoginScreen() throws Exception {
        AccountUtils.getInstance().loginAsAnonymous();
        navigate = Robolectric.buildActivity(Navigate.class).setup();
        ShadowLooper.idleMainLooper();
        assertEntersMainScreenOnce();
        assertTrue(AccountUtils.getInstance().isAnonymous());
    }

    // ---- helpers ----

    /** Registers an account through the sign-in service's own API and leaves it logged in there. */
    private static void registerAccount(String phone, String user) throws Exception {
        // Each SDK call answers through the callback, possibly on another thread, so the codes go
        // into a blocking queue; each poll waits up to ten seconds, and a timeout yields null,
        // which fails the comparison with 0.
        BlockingQueue<Integer> answers = new LinkedBlockingQueue<Integer>();
        SapiCallBack callback = (code, data) -> answers.add(code);
        SapiHelper.getInstance().getSmsCode(callback, phone);
        assertEquals(Integer.valueOf(0), answers.poll(10, TimeUnit.SECONDS));
        // Registers with the code the SDK reports as sent to this phone, so the SMS request above
        // must come first.
        SapiHelper.getInstance().phoneReg(callback, phone, SapiHelper.getSentSmsCode(phone), user,
                PASSWORD);
        assertEquals(Integer.valueOf(0), answers.poll(10, TimeUnit.SECONDS));
    }

    /** A registered account, logged out of the sign-in service: the launcher shows the login screen. */
    private static void registeredAccount(String phone, String user) throws Exception {
        registerAccount(phone, user);
        BDAccountManager.getInstance().logout();
    }

    /** Starts the launcher, which opens the login screen for a result; the launcher then stops. */
    private LoginRegisterActivity startAtLauncher() {
        navigate = Robolectric.buildActivity(Navigate.class).setup();
        // The login screen must have been requested for a result with Navigate.REQUEST_LOGIN; the
        // request is kept in loginRequest for returnToLauncher.
        loginRequest = shadowOf(navigate.get()).getNextStartedActivityForResult();
        assertNotNull("login screen started", loginRequest);
        assertEquals(LoginRegisterActivity.class.getName(), loginRequest.intent.getComponent().getClassName());
        assertEquals(Navigate.REQUEST_LOGIN, loginRequest.requestCode);
        navigate.pause().stop();
        return open(LoginRegisterActivity.class, loginRequest.intent);
    }

    private static void showLoginForm(LoginRegisterActivity login) {
        click(login.findViewById(R.id.login_tab_button));
        // Lets a second of posted work run so the pager shows the login page before it is checked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(login.pagerView.isRegisterViewShow());
    }

    /** The login screen has finished: the launcher restarts, gets its result and resumes. */
    private void returnToLauncher(Activity login) {
        shadowOf(navigate.get()).clearNextStartedActivities(); // the record is the app's: from here on
        // Restart, result and resume come in the order Android uses when returning to a stopped
        // caller, so the launcher sees the result before onResume.
        navigate.restart();
        shadowOf(navigate.get()).receiveResult(loginRequest.intent, shadowOf(login).getResultCode(),
                shadowOf(login).getResultIntent());
        navigate.resume();
        ShadowLooper.idleMainLooper();
    }

    private void assertEntersMainScreenOnce() {
        // Takes one started activity and requires the next take to be empty, so a second start of
        // the main screen fails; the launcher must also be finishing.
        Intent main = shadowOf(navigate.get()).getNextStartedActivity();
        assertNotNull("main screen started", main);
        assertEquals(YunboTabActivity.class.getName(), main.getComponent().getClassName());
        assertNull("main screen started once", shadowOf(navigate.get()).getNextStartedActivity());
        assertTrue(navigate.get().isFinishing());
    }

    private static void assertSavedSdkLogin() {
        // The SDK's session token must be present and equal to the one the app stored, and the app
        // must report itself logged in.
        String bduss = BDAccountManager.getInstance().getUserData("bduss");
        assertNotNull(bduss);
        assertEquals(bduss, AccountUtils.getInstance().getBduss());
        assertTrue(AccountUtils.getInstance().isLogin());
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setup runs the activity through create, start, postCreate, resume and visible, so the
        // returned screen is ready for clicks.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static ShadowActivity.IntentForResult waitForRequest(Activity from, Class<?> cls,
            int requestCode) throws Exception {
        // Peeks first so the request stays queued until the wait ends, then takes it and checks
        // its target class and request code.
        waitUntil(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(cls.getName(), request.intent.getComponent().getClassName());
        assertEquals(requestCode, request.requestCode);
        return request;
    }

    /** Hands the result of callee back to caller, as the system does when callee has finished. */
    private static void deliver(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        // The callee must already have finished, or its result would not be final.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(),
                shadowOf(callee).getResultIntent());
        // Runs whatever the caller posted while handling the result, such as finishing itself.
        ShadowLooper.idleMainLooper();
    }

    /** Waits for the n-th captcha the service logged and returns its code. */
    private static String waitForCaptcha(LoginRegisterActivity login, int n) throws Exception {
        View loading = login.findViewById(R.id.email_login_verify_loading_icon);
        // Also waits for the loading icon to go, so the captcha image is in place when the test
        // goes on.
        waitUntil(() -> captchaLogs().size() >= n && loading.getVisibility() == View.GONE);
        String line = captchaLogs().get(n - 1);
        // A line reads "captcha " then an id up to the first colon; that id goes to
        // SapiHelper.getVerifyCode for the answer, so "captcha abc:..." yields abc.
        String vcodestr = line.substring("captcha ".length(), line.indexOf(':'));
        String code = SapiHelper.getVerifyCode(vcodestr);
        assertNotNull(code);
        return code;
    }

    private static List<String> captchaLogs() {
        // Messages logged under the SapiHelper tag that start with "captcha ", in the order they
        // were logged.
        return ShadowLog.getLogsForTag("SapiHelper").stream().map(log -> log.msg)
                .filter(msg -> msg.startsWith("captcha ")).collect(Collectors.toList());
    }

    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        // Visits the parent before its children, depth first, so get(0) is the first match in
        // layout order.
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // The ViewGroup check sits in the loop condition, so leaf views add no children.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    private static void click(View view) {
        // Fails on a disabled view, so a test never presses what a user could not.
        assertTrue("enabled: " + view, view.isEnabled());
        view.performClick();
    }

    /** Clicks and waits for the service's answer, which unlocks the form again. */
    private static void submitAndWait(View submit) throws Exception {
        click(submit);
        // The form locks while a request is out: the disabled check proves one was sent, and the
        // re-enable marks its answer.
        assertFalse(submit.isEnabled());
        waitUntil(submit::isEnabled);
    }

    /** Runs the main looper until the condition holds; the service answers on its own thread. */
    private static void waitUntil(BooleanSupplier condition) throws Exception {
        // Ten-second deadline; fail throws, so the loop cannot run past it.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round runs posted main-thread work before testing, so answers from the service
            // thread are applied before the condition is read.
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Sleeps 20 ms between rounds to give the service thread time to answer.
            Thread.sleep(20);
        }
    }
}
