/*
 * Runs two device-security commands by the routes the SDK uses for them. A SIM upload command is
 * put on a SecurityUploadCmdThread queue; the test waits until the stored tasks for the signed-in
 * user are gone, then counts the posts the stub servers received. A wipe command is initialised,
 * parsed and executed directly, and the wipe count is read from Robolectric's DevicePolicyManager
 * shadow.
 */
package com.baidu.vod;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.devicesecurity.adapter.SlotStates;
import com.baidu.devicesecurity.command.BaseCommand;
import com.baidu.devicesecurity.command.WipeCommand;
import com.baidu.devicesecurity.command.XCloudUploadSimCommand;
import com.baidu.devicesecurity.storage.StorageManager;
import com.baidu.devicesecurity.uploadtask.SecurityUploadCmdThread;
import com.baidu.devicesecurity.util.SecurityApplicationContext;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServers;

import java.util.List;
import java.util.Map;

import static com.baidu.vod.CloudVideoTest.signedInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The anti-theft SDK's commands, reached the way its command queue and push dispatch run them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSecurityTest {

    @Test
    public void aQueuedSimUploadIsPostedOnceMoreWhenRefusedThenDropped() throws Exception {
        signedInAs("13800000301", "sam301");
        StartApp.launch();
        Context app = SecurityApplicationContext.getApplicationContextInstance();
        // Posts made during sign-in and launch are counted first, so only this command's posts are
        // compared.
        int before = StubServers.securityPosts().size();

        XCloudUploadSimCommand sim = new XCloudUploadSimCommand();
        sim.init(new SlotStates(5));
        SecurityUploadCmdThread queue = new SecurityUploadCmdThread(app);
        queue.startThread();
        // The queued task is built from the command's own path, action, data and id.
        queue.insertTask2Queue(new BaseCommand.CommandData(sim.getPath(), sim.getAction(), sim.getData(), sim.getCmdId()));

        long end = System.currentTimeMillis() + 10000;
        // The loop polls every 50 ms, for at most 10 s, until no stored task remains for the user
        // "sam301".
        while (StorageManager.getInstance(app).count("sam301") > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(0, StorageManager.getInstance(app).count("sam301"));
        List<Map<String, String>> posts = StubServers.securityPosts();
        // Exactly two new posts and an empty store: the task was posted twice and then not kept.
        assertEquals(before + 2, posts.size());
        Map<String, String> last = posts.get(posts.size() - 1);
        // The post's "param" field holds a JSON string whose "path" names the SIM command.
        assertEquals("/device/sim", new JSONObject(last.get("param")).getString("path"));
        assertNotNull(last.get("imei"));
    }

    @Test
    public void aWipeWithoutTheSdCardFlagWipesTheDevice() throws Exception {
        StartApp.launch();
        WipeCommand wipe = new WipeCommand();
        // The JSON data carries wipe_type "0", so the wipe runs without the SD-card flag.
        wipe.init(new BaseCommand.CommandData("/device/wipe", (short) 2, "{\"wipe_type\":\"0\"}", "1"));
        wipe.parseData();
        // execute must return 0 when given a handler on the main looper.
        assertEquals(0, wipe.execute(new Handler(Looper.getMainLooper())));
        DevicePolicyManager policy = (DevicePolicyManager) SecurityApplicationContext
                .getApplicationContextInstance().getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The shadow counts wipe calls, and exactly one is expected.
        assertEquals(1, shadowOf(policy).getWipeCalledTimes());
    }
}
