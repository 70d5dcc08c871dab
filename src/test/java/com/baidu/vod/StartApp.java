package com.baidu.vod;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.CategoryResult;
import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.plugin.videoplayer.presenter.VideoPlayerPresenter;
import com.baidu.vod.ui.activity.BaseActivity;
import com.baidu.vod.ui.controller.PCSController;
import com.baidu.vod.ui.activity.Navigate;
import com.baidu.vod.util.Common;
import com.baidu.vod.util.DownloadApkHelper;
import com.baidu.vod.util.MessageUtil;
import com.baidu.vod.util.config.GlobalConfig;
import com.baidu.vod.util.config.PersonalConfig;
import com.baidu.vod.util.network.ConnectivityState;

import org.junit.Test;
import stubserver.StubServers;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: starts the stand-in servers (stubs/java/stubserver), boots the app from its manifest in Robolectric (Application.onCreate, then the launcher
 * activity), follows the activities it starts, runs the main looper, prints the activity on screen
 * with its visible texts and saves a screenshot as target/start.png.
 * Run with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity top = launch();
        System.out.println("On screen: " + top.getClass().getName());
        for (String text : visibleTexts(top.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        System.out.println("Screenshot: " + screenshot(top, new File("target/start.png")));
    }

    /**
     * Starts the stand-in servers, then the launcher and each activity it starts in turn; returns
     * the one left on top.
     */
    static Activity launch() {
        StubServers.start();
        coldStart();
        return follow(Robolectric.buildActivity(Navigate.class).setup().get());
    }

    /**
     * A new process: Robolectric keeps the app's classes from one test to the next (and between
     * two starts in one test), so the app's per-process singletons are dropped here; they load
     * again from the app's files and databases.
     */
    public static void coldStart() {
        ReflectionHelpers.setStaticField(GlobalConfig.class, "store", null);
        ReflectionHelpers.setStaticField(PersonalConfig.class, "store", null);
        ReflectionHelpers.setStaticField(AccountUtils.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadApkHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(PCSController.class, "sInstance", null);
        BaseActivity.getActivityStack().clear();
        ReflectionHelpers.<List<?>>getStaticField(MessageUtil.class, "handlers").clear();
        Reply.readMsgIds.clear();
        ReplyResult.replies.clear();
        CategoryResult.categories.clear();
        Common.account_expire_count = 0;
        ReflectionHelpers.setStaticField(ConnectivityState.class, "lastConnectedCheckTime", 0L);
        ReflectionHelpers.setStaticField(ConnectivityState.class, "lastWifiCheckTime", 0L);
        OTHER_APPS.clear();
        TASK.clear();
        // the player state that all players of the process share starts idle (PLAYER_IDLE)
        ReflectionHelpers.setStaticField(VideoPlayerPresenter.class, "playerState",
                ReflectionHelpers.getStaticField(VideoPlayerPresenter.class, "playerState").getClass().getEnumConstants()[0]);
        // a phone's SD card is in and has room; Robolectric's has neither unless told
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
    }

    /**
     * Plays the parts of the phone that Robolectric leaves out: starts each activity and service
     * the app asks for, runs the main looper until the app has been quiet for a while (answers of
     * worker threads and local servers included), and shows a tab host's current tab inside it.
     * Returns the activity left on top.
     */
    static Activity follow(Activity top) {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0, round = 0; quiet < 30 && round < 100000; quiet++, round++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            Intent service = shadowOf(app).getNextStartedService();
            ResolveInfo own = next == null || next.getComponent() != null ? null
                    : app.getPackageManager().resolveActivity(next, 0);
            if (own != null && app.getPackageName().equals(own.activityInfo.packageName)) {
                next.setClassName(own.activityInfo.packageName, own.activityInfo.name);
            }
            Activity below = top.isFinishing() ? close(top) : top;
            if (below != top) {
                top = below;
                quiet = 0;
            } else if (next != null && next.getComponent() == null) {
                OTHER_APPS.add(next);
                quiet = 0;
            } else if (next != null) {
                top = start(next);
                quiet = 0;
            } else if (service != null) {
                startService(service);
                quiet = 0;
            } else if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                // one task at a time while time moves on, as on a phone, so that a task that posts
                // itself again (an animation step) ends when its time is up
                shadowOf(Looper.getMainLooper()).runOneTask();
                ShadowSystemClock.advanceBy(Duration.ofMillis(1));
                quiet = 0;
            } else {
                // time passes on a phone: the app's delayed tasks come due
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                pause(50);
            }
            if (top instanceof TabActivity) {
                showCurrentTab((TabActivity) top);
            }
        }
        return top;
    }

    /** Follows the app until done holds, at most eight times. */
    static Activity followUntil(Activity top, BooleanSupplier done) {
        for (int round = 0; !done.getAsBoolean() && round < 8; round++) {
            top = follow(top);
        }
        return top;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Intents that no activity of the app takes (the package installer, the browser, ...). */
    static final List<Intent> OTHER_APPS = new ArrayList<Intent>();

    static Activity start(Intent intent) {
        // as on a phone, the new activity's window comes to the front and takes the focus
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(component(intent, Activity.class), intent).setup().windowFocusChanged(true);
        TASK.add(controller);
        return controller.get();
    }

    /** The activities the host started, oldest first. */
    static final List<ActivityController<? extends Activity>> TASK = new ArrayList<ActivityController<? extends Activity>>();

    /** As on a phone, a finished activity is paused and destroyed; the one below it is on top again. */
    private static Activity close(Activity top) {
        for (int i = TASK.size() - 1; i > 0; i--) {
            if (TASK.get(i).get() == top) {
                TASK.remove(i).pause().stop().destroy();
                return TASK.get(i - 1).get();
            }
        }
        return top;
    }

    static void startService(Intent intent) {
        Robolectric.buildService(component(intent, Service.class), intent).create().startCommand(0, 1);
    }

    /** The class of the app's own component that the intent names. */
    private static <T> Class<? extends T> component(Intent intent, Class<T> type) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Map<TabActivity, Map<String, Activity>> TABS = new WeakHashMap<TabActivity, Map<String, Activity>>();

    /**
     * Robolectric's TabHost keeps the tab specs but starts no activity for them: start the current
     * tab's activity as a child of the host, once, and put its window into the tab content.
     */
    static Activity showCurrentTab(TabActivity host) {
        TabHost tabHost = host.getTabHost();
        Map<String, Activity> tabs = TABS.get(host);
        if (tabs == null) {
            tabs = new HashMap<String, Activity>();
            TABS.put(host, tabs);
            // as on a phone, the tab's activity runs as soon as the tab is switched to
            tabHost.setOnTabChangedListener(tag -> showCurrentTab(host));
        }
        TabHost.TabSpec spec = shadowOf(tabHost).getCurrentTabSpec();
        if (spec == null) {
            return null;
        }
        Activity child = tabs.get(tabHost.getCurrentTabTag());
        if (child == null) {
            Intent intent = shadowOf(spec).getContentAsIntent();
            ActivityController<? extends Activity> controller =
                    Robolectric.buildActivity(component(intent, Activity.class), intent);
            shadowOf(controller.get()).setParent(host);
            child = controller.create().start().postCreate(null).resume().get();
            tabs.put(tabHost.getCurrentTabTag(), child);
        }
        FrameLayout content = (FrameLayout) host.findViewById(android.R.id.tabcontent);
        View window = child.getWindow().getDecorView();
        if (window.getParent() != content) {
            content.removeAllViews();
            content.addView(window);
        }
        return child;
    }

    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.addAll(visibleTexts(group.getChildAt(i)));
            }
        }
        return texts;
    }

    static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        return file;
    }
}
