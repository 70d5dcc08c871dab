/*
 * Launches the app from a cold start and checks that a new user lands on the login-and-register
 * screen, that the build's channel number is the one expected, and that the screen shows at least
 * one text.
 */
package com.baidu.vod;

import android.app.Activity;

import com.baidu.vod.ui.activity.LoginRegisterActivity;
import com.baidu.vod.util.Common;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserReachesLoginScreen() {
        // The returned activity is the one on top after launch, which a new user must reach
        // without any input.
        Activity top = StartApp.launch();
        assertEquals("1009a", Common.CHANNEL_NUM);
        assertTrue(top instanceof LoginRegisterActivity);
        assertTrue(StartApp.visibleTexts(top.getWindow().getDecorView()).size() > 0);
    }
}
