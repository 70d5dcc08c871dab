/*
 * Drives the cloud-video screens end to end under Robolectric. Each test signs in a new user
 * through the SAPI helper and puts files for that user's token on the stub servers. It then
 * launches the app and reads what the list, search and player screens show. The helpers chain
 * together: tap and tapRow perform a click and return whatever activity StartApp.follow leaves on
 * top, and assertPlays checks the intent that reached the player. cloudTab must run after
 * StartApp.launch, because it taps the main screen's tab button. Each test uses its own phone
 * number and user name, so files put for one user never belong to another test's user.
 */
package com.baidu.vod;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.SapiHelper;
import com.baidu.vod.blink.view.PullDownListView;
import com.baidu.vod.plugin.videoplayer.VideoPlayerConstants;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.ui.PcsCloudVideoActivity;
import com.baidu.vod.ui.PcsVideoSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The cloud tab's jobs (list, play, search), each from the launcher, then its rules. */
@RunWith(RobolectricTestRunner.class)
public class CloudVideoTest {

    @Test
    public void cloudTabListsTheUsersVideosNewestFirst() throws Exception {
        // The returned token is the owner key that putCloudFile files the uploads under.
        String bduss = signedInAs("13800000201", "vic201");
        // 3 << 20 is 3145728 bytes, which the list shows as "3MB"; 700 << 10 is 716800 bytes,
        // shown as "700KB" (asserted below).
        StubServers.putCloudFile(bduss, "/movies/Harbour.mp4", 3 << 20);
        StubServers.putCloudFile(bduss, "/trips/Alps.mkv", 700 << 10);
        // This file is put under a different token, and the expected list of three titles leaves
        // it out.
        StubServers.putCloudFile("another user's token", "/movies/Not mine.mp4", 1 << 20);
        // This file is put last and expected first, so "newest" means the last one put. The title
        // shown is the part after the last slash, colon included.
        StubServers.putCloudFile(bduss, "/trips/Day 2: Lakes.mp4", 1 << 20);
        Activity main = StartApp.launch();
        Activity cloud = cloudTab(main);
        // titles reads only rows that are laid out as children, which is enough while all three
        // fit on screen.
        assertEquals(Arrays.asList("Day 2: Lakes.mp4", "Alps.mkv", "Harbour.mp4"), titles(cloud, android.R.id.list));
        // Sizes are checked among all visible texts of the window, not per row.
        assertTrue(texts(cloud).containsAll(Arrays.asList("700KB", "3MB")));
    }

    @Test
    public void tappedVideoPlays() throws Exception {
        String bduss = signedInAs("13800000202", "ada202");
        StubServers.putCloudFile(bduss, "/movies/Harbour at dusk.mp4", 3 << 20);
        StubServers.putCloudFile(bduss, "/movies/Alps.mkv", 5 << 20);
        Activity main = StartApp.launch();
        Activity cloud = cloudTab(main);
        // Row 0 is Alps.mkv because it was put last, and the player's title drops ".mkv".
        assertPlays(tapRow(main, cloud, android.R.id.list, 0), "/movies/Alps.mkv", "Alps");
    }

    @Test
    public void searchFindsVideosByNameAndPlaysOne() throws Exception {
        String bduss = signedInAs("13800000203", "bob203");
        StubServers.putCloudFile(bduss, "/movies/Harbour at dusk.mp4", 3 << 20);
        StubServers.putCloudFile(bduss, "/movies/Alps.mkv", 5 << 20);
        StubServers.putCloudFile(bduss, "/trips/harbour tour.mp4", 2 << 20);
        // The '%' and '_' in this name are tested by the query "100%_" below.
        StubServers.putCloudFile(bduss, "/trips/Harbour 100%_off.mp4", 2 << 20);
        Activity main = StartApp.launch();
        Activity search = tap(main, cloudTab(main).findViewById(R.id.cloud_search_btn));
        assertTrue(search instanceof PcsVideoSearchActivity);

        ((EditText) search.findViewById(R.id.searchInput)).setText(" Harbour ");
        // The input has spaces around it and a capital letter, yet both "Harbour" and "harbour"
        // names match. Alps.mkv does not match. The hits keep the newest-first order of the cloud
        // list.
        tap(search, search.findViewById(R.id.search_click));
        assertEquals(Arrays.asList("Harbour 100%_off.mp4", "harbour tour.mp4", "Harbour at dusk.mp4"),
                titles(search, R.id.search_result_listview));
        // Row 1 of the results is the lower-case match, and its path comes from /trips.
        assertPlays(tapRow(search, search, R.id.search_result_listview, 1), "/trips/harbour tour.mp4", "harbour tour");

        ((EditText) search.findViewById(R.id.searchInput)).setText("100%_");
        tap(search, search.findViewById(R.id.search_click));
        // Only the name that contains "100%_" literally is expected, so '%' and '_' may not act as
        // wildcards.
        assertEquals(Arrays.asList("Harbour 100%_off.mp4"), titles(search, R.id.search_result_listview));
        ((EditText) search.findViewById(R.id.searchInput)).setText("Tower");
        tap(search, search.findViewById(R.id.search_click));
        // When nothing matches, the result list is empty and the empty view becomes visible.
        assertEquals(Arrays.asList(), titles(search, R.id.search_result_listview));
        assertEquals(View.VISIBLE, search.findViewById(R.id.empty_view).getVisibility());
    }

    // ---- rules and error paths ----

    @Test
    public void sortByNameIsKeptAtTheNextStart() throws Exception {
        String bduss = signedInAs("13800000204", "cal204");
        // Put order is Cliffs, Alps, Bay; the default newest-first order is therefore Bay, Alps,
        // Cliffs.
        for (String name : new String[] {"Cliffs.mp4", "Alps.mp4", "Bay.mp4"}) {
            StubServers.putCloudFile(bduss, "/movies/" + name, 1 << 20);
        }
        Activity main = StartApp.launch();
        PcsCloudVideoActivity cloud = cloudTab(main);
        assertEquals(Arrays.asList("Bay.mp4", "Alps.mp4", "Cliffs.mp4"), titles(cloud, android.R.id.list));
        ListView options = sortOptions(main, cloud);
        // Option 0 (the default order) is highlighted and option 1 is not.
        assertEquals(Arrays.asList(true, false), highlighted(options));
        // Choosing option 1 reorders the list by name.
        tapRow(main, options, 1);
        assertEquals(Arrays.asList("Alps.mp4", "Bay.mp4", "Cliffs.mp4"), titles(cloud, android.R.id.list));
        // After the re-sort, row 0 is Alps, so the player receives its path.
        assertPlays(tapRow(main, cloud, android.R.id.list, 0), "/movies/Alps.mp4", "Alps");

        // A second launch within the same test stands for the next start of the app. The name
        // order chosen before must still be in force.
        main = StartApp.launch();
        cloud = cloudTab(main);
        assertEquals(Arrays.asList("Alps.mp4", "Bay.mp4", "Cliffs.mp4"), titles(cloud, android.R.id.list));
        options = sortOptions(main, cloud);
        // The highlight has moved to option 1, matching the kept choice.
        assertEquals(Arrays.asList(false, true), highlighted(options));
        // Choosing option 0 returns to the newest-first order.
        tapRow(main, options, 0);
        assertEquals(Arrays.asList("Bay.mp4", "Alps.mp4", "Cliffs.mp4"), titles(cloud, android.R.id.list));
    }

    @Test
    public void titleIsTheNameWithoutItsLastExtension() throws Exception {
        String bduss = signedInAs("13800000205", "dan205");
        // A name without any extension keeps its whole text as the title.
        StubServers.putCloudFile(bduss, "/movies/Holiday", 4 << 20);
        StubServers.putCloudFile(bduss, "/movies/Trip.part1.mp4", 4 << 20);
        Activity main = StartApp.launch();
        Activity cloud = cloudTab(main);
        // Only the last extension is dropped: "Trip.part1.mp4" becomes "Trip.part1". It is row 0
        // because it was put last.
        assertPlays(tapRow(main, cloud, android.R.id.list, 0), "/movies/Trip.part1.mp4", "Trip.part1");
        assertPlays(tapRow(main, cloud, android.R.id.list, 1), "/movies/Holiday", "Holiday");

        Activity search = tap(main, cloud.findViewById(R.id.cloud_search_btn));
        ((EditText) search.findViewById(R.id.searchInput)).setText("holi");
        // The lower-case query "holi" still finds "Holiday".
        tap(search, search.findViewById(R.id.search_click));
        assertPlays(tapRow(search, search, R.id.search_result_listview, 0), "/movies/Holiday", "Holiday");
    }

    @Test
    public void pullToRefreshListsNewUploadsPageByPage() throws Exception {
        String bduss = signedInAs("13800000206", "eli206");
        StubServers.putCloudFile(bduss, "/movies/First.mp4", 1 << 20);
        Activity main = StartApp.launch();
        Activity cloud = cloudTab(main);
        assertEquals(Arrays.asList("First.mp4"), titles(cloud, android.R.id.list));

        // Sixty uploads are added after the first list has loaded; the screen does not show them
        // until the refresh.
        for (int i = 1; i <= 60; i++) {
            StubServers.putCloudFile(bduss, "/clips/Clip " + i + ".mp4", 1 << 20);
        }
        pullDown(main, cloud);
        ListView rows = (ListView) cloud.findViewById(android.R.id.list);
        // The count comes from the adapter, because titles sees only laid-out rows. 1 earlier file
        // plus 60 new ones gives 61.
        assertEquals(61, rows.getAdapter().getCount());
        // "Clip 60.mp4" was put last, so newest-first puts it at the top.
        assertEquals("Clip 60.mp4", titles(cloud, android.R.id.list).get(0));
    }

    @Test
    public void serverOutOfReachShowsAMessageAndKeepsTheList() throws Exception {
        String bduss = signedInAs("13800000207", "fin207");
        StubServers.putCloudFile(bduss, "/movies/Harbour.mp4", 1 << 20);
        Activity main = StartApp.launch();
        Activity cloud = cloudTab(main);
        // The vod.server.api property is pointed at an address where nothing listens. The finally
        // block calls StubServers.start so that later tests run against the stubs again.
        System.setProperty("vod.server.api", deadServer());
        try {
            pullDown(main, cloud);
            assertEquals(cloud.getString(R.string.pcs_video_list_failed), ShadowToast.getTextOfLatestToast());
            // The failed refresh leaves the list it had already loaded.
            assertEquals(Arrays.asList("Harbour.mp4"), titles(cloud, android.R.id.list));

            // Tapping a row now shows the get_download_url_fail toast, and the activity on top is
            // not the player.
            Activity top = tapRow(main, cloud, android.R.id.list, 0);
            assertEquals(cloud.getString(R.string.get_download_url_fail), ShadowToast.getTextOfLatestToast());
            assertFalse(top instanceof VideoPlayerActivity);
        } finally {
            StubServers.start();
        }
    }

    // ---- helpers ----

    private static void assertPlays(Activity player, String path, String title) throws Exception {
        // The player must have received the path, a download link ending in that path, and the
        // title.
        assertTrue(player instanceof VideoPlayerActivity);
        Intent intent = player.getIntent();
        assertEquals(path, intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_PATH));
        // URLEncoder encodes '/' as %2F and a space as '+'. So "/movies/Alps.mkv" must end the
        // link as "path=%2Fmovies%2FAlps.mkv".
        assertTrue(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_DLINK)
                .endsWith("path=" + URLEncoder.encode(path, "UTF-8")));
        assertEquals(title, intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_VIDEO_NAME));
    }

    /** Registers a user with the sign-in service, which keeps it logged in; returns its login token. */
    static String signedInAs(String phone, String user) throws Exception {
        // The helper's answers may come from another thread, so each code goes into a queue. The
        // test waits up to 10 s for it.
        BlockingQueue<Integer> answers = new LinkedBlockingQueue<Integer>();
        // One callback serves both calls, so the codes arrive in call order.
        SapiCallBack callback = (code, data) -> answers.add(code);
        SapiHelper.getInstance().getSmsCode(callback, phone);
        // The SMS request must answer 0 before registration is tried.
        assertEquals(Integer.valueOf(0), answers.poll(10, TimeUnit.SECONDS));
        // Registration uses the code the helper reports as sent to this phone.
        SapiHelper.getInstance().phoneReg(callback, phone, SapiHelper.getSentSmsCode(phone), user, "secret123");
        assertEquals(Integer.valueOf(0), answers.poll(10, TimeUnit.SECONDS));
        // The token is read back as the account manager's "bduss" user data.
        return BDAccountManager.getInstance().getUserData("bduss");
    }

    /** Opens the cloud tab; it shows a loading dialog on itself until its list is in. */
    static PcsCloudVideoActivity cloudTab(Activity main) {
        // Resetting makes getLatestDialog return the dialog this tab opens, not one left from an
        // earlier step.
        ShadowDialog.reset();
        tap(main, main.findViewById(R.id.button_my_files));
        PcsCloudVideoActivity cloud = (PcsCloudVideoActivity) StartApp.showCurrentTab((TabActivity) main);
        Dialog loading = ShadowDialog.getLatestDialog();
        Context screen = loading.getContext();
        // The dialog's context can be a wrapper around the activity, so base contexts are
        // unwrapped until an Activity is reached.
        while (!(screen instanceof Activity)) {
            screen = ((ContextWrapper) screen).getBaseContext();
        }
        // The loading dialog must belong to the cloud tab itself.
        assertSame(cloud, screen);
        // A closed dialog means the list has finished loading.
        assertFalse(loading.isShowing());
        return cloud;
    }

    static Activity tap(Activity top, View view) {
        view.performClick();
        // follow returns whichever activity is on top once the click has been handled.
        return StartApp.follow(top);
    }

    static Activity tapRow(Activity top, Activity screen, int list, int row) {
        return tapRow(top, (ListView) screen.findViewById(list), row);
    }

    static Activity tapRow(Activity top, ListView rows, int row) {
        // getChildAt counts from the first visible row, so a row index matches a list position
        // only while the list is scrolled to the top.
        rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
        return StartApp.follow(top);
    }

    /** Taps the sort button; returns the list of the sort popup. */
    private static ListView sortOptions(Activity main, Activity cloud) {
        tap(main, cloud.findViewById(R.id.cloud_sort_btn));
        // The popup is found as the latest popup window recorded by the application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (ListView) popup.getContentView().findViewById(R.id.popupList);
    }

    /** Which sort options are drawn in the highlight colour. */
    private static List<Boolean> highlighted(ListView options) {
        // The resource colour is compared as an exact int with each row's text colour.
        int red = options.getResources().getColor(R.color.menu_text_red_color);
        List<Boolean> marks = new ArrayList<Boolean>();
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh view per option, so this works even for
            // rows that are not laid out.
            View option = options.getAdapter().getView(i, null, options);
            marks.add(((TextView) option.findViewById(R.id.pcs_sort_text)).getCurrentTextColor() == red);
        }
        return marks;
    }

    /** A finger drags the list down past its refresh header and lets go; the header springs back. */
    private static void pullDown(Activity main, Activity cloud) {
        PullDownListView pull = (PullDownListView) cloud.findViewById(R.id.pull_up_view);
        // Every event shares the down time t; each event's time is offset by its y value in
        // milliseconds.
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Six moves go from y 150 to 400 in steps of 50, so the finger travels 300 pixels from the
        // down point at 100.
        for (int y = 150; y <= 400; y += 50) {
            pull.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, 100, 400, 0));
        // A negative scrollY means the header has been pulled into view above the list.
        assertTrue("dragged past the header", pull.getScrollY() < 0);
        // follow runs the app until the refresh work ends, after which the header is expected back
        // at 0.
        StartApp.follow(main);
        assertEquals(0, pull.getScrollY());
    }

    /** A local address where nothing listens. */
    private static String deadServer() throws IOException {
        // Port 0 lets the system choose a free port on loopback. The socket is closed when the try
        // block ends, so nothing listens there once the address is returned.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    /** Titles of the list's rows, top to bottom. */
    private static List<String> titles(Activity screen, int list) {
        ListView rows = (ListView) screen.findViewById(list);
        List<String> titles = new ArrayList<String>();
        // Only laid-out children are read, so rows scrolled out of view are not included.
        for (int i = 0; i < rows.getChildCount(); i++) {
            titles.add(((TextView) rows.getChildAt(i).findViewById(R.id.file_title)).getText().toString());
        }
        return titles;
    }

    private static List<String> texts(Activity activity) {
        // Collects every visible text under the window's decor view.
        return StartApp.visibleTexts(activity.getWindow().getDecorView());
    }
}
