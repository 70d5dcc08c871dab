package com.baidu.vod;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.sapi2.BDAccountManager;
import com.baidu.sapi2.SapiCallBack;
import com.baidu.sapi2.SapiHelper;
import com.baidu.vod.blink.DownloadListActivity;
import com.baidu.vod.blink.RouterListActivity;
import com.baidu.vod.ui.DongleAlert;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubserver.StubRouter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The router jobs (list, download manager, bind, unbind, unmount, downloads), each from the launcher. */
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
        StubRouter.power("r-1201b", false);
        RouterListActivity list = routerList(StartApp.launch());
        assertEquals(Arrays.asList("Living room", "Cellar"), texts(list, R.id.baidu_vod_router_name));
        assertEquals(Arrays.asList(list.getString(R.string.router_connected), list.getString(R.string.router_fakeconnected)),
                texts(list, R.id.baidu_vod_router_status));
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
        assertTrue(StartApp.visibleTexts(manager.getWindow().getDecorView()).contains("容量: 0.5G/2G"));
        assertEquals(Arrays.asList("Big.mp4", "Second.mp4"), texts(manager, R.id.item_video_name));
        assertEquals(Arrays.asList("Old.mp4"), texts(manager, R.id.name));

        row(manager, R.id.item_video_name, "Big.mp4").findViewById(R.id.item_right_layout).performClick();
        StartApp.follow(manager);
        assertEquals(2, state("r-1202", "Big.mp4"));
        row(manager, R.id.item_video_name, "Big.mp4").findViewById(R.id.item_right_layout).performClick();
        StartApp.follow(manager);
        assertTrue(state("r-1202", "Big.mp4") == 1 || state("r-1202", "Big.mp4") == 5);

        manager.findViewById(R.id.title_btn).performClick();
        StartApp.follow(manager);
        manager.findViewById(R.id.title_btn).performClick();
        StartApp.follow(manager);
        manager.findViewById(R.id.edit_bar).performClick();
        DongleAlert confirm = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        confirm.findViewById(R.id.right_btn).performClick();
        StartApp.follow(manager);
        assertEquals(0, StubRouter.tasks("r-1202").size());
        System.out.println(StartApp.visibleTexts(manager.getWindow().getDecorView()));
    }

    // ---- helpers ----

    private static int state(String router, String name) {
        for (JsonObject task : StubRouter.tasks(router)) {
            if (name.equals(task.get("name").getAsString())) {
                return task.get("state").getAsInt();
            }
        }
        return -1;
    }

    /** Opens the router list from the devices tab. */
    private static RouterListActivity routerList(Activity main) {
        main.findViewById(R.id.button_dongle_config).performClick();
        StartApp.follow(main);
        StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.device_item2).performClick();
        return (RouterListActivity) StartApp.follow(main);
    }

    private static Activity tapRow(Activity screen, int list, int row) {
        ListView rows = (ListView) screen.findViewById(list);
        rows.performItemClick(rows.getChildAt(row), row, rows.getItemIdAtPosition(row));
        return StartApp.follow(screen);
    }

    /** The texts of the shown views with this id, top to bottom. */
    private static List<String> texts(Activity screen, int id) {
        List<String> texts = new ArrayList<String>();
        for (View v : views(screen.getWindow().getDecorView(), id, new ArrayList<View>())) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    /** The list row holding a view with this id and text. */
    private static View row(Activity screen, int id, String text) {
        for (View v : views(screen.getWindow().getDecorView(), id, new ArrayList<View>())) {
            if (((TextView) v).getText().toString().equals(text)) {
                while (!(v.getParent() instanceof ListView)) {
                    v = (View) v.getParent();
                }
                return v;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static List<View> views(View view, int id, List<View> found) {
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

    /** Registers a user with the sign-in service, which keeps it logged in; returns its login token. */
    private static String signedInAs(String phone, String user) throws Exception {
        BlockingQueue<Integer> answers = new LinkedBlockingQueue<Integer>();
        SapiCallBack callback = (code, data) -> answers.add(code);
        SapiHelper.getInstance().getSmsCode(callback, phone);
        assertEquals(Integer.valueOf(0), answers.poll(10, TimeUnit.SECONDS));
        SapiHelper.getInstance().phoneReg(callback, phone, SapiHelper.getSentSmsCode(phone), user, "secret123");
        assertEquals(Integer.valueOf(0), answers.poll(10, TimeUnit.SECONDS));
        return BDAccountManager.getInstance().getUserData("bduss");
    }
}
