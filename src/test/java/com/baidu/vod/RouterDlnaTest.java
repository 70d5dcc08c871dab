/*
 * Covers the router jobs that depend on finding the router's UPnP media server through DLNA. Setup
 * and teardown reuse DlnaTest's, with the licence shadow allowing the check.
 * launchWithRouterOnTheNetwork starts the stub media server before launching, enables DLNA after
 * launch, and then waits until DLNAServiceManager lists that server's UDN. Only after that can a
 * router file be played or a router be offered for binding. Router screens are driven through
 * RouterTest's static helpers, and playback is checked with PlayerTest's.
 */
package com.baidu.vod;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.baidu.vod.blink.BindingActivity;
import com.baidu.vod.blink.RouterListActivity;
import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.plugin.videoplayer.VideoPlayerConstants;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubRouter;
import stubserver.UpnpMediaServer;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The router jobs that need its media server on the home network, behind the DLNA licence check
 * (allowed here by AllowingLicenceShadow, as in DlnaTest): a downloaded file played, a router on
 * the home network offered for binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AllowingLicenceShadow.class)
public class RouterDlnaTest {

    @Before
    public void behindTheCheck() {
        // A new DlnaTest instance is made only to run its setup, so both classes use one
        // arrangement for the network and the licence.
        new DlnaTest().behindTheCheck();
    }

    @After
    public void leave() throws Exception {
        new DlnaTest().leave();
    }

    /** Starts the app with the router's media server found by DLNA. */
    private static Activity launchWithRouterOnTheNetwork(String router) throws Exception {
        // The media server must be running before launch so that discovery, once enabled, can find
        // it.
        UpnpMediaServer server = DlnaTest.start(StubRouter.mediaServer(router));
        Activity main = StartApp.launch();
        DlnaTest.enable();
        DLNAServiceManager dlna = DLNAServiceManager.getInstance();
        // This blocks until the server's UDN is a key of the server list. The null check covers
        // the time before any server is known.
        DlnaTest.waitFor(() -> dlna.getServerList() != null && dlna.getServerList().containsKey(server.getUDN()));
        return main;
    }

    @Test
    public void aDownloadedFileReachesThePlayer() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800001217", "hal1217");
        StubRouter.plugIn("r-1217", "Loft", "pass1217", 1000, 100, 512);
        StubRouter.bind(bduss, "r-1217");
        // a real 24 s video on the router's disk
        File video = File.createTempFile("old", ".mp4");
        Files.copy(RouterDlnaTest.class.getResourceAsStream("/media/harbour.mp4"), video.toPath(),
                StandardCopyOption.REPLACE_EXISTING);
        StubRouter.putFile("r-1217", "Old.mp4", video);
        // This file is given by a number instead of a File, and its name has no dot.
        StubRouter.putFile("r-1217", "Home video", 5);
        PlayerTest.onWifi();
        Activity manager = RouterTest.tapRow(RouterTest.routerList(launchWithRouterOnTheNetwork("r-1217")),
                R.id.baidu_vod_routerlist, 0);
        // a tap while the app still looks the file up on the router's media server only says so
        Activity player = manager;
        // The loop taps at most five times. It stops as soon as follow returns an activity other
        // than the manager, and the assert below fails if none of the tries opened the player.
        for (int i = 0; i < 5 && player == manager; i++) {
            View file = RouterTest.row(manager, R.id.name, "Old.mp4");
            ListView files = (ListView) file.getParent();
            int position = files.getPositionForView(file);
            files.performItemClick(file, position, files.getItemIdAtPosition(position));
            player = StartApp.follow(manager);
        }
        assertTrue(player instanceof VideoPlayerActivity);
        Intent intent = player.getIntent();
        // These extras are what the player receives from the router path: 2 for both the caller
        // and the resource type, the router id, the file name, and the video name with its
        // extension cut ("Old.mp4" becomes "Old").
        assertEquals(2, intent.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_CALLED_FROM, 0));
        assertEquals(2, intent.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_RESOURCE_TYPE, 0));
        assertEquals("r-1217", intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_EXTRAID));
        assertEquals("Old.mp4", intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_FILENAME));
        assertEquals("Old", intent.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_VIDEO_NAME));
        PlayerTest.playsWithItsLength(player, "00:24");
        // a file whose name has no dot is looked up by its whole name
        View plain = RouterTest.row(manager, R.id.name, "Home video");
        ListView plainList = (ListView) plain.getParent();
        // No assert follows this tap, so this last step passes whenever the click on the dotless
        // name completes without an exception.
        plainList.performItemClick(plain, plainList.getPositionForView(plain), 0);
    }

    @Test
    public void aRouterOnTheHomeNetworkIsOfferedForBinding() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800001218", "ida1218");
        StubRouter.plugIn("r-1218", "Hallway", "pass1218", 1000, 100, 512);
        RouterListActivity list = RouterTest.routerList(launchWithRouterOnTheNetwork("r-1218"));
        // Only the router found on the network is listed, although it was never bound.
        assertEquals(Arrays.asList("Hallway"), RouterTest.texts(list, R.id.baidu_vod_router_name));
        Activity bind = RouterTest.tapRow(list, R.id.baidu_vod_routerlist, 0);
        assertTrue(bind instanceof BindingActivity);
        RouterTest.bindWith((BindingActivity) bind, "pass1218");
        // The bind succeeds when the stub router's owner becomes the signed-in token, and the form
        // finishes.
        assertEquals(bduss, StubRouter.owner("r-1218"));
        assertTrue(bind.isFinishing());
    }
}
