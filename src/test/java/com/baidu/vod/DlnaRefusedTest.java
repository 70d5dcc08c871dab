/*
 * Checks that, with no licence shadow configured, DLNA stays off after launch. It then taps three
 * routes that lead to DLNA, and each must end in a refusal message: the Wi-Fi sharing server list,
 * a web page's TV link, and the player's DLNA button. Every route is followed through the app's
 * own screens from the main tab activity. StartApp.follow finds the activity on top, and
 * ShadowToast supplies the latest message.
 */
package com.baidu.vod;

import android.app.Activity;
import android.app.TabActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import com.baidu.vod.blink.util.DLNAServiceManager;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.ui.activity.WapResourceAcitivty;
import com.baidu.vod.wifishare.DLNAServerListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;


import static com.baidu.vod.CloudVideoTest.signedInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the app the player SDK's licence check refuses DLNA: each DLNA entry shows the refusal. */
@RunWith(RobolectricTestRunner.class)
public class DlnaRefusedTest {

    @Test
    public void everyDlnaEntryMeetsTheRefusal() throws Exception {
        // One cloud file gives the my-files tab a row that can be played later in the test.
        String bduss = signedInAs("13800000301", "dan301");
        StubServers.putCloudFile(bduss, "/movies/Harbour.mp4", 3 << 20);
        Activity main = StartApp.launch();
        // the application's enable at start was refused
        assertFalse(DLNAServiceManager.getInstance().isDlanEnabled());
        // No renderer list exists when DLNA is off, so it is null rather than empty.
        assertNull(DLNAServiceManager.getInstance().getRenderList());

        // devices tab, Wi-Fi sharing: the search ends in "not found" with the retry button
        main.findViewById(R.id.button_dongle_config).performClick();
        StartApp.follow(main);
        // The device_item33 entry of the devices tab opens the sharing list, as the next assertion
        // confirms.
        StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.device_item33).performClick();
        Activity sharing = StartApp.follow(main);
        assertTrue(sharing instanceof DLNAServerListActivity);
        // followUntil keeps running the app until the retry button shows, which marks the end of
        // the search.
        StartApp.followUntil(sharing, () -> sharing.findViewById(R.id.dlna_sharing_retry).getVisibility() == View.VISIBLE);
        assertTrue(StartApp.visibleTexts(sharing.getWindow().getDecorView())
                .contains(sharing.getString(R.string.dlna_sharing_search_fail_txt)));
        assertEquals(View.VISIBLE, sharing.findViewById(R.id.dlna_sharing_retry).getVisibility());

        // a web page's link to show a shared video on a TV
        main.findViewById(R.id.button_hot_resource).performClick();
        StartApp.follow(main);
        GridView favourites = (GridView) StartApp.showCurrentTab((TabActivity) main).findViewById(R.id.resource_gridview);
        // The favourite at position 1 opens the web resource activity.
        favourites.performItemClick(favourites.getChildAt(1), 1, favourites.getItemIdAtPosition(1));
        Activity web = StartApp.follow(main);
        assertTrue(web instanceof WapResourceAcitivty);
        WebView page = findWebView(web.getWindow().getDecorView());
        // the WebView opens a shared video's TV link, and the user taps its play link
        String link = "http://pan.baidu.com/s/1film?__type=2&__name=Film";
        // onPageStarted and then shouldOverrideUrlLoading are called in the order a WebView uses
        // for a navigation.
        shadowOf(page).getWebViewClient().onPageStarted(page, link, null);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        StartApp.follow(web);
        // The link ends in the dlna_enable_failed toast.
        assertEquals(web.getString(R.string.dlna_enable_failed), ShadowToast.getTextOfLatestToast());

        // the player's DLNA button: no TV found
        main.findViewById(R.id.button_my_files).performClick();
        StartApp.follow(main);
        ListView rows = (ListView) StartApp.showCurrentTab((TabActivity) main).findViewById(android.R.id.list);
        // A second follow lets the tab load its list before row 0 is tapped.
        StartApp.follow(main);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        Activity player = StartApp.follow(main);
        assertTrue(player instanceof VideoPlayerActivity);
        player.findViewById(R.id.player_dlna_btn).performClick();
        StartApp.follow(player);
        // With DLNA refused, the player's button reports dlna_no_device.
        assertEquals(player.getString(R.string.dlna_no_device), ShadowToast.getTextOfLatestToast());
    }

    private static WebView findWebView(View view) {
        // Depth-first search, which returns the first WebView in child order or null if there is
        // none.
        if (view instanceof WebView) {
            return (WebView) view;
        }
        // The instanceof test sits in the loop condition, so a view that is not a group skips the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = findWebView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
