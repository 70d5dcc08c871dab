/*
 * Tests play records and the History tab: each signs a user in through CloudVideoTest, puts files
 * in the stub cloud, sets Wi-Fi, launches the app and plays rows from the cloud tab before leaving
 * again. The tests then check that history lists those videos, resumes them at the saved second,
 * deletes selected records in edit mode, keeps records of shared links and shows the play error
 * for a deleted file. Four private helpers share the steps: playAndLeave plays one row and returns
 * to main, historyTab switches tabs, deleteConfirmed confirms a deletion, and column reads one
 * text view from each visible row.
 */
package com.baidu.vod;

import android.app.Activity;
import android.app.TabActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.vod.plugin.videoplayer.VideoPlayerConstants;
import com.baidu.vod.plugin.videoplayer.ui.VideoPlayerActivity;
import com.baidu.vod.ui.DongleAlert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Play records and the History tab, from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryTest {

    @Test
    public void leavingThePlayerKeepsThePositionForHistoryAndTheNextPlay() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800000921", "hal921");
        // 3 << 20 is 3,145,728 bytes, i.e. 3 MiB per file.
        StubServers.putCloudFile(bduss, "/movies/Harbour.mkv", 3 << 20);
        StubServers.putCloudFile(bduss, "/movies/Alps.mkv", 3 << 20);
        PlayerTest.onWifi();
        Activity main = StartApp.launch();
        Activity cloud = CloudVideoTest.cloudTab(main);
        // Row 1 is Harbour and row 0 is Alps. Harbour is played first, so its stopping second is
        // kept for the resume checks.
        int harbourAt = playAndLeave(main, cloud, 1);
        playAndLeave(main, cloud, 0);
        // played again, Harbour goes on where it stopped and stays one record
        Activity player = PlayerTest.playing(CloudVideoTest.tapRow(main, cloud, android.R.id.list, 1));
        int lastPlayed = player.getIntent().getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_LASTPALYED, 0);
        // The resume point is passed to the player as an intent extra; it must be at least where
        // Harbour stopped, and above zero.
        assertTrue(lastPlayed >= harbourAt && harbourAt > 0);
        assertTrue(PlayerTest.presenter(player).getProgress() >= lastPlayed);
        player.onBackPressed();
        main = StartApp.follow(player);

        Activity history = historyTab(main);
        // Harbour stays first though it was played again last; the expected order matches the
        // order in which each video was first played, and replaying updates the record instead of
        // adding one.
        assertEquals(Arrays.asList("Harbour", "Alps"), column(history, R.id.tv_title));
        player = PlayerTest.playing(CloudVideoTest.tapRow(main, history, R.id.list, 0));
        assertTrue(player instanceof VideoPlayerActivity);
        assertEquals("Harbour", PlayerTest.text(player, R.id.video_title));
        int resumedAt = player.getIntent().getIntExtra(VideoPlayerConstants.VIDEO_PLAYER_PLUGIN_LASTPALYED, 0);
        // The second session moved the position on, so the saved second is now past lastPlayed.
        assertTrue(resumedAt > lastPlayed);
        // The time column of row 0 must show the same stored second, formatted by secToTime.
        assertEquals(column(history, R.id.tv_time).get(0), com.baidu.vod.ui.PlayHistoryActivity.secToTime(resumedAt));
        assertTrue(PlayerTest.presenter(player).getProgress() >= resumedAt);
    }

    @Test
    public void editModeDeletesTheSelectedRecordsAfterConfirming() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800000922", "ida922");
        for (String name : new String[] {"Alps", "Bay", "Cliffs", "Dunes"}) {
            // 1 << 20 is 1 MiB per file.
            StubServers.putCloudFile(bduss, "/movies/" + name + ".mkv", 1 << 20);
        }
        PlayerTest.onWifi();
        Activity main = StartApp.launch();
        Activity cloud = CloudVideoTest.cloudTab(main);
        for (int row = 0; row < 4; row++) {
            playAndLeave(main, cloud, row);
        }
        Activity history = historyTab(main);
        assertEquals(Arrays.asList("Alps", "Bay", "Cliffs", "Dunes"), column(history, R.id.tv_title));

        history.findViewById(R.id.playHistoryEditButton).performClick();
        // In edit mode tapping a row selects it instead of playing it; row 1 is Bay, so the count
        // reads 1 and Bay disappears after the deletion.
        CloudVideoTest.tapRow(main, history, R.id.list, 1);
        assertEquals(history.getString(R.string.select_count, 1), PlayerTest.text(history, R.id.deleteSelectedCount));
        deleteConfirmed(main, history);
        assertEquals(Arrays.asList("Alps", "Cliffs", "Dunes"), column(history, R.id.tv_title));

        // select all counts the rows there are now
        history.findViewById(R.id.playHistoryEditButton).performClick();
        // After the first deletion three rows remain, so select all must count 3, not 4.
        history.findViewById(R.id.selectAll).performClick();
        assertEquals(history.getString(R.string.select_count, 3), PlayerTest.text(history, R.id.deleteSelectedCount));
        deleteConfirmed(main, history);
        // Once every record is gone, the empty view replaces the list.
        assertEquals(View.VISIBLE, history.findViewById(R.id.emptyView).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.list).getVisibility());

        // back twice leaves the app
        history.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back only shows the exit toast and leaves main running; the second back
        // finishes main.
        assertEquals(history.getString(R.string.keyback_exit_toast), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        history.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartApp.follow(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void sharedVideoInHistoryPlaysAgainAtItsPosition() throws Exception {
        String owner = CloudVideoTest.signedInAs("13900000924", "kim924");
        StubServers.putCloudFile(owner, "/movies/Harbour.mkv", 3 << 20);
        String link = StubServers.shareCloudFile(owner, "/movies/Harbour.mkv");
        // Signing in as a second user means the shared link plays another account's file.
        CloudVideoTest.signedInAs("13800000924", "lee924");
        PlayerTest.onWifi();
        Activity main = StartApp.launch();
        // The title shown comes from the __name query value, with %20 decoded to a space.
        Activity player = PlayerTest.playing(PlayerTest.openLink(main, link + "?__type=1&__name=Harbour%20at%20dusk"));
        StartApp.follow(player);
        int at = PlayerTest.presenter(player).getProgress();
        player.onBackPressed();
        StartApp.follow(player);

        Activity history = historyTab(main);
        assertEquals(Arrays.asList("Harbour at dusk"), column(history, R.id.tv_title));
        player = PlayerTest.playing(CloudVideoTest.tapRow(main, history, R.id.list, 0));
        assertEquals("Harbour at dusk", PlayerTest.text(player, R.id.video_title));
        assertTrue(PlayerTest.presenter(player).isPlaying());
        assertTrue(at + " then " + PlayerTest.presenter(player).getProgress(),
                at > 0 && PlayerTest.presenter(player).getProgress() >= at);
    }

    @Test
    public void recordOfAVideoGoneFromTheCloudShowsThePlayError() throws Exception {
        String bduss = CloudVideoTest.signedInAs("13800000923", "jon923");
        StubServers.putCloudFile(bduss, "/movies/Harbour.mkv", 3 << 20);
        PlayerTest.onWifi();
        Activity main = StartApp.launch();
        playAndLeave(main, CloudVideoTest.cloudTab(main), 0);
        // The record stays after the file is removed, so tapping it must show the play-failed
        // toast and not start playback.
        StubServers.removeCloudFile(bduss, "/movies/Harbour.mkv");

        Activity history = historyTab(main);
        Activity player = CloudVideoTest.tapRow(main, history, R.id.list, 0);
        assertEquals(player.getString(R.string.xpan_video_play_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(PlayerTest.presenter(player).isPlaying());
    }

    /** Plays the cloud tab's row a while, then goes back; returns the second it stopped at. */
    private static int playAndLeave(Activity main, Activity cloud, int row) {
        Activity player = PlayerTest.playing(CloudVideoTest.tapRow(main, cloud, android.R.id.list, row));
        assertTrue(PlayerTest.presenter(player).isPlaying());
        int at = PlayerTest.presenter(player).getProgress();
        player.onBackPressed();
        // Back from the player must return to main itself, not to another activity.
        assertEquals(main, StartApp.follow(player));
        return at;
    }

    private static Activity historyTab(Activity main) {
        main.findViewById(R.id.button_play_history).performClick();
        StartApp.follow(main);
        // main must be the TabActivity for this cast to succeed.
        return StartApp.showCurrentTab((TabActivity) main);
    }

    private static void deleteConfirmed(Activity main, Activity history) {
        // Clears any earlier dialog so the next one read is this deletion's confirmation.
        ShadowAlertDialog.reset();
        history.findViewById(R.id.deleteLayout).performClick();
        DongleAlert confirm = (DongleAlert) ShadowAlertDialog.getLatestAlertDialog();
        // Here the right button confirms; the records are deleted only after this click.
        confirm.findViewById(R.id.right_btn).performClick();
        StartApp.follow(main);
    }

    /**
     * Reads only the ListView's current child views, so the result covers the laid-out rows; every
     * row must hold a TextView with that id, and an empty list yields an empty result.
     */
    private static List<String> column(Activity history, int id) {
        ListView rows = (ListView) history.findViewById(R.id.list);
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.add(((TextView) rows.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
