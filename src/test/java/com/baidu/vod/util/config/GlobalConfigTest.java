/*
 * Checks under Robolectric that string and boolean values put into GlobalConfig and committed are
 * read back by a newly built GlobalConfigStore, while a value put after the commit is not.
 */
package com.baidu.vod.util.config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class GlobalConfigTest {

    @Test
    public void committedValueIsReadBackAfterNewLoad() throws Exception {
        Field store = GlobalConfig.class.getDeclaredField("store");
        store.setAccessible(true);
        store.set(null, null); // the front keeps its store across tests: start from this test's files
        GlobalConfig.putString("last_username", "alice");
        GlobalConfig.putBoolean("on_wifi_config_switch_tips", true);
        GlobalConfig.commit();
        GlobalConfig.putString("not_committed", "x");

        // A fresh store sees only what commit wrote, so the put of not_committed made after the
        // commit must be missing from it.
        GlobalConfigStore reloaded = new GlobalConfigStore();
        assertEquals("alice", reloaded.getString("last_username"));
        assertEquals(true, reloaded.getBoolean("on_wifi_config_switch_tips"));
        assertFalse(reloaded.contains("not_committed"));
    }
}
