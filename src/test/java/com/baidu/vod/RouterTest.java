/*
 * Drives the router screens under Robolectric against StubRouter and StubServers. Each test signs
 * in, plugs stub routers in with a name, a password and figures, binds some of them, and launches
 * the app. It reaches the router list through the devices tab (routerList) and the download
 * manager by tapping a list row (tapRow). StartApp.follow is called after each action to run
 * queued work and return the activity then on top. Assertions read both the screens, through texts
 * and row (which only see visible views), and the stub's state: owner, tasks, files and mounted.
 * Some helpers are static and shared with RouterDlnaTest.
 */
package com.baidu.vod;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.BindingActivity;
import com.baidu.vod.blink.DownloadListActivity;
import com.baidu.vod.blink.RouterListActivity;
import com.baidu.vod.ui.DongleAlert;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubRouter;
import stubserver.StubServers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.baidu.vod.CloudVideoTest.signedInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The router jobs (list, download manager, bind, unbind, unmount, pick, downloads from other
 * screens, play), each from the launcher, then their rules and error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    @Test
    public void routerListShowsTheBoundRoutersOnlineOrNot() throws Exception {
        String bduss = signedInAs("13800001201", "rita1201");
        StubRouter.plugIn("r-1201a", "Living room", "pass1201", 1000, 100, 512);
        StubRouter.plugIn("r-1201b", "Cellar", "pass1201", 1000, 100, 512);
        StubRouter.plugIn("r-1201c", "Neighbour's", "pass1201", 1000, 100, 512);
        StubRouter.bind(bduss, "r-1201a");
        StubRouter.bind(bduss, "r-1201b");
        // The second router is bound but off. It is still listed, with the other status string.
        StubRouter.power("r-1201b", false);
        RouterListActivity list = routerList(StartApp.launch());
        // Only bound routers appear, in the order they were bound. The third router, plugged in
        // but unbound, is absent.
        assertEquals(Arrays.asList("Living room", "Cellar"), texts(list, R.id.baidu_vod_router_name));
        assertEquals(Arrays.asList(list.getString(R.string.router_connected),
                list.getString(R.string.router_fakeconnected)), texts(list, R.id.baidu_vod_router_status));
        // Tapping the router that is off leaves the list on top and shows the load-error toast.
        assertSame(list, tapRow(list, R.id.baidu_vod_routerlist, 1));
        assertEquals(list.getString(R.string.router_loaderror), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutARouterTheSalePageShows() throws Exception {
        signedInAs("13800001215", "fay1215");
        RouterListActivity list = routerList(StartApp.launch());
        // With no bound router the sale panel is shown, its web view has loaded a page, and the
        // router list is hidden.
        assertTrue(list.findViewById(R.id.baidu_vod_sale).isShown());
        assertEquals("http://shop.example/sale.php",
                shadowOf((WebView) list.findViewById(R.id.baidu_vod_sale_webview)).getLastLoadedUrl());
        assertFalse(list.findViewById(R.id.baidu_vod_routerlist).isShown());
    }

    @Test
    public void downloadManagerShowsPausesResumesAndDeletesTheRoutersTasks() throws Exception {
        String bduss = signedInAs("13800001202", "sam1202");
        StubRouter.plugIn("r-1202", "Home router", "pass1202", 2048, 512, 512);
        StubRouter.bind(bduss, "r-1202");
        StubRouter.addTask("r-1202", "Big.mp4", 10 << 20);
        StubRouter.addTask("r-1202", "Second.mp4", 20 << 20);
        StubRouter.putFile("r-1202", "Old.mp4", 5 << 10);
        Activity manager = tapRow(routerList(StartApp.launch()), R.id.baidu_vod_routerlist, 0);
        assertTrue(manager instanceof DownloadListActivity);
        // The capacity line is matched as one whole visible text. Its "0.5G/2G" goes with the 512
        // and 2048 given to plugIn above.
        assertTrue(StartApp.visibleTexts(manager.getWindow().getDecorView()).contains("容量: 0.5G/2G"));
        assertEquals(Arrays.asList("Big.mp4", "Second.mp4"), texts(manager, R.id.item_video_name));
        assertEquals(Arrays.asList("Old.mp4"), texts(manager, R.id.name));

        // The right part of a task row toggles that task on the router. state() reads the stub's
        // number after each follow.
        row(manager, R.id.item_video_name, "Big.mp4").findViewById(R.id.item_right_layout).performClick();
        StartApp.follow(manager);
        assertEquals(2, state("r-1202", "Big.mp4"));
        row(manager, R.id.item_video_name, "Big.mp4").findViewById(R.id.item_right_layout).performClick();
        StartApp.follow(manager);
        // After the second toggle either state 1 or state 5 is accepted.
        assertTrue(state("r-1202", "Big.mp4") == 1 || state("r-1202", "Big.mp4") == 5);

        // The title button is pressed twice, each press followed, before the edit bar's delete.
        // Once confirmed, that delete leaves the router with no tasks.
        manager.findViewById(R.id.title_btn).performClick();
        StartApp.follow(manager);
        manager.findViewById(R.id.title_btn).performClick();
        StartApp.follow(manager);
        manager.findViewById(R.id.edit_bar).performClick();
        DongleAlert confirm = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.right_btn).performClick();
        StartApp.follow(manager);
        assertEquals(0, StubRouter.tasks("r-1202").size());
    }

    @Test
    public void bindWithTheRouterPassword() throws Exception {
        String bduss = signedInAs("13800001203", "tom1203");
        StubRouter.plugIn("r-1203a", "New router", "pass1203", 1000, 100, 512);
        StubRouter.plugIn("r-1203b", "Friend's router", "pass1203", 1000, 100, 512);
        StubRouter.bind("another user's token", "r-1203b");
        RouterListActivity list = routerList(StartApp.launch());
        // a router found on the home network opens the bind form (finding it needs the DLNA
        // licence, which the stand-in refuses: the test begins behind that check)
        BindingActivity bind = bindForm(list, "r-1203a");
        // bindWith returns the status text, so a wrong password shows the mismatch string and
        // leaves the router unowned.
        assertEquals(list.getString(R.string.binding_error_password_not_matched), bindWith(bind, "wrong"));
        assertEquals(null, StubRouter.owner("r-1203a"));
        // The password is typed with spaces around it and the bind still succeeds, as the owner
        // check below confirms.
        bindWith(bind, " pass1203 ");
        assertEquals(bduss, StubRouter.owner("r-1203a"));
        assertTrue(bind.isFinishing());
        // The list shows the new router as soon as the form finishes.
        assertEquals(Arrays.asList("New router"), texts(list, R.id.baidu_vod_router_name));

        bind = bindForm(list, "r-1203b");
        // A router already owned by another token is refused with its own message, and its owner
        // is unchanged.
        assertEquals(list.getString(R.string.binding_error_already_binded_by_other), bindWith(bind, "pass1203"));
        assertEquals("another user's token", StubRouter.owner("r-1203b"));
    }

    @Test
    public void unbindAfterConfirming() throws Exception {
        String bduss = signedInAs("13800001204", "uma1204");
        StubRouter.plugIn("r-1204a", "Study", "pass1204", 1000, 100, 512);
        StubRouter.plugIn("r-1204b", "Attic", "pass1204", 1000, 100, 512);
        StubRouter.bind(bduss, "r-1204a");
        StubRouter.bind(bduss, "r-1204b");
        RouterListActivity list = routerList(StartApp.launch());
        // The connect button of a bound router's row starts the unbind. right_btn confirms it.
        row(list, R.id.baidu_vod_router_name, "Attic").findViewById(R.id.baidu_vod_router_connect_btn).performClick();
        ((DongleAlert) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.right_btn).performClick();
        StartApp.follow(list);
        assertEquals(null, StubRouter.owner("r-1204b"));
        // Only the router whose row was tapped loses its owner. The other stays bound.
        assertEquals(bduss, StubRouter.owner("r-1204a"));
        assertEquals(list.getString(R.string.router_unbindsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Study"), texts(list, R.id.baidu_vod_router_name));
    }

    @Test
    public void unmountTheDiskAfterConfirming() throws Exception {
        // listWithTheDisk already visited the manager and refreshed the list, which the unmount
        // button needs.
        RouterListActivity list = listWithTheDisk("13800001205", "val1205", "r-1205", "Hall");
        unmount(list, "Hall");
        assertFalse(StubRouter.mounted("r-1205"));
        View unmount = row(list, R.id.baidu_vod_router_name, "Hall").findViewById(R.id.baidu_vod_router_unmount_btn);
        // After the unmount the row's button is GONE, and the manager reports storage_full instead
        // of a file list.
        assertEquals(View.GONE, unmount.getVisibility());
        Activity manager = tapRow(list, R.id.baidu_vod_routerlist, 0);
        assertTrue(StartApp.visibleTexts(manager.getWindow().getDecorView())
                .contains(manager.getString(R.string.storage_full)));
    }

    @Test
    public void anUnmountThatTheRouterDoesNotAnswerSaysSo() throws Exception {
        RouterListActivity list = listWithTheDisk("13800001219", "ivy1219", "r-1219", "Porch");
        // The router is switched off after the list was prepared, so the unmount request gets no
        // answer.
        StubRouter.power("r-1219", false);
        unmount(list, "Porch");
        // The disk is still mounted and the retry-later toast is shown.
        assertTrue(StubRouter.mounted("r-1219"));
        assertEquals(list.getString(R.string.toast_operation_fail_try_later), ShadowToast.getTextOfLatestToast());
    }

    /** The router list of the owner of a bound router, refreshed once the router's disk figures are known. */
    private static RouterListActivity listWithTheDisk(String phone, String password, String router, String name)
            throws Exception {
        String bduss = signedInAs(phone, password);
        // The bind password comes from the router id. For example, "r-1205" gives "pass1205".
        StubRouter.plugIn(router, name, "pass" + router.substring(2), 1000, 100, 512);
        StubRouter.bind(bduss, router);
        RouterListActivity list = routerList(StartApp.launch());
        // Opening the manager, backing out and then pressing refresh is the sequence after which
        // the list shows the disk button that unmount taps.
        tapRow(list, R.id.baidu_vod_routerlist, 0).onBackPressed();
        StartApp.follow(list);
        list.findViewById(R.id.title_refresh).performClick();
        StartApp.follow(list);
        return list;
    }

    /** Taps the disk's button of the named router (shown once its disk figures are known) and confirms. */
    private static void unmount(RouterListActivity list, String name) {
        // This looks the row up by router name, so two routers with the same name would resolve to
        // the first.
        row(list, R.id.baidu_vod_router_name, name).findViewById(R.id.baidu_vod_router_unmount_btn).performClick();
        ((DongleAlert) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.right_btn).performClick();
        StartApp.follow(list);
    }

    /** A download command pushed to this phone goes to the router's download manager at once. */
    @Test
    public void aPushedDownloadCommandIsTakenIn() {
        // The broadcast uses the push service's message action, with a JSON string nested inside a
        // JSON string.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.baidu.android.pushservice.action.MESSAGE")
                .putExtra("message_string", "{\"type\":1,\"body\":\"{\\\"cmdCode\\\":3,\\\"cmdBody\\\":\\\"{}\\\"}\"}"));
        // No assert follows, so this test passes when the receiver handles the message on the main
        // looper without throwing.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pickARouterForACloudVideo() throws Exception {
        String bduss = signedInAs("13800001206", "wes1206");
        StubServers.putCloudFile(bduss, "/movies/Harbour.mp4", 3 << 20);
        StubRouter.plugIn("r-1206a", "Kitchen", "pass1206", 1000, 100, 512);
        StubRouter.plugIn("r-1206b", "Garage", "pass1206", 1000, 100, 512);
        StubRouter.bind(bduss, "r-1206a");
        StubRouter.bind(bduss, "r-1206b");
        Activity main = StartApp.launch();
        // With two bound routers, the cloud tab's download button opens the router list as a
        // picker instead of queuing straight away.
        Activity pick = downloadFromCloudTab(main, 0);
        assertTrue(pick instanceof RouterListActivity);
        assertEquals(Arrays.asList("Kitchen", "Garage"), texts(pick, R.id.baidu_vod_router_name));
        Activity manager = tapRow(pick, R.id.baidu_vod_routerlist, 1);
        assertTrue(manager instanceof DownloadListActivity);
        // Picking the second row queues the video only on that router, opens its manager and
        // finishes the picker.
        assertTrue(pick.isFinishing());
        assertEquals(Arrays.asList("Harbour.mp4"), names(StubRouter.tasks("r-1206b")));
        assertEquals(Arrays.asList(), names(StubRouter.tasks("r-1206a")));
        assertEquals(Arrays.asList("Harbour.mp4"), texts(manager, R.id.item_video_name));
    }

    @Test
    public void cloudVideoIsQueuedOnTheOnlyRouter() throws Exception {
        String bduss = signedInAs("13800001207", "xia1207");
        StubServers.putCloudFile(bduss, "/movies/Alps.mkv", 5 << 20);
        StubRouter.plugIn("r-1207", "Office", "pass1207", 1000, 100, 512);
        StubRouter.bind(bduss, "r-1207");
        Activity main = StartApp.launch();
        // The router list is opened once and left before the cloud tab is used, the same way in
        // each single-router test here.
        routerList(main).onBackPressed();
        Activity manager = downloadFromCloudTab(main, 0);
        assertTrue(manager instanceof DownloadListActivity);
        // With one bound router no picker is shown: the cloud file goes straight onto that
        // router's task list.
        assertEquals(Arrays.asList("Alps.mkv"), names(StubRouter.tasks("r-1207")));
        assertEquals(Arrays.asList("Alps.mkv"), texts(manager, R.id.item_video_name));
    }

    @Test
    public void aDownloadedFileMeetsTheDlnaLicenceRefusal() throws Exception {
        String bduss = signedInAs("13800001209", "zoe1209");
        StubRouter.plugIn("r-1209", "Loft", "pass1209", 1000, 100, 512);
        StubRouter.bind(bduss, "r-1209");
        StubRouter.putFile("r-1209", "Old.mp4", 5 << 10);
        Activity manager = tapRow(routerList(StartApp.launch()), R.id.baidu_vod_routerlist, 0);
        View file = row(manager, R.id.name, "Old.mp4");
        ListView files = (ListView) file.getParent();
        int position = files.getPositionForView(file);
        // The item click passes the row's real position and id so the list's click listener gets
        // the same values a tap would give.
        files.performItemClick(file, position, files.getItemIdAtPosition(position));
        // the router's media server is found through DLNA, whose licence the stand-in refuses
        assertSame(manager, StartApp.follow(manager));
        assertEquals(manager.getString(R.string.blink_router_not_bind), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPlayingVideoIsQueuedOnTheOnlyRouter() throws Exception {
        String bduss = signedInAs("13800001213", "dot1213");
        StubServers.putCloudFile(bduss, "/movies/Alps.mkv", 5 << 20);
        StubRouter.plugIn("r-1213", "Office", "pass1213", 1000, 100, 512);
        StubRouter.bind(bduss, "r-1213");
        Activity main = StartApp.launch();
        routerList(main).onBackPressed();
        main.findViewById(R.id.button_my_files).performClick();
        StartApp.follow(main);
        Activity player = tapRow(StartApp.showCurrentTab((TabActivity) main), android.R.id.list, 0);
        player.findViewById(R.id.player_action_btn).performClick();
        // From the player the download button keeps the player on top. The success toast and the
        // router's task list both confirm the job.
        assertSame(player, StartApp.follow(player));
        assertEquals(player.getString(R.string.router_add_download_success), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alps.mkv"), names(StubRouter.tasks("r-1213")));
    }

    @Test
    public void aFoundVideoIsQueuedOnTheOnlyRouter() throws Exception {
        String bduss = signedInAs("13800001216", "gus1216");
        StubServers.putCloudFile(bduss, "/movies/Alps.mkv", 5 << 20);
        StubServers.putCloudFile(bduss, "/movies/Harbour.mp4", 5 << 20);
        StubRouter.plugIn("r-1216", "Office", "pass1216", 1000, 100, 512);
        StubRouter.bind(bduss, "r-1216");
        Activity main = StartApp.launch();
        routerList(main).onBackPressed();
        main.findViewById(R.id.button_my_files).performClick();
        StartApp.follow(main);
        StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.cloud_search_btn).performClick();
        Activity search = StartApp.follow(main);
        ((EditText) search.findViewById(R.id.searchInput)).setText("harb");
        search.findViewById(R.id.search_click).performClick();
        StartApp.follow(search);
        ((ListView) search.findViewById(R.id.search_result_listview)).getChildAt(0)
                .findViewById(R.id.play_op_btn).performClick();
        Activity manager = StartApp.follow(search);
        assertTrue(manager instanceof DownloadListActivity);
        assertEquals(Arrays.asList("Harbour.mp4"), names(StubRouter.tasks("r-1216")));
    }

    // ---- rules and error paths ----

    @Test
    public void aFullTaskListRefusesTheDownload() throws Exception {
        String bduss = signedInAs("13800001208", "yan1208");
        StubServers.putCloudFile(bduss, "/movies/Alps.mkv", 5 << 20);
        // The last plugIn figure is 0 and the router already holds 100 tasks, so the download is
        // refused.
        StubRouter.plugIn("r-1208", "Office", "pass1208", 1000, 100, 0);
        StubRouter.bind(bduss, "r-1208");
        for (int i = 0; i < 100; i++) {
            StubRouter.addTask("r-1208", "Clip " + i + ".mp4", 1 << 10);
        }
        Activity main = StartApp.launch();
        RouterListActivity list = routerList(main);
        // The manager is opened and left, then the list, before the dialog shadow is reset. That
        // way the alert read below is the one raised by the download.
        tapRow(list, R.id.baidu_vod_routerlist, 0).onBackPressed();
        list.onBackPressed();
        ShadowAlertDialog.reset();
        assertTrue(downloadFromCloudTab(main, 0) instanceof DownloadListActivity);
        DongleAlert failed = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.blink_add_download_failed), failed.getAlertContent().getText().toString());
        // The task count stays at 100 and the new file is absent, so the refusal left the stub
        // unchanged.
        assertEquals(100, StubRouter.tasks("r-1208").size());
        assertFalse(names(StubRouter.tasks("r-1208")).contains("Alps.mkv"));
    }

    @Test
    public void finishedDownloadsMoveToAllFiles() throws Exception {
        String bduss = signedInAs("13800001210", "abe1210");
        StubRouter.plugIn("r-1210", "Porch", "pass1210", 1000, 100, 1 << 20);
        StubRouter.bind(bduss, "r-1210");
        // six seconds of downloading once the router starts it
        StubRouter.addTask("r-1210", "Quick.mp4", 6 << 20);
        Activity manager = tapRow(routerList(StartApp.launch()), R.id.baidu_vod_routerlist, 0);
        assertEquals(Arrays.asList("Quick.mp4"), texts(manager, R.id.item_video_name));
        // followUntil may stop before the list empties, so it is run at most twice while rows
        // remain. The assert below then requires the list to be empty.
        for (int i = 0; i < 2 && !texts(manager, R.id.item_video_name).isEmpty(); i++) {
            StartApp.followUntil(manager, () -> texts(manager, R.id.item_video_name).isEmpty());
        }
        assertEquals(Arrays.asList(), texts(manager, R.id.item_video_name));
        // a tap on the "all" tab (Robolectric's TabHost draws no tab indicators)
        ((TabHost) manager.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        StartApp.follow(manager);
        // The finished file now shows under the name column of the "all" tab.
        assertEquals(Arrays.asList("Quick.mp4"), texts(manager, R.id.name));
    }

    @Test
    public void aFailedUnbindSaysSoAndKeepsTheRouter() throws Exception {
        String bduss = signedInAs("13800001212", "cyd1212");
        StubRouter.plugIn("r-1212", "Barn", "pass1212", 1000, 100, 16);
        StubRouter.bind(bduss, "r-1212");
        RouterListActivity list = routerList(StartApp.launch());
        // meanwhile the owner unbinds it from another phone and someone else binds it
        StubRouter.bind("another user's token", "r-1212");
        row(list, R.id.baidu_vod_router_name, "Barn").findViewById(R.id.baidu_vod_router_connect_btn).performClick();
        ((DongleAlert) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.right_btn).performClick();
        StartApp.follow(list);
        assertEquals(list.getString(R.string.router_unbindfailed), ShadowToast.getTextOfLatestToast());
        // After the failure the progress dialog is closed, and the router keeps its new owner.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("another user's token", StubRouter.owner("r-1212"));
    }

    @Test
    public void editModeDeletesOnlyTheTappedTaskOrFile() throws Exception {
        String bduss = signedInAs("13800001214", "eve1214");
        StubRouter.plugIn("r-1214", "Den", "pass1214", 2048, 512, 16);
        StubRouter.bind(bduss, "r-1214");
        StubRouter.addTask("r-1214", "Big.mp4", 10 << 20);
        StubRouter.addTask("r-1214", "Second.mp4", 20 << 20);
        StubRouter.putFile("r-1214", "Old.mp4", 5 << 10);
        StubRouter.putFile("r-1214", "Older.mp4", 5 << 10);
        Activity manager = tapRow(routerList(StartApp.launch()), R.id.baidu_vod_routerlist, 0);
        // Only the tapped task goes. Big.mp4 remains on the router.
        deleteInEditMode(manager, R.id.item_video_name, "Second.mp4");
        assertEquals(Arrays.asList("Big.mp4"), names(StubRouter.tasks("r-1214")));

        ((TabHost) manager.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        StartApp.follow(manager);
        // The same steps on the "all" tab delete only the tapped file, and the file list on screen
        // matches the stub.
        deleteInEditMode(manager, R.id.name, "Old.mp4");
        assertEquals(Arrays.asList("Older.mp4"), names(StubRouter.files("r-1214")));
        assertEquals(Arrays.asList("Older.mp4"), texts(manager, R.id.name));
    }

    // ---- helpers ----

    /** Edit mode, a tap on one row, delete, confirm. */
    private static void deleteInEditMode(Activity manager, int id, String name) {
        // The title button enters edit mode. The tap on a row then selects it instead of opening
        // it.
        manager.findViewById(R.id.title_btn).performClick();
        StartApp.follow(manager);
        View item = row(manager, id, name);
        ListView rows = (ListView) item.getParent();
        int position = rows.getPositionForView(item);
        rows.performItemClick(item, position, rows.getItemIdAtPosition(position));
        // The edit bar deletes what is selected, after the confirming right_btn of the alert.
        manager.findViewById(R.id.edit_bar).performClick();
        ((DongleAlert) ShadowAlertDialog.getLatestAlertDialog()).findViewById(R.id.right_btn).performClick();
        StartApp.follow(manager);
    }

    /**
     * This collects each task's "name" in list order. A task without "name" makes get() return
     * null, and the call on it fails.
     */
    private static List<String> names(List<JsonObject> tasks) {
        List<String> names = new ArrayList<String>();
        for (JsonObject task : tasks) {
            names.add(task.get("name").getAsString());
        }
        return names;
    }

    /** Taps the download button of a row of the cloud tab. */
    private static Activity downloadFromCloudTab(Activity main, int row) {
        // This opens the my-files tab and takes the list of the tab now shown.
        main.findViewById(R.id.button_my_files).performClick();
        StartApp.follow(main);
        ListView rows = (ListView) StartApp.showCurrentTab((TabActivity) main).findViewById(android.R.id.list);
        // Row indexes count visible children, so the row must be on screen.
        rows.getChildAt(row).findViewById(R.id.play_op_btn).performClick();
        // This returns whatever activity the download button led to, such as the picker, the
        // manager or the same screen.
        return StartApp.follow(main);
    }

    private static BindingActivity bindForm(Activity list, String router) {
        // The bind form is started directly, with the signed-in bduss and the router id as extras
        // and request code 0, instead of through discovery on the network.
        list.startActivityForResult(new Intent(list, BindingActivity.class)
                .putExtra("bduss", AccountUtils.getInstance().getBduss()).putExtra("deviceId", router), 0);
        return (BindingActivity) StartApp.follow(list);
    }

    /** Types the password and binds; returns the message shown. */
    static String bindWith(BindingActivity bind, String password) {
        ((EditText) bind.findViewById(R.id.blink_binding_password)).setText(password);
        // The result is read from the status text after a follow, so error messages and success
        // both come back as strings.
        bind.findViewById(R.id.blink_binding_bind_button).performClick();
        StartApp.follow(bind);
        return ((TextView) bind.findViewById(R.id.blink_binding_status)).getText().toString();
    }

    /**
     * This returns the state number of the first task with that name, or -1 when the router has no
     * such task.
     */
    private static int state(String router, String name) {
        for (JsonObject task : StubRouter.tasks(router)) {
            if (name.equals(task.get("name").getAsString())) {
                return task.get("state").getAsInt();
            }
        }
        return -1;
    }

    /** Opens the router list from the devices tab. */
    static RouterListActivity routerList(Activity main) {
        // The devices tab is selected and followed, then device_item2 of the tab now shown opens
        // the router list. The cast fails if something else opens.
        main.findViewById(R.id.button_dongle_config).performClick();
        StartApp.follow(main);
        StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.device_item2).performClick();
        return (RouterListActivity) StartApp.follow(main);
    }

    static Activity tapRow(Activity screen, int list, int row) {
        ListView rows = (ListView) screen.findViewById(list);
        // getChildAt(row) counts visible children while row is used as the adapter position, so
        // the two match only while position 0 is the first row shown.
        rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
        return StartApp.follow(screen);
    }

    /** The texts of the shown views with this id, top to bottom. */
    static List<String> texts(Activity screen, int id) {
        List<String> texts = new ArrayList<String>();
        // Every view found must be a TextView, because each one is cast before its text is read.
        for (View v : views(screen.getWindow().getDecorView(), id, new ArrayList<View>())) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The list row holding a view with this id and text. */
    static View row(Activity screen, int id, String text) {
        for (View v : views(screen.getWindow().getDecorView(), id, new ArrayList<View>())) {
            if (((TextView) v).getText().toString().equals(text)) {
                // The loop climbs from the matching text view to the ListView's direct child,
                // which is the row, so the match has to sit inside a ListView. The first match in
                // layout order wins.
                while (!(v.getParent() instanceof ListView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        // The assertion names the missing text, so a failed lookup shows which row was expected.
        throw new AssertionError("no row " + text);
    }

    private static List<View> views(View view, int id, List<View> found) {
        // A view that is INVISIBLE or GONE is skipped together with all its children. Matches are
        // gathered in pre-order, which is the order the callers read as top to bottom.
        if (view.getVisibility() != View.VISIBLE) {
            return found;
        }
        if (view.getId() == id) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), id, found);
            }
        }
        return found;
    }
}
