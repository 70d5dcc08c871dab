/*
 * Checks that UpgradeInfo.parse offers an upgrade only when the server's JSON has errno 0, a
 * version newer than the installed one and a download URL. Every other case gets null, including a
 * body that is not JSON.
 */
package com.baidu.vod.ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class UpgradeInfoTest {

    /**
     * The url argument is spliced in unquoted, so callers pass a quoted string for a real link or
     * the bare word null for a JSON null.
     */
    private static String answer(int errno, String version, String url) {
        return "{\"errno\":" + errno + ",\"version\":\"" + version + "\",\"url\":" + url + "}";
    }

    @Test
    public void onlyAWorkingAnswerWithANewerVersionIsOffered() {
        // Versions must compare part by part as numbers: 1.0.10 beats 1.0.9 because 10 > 9,
        // although as plain strings it would sort first.
        assertEquals("1.0.10", UpgradeInfo.parse(answer(0, "1.0.10", "\"http://a/x.apk\""), "1.0.9").versionName);
        assertEquals("1.1", UpgradeInfo.parse(answer(0, "1.1", "\"http://a/x.apk\""), "1.0.9").versionName);
        // 1.0.0 against 1.0 must count as the same version, so a missing trailing part is treated
        // as zero.
        assertNull("same version", UpgradeInfo.parse(answer(0, "1.0.0", "\"http://a/x.apk\""), "1.0"));
        assertNull("older version", UpgradeInfo.parse(answer(0, "1.0.9", "\"http://a/x.apk\""), "1.0.10"));
        assertNull("server error", UpgradeInfo.parse(answer(2, "9.0", "\"http://a/x.apk\""), "1.0"));
        assertNull("nothing to fetch", UpgradeInfo.parse(answer(0, "9.0", "null"), "1.0"));
        assertNull("not JSON", UpgradeInfo.parse("<html>", "1.0"));
    }
}
