/*
 * Exercises the Hot tab through Robolectric: each test signs in its own account, launches the app
 * and reaches the tab. The web flows chain as follows: openSite taps a grid cell and calls load.
 * load fetches the page over HTTP, reads its title and hands it to show, which fires the app's
 * WebViewClient and WebChromeClient callbacks. tapLink first lets the app's client claim a link,
 * and otherwise only moves the web view's URL. So a test must call load after tapLink for the app
 * to see the new page. Timed behaviour is driven by advancing the main looper's clock with
 * ShadowLooper.
 */
package com.baidu.vod;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.app.Dialog;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebBackForwardList;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.vod.plugin.videoplayer.VideoPlayerConstants;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.ui.activity.Navigate;
import com.baidu.vod.ui.activity.ResourceActivity;
import com.baidu.vod.ui.activity.WapResourceAcitivty;
import com.baidu.vod.ui.search.VideoSearchActivity;
import com.baidu.vod.ui.web.page.JSMessage;
import com.baidu.vod.ui.web.page.JSMessageID;
import com.baidu.vod.ui.widget.PageIndexView;
import com.baidu.vod.util.config.PersonalConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import stubserver.StubRouter;
import stubserver.StubServers;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static com.baidu.vod.CloudVideoTest.signedInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Hot tab's jobs (carousel, favourite sites, the resource web page and its page handlers,
 * video search), each from the launcher, then their rules. A WebView here renders nothing and runs
 * no script: the helpers below play the phone's browser (they fetch the page from the stand-in web
 * site and call the clients the app registered) and the page's script (the JS bridge).
 */
@RunWith(RobolectricTestRunner.class)
public class HotResourcesTest {

    @Test
    public void carouselFollowsTheServersHotListTurnsByItselfAndOpensAnItem() throws Exception {
        signedInAs("13800001001", "hot1001");
        Activity main = StartApp.launch();
        ResourceActivity hot = (ResourceActivity) StartApp.showCurrentTab((TabActivity) main);
        ViewPager pager = (ViewPager) hot.findViewById(R.id.viewPager);
        // the server's shows, in its order (the seed's pages say "New films this week", ...)
        List<String> shows = Arrays.asList("3 episodes", "2 episodes", "4 episodes");
        // The carousel first shows its seed pages, so the test waits until a server show is on
        // screen. The starting index is not fixed, so later checks count from at.
        main = StartApp.followUntil(main, () -> shows.contains(desc(current(pager))));
        int at = shows.indexOf(desc(current(pager)));
        assertTrue(at >= 0);
        // The page indicator counts the server's three shows.
        assertEquals(3, ((PageIndexView) hot.findViewById(R.id.turnPageIndexView)).getPagerCount());
        assertNotNull("picture from the resource site", ((ImageView) current(pager).findViewById(R.id.image)).getDrawable());

        // 3.6 s of main-looper time is enough for one automatic turn and not two: from at = 2 the
        // carousel moves to (2 + 1) % 3 = 0, "3 episodes".
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        assertEquals(shows.get((at + 1) % 3), desc(current(pager)));
        touch(pager, MotionEvent.ACTION_DOWN);
        // While the finger is down, even 8 s of looper time turns nothing.
        ShadowLooper.idleMainLooper(8000, TimeUnit.MILLISECONDS);
        assertEquals("a finger on it holds it", shows.get((at + 1) % 3), desc(current(pager)));
        touch(pager, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper(3600, TimeUnit.MILLISECONDS);
        // Releasing the finger resumes turning: one more page, to (at + 2) % 3.
        assertEquals(shows.get((at + 2) % 3), desc(current(pager)));

        // Each show, in the server's order, mapped to its title and detail id. With at = 0 the
        // page on screen is index 2, so the tap should open "Mountain Days" with id 203_2.
        String[][] pages = {{"Harbour Lights", "101_1"}, {"Harbour Tales", "102_1"}, {"Mountain Days", "203_2"}};
        current(pager).performClick();
        Activity web = StartApp.follow(main);
        assertTrue(web instanceof WapResourceAcitivty);
        // The resource page's URL is a fixed detail prefix followed by the show's id.
        assertEquals("http://tv.baidu.com/m?from=xiaodu#video/detail/" + pages[(at + 2) % 3][1], web.getIntent().getStringExtra("url"));
        assertEquals(pages[(at + 2) % 3][0], web.getIntent().getStringExtra("title"));
    }

    @Test
    public void favouriteSiteOpensAndADeletedOneStaysDeletedAfterARestart() throws Exception {
        signedInAs("13800001002", "fav1002");
        Activity main = StartApp.launch();
        ResourceActivity hot = (ResourceActivity) StartApp.showCurrentTab((TabActivity) main);
        GridView grid = (GridView) hot.findViewById(R.id.resource_gridview);
        // The add-more cell always comes first, followed by the sites in their stored order.
        assertEquals(Arrays.asList(hot.getString(R.string.add_more), "Search", "Variety", "Series", "Films"), sites(grid));

        // Position 2 is "Variety" in the list just checked.
        Activity web = tapSite(main, grid, 2);
        assertTrue(web instanceof WapResourceAcitivty);
        assertEquals("http://tv.baidu.com/m/#show", web.getIntent().getStringExtra("url"));
        assertEquals("Variety", web.getIntent().getStringExtra("title"));
        // Finishing the web page returns to the tab so that the grid can be used again.
        web.finish();

        View done = hot.findViewById(R.id.done_button_box);
        // A long press on the fourth cell, "Series", switches the grid to delete mode. The
        // listener is called directly with that cell's view, position and id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, grid.getItemIdAtPosition(3));
        StartApp.follow(main);
        assertEquals(View.VISIBLE, done.getVisibility());
        // Sites get a delete mark, but the add-more cell at position 0 does not.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.resource_delete).getVisibility());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.resource_delete).getVisibility());
        // In delete mode a tap starts nothing, so follow hands back the launcher itself.
        assertTrue("no site opens in delete mode", tapSite(main, grid, 2) == main);
        // Deleting position 3 removes "Series"; the cells after it shift left.
        grid.getChildAt(3).findViewById(R.id.resource_delete).performClick();
        StartApp.follow(main);
        assertEquals(Arrays.asList(hot.getString(R.string.add_more), "Search", "Variety", "Films"), sites(grid));
        hot.findViewById(R.id.done_button).performClick();
        StartApp.follow(main);
        // The done button leaves delete mode: its box and the delete marks hide again.
        assertEquals(View.GONE, done.getVisibility());
        assertEquals(View.GONE, grid.getChildAt(1).findViewById(R.id.resource_delete).getVisibility());

        // A fresh launch reads the stored list, so "Series" stays gone.
        main = StartApp.launch();
        hot = (ResourceActivity) StartApp.showCurrentTab((TabActivity) main);
        assertEquals(Arrays.asList(hot.getString(R.string.add_more), "Search", "Variety", "Films"),
                sites((GridView) hot.findViewById(R.id.resource_gridview)));
    }

    @Test
    public void resourcePageLoadsReloadsAfterAnErrorGoesBackAndExitsOnTheSecondBack() throws Exception {
        signedInAs("13800001003", "web1003");
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Search");
        WebView view = webView(web);
        assertEquals("http://search.example/hot.php", view.getUrl());
        assertEquals(web.getString(R.string.title_resource), ((TextView) web.findViewById(R.id.text_title)).getText().toString());

        // the site keeps the page waiting, then fails: loading, then the error view
        shadowOf(view).getWebViewClient().onPageStarted(view, view.getUrl(), null);
        ShadowLooper.idleMainLooper(1600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_loading).getVisibility());
        shadowOf(view).getWebViewClient().onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", view.getUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.layout_error).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.web_loading).getVisibility());
        // A tap on the error view reloads the page, and load plays the browser's part for that
        // reload.
        web.findViewById(R.id.layout_error).performClick();
        String page = load(web, view);
        assertEquals(View.GONE, web.findViewById(R.id.layout_error).getVisibility());
        assertEquals(View.GONE, web.findViewById(R.id.web_loading).getVisibility());

        // The page's first link is not taken by the app, so the web view goes there and load
        // delivers it.
        tapLink(view, links(page).get(0));
        load(web, view);
        assertEquals("http://tv.baidu.com/m?from=xiaodu#video/detail/101_1", view.getUrl());
        // Back from the detail page steps the history back to the start page; load replays it for
        // the app.
        back(web);
        load(web, view);
        assertEquals("http://search.example/hot.php", view.getUrl());
        // At the start of the history, the first back only shows the exit hint and leaves the page
        // open; the second one finishes it.
        back(web);
        assertEquals(web.getString(R.string.back_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(web.isFinishing());
        back(web);
        assertTrue(web.isFinishing());
    }

    @Test
    public void cloudTvPlayerPageHandsItsBestSourceToThePlayer() throws Exception {
        signedInAs("13800001005", "web1005");
        PlayerTest.onWifi();
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Films");
        WebView view = webView(web);
        load(web, view);
        String playerPage = "http://tv.baidu.com/m?from=xiaodu#video/player/101_1/2";
        tapLink(view, playerPage);
        load(web, view);
        // 1.1 s of looper time lets the app inject its script into the player page as a
        // javascript: URL.
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
        assertTrue("the scraping script is run", shadowOf(view).getLastLoadedUrl().startsWith("javascript:"));

        // the page's answer: its title, then each source of its video element
        String sohu = "http://tv.baidu.com/m/play?src=" + Uri.encode("http://www.sohu.example/101_1/2.html");
        String iqiyi = "http://tv.baidu.com/m/play?src=" + Uri.encode("http://www.iqiyi.example/101_1/2.html");
        ((JSMessage) shadowOf(view).getJavascriptInterface("Android")).onMessage(JSMessageID.BAIDU_TV_CLOUD_SNIFF_URL,
                new String[] {"Harbour Lights 2", sohu, iqiyi}, new String[] {"title", "video/mp4", "video/mp4"});
        Activity player = player(web);
        Intent play = player.getIntent();
        // Of the two mp4 sources, the second one is handed to the player as its link.
        assertEquals(iqiyi, play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_DLINK));
        assertEquals("video/mp4", play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_MIMETYPE));
        assertEquals("Harbour Lights 2", play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_VIDEO_NAME));
        // The file name is the title with ".mp4" appended.
        assertEquals("Harbour Lights 2.mp4", play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_FILENAME));
        assertTrue(play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_FSID).startsWith("bctv-"));
        assertEquals(1, play.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_RESOURCE_TYPE, -1));
        // After handing the source over, the web view itself moves on to the films list.
        assertEquals("the web view leaves the player page", "http://tv.baidu.com/m/#film", view.getUrl());
        // the site serves the picked source's episode: it plays with its length
        PlayerTest.playsWithItsLength(player, "45:00");
    }

    @Test
    public void cloudTvHomePageBlocksItsLinks() throws Exception {
        signedInAs("13800001006", "web1006");
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Films");
        WebView view = webView(web);
        load(web, view);
        tapLink(view, "http://tv.baidu.com/m/");
        String home = load(web, view);
        // The second link of the cloud TV home page is claimed by the app: it shows a toast
        // instead of loading.
        tapLink(view, links(home).get(1));
        assertEquals(web.getString(R.string.baidutv_not_support), ShadowToast.getTextOfLatestToast());
        // The last URL the web view loaded is still the home page, so the blocked link was never
        // loaded.
        assertEquals("http://tv.baidu.com/m/", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void shareLinkPlaysOnline() throws Exception {
        signedInAs("13800001007", "web1007");
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Search");
        // Brings the web view to the share page first, so the second tap of the same link happens
        // while the app is on that page.
        WebView view = sharePage(web, "http://pan.baidu.com/s/1harbour?__type=1&__name=Harbour%20at%20dusk.mp4");
        tapLink(view, "http://pan.baidu.com/s/1harbour?__type=1&__name=Harbour%20at%20dusk.mp4");
        Intent play = player(web).getIntent();
        // The path keeps the share address and __type but drops __name. The name arrives
        // URL-decoded, e.g. "Harbour%20at%20dusk.mp4" becomes "Harbour at dusk.mp4".
        assertEquals("http://pan.baidu.com/s/1harbour?__type=1", play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_PATH));
        assertEquals("Harbour at dusk.mp4", play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_VIDEO_NAME));
        assertEquals(0, play.getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_RESOURCE_TYPE, -1));
    }

    @Test
    public void shareLinkForTheRouterGoesToTheRouterPartWhoseEndOpensThePickerOrTheDownloadList() throws Exception {
        String bduss = signedInAs("13800001008", "web1008");
        // 5 << 20 makes the shared file 5 MiB, i.e. 5 242 880 bytes.
        StubServers.putCloudFile(bduss, "/movies/Harbour.mp4", 5 << 20);
        String share = StubServers.shareCloudFile(bduss, "/movies/Harbour.mp4");
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Search");
        String link = share + "?__type=3&__name=Harbour%20at%20dusk.mp4";
        WebView view = sharePage(web, link);
        tapLink(view, link);
        // Running the main looper's queue lets the app put up its progress dialog before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // the router part first asks the cloud for the shared video ...
        Intent lookup = shadowOf(web.getApplication()).peekNextStartedService();
        assertEquals("com.baidu.vod.ACTION_PLAY_DETAIL_URL_INFO", lookup.getAction());
        // The server URL is the share's last path segment plus the type: a share ending in "/abc"
        // gives "abc?__type=3".
        assertEquals(share.substring(share.lastIndexOf('/') + 1) + "?__type=3",
                lookup.getStringExtra("com.baidu.vod.EXTRA_PLAY_DETAIL_SERVERURL"));

        // ... and ends with the user's routers: with none online, the page opens the router picker
        Activity pick = StartApp.follow(web);
        assertFalse(progress.isShowing());
        assertEquals("com.baidu.router.single.pick", pick.getIntent().getAction());
        assertEquals(bduss, pick.getIntent().getStringExtra("bduss"));
        pick.finish();

        // once the user's one router is bound and seen online, the video is queued on it, of the
        // shared file's size, and its download list opens
        StubRouter.plugIn("r-1008", "Living room", "pass1008", 1000, 100, 64);
        StubRouter.bind(bduss, "r-1008");
        // Opening the router list lets the app see the newly bound router; backing out returns to
        // the web page before the same link is tapped again.
        RouterTest.routerList(main).onBackPressed();
        tapLink(view, link);
        Activity list = StartApp.follow(web);
        assertEquals("com.baidu.vod.downloadlist", list.getIntent().getAction());
        assertEquals("r-1008", list.getIntent().getStringExtra("deviceId"));
        assertEquals("Living room", list.getIntent().getStringExtra("deviceName"));
        // The download list opens with a task status of 0.
        assertEquals(0, list.getIntent().getIntExtra("addtaskstat", -1));
        // The queued task records the size in KiB: 5 MiB is 5 242 880 bytes, and 5 242 880 / 1024
        // = 5120, which is 5 << 10.
        assertEquals(5 << 10, StubRouter.tasks("r-1008").get(0).get("totalSize").getAsLong());
    }

    @Test
    public void bothWaysToTheTvMeetTheDlnaLicenceRefusal() throws Exception {
        signedInAs("13800001009", "web1009");
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Search");
        // The transfer button is the first path to the TV.
        web.findViewById(R.id.transfer_img).performClick();
        StartApp.follow(main);
        assertEquals(web.getString(R.string.dlna_enable_failed), ShadowToast.getTextOfLatestToast());

        // Clearing the toast makes the second assertion fail unless the share link raises its own
        // refusal.
        ShadowToast.reset();
        String link = "http://pan.baidu.com/s/1harbour?__type=2&__name=Harbour%20at%20dusk.mp4";
        WebView view = sharePage(web, link);
        tapLink(view, link);
        StartApp.follow(main);
        assertEquals(web.getString(R.string.dlna_enable_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void videoSearchOpensTheResultsAndAResultsEpisodePlays() throws Exception {
        signedInAs("13800001010", "web1010");
        PlayerTest.onWifi();
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Films");
        // The search button on the resource page opens the video search screen.
        Activity search = StartApp.follow(tap(web, R.id.search));
        assertTrue(search instanceof VideoSearchActivity);
        WebView view = webView(search);
        load(search, view);
        TextView title = (TextView) search.findViewById(R.id.search_title_text);
        // The search screen's title comes from the page's title, via show's onReceivedTitle.
        assertEquals("Video search", title.getText().toString());

        tapLink(view, "http://search.example/search.php?kw=harbour");
        String results = load(search, view);
        // The search screen's title follows each loaded page, here the results page.
        assertEquals("Results for harbour", title.getText().toString());
        assertEquals(Arrays.asList("http://tv.baidu.com/m?from=xiaodu#video/detail/101_1",
                "http://tv.baidu.com/m?from=xiaodu#video/detail/102_1"), links(results));
        tapLink(view, links(results).get(1));
        load(search, view);
        // the show's page lists the episodes the cloud TV site gives for it; the second is tapped
        tapLink(view, episodeLinks("102_1").get(1));
        Activity player = player(search);
        Intent play = player.getIntent();
        // The player gets the episode's stream, not the episode page's link.
        assertEquals("http://video.sohu.example/102_1/2_hd.mp4", play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_DLINK));
        assertEquals("Harbour Tales 2", play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_VIDEO_NAME));
        assertEquals("video/mp4", play.getStringExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_MIMETYPE));
        // the video site serves the episode: it plays, with the length the site tells, and its time runs
        PlayerTest.playsWithItsLength(player, "25:00");

        // The title bar's back button finishes the search screen outright.
        tap(search, R.id.search_title_back);
        assertTrue(search.isFinishing());
    }

    // ---- rules and error paths ----

    @Test
    public void anEpisodeWithoutAStreamIsNotPlayed() throws Exception {
        // Episode 9 of show 203_2 is expected to have no stream. The app answers with a toast, the
        // player never starts, and no dialog stays open.
        signedInAs("13800001011", "web1011");
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Films");
        WebView view = webView(web);
        tapLink(view, "http://tv.baidu.com/m?from=xiaodu#video/detail/203_2");
        load(web, view);
        tapLink(view, "http://www.letv.example/203_2/9.html");
        assertFalse(StartApp.follow(web) instanceof VideoPlayerActivity);
        assertEquals(web.getString(R.string.cannot_play_video), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a show page whose id is not a number has no episode list to look the stream up in
        ShadowToast.reset();
        tapLink(view, "http://tv.baidu.com/m?from=xiaodu#video/detail/new_2");
        load(web, view);
        tapLink(view, "http://www.letv.example/new_2/1.html");
        assertFalse(StartApp.follow(web) instanceof VideoPlayerActivity);
        assertEquals(web.getString(R.string.cannot_play_video), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void carouselKeepsItsSeedWhileTheResourceServerIsOutOfReachAndUpdatesAtTheNextStart() throws Exception {
        signedInAs("13800001012", "hot1012");
        StubServers.start();
        // Points the resource API at a loopback port where nothing listens. The cold start then
        // builds the launcher directly, so the app reads the property from its very first start.
        System.setProperty("vod.server.api", deadServer());
        try {
            StartApp.coldStart();
            Activity main = StartApp.follow(Robolectric.buildActivity(Navigate.class).setup().get());
            ViewPager pager = (ViewPager) StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.viewPager);
            StartApp.follow(main);
            // With the server unreachable, the carousel keeps showing its seed page.
            assertEquals("New films this week", desc(current(pager)));
        } finally {
            // Runs in finally, so the stub servers are restarted whether or not the checks above
            // pass.
            StubServers.start();
        }
        Activity main = StartApp.launch();
        ViewPager pager = (ViewPager) StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.viewPager);
        // On the next start the server is reachable, and the carousel changes to the server's
        // first show.
        StartApp.followUntil(main, () -> "3 episodes".equals(desc(current(pager))));
        assertEquals("3 episodes", desc(current(pager)));
    }

    @Test
    public void anInstallFromBeforeTheSecondSiteListGetsItsNewSitesAndKeepsTheUsersChoice() throws Exception {
        signedInAs("13800001013", "fav1013");
        Activity main = StartApp.launch();
        ResourceActivity hot = (ResourceActivity) StartApp.showCurrentTab((TabActivity) main);
        GridView grid = (GridView) hot.findViewById(R.id.resource_gridview);
        // Deletes "Series" (position 3) exactly as the favourite-site test does.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(3), 3, grid.getItemIdAtPosition(3));
        StartApp.follow(main);
        grid.getChildAt(3).findViewById(R.id.resource_delete).performClick();
        StartApp.follow(main);
        // the site list as an install made before its version 1 keeps it
        PersonalConfig.putInt("favorite_resource_site_version", 0);
        PersonalConfig.commit();

        main = StartApp.launch();
        hot = (ResourceActivity) StartApp.showCurrentTab((TabActivity) main);
        // The new sites are appended after the user's list, and "Series", which the user deleted,
        // does not come back.
        assertEquals(Arrays.asList(hot.getString(R.string.add_more), "Search", "Variety", "Films", "Cartoons", "Documentaries"),
                sites((GridView) hot.findViewById(R.id.resource_gridview)));
    }

    @Test
    public void backFromSearchResultsOnAResourcePageReturnsToItsStart() throws Exception {
        signedInAs("13800001014", "web1014");
        Activity main = StartApp.launch();
        WapResourceAcitivty web = openSite(main, "Search");
        WebView view = webView(web);
        // The search results page is reached by a plain link, so it sits in history after the
        // start page.
        tapLink(view, "http://search.example/search.php?kw=mountain");
        load(web, view);
        back(web);
        // Back reloads the start page by URL instead of stepping the WebView's history: goBack is
        // never called.
        assertEquals("http://search.example/hot.php", shadowOf(view).getLastLoadedUrl());
        assertEquals(0, shadowOf(view).getGoBackInvocations());
    }

    // ---- helpers ----

    /** The carousel's page on screen. */
    private static View current(ViewPager pager) {
        // The pager's children are not kept in page order. Each child's ItemInfo, read through
        // reflection, gives its position, which is compared with the current item. Returns null
        // when no child matches, e.g. before the adapter has filled the pager.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            Object info = ReflectionHelpers.callInstanceMethod(pager, "infoForChild", ClassParameter.from(View.class, page));
            if (info != null && ReflectionHelpers.<Integer>getField(info, "position") == pager.getCurrentItem()) {
                return page;
            }
        }
        return null;
    }

    private static String desc(View carouselPage) {
        // Passes null through, so polling conditions can call it before any page exists.
        return carouselPage == null ? null : ((TextView) carouselPage.findViewById(R.id.desc)).getText().toString();
    }

    /** Opens a favourite site of the Hot tab; returns its resource page, loaded. */
    private static WapResourceAcitivty openSite(Activity main, String name) throws Exception {
        ResourceActivity hot = (ResourceActivity) StartApp.showCurrentTab((TabActivity) main);
        GridView grid = (GridView) hot.findViewById(R.id.resource_gridview);
        // The cell is found by name in the visible grid, so a name that is missing gives index -1.
        WapResourceAcitivty web = (WapResourceAcitivty) tapSite(main, grid, sites(grid).indexOf(name));
        load(web, webView(web));
        return web;
    }

    private static WebView webView(Activity screen) {
        return (WebView) screen.findViewById(R.id.web_view);
    }

    /**
     * The phone's browser at work on the page the web view is to show: fetches it from its web site
     * and tells the app's clients that it starts, its title and that it has finished. Returns it.
     */
    private static String load(Activity top, WebView view) throws Exception {
        String url = view.getUrl();
        // The fragment never goes over HTTP: a URL "a#b" fetches "a". getUrl still keeps the
        // fragment for show and the assertions.
        HttpURLConnection connection = (HttpURLConnection) new URL(url.replaceFirst("#.*", "")).openConnection();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(page);
        }
        // The greedy match without DOTALL needs the title on a single line. Without a title tag
        // the URL serves as the title.
        Matcher title = Pattern.compile("<title>(.*)</title>").matcher(page.toString("UTF-8"));
        show(view, url, title.find() ? title.group(1) : url);
        // Lets the app react to the callbacks before the page body is returned for links().
        StartApp.follow(top);
        return page.toString("UTF-8");
    }

    /** What the web view tells the app's clients of a page load, given the page's title. */
    private static void show(WebView view, String url, String title) {
        ShadowWebView web = shadowOf(view);
        WebBackForwardList history = view.copyBackForwardList();
        // A history entry is pushed only when the URL differs from the current entry. A reload
        // therefore adds no duplicate, which keeps the back steps in the tests exact.
        if (history.getCurrentItem() == null || !url.equals(history.getCurrentItem().getUrl())) {
            web.pushEntryToHistory(url);
        }
        // The callbacks run in a browser's order: start, title, progress 100, finish. Both clients
        // must already be set, as the app does when it opens its web page.
        web.getWebViewClient().onPageStarted(view, url, null);
        web.getWebChromeClient().onReceivedTitle(view, title);
        web.getWebChromeClient().onProgressChanged(view, 100);
        web.getWebViewClient().onPageFinished(view, url);
    }

    /** A tap on a link of the page: the app's client may take it, else the web view goes there. */
    private static void tapLink(WebView view, String link) {
        // When the app's client does not claim the link, loadUrl only records the URL in the
        // shadow; nothing is fetched until load.
        if (!shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link)) {
            view.loadUrl(link);
        }
    }

    private static List<String> links(String page) {
        List<String> links = new ArrayList<String>();
        // Collects every double-quoted href in document order, so index 0 is the page's first
        // link.
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        while (link.find()) {
            links.add(link.group(1));
        }
        return links;
    }

    /** A share page that a link of the current page leads to (the share site is not served here). */
    private static WebView sharePage(Activity web, String link) {
        WebView view = webView(web);
        tapLink(view, link);
        // The share page gets a fixed title because nothing fetches it.
        show(view, link, "Shared video");
        StartApp.follow(web);
        return view;
    }

    /** The episode links that the cloud TV site lists for a show, as its page's script fetches them. */
    private static List<String> episodeLinks(String sid) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(
                "http://media-api.example/rest/3.2/video/page?sid=" + sid + "&noyun=1&vod_ep=1").openConnection();
        ByteArrayOutputStream list = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            in.transferTo(list);
        }
        List<String> links = new ArrayList<String>();
        // Every "link" value of the JSON answer, in its order, unescaped.
        Matcher link = Pattern.compile("\"link\":\"([^\"]*)\"").matcher(list.toString("UTF-8"));
        while (link.find()) {
            links.add(link.group(1));
        }
        return links;
    }

    /** A local address where nothing listens. */
    private static String deadServer() throws Exception {
        // Port 0 binds any free loopback port; try-with-resources closes the socket on return, so
        // nothing listens there afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

    private static Activity tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        return StartApp.follow(screen);
    }

    private static void back(Activity screen) {
        // Only a key-down event is sent, which is what onKeyDown handles. follow then lets the app
        // finish or reload.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartApp.follow(screen);
    }

    /** The player that the app starts now. */
    private static Activity player(Activity top) {
        // Fails the test at once if the next screen is not the video player.
        Activity player = StartApp.follow(top);
        assertTrue(player instanceof VideoPlayerActivity);
        return player;
    }

    /** The names of the favourite sites' grid, first to last. */
    private static List<String> sites(GridView grid) {
        List<String> names = new ArrayList<String>();
        // Reads only the grid's child views, i.e. the cells laid out on screen, in their on-screen
        // order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            names.add(((TextView) grid.getChildAt(i).findViewById(R.id.resource_name)).getText().toString());
        }
        return names;
    }

    private static Activity tapSite(Activity main, GridView grid, int position) {
        // Clicks the cell's own view with its position and id, as a real tap through the adapter
        // would.
        grid.performItemClick(grid.getChildAt(position), position, grid.getItemIdAtPosition(position));
        return StartApp.follow(main);
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        // The down time and event time are the same instant, at a point inside the view, so the
        // pager sees an ordinary touch.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }
}
