/*
 * Runnable that calls PersonalConfig.commit; FileDiffOperator.initDiffConfig starts it on its own
 * thread.
 */
package com.baidu.vod.io.model.filesystem;

import com.baidu.vod.util.config.PersonalConfig;

final class PersonalConfigCommitTask implements Runnable {
    @Override
    public void run() {
        PersonalConfig.commit();
    }
}
