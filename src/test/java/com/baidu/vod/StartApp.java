package com.baidu.vod;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.baidu.feedback.sdk.android.model.CategoryResult;
import com.baidu.feedback.sdk.android.model.Reply;
import com.baidu.feedback.sdk.android.model.ReplyResult;
import com.baidu.devicesecurity.adapter.DeviceinfoHelper;
import com.baidu.devicesecurity.storage.DatabaseOperator;
import com.baidu.devicesecurity.storage.StorageManager;
import com.baidu.devicesecurity.util.SecurityApplicationContext;
import com.baidu.devicesecurity.util.SecurityDeviceManager;
import com.baidu.vod.account.AccountUtils;
import com.baidu.vod.blink.device.DownloadingDeviceManager;
import com.baidu.vod.blink.device.WifiDiskManager;
import com.baidu.vod.blink.util.RouteCacheManager;
import com.baidu.vod.blink.util.RouteHeartBeatManager;
import com.baidu.vod.plugin.videoplayer.presenter.VideoPlayerPresenter;
import com.baidu.vod.statistic.StatisticFile;
import com.baidu.vod.statistic.StatisticPoster;
import com.baidu.vod.statistic.StatisticProcessor;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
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
    public static Activity launch() {
        StubServers.start();
        coldStart();
        Activity launcher = Robolectric.buildActivity(Navigate.class).setup().get();
        TASK.add(launcher);
        return follow(launcher);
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
        ReflectionHelpers.setStaticField(RouteCacheManager.class, "instance", null);
        ReflectionHelpers.setStaticField(RouteHeartBeatManager.class, "instance", null);
        ReflectionHelpers.setStaticField(DownloadingDeviceManager.class, "instance", null);
        ReflectionHelpers.setStaticField(WifiDiskManager.class, "instance", null);
        for (Class<?> c : new Class<?>[] {SecurityApplicationContext.class, DeviceinfoHelper.class,
                SecurityDeviceManager.class, StorageManager.class, DatabaseOperator.class,
                StatisticPoster.class, StatisticProcessor.class, StatisticFile.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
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
        RESULTS.clear();
        CONTROLLERS.clear();
        // the player state that all players of the process share starts idle (PLAYER_IDLE)
        ReflectionHelpers.setStaticField(VideoPlayerPresenter.class, "playerState",
                ReflectionHelpers.getStaticField(VideoPlayerPresenter.class, "playerState").getClass().getEnumConstants()[0]);
        // a phone's SD card is in and has room; Robolectric's has neither unless told
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1 << 20, 1 << 19, 1 << 19);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1 << 20, 1 << 19, 1 << 19);
        // a phone has an Android id; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "3f2a9c1e5b7d4e60");
        // a phone's MediaPlayer plays any source it can open, learning the length from the media;
        // Robolectric's must be told each source's length: the source's server tells it
        ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(ReflectionHelpers.getField(source, "dataSource")));
    }

    /**
     * A source's length as its server tells it (X-Content-Duration, in seconds), ready to play at
     * once; null, so the player refuses it, when the server does not serve it or tell its length.
     */
    private static ShadowMediaPlayer.MediaInfo mediaInfo(String source) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setRequestMethod("HEAD");
            String told = conn.getResponseCode() == HttpURLConnection.HTTP_OK ? conn.getHeaderField("X-Content-Duration") : null;
            conn.disconnect();
            return told == null ? null : new ShadowMediaPlayer.MediaInfo((int) Math.round(Double.parseDouble(told) * 1000), 0);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Plays the parts of the phone that Robolectric leaves out: starts each activity and service
     * the app asks for, runs the main looper until the app has been quiet for a while (answers of
     * worker threads and local servers included), and shows a tab host's current tab inside it.
     * Returns the activity left on top.
     */
    public static Activity follow(Activity top) {
        Application app = RuntimeEnvironment.getApplication();
        for (int quiet = 0, round = 0; quiet < 30 && round < 100000; quiet++, round++) {
            Intent next = shadowOf(app).getNextStartedActivity();
            int requestCode = next == null ? -1 : requestCode(next);
            Intent service = next == null ? shadowOf(app).getNextStartedService() : null;
            ResolveInfo own = next == null || next.getComponent() != null ? null
                    : app.getPackageManager().resolveActivity(next, 0);
            if (own != null && app.getPackageName().equals(own.activityInfo.packageName)) {
                next.setClassName(own.activityInfo.packageName, own.activityInfo.name);
            }
            if (next != null && next.getComponent() == null) {
                OTHER_APPS.add(next);
                quiet = 0;
            } else if (next != null) {
                Activity caller = top instanceof TabActivity && currentTab((TabActivity) top) != null
                        ? currentTab((TabActivity) top) : top;
                top = start(next);
                if (requestCode >= 0) {
                    RESULTS.put(top, new Object[] {caller, requestCode});
                }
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
            if (finishActivities()) {
                quiet = 0;
            }
            top = onScreen(top);
            if (top instanceof TabActivity) {
                showCurrentTab((TabActivity) top);
            }
            createSurfaces(top.getWindow().getDecorView());
        }
        return top;
    }

    /** The SurfaceViews whose surface the host has created. */
    private static final Map<SurfaceView, Boolean> SURFACES = new WeakHashMap<SurfaceView, Boolean>();

    /**
     * As on a phone, a SurfaceView that is shown gets its surface, and its holder's callbacks
     * hear of it; Robolectric's holder never creates one.
     */
    private static void createSurfaces(View view) {
        if (view instanceof SurfaceView && view.isShown() && SURFACES.put((SurfaceView) view, true) == null) {
            SurfaceHolder holder = ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) view).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            createSurfaces(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The activities of the app's task, oldest first, as the host started them. */
    private static final List<Activity> TASK = new ArrayList<Activity>();
    /** An activity started for a result: who asked, with which request code. */
    private static final Map<Activity, Object[]> RESULTS = new HashMap<Activity, Object[]>();
    /** The lifecycle of each activity the host started, until it is destroyed. */
    private static final Map<Activity, ActivityController<? extends Activity>> CONTROLLERS =
            new HashMap<Activity, ActivityController<? extends Activity>>();

    /**
     * What a phone does when activities finish: a tab page's finish closes its tab host; a
     * finished activity's result goes to the activity that started it for one; the running task
     * list follows. Returns whether anything was done.
     */
    private static boolean finishActivities() {
        boolean done = false;
        for (Map.Entry<TabActivity, Map<String, Activity>> host : TABS.entrySet()) {
            for (Activity child : host.getValue().values()) {
                if (child.isFinishing() && !host.getKey().isFinishing()) {
                    host.getKey().finish();
                    done = true;
                }
            }
        }
        for (Activity callee : new ArrayList<Activity>(RESULTS.keySet())) {
            if (callee.isFinishing()) {
                Object[] request = RESULTS.remove(callee);
                shadowOf((Activity) request[0]).internalCallDispatchActivityResult(null, (Integer) request[1],
                        shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
                done = true;
            }
        }
        List<Activity> live = new ArrayList<Activity>();
        for (Activity activity : TASK) {
            if (!activity.isFinishing()) {
                live.add(activity);
            } else if (CONTROLLERS.containsKey(activity)) {
                // a finished activity is paused and destroyed
                CONTROLLERS.remove(activity).pause().stop().destroy();
                done = true;
            }
        }
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        if (!live.isEmpty()) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = live.get(0).getComponentName();
            task.topActivity = live.get(live.size() - 1).getComponentName();
            task.numActivities = live.size();
            tasks.add(task);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(tasks);
        return done;
    }

    /** When the top activity has finished, the one below it is on screen again. */
    private static Activity onScreen(Activity top) {
        for (int i = TASK.size() - 1; top != null && top.isFinishing() && i >= 0; i--) {
            if (!TASK.get(i).isFinishing()) {
                return TASK.get(i);
            }
        }
        return top;
    }

    /** The request code the intent was started with, -1 when no result was asked for. */
    private static int requestCode(Intent intent) {
        Object instrumentation = Shadow.extract(ReflectionHelpers.callInstanceMethod(
                RuntimeEnvironment.getActivityThread(), "getInstrumentation"));
        Object request = ReflectionHelpers.callInstanceMethod(instrumentation, "getTargetAndRequestCodeForIntent",
                ReflectionHelpers.ClassParameter.from(Intent.class, intent));
        return ReflectionHelpers.<Integer>getField(request, "requestCode");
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
        Activity activity = controller.get();
        TASK.add(activity);
        CONTROLLERS.put(activity, controller);
        return activity;
    }

    /**
     * Runs the service's start as one task of the main thread, as a phone does (the controller's
     * create and startCommand would also drain the main queue while the clock stands).
     */
    static void startService(Intent intent) {
        Service service = Robolectric.buildService(component(intent, Service.class), intent).get();
        service.onCreate();
        service.onStartCommand(intent, 0, 1);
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
        Activity child = currentTab(host);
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

    /** The current tab's activity, once the host has started it. */
    private static Activity currentTab(TabActivity host) {
        Map<String, Activity> tabs = TABS.get(host);
        return tabs == null ? null : tabs.get(host.getTabHost().getCurrentTabTag());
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
