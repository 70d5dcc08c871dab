package com.baidu.blink.router;

import android.content.Context;

import com.baidu.blink.push.info.Command;
import com.baidu.blink.push.info.DownloadInfo;
import com.baidu.vod.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubserver.StubRouter;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import static org.junit.Assert.assertEquals;

/**
 * The old router transport (nothing in the app creates its controllers): a controller's request
 * goes out through MessageDiapatcher over the router's LAN address or the RTMP relay, and the
 * router's reply comes back to the controller's listener through its receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class OldRouterTransportTest {

    @Test
    public void downloadListComesBackOverRtmpAndVideoListOverTheLan() throws Exception {
        Context app = StartApp.launch().getApplicationContext();
        StubRouter.plugIn("r-1301", "Old router", "pass1301", 1000, 100, 512);
        StubRouter.addTask("r-1301", "Queued.mp4", 10 << 20);
        StubRouter.putFile("r-1301", "Kept.mp4", 5 << 10);
        final BlockingQueue<String> lists = new LinkedBlockingQueue<String>();
        RouterDownloadController controller = new RouterDownloadController(app, null, "r-1301");
        controller.setOnContentGotListener(new RouterDownloadController.ContentGetListener() {
            @Override
            public void onDownloadListGet(ArrayList<DownloadInfo> list, boolean enableTcp, String deviceId) {
                lists.add("downloads of " + deviceId + ": " + names(list));
            }

            @Override
            public void onVideoListGet(ArrayList<DownloadInfo> list, boolean enableTcp, String deviceId) {
                lists.add("videos of " + deviceId + ": " + names(list));
            }
        });
        controller.startReceiver(app);
        controller.loadDownloadingList("user-1301", "r-1301");
        // the phone's own list of the router (empty) first, then the router's over the relay
        assertEquals("downloads of r-1301: []", next(lists));
        assertEquals("downloads of r-1301: [Queued.mp4]", next(lists));

        MessageDiapatcher.BlinkMessage message = MessageDiapatcher.BlinkMessage.newMessage(
                Command.CMD_GET_ALL_VIDEOS, 1, "", "r-1301");
        message.hostTCPIP = "127.0.0.1";
        message.hostTCPPort = Integer.getInteger("baiducam.rtmp.port");
        MessageDiapatcher.dispatchMessage("user-1301", message, app);
        assertEquals("videos of r-1301: [Kept.mp4]", next(lists));
        controller.stopReceiver(app);
    }

    @Test
    public void routerStatusFallsBackToTheRelayWhenTheLanAddressDoesNotAnswer() throws Exception {
        Context app = StartApp.launch().getApplicationContext();
        StubRouter.plugIn("r-1302", "Old router", "pass1302", 1000, 100, 512);
        final BlockingQueue<String> answers = new LinkedBlockingQueue<String>();
        RouterStatController controller = new RouterStatController(app, null);
        controller.setOnContentGotListener(new RouterStatController.RouterStatListener() {
            @Override
            public void onRouterResponse(String addr) {
                answers.add(addr);
            }
        });
        controller.startReceiver(app);
        controller.queryRouterStatus("user-1302", Command.CMD_HEART_BEATING, "", "R-1302");
        assertEquals("r-1302", next(answers));

        MessageDiapatcher.BlinkMessage message = MessageDiapatcher.BlinkMessage.newMessage(
                Command.CMD_HEART_BEATING, 1, "", "r-1302");
        message.hostTCPIP = "127.0.0.1";
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            message.hostTCPPort = closed.getLocalPort();
        }
        MessageDiapatcher.dispatchMessage("user-1302", message, app);
        assertEquals("r-1302", next(answers));
        controller.stopReceiver(app);
    }

    private static List<String> names(List<DownloadInfo> list) {
        List<String> names = new ArrayList<String>();
        for (DownloadInfo info : list) {
            names.add(info.name);
        }
        return names;
    }

    /** The next answer, once the app's main thread has taken in the router's reply. */
    private static String next(BlockingQueue<String> answers) throws InterruptedException {
        for (int i = 0; i < 300 && answers.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        return answers.isEmpty() ? "no answer" : answers.take();
    }
}
