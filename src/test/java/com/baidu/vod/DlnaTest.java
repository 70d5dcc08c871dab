package com.baidu.vod;

import android.app.Activity;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baidu.cyberplayer.dlna.AVMetaData;
import com.baidu.cyberplayer.dlna.DLNADeviceType;
import com.baidu.cyberplayer.dlna.DLNAEventType;
import com.baidu.cyberplayer.dlna.DLNAProviderFactory;
import com.baidu.cyberplayer.dlna.FileItem;
import com.baidu.cyberplayer.dlna.IDLNAServiceProvider;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.plugin.videoplayer.VideoPlayerConstants;
import com.baidu.vod.plugin.videoplayer.ui.DLNAControlerActivity;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.statistic.StatisticFile;
import com.baidu.vod.util.config.PersonalConfig;
import com.baidu.vod.wifishare.DLNAServerListActivity;
import com.baidu.vod.wifishare.DLNASharingFileListActivity;

import org.cybergarage.net.HostInterface;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServers;
import stubserver.UpnpDevice;
import stubserver.UpnpMediaServer;
import stubserver.UpnpRenderer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The control point behind its licence check (allowed here by AllowingLicenceShadow), driving the
 * stand-in renderer and media server on this machine's loopback interface.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AllowingLicenceShadow.class)
public class DlnaTest {

    static final List<UpnpDevice> devices = new ArrayList<UpnpDevice>();

    /** Behind the check, with DLNA bound to loopback (the phone's network here). */
    @Before
    public void behindTheCheck() {
        // This runs before the test launches the app, so no detector thread from an earlier launch
        // keeps working.
        endOldWatchers();
        // The control point is bound to the loopback address the devices use.
        HostInterface.setInterface("127.0.0.1");
        // This static flag stays set until leave clears it.
        AllowingLicenceShadow.allowed = true;
    }

    /** The devices go (the control point hears them leave), then DLNA is disabled. */
    @After
    public void leave() throws Exception {
        for (UpnpDevice device : devices) {
            device.stop();
        }
        DLNAServiceManager dlna = DLNAServiceManager.getInstance();
        // Waits up to 50 × 100 ms = 5 s for both the renderer list and the media-server list to
        // become null.
        for (int i = 0; i < 50 && (dlna.getRenderList() != null || dlna.getServerListByType(DLNADeviceType.MEDIA_SERVER) != null); i++) {
            Thread.sleep(100);
        }
        devices.clear();
        BlockingQueue<Boolean> done = new LinkedBlockingQueue<Boolean>();
        dlna.disableDlna((ok, code, msg) -> done.add(ok));
        // The disable answer is awaited for up to 10 s but not checked, so the next test starts
        // after it has settled.
        done.poll(10, TimeUnit.SECONDS);
        // The flag is cleared so it does not carry into a later test.
        AllowingLicenceShadow.allowed = false;
    }

    /** The network watchers of earlier app starts end with their process. */
    static void endOldWatchers() {
        // getAllStackTraces lists the live threads, and detector threads are recognised by name.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("NetworkDetectorWorker")) {
                // The thread's "detector" field is read by reflection and its "bWork" flag is
                // cleared. The interrupt then wakes the thread if it is sleeping or waiting.
                ReflectionHelpers.setField(ReflectionHelpers.getField(thread, "detector"), "bWork", false);
                thread.interrupt();
            }
        }
    }

    static <T extends UpnpDevice> T start(T device) {
        // A device that fails to start fails the test before it is recorded.
        assertTrue(device.start());
        devices.add(device);
        return device;
    }

    /** A folder of videos and a text file, some in subfolders. */
    static File shared(String... paths) throws Exception {
        // A new temporary folder is created on every call, so tests never share files.
        File folder = Files.createTempDirectory("share").toFile();
        for (String path : paths) {
            File file = new File(folder, path);
            file.getParentFile().mkdirs();
            // Each file gets 1024 zero bytes, which is why browsed sizes read 1024.
            Files.write(file.toPath(), new byte[1024]);
        }
        return folder;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 100 ms for up to 10 s. The condition is checked once more afterwards, so a
        // timeout fails the test.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }

    static <T> T answer(BlockingQueue<T> answers) throws InterruptedException {
        // poll gives null after 10 s with no answer, and that null fails the assertion.
        T answer = answers.poll(10, TimeUnit.SECONDS);
        assertTrue(answer != null);
        return answer;
    }

    static void enable() throws InterruptedException {
        BlockingQueue<Boolean> enabled = new LinkedBlockingQueue<Boolean>();
        DLNAServiceManager.getInstance().enableDlna((ok, code, msg) -> enabled.add(ok));
        // The callback's ok flag must be true.
        assertTrue(answer(enabled));
    }

    @Test
    public void controlsTheRendererAndBrowsesTheServer() throws Exception {
        UpnpRenderer tv = start(new UpnpRenderer("Living room TV", 600));
        UpnpMediaServer nas = start(new UpnpMediaServer("NAS", "NAS", shared("Movies/Harbour.mp4", "Movies/Alps.mkv", "notes.txt")));
        StartApp.launch();
        DLNAServiceManager dlna = DLNAServiceManager.getInstance();
        enable();
        // The renderer list maps each UDN to its friendly name.
        waitFor(() -> dlna.getRenderList() != null && "Living room TV".equals(dlna.getRenderList().get(tv.getUDN())));
        waitFor(() -> dlna.getServerListByType(DLNADeviceType.MEDIA_SERVER) != null
                && dlna.getServerListByType(DLNADeviceType.MEDIA_SERVER).containsKey(nas.getUDN()));

        BlockingQueue<String> events = new LinkedBlockingQueue<String>();
        BlockingQueue<Boolean> answers = new LinkedBlockingQueue<Boolean>();
        // The renderer is selected before the control callback and metadata are set.
        dlna.selectRenderDevice(tv.getUDN(), (ok, code, msg) -> answers.add(ok));
        assertTrue(answer(answers));
        // Every command's ok lands in the same answers queue, so answers are read in the order the
        // commands were sent.
        dlna.setPlayControlCallBack(new RecordingControl(events, answers));
        AVMetaData video = new AVMetaData();
        video.setTitle("Harbour");
        video.setVideoURL("http://127.0.0.1:1/Harbour.mp4");
        video.setMimeType("video/mp4");
        dlna.setMediaMetaData(video);
        // One answer is taken for setting the metadata; the renderer must then hold exactly this
        // URI.
        assertTrue(answer(answers));
        assertEquals("http://127.0.0.1:1/Harbour.mp4", tv.getURI());
        assertTrue(tv.getMetaData().contains("Harbour"));

        dlna.playVideo();
        assertTrue(answer(answers));
        // Events are recorded as "TYPE value" strings by RecordingControl.
        waitFor(() -> events.contains("RENDER_STATE_UPDATE PLAYING") && events.contains("DURATION_UPDATE 00:10:00"));
        // A position of one second shows that position updates are flowing from the playing
        // renderer.
        waitFor(() -> events.contains("POSITION_UPDATE 00:00:01"));
        dlna.pauseVideo();
        dlna.seekVideo("00:05:00");
        dlna.setVideoVolume(30);
        dlna.setSubSwitch(true);
        // Pause, seek, volume and subtitle each answer once, so four answers are read.
        for (int i = 0; i < 4; i++) {
            assertTrue(answer(answers));
        }
        assertEquals("PAUSED_PLAYBACK", tv.getState());
        // Seeking to "00:05:00" gives 5 × 60 = 300 seconds on the renderer.
        assertEquals(300, tv.getPosition());
        assertEquals(30, tv.getVolume());
        assertTrue(tv.isSubtitleOn());
        // The manager's own render state follows the renderer into pause.
        waitFor(() -> dlna.getRenderState() == DLNAServiceManager.RENDER_PAUSE);

        BlockingQueue<List<String>> browsed = new LinkedBlockingQueue<List<String>>();
        dlna.registerServerCallBack((ok, items, code, msg) -> {
            List<String> titles = new ArrayList<String>();
            // A failed browse uses an empty list, so a failure yields an empty titles list.
            for (FileItem item : ok ? items : new ArrayList<FileItem>()) {
                titles.add(item.getTitle() + " " + item.getMimeType() + " " + item.getSize());
            }
            browsed.add(titles);
        });
        BlockingQueue<Boolean> selected = new LinkedBlockingQueue<Boolean>();
        dlna.selectServerDevice(nas.getUDN(), "/", (ok, code, msg) -> selected.add(ok));
        assertTrue(answer(selected));
        dlna.browseFileItem();
        // The root browse lists the Movies files and notes.txt as one flat list in name order.
        // Every file shows the 1024 bytes written by shared.
        assertEquals(Arrays.asList("Alps.mkv video/x-matroska 1024", "Harbour.mp4 video/mp4 1024",
                "notes.txt application/octet-stream 1024"), answer(browsed));

        // The renderer is stopped mid-test and removed from devices, so leave does not stop it a
        // second time.
        tv.stop();
        devices.remove(tv);
        // The stopped renderer must drop out of the list, or the whole list must go.
        waitFor(() -> dlna.getRenderList() == null || !dlna.getRenderList().containsKey(tv.getUDN()));
    }

    @Test
    public void remoteControlScreenPlaysTheCloudVideoOnTheTv() throws Exception {
        UpnpRenderer tv = start(new UpnpRenderer("Living room TV", 600));
        UpnpRenderer bedroom = start(new UpnpRenderer("Bedroom TV", 600));
        Activity player = cloudVideoInThePlayer(tv, "13800000302", "eve302");
        // The second TV must also be known, so that the button offers a choice.
        waitFor(() -> DLNAServiceManager.getInstance().getRenderList().containsKey(bedroom.getUDN()));
        // two TVs: the DLNA button asks which, in text that reads on the dialog's dark panel
        player.findViewById(R.id.player_dlna_btn).performClick();
        // With two renderers known, the DLNA button opens a picker dialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        // A luminance above 0.5 means light text, which reads on the dark panel.
        assertTrue(Color.luminance(((TextView) picker.findViewById(R.id.alert_title)).getCurrentTextColor()) > 0.5f);
        // The list is taken as the fourth child (index 3) of alert_content's parent, so it depends
        // on that layout.
        ListView names = (ListView) ((ViewGroup) picker.findViewById(R.id.alert_content).getParent()).getChildAt(3);
        // follow lays out the list rows before they are read.
        StartApp.follow(player);
        // The row is looked up by name because the order of the TVs is not fixed.
        int row = rowTexts(names, android.R.id.text1).indexOf("Living room TV");
        assertTrue(Color.luminance(((TextView) names.getChildAt(row)).getCurrentTextColor()) > 0.5f);
        names.performItemClick(names.getChildAt(row), row, row);
        picker.findViewById(R.id.right_btn).performClick();
        Activity remote = StartApp.follow(player);
        assertTrue(remote instanceof DLNAControlerActivity);
        // live runs the main looper while position updates arrive, until the TV plays and the
        // remote shows the 00:10:00 duration.
        live(() -> "PLAYING".equals(tv.getState()) && remote.findViewById(R.id.play).isEnabled()
                && texts(remote).contains("00:10:00"));
        assertTrue(tv.getURI(), tv.getURI().contains("method=streaming"));
        assertTrue(texts(remote).containsAll(Arrays.asList("Living room TV", "Harbour")));

        // While the TV plays, the play control pauses it.
        tap(remote, R.id.play);
        assertEquals("PAUSED_PLAYBACK", tv.getState());
        tap(remote, R.id.fast_forward);
        tap(remote, R.id.fast_forward);
        SeekBar bar = (SeekBar) remote.findViewById(R.id.seekbar);
        assertTrue(tv.getPosition() >= 60);
        // The seek bar's progress equals the renderer's position in seconds.
        assertEquals(bar.getProgress(), tv.getPosition());
        tap(remote, R.id.volume_up);
        assertEquals(60, tv.getVolume());
        tap(remote, R.id.play);
        assertEquals("PLAYING", tv.getState());

        // The back control finishes the remote screen and keeps the TV's name under
        // last_dlna_bind_name.
        tap(remote, R.id.bc_back);
        assertTrue(remote.isFinishing());
        assertEquals("Living room TV", PersonalConfig.getString("last_dlna_bind_name"));
    }

    @Test
    public void playRecordsReachTheStatisticsServerADayLater() throws Exception {
        UpnpRenderer tv = start(new UpnpRenderer("Living room TV", 600));
        Activity player = cloudVideoInThePlayer(tv, "13800000303", "eve303");
        Activity remote = controlScreen(player);
        live(() -> "PLAYING".equals(tv.getState()) && remote.findViewById(R.id.play).isEnabled());
        tap(remote, R.id.bc_back);
        // No statistics record reaches the server right after the first session.
        assertTrue(StubServers.statisticRecords().isEmpty());

        // A day passes for the app's statistics: Robolectric's clock does not reach the app's own
        // System.currentTimeMillis, so the last send time the app keeps goes a day back instead.
        SharedPreferences sent = RuntimeEnvironment.getApplication().getSharedPreferences(StatisticFile.SETTINGS_PREFERENCE, 0);
        // If no send time was stored, getLong gives 0 and the result is negative, which is still
        // more than a day back.
        sent.edit().putLong(StatisticFile.LAST_SENDSTATISTIC_TIME,
                sent.getLong(StatisticFile.LAST_SENDSTATISTIC_TIME, 0) - StatisticFile.ONEDAY - 60000).commit();
        // The control screen is opened again, after which a record is expected.
        controlScreen(player);
        // A record must match on both field "01" and field "04", the latter containing the file
        // name.
        live(() -> StubServers.statisticRecords().stream().anyMatch(record -> "020101".equals(record.optString("01"))
                && record.optString("04").contains("Harbour.mp4")));
    }

    /** A signed-in user's cloud video plays in the player once DLNA has found the TV. */
    private Activity cloudVideoInThePlayer(UpnpRenderer tv, String phone, String user) throws Exception {
        String bduss = CloudVideoTest.signedInAs(phone, user);
        StubServers.putCloudFile(bduss, "/movies/Harbour.mp4", 3 << 20);
        Activity main = StartApp.launch();
        // DLNA is enabled before the tab opens, so the TV is in the renderer list by the time the
        // player starts.
        enable();
        waitFor(() -> DLNAServiceManager.getInstance().getRenderList() != null
                && DLNAServiceManager.getInstance().getRenderList().containsKey(tv.getUDN()));
        main.findViewById(R.id.button_my_files).performClick();
        StartApp.follow(main);
        ListView rows = (ListView) StartApp.showCurrentTab((TabActivity) main).findViewById(android.R.id.list);
        // A second follow lets the list load before its only row is tapped.
        StartApp.follow(main);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        return StartApp.follow(main);
    }

    /** The player's DLNA button opens the control screen, which plays the video on the TV. */
    static Activity controlScreen(Activity player) throws InterruptedException {
        player.findViewById(R.id.player_dlna_btn).performClick();
        // peekNextStartedActivity checks for the started activity without consuming it.
        // getNextStartedActivity then takes it, and StartApp.start runs it.
        live(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return StartApp.start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void sharedVideosOfAServerGoToThePlayer() throws Exception {
        File folder = shared("Movies/Harbour.mp4", "Movies/Alps.mkv", "notes.txt", "Photos/cat.jpg");
        // two real videos: a 24 s MP4 and a 20 s Matroska file
        Files.copy(DlnaTest.class.getResourceAsStream("/media/harbour.mp4"), new File(folder, "Movies/Harbour.mp4").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        Files.copy(DlnaTest.class.getResourceAsStream("/media/choir.mkv"), new File(folder, "Movies/Alps.mkv").toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        UpnpMediaServer nas = start(new UpnpMediaServer("NAS", "NAS", folder));
        // An anonymous login and Wi-Fi are set up before launch.
        AccountUtils.getInstance().loginAsAnonymous();
        PlayerTest.onWifi();
        Activity main = StartApp.launch();
        enable();
        DLNAServiceManager dlna = DLNAServiceManager.getInstance();
        waitFor(() -> dlna.getServerListByType(DLNADeviceType.MEDIA_SERVER) != null
                && dlna.getServerListByType(DLNADeviceType.MEDIA_SERVER).containsKey(nas.getUDN()));
        main.findViewById(R.id.button_dongle_config).performClick();
        StartApp.follow(main);
        StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.device_item33).performClick();
        Activity servers = StartApp.follow(main);
        assertTrue(servers instanceof DLNAServerListActivity);
        ListView serverRows = (ListView) servers.findViewById(android.R.id.list);
        // followUntil runs the app until the server list has rows.
        StartApp.followUntil(servers, () -> serverRows.getCount() > 0);
        int row = rowTexts(serverRows, android.R.id.text1).indexOf("NAS");
        // the server names read on the light list
        assertTrue(Color.luminance(((TextView) serverRows.getChildAt(row)).getCurrentTextColor()) < 0.5f);
        serverRows.performItemClick(serverRows.getChildAt(row), row, row);
        Activity files = StartApp.follow(servers);
        assertTrue(files instanceof DLNASharingFileListActivity);
        ListView fileRows = (ListView) files.findViewById(android.R.id.list);
        StartApp.followUntil(files, () -> fileRows.getCount() > 0);
        // Only the two videos are listed, in name order; notes.txt and cat.jpg are left out.
        assertEquals(Arrays.asList("Alps.mkv", "Harbour.mp4"), rowTexts(fileRows, R.id.dlna_sharing_file_item_title));

        // Row 1 is Harbour.mp4.
        fileRows.performItemClick(fileRows.getChildAt(1), 1, 1);
        Activity player = StartApp.follow(files);
        assertTrue(player instanceof VideoPlayerActivity);
        Intent intent = player.getIntent();
        assertEquals(2, intent.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_CALLED_FROM, 0));
        assertEquals(2, intent.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_RESOURCE_TYPE, 0));
        assertEquals("Harbour.mp4", intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_VIDEO_NAME));
        // The download link is an HTTP URL. Reading it whole must give exactly the file's length
        // in bytes.
        try (InputStream video = new URL(intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_DLINK)).openStream()) {
            assertEquals(new File(folder, "Movies/Harbour.mp4").length(), video.readAllBytes().length);
        }
        // The 24-second MP4 must play and report a length of "00:24".
        PlayerTest.playsWithItsLength(player, "00:24");

        player.onBackPressed();
        // Back must return to the same file list activity instance.
        assertTrue(StartApp.follow(player) == files);
        fileRows.performItemClick(fileRows.getChildAt(0), 0, 0);
        // Row 0 is Alps.mkv, which holds the 20-second Matroska file.
        PlayerTest.playsWithItsLength(StartApp.follow(files), "00:20");
    }

    @Test
    public void wifiChangeRebindsDlnaAndTheDetectorDisablesItWhenWifiGoes() throws Exception {
        StartApp.launch();
        enable();
        IDLNAServiceProvider provider = DLNAProviderFactory.getProviderInstance(RuntimeEnvironment.getApplication());
        // The provider's private "isDLNAEnabled" field is read by reflection.
        assertTrue(ReflectionHelpers.<Boolean>getField(provider, "isDLNAEnabled"));
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);

        // the phone moves to another network: DLNA is disabled and enabled again on its address
        // (which this machine does not have, so the new start is refused here)
        WifiInfo office = ShadowWifiInfo.newInstance();
        shadowOf(office).setSSID("Office");
        shadowOf(office).setInetAddress(InetAddress.getByName("192.168.7.20"));
        shadowOf(wifi).setConnectionInfo(office);
        // The new connection info is set before the broadcast, so whatever handles the broadcast
        // sees the new network.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // Idling the main looper delivers the broadcast.
        ShadowLooper.idleMainLooper();
        assertEquals("192.168.7.20", HostInterface.getInterface());
        // The SSID is expected to be stored with surrounding quotes, as WifiInfo reports it.
        assertEquals("\"Office\"", ReflectionHelpers.getStaticField(DLNAProviderFactory.class, "sSSID"));
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(provider, "isDLNAEnabled"));

        // back on this machine's network; then Wi-Fi goes, with no broadcast: the network
        // detector's poll disables DLNA and binds it to no address
        WifiInfo home = ShadowWifiInfo.newInstance();
        shadowOf(home).setSSID("Home");
        shadowOf(home).setInetAddress(InetAddress.getByName("127.0.0.3"));
        shadowOf(wifi).setConnectionInfo(home);
        // The interface is set back to loopback directly, so this enable can succeed.
        HostInterface.setInterface("127.0.0.1");
        enable();
        // No broadcast is sent here; the change is left for the network detector's poll to notice.
        wifi.setWifiEnabled(false);
        // Waits up to 150 × 100 ms = 15 s, longer than waitFor allows, for the interface to be
        // cleared.
        for (int i = 0; i < 150 && !HostInterface.getInterface().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // An empty interface string means DLNA is bound to no address.
        assertEquals("", HostInterface.getInterface());
        waitFor(() -> !ReflectionHelpers.<Boolean>getField(provider, "isDLNAEnabled"));
    }

    // ---- rules and error paths ----

    @Test
    public void routerDownloadFolderIsLookedUpByNameAndARouterThatGoesIsDropped() throws Exception {
        UpnpMediaServer router = start(new UpnpMediaServer("Router", "Baidu MiniRouter",
                shared("sda1/BaiduDownload/Film.mp4", "sda1/BaiduDownload/Series/Part 1.mkv", "sda1/Music/song.mp3")));
        StartApp.launch();
        enable();
        DLNAServiceManager dlna = DLNAServiceManager.getInstance();
        // The router is looked for in the full server list, not in the list filtered by type.
        waitFor(() -> dlna.getServerList() != null && dlna.getServerList().containsKey(router.getUDN()));
        BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
        BlockingQueue<String> browsed = new LinkedBlockingQueue<String>();
        dlna.registerServerCallBack((ok, items, code, msg) -> {
            List<String> titles = new ArrayList<String>();
            // The ok check sits in the loop condition, so a failed browse adds no titles.
            for (int i = 0; ok && i < items.size(); i++) {
                titles.add(items.get(i).getTitle());
            }
            // A success is recorded as the titles list's text, such as "[Film.mp4, Part 1.mkv]"; a
            // failure is recorded as its code, such as "-6".
            browsed.add(ok ? titles.toString() : String.valueOf(code));
        });

        // a folder the router does not have: selected, but nothing to browse
        dlna.selectServerDevice(router.getUDN(), "/Films", (ok, code, msg) -> answers.add(ok + " " + msg));
        // Selecting the missing folder still reports ok, with "-1" as its message.
        assertEquals("true -1", answer(answers));
        dlna.browseFileItem();
        assertEquals("-6", answer(browsed));
        // the download folder is found below the disk's own folder, and browsed whole
        dlna.selectServerDevice(router.getUDN(), "/BaiduDownload", (ok, code, msg) -> answers.add(ok + " " + msg));
        // The message carries the folder found under sda1.
        assertEquals("true sda1/BaiduDownload", answer(answers));
        dlna.browseFileItem();
        // The browse covers the whole folder: Part 1.mkv comes from its Series subfolder, and
        // Music/song.mp3 is not included.
        assertEquals("[Film.mp4, Part 1.mkv]", answer(browsed));

        // the router goes: the missed heartbeats drop it and tell the listener
        BlockingQueue<String> events = new LinkedBlockingQueue<String>();
        // A fresh events queue receives the server timeout; command answers go to a queue that is
        // never read.
        dlna.setPlayControlCallBack(new RecordingControl(events, new LinkedBlockingQueue<Boolean>()));
        router.stop();
        devices.remove(router);
        // The timeout event has no value, so its recorded text ends in a space.
        waitFor(() -> events.contains("SERVER_TIMEOUT "));
        dlna.browseFileItem();
        // Once the router has been dropped, browsing fails with code "-3".
        assertEquals("-3", answer(browsed));
    }

    @Test
    public void reconnectingToTheLastTvAfterASharedVideoShowsItsState() throws Exception {
        UpnpRenderer tv = start(new UpnpRenderer("Living room TV", 600));
        AccountUtils.getInstance().loginAsAnonymous();
        Activity main = StartApp.launch();
        // an earlier session played a shared video (it has no id) on this TV: only its name was kept
        PersonalConfig.putString("last_dlna_bind_name", "Living room TV");
        // The stored name is committed before DLNA is enabled.
        PersonalConfig.commit();
        enable();
        waitFor(() -> DLNAServiceManager.getInstance().getRenderList() != null
                && DLNAServiceManager.getInstance().getRenderList().containsKey(tv.getUDN()));
        main.findViewById(R.id.button_hot_resource).performClick();
        StartApp.follow(main);
        GridView favourites = (GridView) StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.resource_gridview);
        favourites.performItemClick(favourites.getChildAt(1), 1, favourites.getItemIdAtPosition(1));
        Activity web = StartApp.follow(main);
        // Resetting dialogs makes the latest dialog one that the remote screen opens.
        ShadowDialog.reset();
        // The web page's transfer_img control opens the remote control screen.
        web.findViewById(R.id.transfer_img).performClick();
        Activity remote = StartApp.follow(web);
        assertTrue(remote instanceof DLNAControlerActivity);
        // The app runs until a dialog appears, and that dialog must be showing with
        // dlna_dialog_content.
        StartApp.followUntil(remote, () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(StartApp.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(remote.getString(R.string.dlna_dialog_content)));
        // The remote screen shows the TV found from the kept name.
        assertTrue(texts(remote).contains("Living room TV"));
    }

    static List<String> rowTexts(ListView rows, int text) {
        List<String> texts = new ArrayList<String>();
        // Only laid-out children are read.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(text)).getText().toString());
        }
        return texts;
    }

    /**
     * Runs the app while a renderer plays (its position comes in every second, so the app is never
     * quiet for long) until done holds, for at most ten seconds.
     */
    static void live(BooleanSupplier done) throws InterruptedException {
        // Each round advances the main looper by 50 ms and sleeps 50 ms of real time, so device
        // threads can answer between rounds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the control and lets the renderer answer. */
    static void tap(Activity screen, int control) throws InterruptedException {
        // A disabled control fails the test instead of being clicked without effect.
        assertTrue(screen.findViewById(control).isEnabled());
        screen.findViewById(control).performClick();
        // A fixed 16 rounds of 50 ms looper time plus 50 ms sleep, with no condition, give the
        // renderer time to answer.
        for (int i = 0; i < 16; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
    }

    static List<String> texts(Activity screen) {
        return StartApp.visibleTexts(screen.getWindow().getDecorView());
    }

    /** Records the renderer's events ("TYPE value") and whether each command succeeded. */
    static class RecordingControl implements DLNAServiceManager.PlayControlCallback {
        /**
         * Events queue as "TYPE value" strings; the queue is unbounded, so nothing is dropped.
         */
        final BlockingQueue<String> events;
        /**
         * Each command callback adds only its ok flag. Codes, messages, volume and mute values are
         * not kept.
         */
        final BlockingQueue<Boolean> answers;

        RecordingControl(BlockingQueue<String> events, BlockingQueue<Boolean> answers) {
            this.events = events;
            this.answers = answers;
        }

        public void onEventReceived(DLNAEventType type, String value) {
            events.add(type + " " + value);
        }

        public void onSetMediaMetaData(boolean ok, int code, String msg) {
            answers.add(ok);
        }

        public void onSetMediaURI(boolean ok, int code, String msg) {
            answers.add(ok);
        }

        public void onPlay(boolean ok, int code, String msg) {
            answers.add(ok);
        }

        public void onPause(boolean ok, int code, String msg) {
            answers.add(ok);
        }

        public void onStop(boolean ok, int code, String msg) {
            answers.add(ok);
        }

        public void onSeek(boolean ok, int code, String msg) {
            answers.add(ok);
        }

        public void onGetVolume(boolean ok, int code, int volume, String msg) {
            answers.add(ok);
        }

        public void onSetVolume(boolean ok, int code, String msg) {
            answers.add(ok);
        }

        public void onGetMute(boolean ok, boolean muted, int code, String msg) {
            answers.add(ok);
        }

        public void onSetMute(boolean ok, int code, String msg) {
            answers.add(ok);
        }

        public void onSetSubSwitch(boolean ok, int code, String msg) {
            answers.add(ok);
        }
    }
}
