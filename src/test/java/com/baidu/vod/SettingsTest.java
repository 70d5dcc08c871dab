package com.baidu.vod;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.ui.CommonTitle;
import com.baidu.sapi2.BDAccountManager;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.ui.AboutActivity;
import com.baidu.vod.ui.AgreementActivity;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.ui.FeedBackActivity;
import com.baidu.vod.ui.SettingsActivity;
import com.baidu.vod.ui.activity.AlertActivity;
import com.baidu.vod.ui.activity.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.baidu.vod.CloudVideoTest.signedInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's jobs (settings, about, feedback, logout, login expired), each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * The message the feedback screen's dialog shows when a submission is accepted; it is compared
     * with what send returns.
     */
    private static final String SENT = "提交成功，感谢您的建议！";

    @Test
    public void settingsShowTheUserAndCheckForANewerVersion() throws Exception {
        signedInAs("13800000101", "sam101");
        // The published release matches the installed version, so the check should end in the
        // up-to-date toast rather than an upgrade dialog.
        StubServers.publishRelease("1.0.0", "the installed version");
        Activity main = StartApp.launch();
        SettingsActivity settings = moreTab(main);
        assertEquals("sam101", ((TextView) settings.findViewById(R.id.account_username)).getText().toString());

        tap(main, settings.findViewById(R.id.version_info_title));
        // followUntil repeats follow up to eight times, stopping as soon as a toast exists.
        StartApp.followUntil(main, () -> ShadowToast.getTextOfLatestToast() != null); // the server may answer late
        assertEquals(settings.getString(R.string.settings_latest_version), ShadowToast.getTextOfLatestToast());

        StubServers.publishRelease("9.9.9", "faster start");
        tap(main, settings.findViewById(R.id.version_info_title));
        StartApp.followUntil(main, () -> ShadowAlertDialog.getLatestAlertDialog() instanceof DongleAlert);
        DongleAlert upgrade = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(upgrade.getAlertContent().getText().toString().contains("9.9.9"));
        // The left button accepts the upgrade, which hands the downloaded package to the
        // installer.
        upgrade.findViewById(R.id.lft_btn).performClick();
        StartApp.followUntil(main, () -> !StartApp.OTHER_APPS.isEmpty());
        // follow collects intents that name no component of the app in OTHER_APPS; the installer's
        // intent is the latest one added.
        Intent install = StartApp.OTHER_APPS.get(StartApp.OTHER_APPS.size() - 1);
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("_9.9.9.apk"));
    }

    @Test
    public void aboutOpensTheAgreementAndFeedback() {
        // An anonymous login is enough here because these screens need no account.
        AccountUtils.getInstance().loginAsAnonymous();
        Activity main = StartApp.launch();
        Activity about = tap(main, moreTab(main).findViewById(R.id.set_about_title));
        assertTrue(about instanceof AboutActivity);

        Activity agreement = tap(about, about.findViewById(R.id.agreement_button));
        assertTrue(agreement instanceof AgreementActivity);
        agreement.findViewById(R.id.close_button).performClick();
        assertTrue(agreement.isFinishing());
        assertTrue(tap(about, about.findViewById(R.id.feedback_button)) instanceof FeedBackActivity);
    }

    @Test
    public void feedbackIsSentAndItsReplyRead() throws Exception {
        signedInAs("13800000102", "fay102");
        Activity main = StartApp.launch();
        Activity feedback = tap(main, moreTab(main).findViewById(R.id.set_feed_back_title));
        assertTrue(texts(feedback).containsAll(Arrays.asList("功能建议", "播放问题", "账号问题", "其他")));

        assertEquals("反馈内容不能为空！", send(feedback, " \n "));
        // Blank content is refused and left in place; 14 is the length of the contact address that
        // send types.
        assertTrue(texts(feedback).containsAll(Arrays.asList("(2/500)", "(14/70)")));
        assertEquals(SENT, send(feedback, "The player stutters"));
        assertTrue("sent feedback is cleared", texts(feedback).containsAll(Arrays.asList("(0/500)", "(0/70)")));

        assertTrue(StubServers.replyToFeedback("Fixed in the next release"));
        // A relaunch drops the app's in-memory reply lists, so the badge can only come from what
        // the feedback server now reports.
        main = StartApp.launch();
        SettingsActivity settings = moreTab(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.set_feed_back_message).getVisibility());
        feedback = tap(main, settings.findViewById(R.id.set_feed_back_title));
        // The tap goes to the view that contains the reply notice, not to the text view itself.
        tap(feedback, (View) find(feedback, "您有1条新回复，点击查看").getParent());
        assertTrue(texts(feedback).stream().anyMatch(text -> text.endsWith("回复：Fixed in the next release")));

        // A third launch shows whether reading the reply was recorded outside the process.
        main = StartApp.launch();
        assertEquals("read on the server", View.GONE, moreTab(main).findViewById(R.id.set_feed_back_message).getVisibility());
    }

    @Test
    public void logoutReturnsToTheLoginScreen() throws Exception {
        signedInAs("13800000103", "leo103");
        Activity main = StartApp.launch();
        SettingsActivity settings = moreTab(main);
        settings.findViewById(R.id.button_logout).performClick();
        DongleAlert confirm = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.settings_logout_confirm), confirm.getAlertContent().getText().toString());

        assertTrue(tap(main, confirm.findViewById(R.id.lft_btn)) instanceof LoginRegisterActivity);
        assertFalse(AccountUtils.getInstance().isLogin());
        assertFalse(BDAccountManager.getInstance().isLogin());
        // follow finishes the tab host once its tab page finishes, so the main screen closes along
        // with settings.
        assertTrue(settings.isFinishing());
        assertTrue("the tab page's finish closes the main screen", main.isFinishing());
    }

    @Test
    public void expiredLoginAsksToLogInAgain() throws Exception {
        signedInAs("13800000104", "eve104");
        Activity main = StartApp.launch();
        // The account helper still believes it is signed in, and the mismatch is found only when
        // settings checks.
        BDAccountManager.getInstance().logout(); // the sign-in service has dropped the session
        Activity alert = tap(main, main.findViewById(R.id.button_more)); // settings checks the account
        assertTrue(alert instanceof AlertActivity);
        assertFalse(AccountUtils.getInstance().isLogin());

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(alert.getString(R.string.login_expired), shadowOf(dialog).getTitle().toString());
        assertTrue(tap(alert, dialog.getButton(DialogInterface.BUTTON_POSITIVE)) instanceof LoginRegisterActivity);
        assertTrue(alert.isFinishing());
    }

    // ---- rules and error paths ----

    @Test
    public void feedbackSentTooOftenIsRefused() throws Exception {
        signedInAs("13800000105", "ora105");
        Activity main = StartApp.launch();
        Activity feedback = tap(main, moreTab(main).findViewById(R.id.set_feed_back_title));
        // The first three submissions in a row are accepted; the fourth hits the rate limit.
        for (int i = 1; i <= 3; i++) {
            assertEquals(SENT, send(feedback, "Stutter " + i));
        }
        assertEquals("您提交的频率过高，请稍后提交！", send(feedback, "Stutter 4"));
    }

    @Test
    public void serversOutOfReach() throws Exception {
        signedInAs("13800000106", "nat106");
        Activity main = StartApp.launch();
        Activity feedback = tap(main, moreTab(main).findViewById(R.id.set_feed_back_title));
        assertEquals(SENT, send(feedback, "No sound"));
        assertTrue(StubServers.replyToFeedback("Check the volume"));
        main = StartApp.launch();
        SettingsActivity settings = moreTab(main);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.set_feed_back_message).getVisibility());
        feedback = tap(main, settings.findViewById(R.id.set_feed_back_title));

        // Both the upgrade check and the feedback submission are pointed at one port where nothing
        // listens.
        String dead = deadServer();
        System.setProperty("vod.server.upgrade", dead);
        System.setProperty("vod.server.feedback", dead);
        try {
            tap(main, settings.findViewById(R.id.version_info_title));
            assertEquals(settings.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
            assertEquals("网络连接异常！", send(feedback, "Still no sound"));
            // the read mark cannot reach the server: the screen keeps it on the phone
            tap(feedback, (View) find(feedback, "您有1条新回复，点击查看").getParent());
        } finally {
            StubServers.start();
        }
        main = StartApp.launch();
        // The read mark stored on the phone must survive the relaunch even though the server never
        // heard of it.
        assertEquals("kept read on the phone", View.GONE, moreTab(main).findViewById(R.id.set_feed_back_message).getVisibility());
    }

    // ---- helpers ----

    private static SettingsActivity moreTab(Activity main) {
        tap(main, main.findViewById(R.id.button_more));
        // Robolectric's tab host starts no tab activity, so showCurrentTab starts it and attaches
        // it; the cast holds only while More is the current tab.
        return (SettingsActivity) StartApp.showCurrentTab((TabActivity) main);
    }

    /**
     * Clicks, then runs follow from the given activity and returns whichever activity ends up on
     * top; that is the same one when nothing was started.
     */
    private static Activity tap(Activity top, View view) {
        view.performClick();
        return StartApp.follow(top);
    }

    /** Types the feedback and taps submit; returns the message the feedback screen shows. */
    private static String send(Activity feedback, String content) {
        View form = feedback.getWindow().getDecorView();
        List<EditText> fields = views(form, EditText.class);
        // The first text field found depth-first is the content and the second is the contact.
        fields.get(0).setText(content);
        fields.get(1).setText("me@example.com");
        // Clearing the dialog record ensures that the dialog read below is the one this submit
        // raised, not one from an earlier call.
        ShadowAlertDialog.reset();
        // The title bar's right button submits the form.
        tap(feedback, views(form, CommonTitle.class).get(0).getRightButton());
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        List<String> texts = StartApp.visibleTexts(shown.getWindow().getDecorView());
        shown.dismiss();
        // The dialog's first visible text is its message; the dialog is dismissed above so it does
        // not linger over the next send.
        return texts.get(0);
    }

    private static List<String> texts(Activity activity) {
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }

    /**
     * Returns the first text view, depth-first, whose text equals the given text exactly; a
     * failure lists every visible text.
     */
    private static View find(Activity activity, String text) {
        for (TextView view : views(activity.getWindow().getDecorView(), TextView.class)) {
            if (text.equals(view.getText().toString())) {
                return view;
            }
        }
        throw new AssertionError("no " + text + " in " + texts(activity));
    }

    /**
     * Depth-first search; a view that matches is returned without searching its children, so a
     * matching group hides any matches nested inside it.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return new ArrayList<T>(Collections.singletonList(type.cast(root)));
        }
        List<T> found = new ArrayList<T>();
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    /** A local address where nothing listens. */
    private static String deadServer() throws IOException {
        // Port 0 lets the system choose a free port; the socket closes when the block ends,
        // leaving that port with no listener.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }
}
