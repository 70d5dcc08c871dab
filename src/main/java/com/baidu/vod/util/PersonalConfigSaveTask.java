/*
 * Runnable whose run only calls PersonalConfig.commit(), with no priority change.
 */
package com.baidu.vod.util;

import com.baidu.vod.util.config.PersonalConfig;

final class PersonalConfigSaveTask implements Runnable {
    @Override
    public void run() {
        PersonalConfig.commit();
    }
}
