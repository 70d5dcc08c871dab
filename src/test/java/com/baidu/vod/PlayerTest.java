/*
 * Drives the video player end to end under Robolectric, with stub servers for the cloud and share
 * links. Each test signs a user in through CloudVideoTest, puts files on StubServers and calls
 * onWifi before StartApp.launch, because without Wi-Fi the player asks first
 * (mobileNetworkAsksBeforePlaying leaves it out on purpose). The player is reached either by
 * tapping a cloud-tab row or through openLink on the web page screen. playing() then waits until
 * the presenter reports playback, and assertions read the presenter fetched by reflection from the
 * activity's panel. The static helpers playing, playsWithItsLength, presenter, text and onWifi are
 * also called from other test classes.
 */
package com.baidu.vod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.vod.blink.util.GoToRouerOrDownloadlistTask;
import com.baidu.vod.plugin.videoplayer.presenter.VideoPlayerPresenter;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerPanelFragment;
import com.baidu.vod.plugin.videoplayer.widget.VerticalSeekBar;
import com.baidu.vod.subtitle.parser.Item;
import com.baidu.vod.ui.DongleAlert;
import com.baidu.vod.ui.activity.WapResourceAcitivty;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The player's jobs from the launcher: cloud videos, share links, controls, subtitles, the router and TV buttons. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * The first cue runs from 1 s to 4 s and the second from 4.8 s to 9 s, which leaves a gap from
     * 4 s to 4.8 s. A seek to 2 s falls in the first cue. A seek to 4 s gives 4.5 s with the
     * player's lead, which is inside the gap. One press of faster moves it to 5.0 s, inside the
     * second cue.
     */
    static final String SRT = "1\n00:00:01,000 --> 00:00:04,000\nShips come in\n\n"
            + "2\n00:00:04,800 --> 00:00:09,000\nGulls overhead\n";

    @Test
    public void cloudVideoPlaysWithItsTitleAndTheTimeRuns() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800000901", "pat901");
        // 3 << 20 is 3 MiB. The lengths these tests assert pair 3 MiB with "00:30" and 2 MiB with
        // "00:20", so the expected duration text moves with the size given here.
        StubServers.putCloudFile(bduss, "/movies/Harbour.mkv", 3 << 20);
        onWifi();
        Activity main = StartApp.launch();
        // tapRow taps row 0 of the cloud tab's list and returns whatever activity is then on top.
        // The cast holds only because that row opens the player.
        VideoPlayerActivity player = playing((VideoPlayerActivity) CloudVideoTest.tapRow(main,
                CloudVideoTest.cloudTab(main), android.R.id.list, 0));
        List<String> texts = StartApp.visibleTexts(player.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Harbour"));
        // playsWithItsLength also waits for playback and checks that the time advances over one
        // follow step, not just the title and duration.
        playsWithItsLength(player, "00:30");
    }

    @Test
    public void shareLinkOnAWebPagePlaysTheSharedVideo() throws Exception {
        String owner = CloudVideoTest.signedInAs("13800000902", "own902");
        StubServers.putCloudFile(owner, "/movies/Harbour.mkv", 2 << 20);
        String link = StubServers.shareCloudFile(owner, "/movies/Harbour.mkv");
        CloudVideoTest.signedInAs("13800000903", "viv903");
        onWifi();
        // The __name query value is URL-decoded into the title, so "Harbour%20at%20dusk" must show
        // as "Harbour at dusk". __type=1 goes along as it is.
        VideoPlayerActivity player = playing((VideoPlayerActivity) openLink(StartApp.launch(),
                link + "?__type=1&__name=Harbour%20at%20dusk"));
        assertEquals("Harbour at dusk", text(player, R.id.video_title));
        assertEquals("00:20", text(player, R.id.player_duration_text));
        assertTrue(presenter(player).isPlaying());
    }

    @Test
    public void controlsPauseSeekSwitchQualityAndLock() throws Exception {
        VideoPlayerActivity player = playSharedVideoWithSubtitles("13800000904", "ann904");
        VideoPlayerPresenter presenter = presenter(player);
        View play = player.findViewById(R.id.player_play_btn);
        play.performClick();
        // The position is read right after the pause click, so the equality check below proves
        // that a follow step leaves a paused video where it was.
        int paused = presenter.getProgress();
        StartApp.follow(player);
        assertFalse(presenter.isPlaying());
        assertEquals(paused, presenter.getProgress());
        play.performClick();
        assertTrue(presenter.isPlaying());

        // seekTo drags and releases, then sleeps, so the progress read next is the sought second.
        seekTo(player, 20);
        assertEquals(20, presenter.getProgress());

        player.findViewById(R.id.player_quality_btn).performClick();
        // latestPopup returns whichever popup the application shadow saw last, so it has to be
        // read straight after the click that opened it.
        PopupWindow quality = latestPopup();
        quality.getContentView().findViewById(R.id.player_quality_standard_btn).performClick();
        playing(player);
        assertEquals("HD", text(player, R.id.player_quality_btn));
        // This reads the presenter's private videoPath field by reflection, so renaming that field
        // breaks this check.
        assertTrue(ReflectionHelpers.<String>getField(presenter, "videoPath").contains("method=download"));
        assertTrue(presenter.isPlaying());
        // The check uses >= 20, not equality, because playback runs on after the reload that
        // follows a quality change.
        assertTrue("resumed at " + presenter.getProgress(), presenter.getProgress() >= 20);
        // the quality in use again: nothing reloads, and the time runs on
        player.findViewById(R.id.player_quality_btn).performClick();
        latestPopup().getContentView().findViewById(R.id.player_quality_standard_btn).performClick();
        SeekBar time = (SeekBar) player.findViewById(R.id.player_controller_seekbar);
        // Progress comes from the seek bar here rather than the presenter. A rise over one follow
        // step shows that the repeated choice neither stopped nor restarted playback.
        int shown = time.getProgress();
        StartApp.follow(player);
        assertTrue(shown + " -> " + time.getProgress(), time.getProgress() > shown);

        player.findViewById(R.id.player_voice_btn).performClick();
        VerticalSeekBar volume = (VerticalSeekBar) latestPopup().getContentView()
                .findViewById(R.id.player_volume_controller_seekbar);
        // The listener is taken from the VerticalSeekBar's private "listener" field and called
        // directly with level 3 and fromUser true. The AudioManager music stream then has to
        // report that same level.
        ReflectionHelpers.<VerticalSeekBar.OnSeekBarChangeListener>getField(volume, "listener")
                .onProgressChanged(volume, 3, true);
        AudioManager audio = (AudioManager) player.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // The first press of the lock button hides the bottom bar and the second press shows it
        // again. The two asserts depend on that order.
        player.findViewById(R.id.player_lock_screen_btn).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.player_bottom_bar).getVisibility());
        player.findViewById(R.id.player_lock_screen_btn).performClick();
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_bottom_bar).getVisibility());
    }

    @Test
    public void tapShowsOrHidesTheControlsAndADragSeeks() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800000912", "ike912");
        StubServers.putCloudFile(bduss, "/movies/Harbour.mkv", 6 << 20);
        onWifi();
        Activity main = StartApp.launch();
        Activity player = playing(CloudVideoTest.tapRow(main, CloudVideoTest.cloudTab(main), android.R.id.list, 0));
        View bar = player.findViewById(R.id.player_bottom_bar);
        View picture = player.findViewById(R.id.player_holder);
        // The tap point is the centre column, a third of the way down the picture view. The drag
        // below starts 50 px to its left, so the picture must be at least that wide.
        int x = picture.getWidth() / 2;
        int y = picture.getHeight() / 3;
        touch(player, MotionEvent.ACTION_DOWN, x, y);
        touch(player, MotionEvent.ACTION_UP, x, y);
        StartApp.follow(player);
        assertEquals(View.GONE, bar.getVisibility());
        touch(player, MotionEvent.ACTION_DOWN, x, y);
        touch(player, MotionEvent.ACTION_UP, x, y);
        StartApp.follow(player);
        assertEquals(View.VISIBLE, bar.getVisibility());

        // a drag of 100 px to the right is five steps of 5 s forward
        int at = presenter(player).getProgress();
        touch(player, MotionEvent.ACTION_DOWN, x - 50, y);
        touch(player, MotionEvent.ACTION_MOVE, x, y);
        touch(player, MotionEvent.ACTION_MOVE, x + 50, y);
        touch(player, MotionEvent.ACTION_UP, x + 50, y);
        int after = presenter(player).getProgress();
        // The bounds allow 25 s from the drag plus one second of slack for playback during the
        // gesture. For example, a start at 10 lets the result be 35 or 36.
        assertTrue(at + " -> " + after, after >= at + 25 && after <= at + 26);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void subtitleShowsTheLineOfThePositionAndShiftsByHalfASecond() throws Exception {
        VideoPlayerActivity player = playSharedVideoWithSubtitles("13800000905", "ben905");
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_subtitle_btn).getVisibility());
        seekTo(player, 2);
        assertEquals("Ships come in", shownLine(player));
        assertTrue(subtitlePixels(player) > 0);
        // at 4 s (4.5 s with the player's half-second lead) no line is due; half a second later the next one is
        seekTo(player, 4);
        assertNull(shownLine(player));
        assertEquals(0, subtitlePixels(player));
        player.findViewById(R.id.player_subtitle_btn).performClick();
        PopupWindow settings = latestPopup();
        settings.getContentView().findViewById(R.id.sub_btn_faster).performClick();
        // One press of the faster button moves the lookup from 4.5 s to 5.0 s, which is inside the
        // second cue (4.8–9 s).
        assertEquals("Gulls overhead", shownLine(player));
        assertTrue(subtitlePixels(player) > 0);
        // The switch in the same popup turns subtitles off, and the subtitle view goes to GONE.
        settings.getContentView().findViewById(R.id.switch_subtitle).performClick();
        assertEquals(View.GONE, player.findViewById(R.id.player_sub_title).getVisibility());
    }

    @Test
    public void downloadAndTvButtonsHandTheVideoOn() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800000906", "cid906");
        StubServers.putCloudFile(bduss, "/movies/Harbour.mkv", 3 << 20);
        onWifi();
        Activity main = StartApp.launch();
        VideoPlayerActivity player = playing((VideoPlayerActivity) CloudVideoTest.tapRow(main,
                CloudVideoTest.cloudTab(main), android.R.id.list, 0));
        View download = player.findViewById(R.id.player_action_btn);
        download.performClick();
        // the router part has the job (a download of the cloud file) until it reports back
        assertFalse(download.isEnabled());
        VideoPlayerPanelFragment panel = ReflectionHelpers.getField(player, "panel");
        GoToRouerOrDownloadlistTask task = GoToRouerOrDownloadlistTask.getInstance();
        // The panel's downloadJobId equals the task singleton's jobCounter, so the download just
        // handed over is the latest job the task issued. The next assert checks that the panel is
        // the listener that gets its result.
        assertEquals(ReflectionHelpers.<Long>getField(task, "jobCounter"), ReflectionHelpers.<Long>getField(panel, "downloadJobId"));
        assertEquals(panel, ReflectionHelpers.getField(task, "stateListener"));

        // the licence check of the TV part refuses here, so no TV is ever found
        player.findViewById(R.id.player_dlna_btn).performClick();
        // The refusal surfaces only as the no-device toast, which is compared with the app's own
        // string resource.
        assertEquals(player.getString(R.string.dlna_no_device), ShadowToast.getTextOfLatestToast());
    }

    // ---- rules and error paths ----

    @Test
    public void brokenShareLinkShowsTheError() throws Exception {
        CloudVideoTest.signedInAs("13800000907", "dot907");
        onWifi();
        // The stub server has no share for this link, so generating the download URL fails before
        // any playback.
        Activity player = openLink(StartApp.launch(), "http://pan.baidu.com/s/1nosuchshare?__type=1&__name=Gone");
        // endsWith is used because the toast carries the failure string after some leading text.
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(player.getString(R.string.generating_download_url_failed)));
        assertFalse(presenter(player).isPlaying());
    }

    @Test
    public void videoPlayedToTheEndStopsAndShowsTheControls() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800000911", "hep911");
        // 100 << 10 is 100 KiB, small enough that a single follow plays the clip to its end.
        StubServers.putCloudFile(bduss, "/clips/Wave.mkv", 100 << 10);
        onWifi();
        Activity main = StartApp.launch();
        Activity player = CloudVideoTest.tapRow(main, CloudVideoTest.cloudTab(main), android.R.id.list, 0);
        player = StartApp.follow(player);
        assertFalse(presenter(player).isPlaying());
        // After the end the seek bar is back at 0 and the controls are shown, rather than the bar
        // staying at the last position.
        assertEquals(0, ((SeekBar) player.findViewById(R.id.player_controller_seekbar)).getProgress());
        assertEquals(View.VISIBLE, player.findViewById(R.id.player_bottom_bar).getVisibility());
    }

    @Test
    public void mobileNetworkAsksBeforePlaying() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800000910", "gus910");
        StubServers.putCloudFile(bduss, "/movies/Harbour.mkv", 3 << 20);
        Activity main = StartApp.launch();
        // Dialogs from the launch are cleared so that getLatestAlertDialog returns the one raised
        // by this tap. No onWifi was called, so that tap asks first.
        ShadowAlertDialog.reset();
        Activity player = CloudVideoTest.tapRow(main, CloudVideoTest.cloudTab(main), android.R.id.list, 0);
        assertFalse(presenter(player).isPlaying());
        DongleAlert ask = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(player.getString(R.string.video_play_alert_content), ask.getAlertContent().getText().toString());
        // right_btn is the confirming button. Only after it does playing() see playback start.
        ask.findViewById(R.id.right_btn).performClick();
        assertTrue(presenter(playing(player)).isPlaying());
    }

    // ---- helpers ----

    /** A video shared by another user, with its .srt beside it, opened from a web page. */
    private static VideoPlayerActivity playSharedVideoWithSubtitles(String phone, String user) throws Exception {
        // The owner's phone keeps the viewer's digits after the first four and starts with "1390".
        // For example, "13800000904" becomes "13900000904", and the user becomes "own" + user, so
        // the two accounts never collide.
        String owner = CloudVideoTest.signedInAs("1390" + phone.substring(4), "own" + user);
        StubServers.putCloudFile(owner, "/movies/Harbour.mkv", 3 << 20);
        // The .srt gets the same base name in the same folder as the video, which is how the test
        // expects the player to find it.
        StubServers.putCloudText(owner, "/movies/Harbour.srt", SRT);
        String link = StubServers.shareCloudFile(owner, "/movies/Harbour.mkv");
        CloudVideoTest.signedInAs(phone, user);
        onWifi();
        // The viewer is signed in last, so the link opens as someone other than the owner.
        return playing((VideoPlayerActivity) openLink(StartApp.launch(), link + "?__type=1&__name=Harbour"));
    }

    /** The player plays the video with its length, and its time runs on. */
    static void playsWithItsLength(Activity player, String length) {
        // This waits for playback first, so a caller may pass a player that is still starting.
        VideoPlayerPresenter presenter = presenter(playing(player));
        assertTrue(presenter.isPlaying());
        assertEquals(length, text(player, R.id.player_duration_text));
        int at = presenter.getProgress();
        // One follow step must move the position forward. A stalled or paused player fails here.
        StartApp.follow(player);
        assertTrue(at + " -> " + presenter.getProgress(), presenter.getProgress() > at);
    }

    /** Follows the player until it plays, which a busy machine may take longer for. */
    static <T extends Activity> T playing(T player) {
        // followUntil keeps following the player until the presenter reports playing. The same
        // activity is returned so calls can be chained.
        StartApp.followUntil(player, () -> presenter(player).isPlaying());
        return player;
    }

    /** Opens a web page of the hot tab and taps a link on it; returns the activity then on top. */
    static Activity openLink(Activity main, String link) {
        // This opens the web resource screen on a film page first, because links are only handled
        // by that screen's WebViewClient.
        main.startActivity(new Intent(main, WapResourceAcitivty.class)
                .putExtras(WapResourceAcitivty.createBundle("Films", "http://tv.baidu.com/m/#film")));
        Activity web = StartApp.follow(main);
        // The search starts from the decor view, so it finds the first WebView anywhere in the
        // window.
        WebView view = webView(web.getWindow().getDecorView());
        WebViewClient client = shadowOf(view).getWebViewClient();
        // what the web view does as the link opens: it starts loading it and asks whether to
        client.onPageStarted(view, link, null);
        client.shouldOverrideUrlLoading(view, link);
        // This returns the activity on top after the link is handled. It is the player when the
        // share resolves.
        return StartApp.follow(web);
    }

    private static WebView webView(View view) {
        // This is a depth-first search in child order that returns the first WebView found, or
        // null when the tree has none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test inside the loop condition makes a leaf view end the loop at once,
        // before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A drag of the seek bar that lets go at this second. */
    private static void seekTo(Activity player, int seconds) throws InterruptedException {
        SeekBar bar = (SeekBar) player.findViewById(R.id.player_controller_seekbar);
        // Setting the progress and then calling onStopTrackingTouch reproduces a drag that lets
        // go. The player seeks on release, not on each progress change.
        bar.setProgress(seconds);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        // Idling the main looper runs the seek's queued work before the real-time sleep below.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // the subtitle thread looks at the position every 40 ms; the clock stands still meanwhile
        Thread.sleep(300);
    }

    private static String shownLine(Activity player) throws InterruptedException {
        // This waits in real time so the subtitle thread has polled the new position before its
        // current item is read.
        Thread.sleep(300);
        // currentItem is a private field of the subtitle view. Null means no cue covers the
        // position, and the caller gets null rather than text.
        Item item = ReflectionHelpers.getField(player.findViewById(R.id.player_sub_title), "currentItem");
        return item == null ? null : item.getContent();
    }

    /** The light pixels of a screenshot of the player where its subtitle view lies. */
    private static int subtitlePixels(Activity player) {
        // The looper is idled first so pending layout and text updates are drawn into the
        // screenshot.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Bitmap shot = StartApp.picture(player);
        View line = player.findViewById(R.id.player_sub_title);
        int[] at = new int[2];
        line.getLocationInWindow(at);
        int light = 0;
        for (int y = at[1]; y < at[1] + line.getHeight(); y++) {
            for (int x = at[0]; x < at[0] + line.getWidth(); x++) {
                // Only the lowest byte of each pixel (blue) is tested against 200. For example,
                // 0xFFFFFFFF counts and 0xFF000000 does not. The loops cover just the view's
                // rectangle in window coordinates.
                light += (shot.getPixel(x, y) & 0xff) > 200 ? 1 : 0;
            }
        }
        return light;
    }

    private static void touch(Activity player, int action, int x, int y) {
        // Down time and event time are both now, with meta state 0. The event is recycled after
        // dispatch, so it must not be kept.
        MotionEvent event = MotionEvent.obtain(android.os.SystemClock.uptimeMillis(),
                android.os.SystemClock.uptimeMillis(), action, x, y, 0);
        player.dispatchTouchEvent(event);
        event.recycle();
    }

    private static PopupWindow latestPopup() {
        // The latest popup is taken from the application shadow, not the activity, so it picks up
        // popups from any window.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static VideoPlayerPresenter presenter(Activity player) {
        // The presenter is reached through the activity's private "panel" field. Any activity
        // without that field makes this fail.
        VideoPlayerPanelFragment panel = ReflectionHelpers.getField(player, "panel");
        return panel.getVideoPlayerPresenter();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The phone is on a Wi-Fi network. */
    static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi NetworkInfo is built through the Robolectric shadow.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The same Wi-Fi info is set both as the per-type entry and as the active network, so a
        // lookup by type and a lookup of the active network agree.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }
}
