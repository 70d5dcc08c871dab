/*
 * Static helpers over PersonalConfig that keep a diff cursor under "diff_cursor" and a success
 * flag under "diff_result". initDiffConfig resets both values and then commits them on a
 * background thread.
 */
package com.baidu.vod.io.model.filesystem;

import com.baidu.vod.util.config.PersonalConfig;

public class FileDiffOperator {

    private FileDiffOperator() {
    }

    public static String getCursor() {
        // Gives null only when no cursor is stored; after initDiffConfig it gives the four-letter
        // string "null".
        String cursor = PersonalConfig.getString("diff_cursor", null);
        return cursor;
    }

    public static void initDiffConfig() {
        PersonalConfig.putBoolean("diff_result", false);
        PersonalConfig.putString("diff_cursor", "null");
        // The commit runs on a separate minimum-priority thread, so initDiffConfig returns before
        // the commit has finished.
        Thread refreshDiffConfigThread = new Thread(new PersonalConfigCommitTask());
        refreshDiffConfigThread.setPriority(Thread.MIN_PRIORITY);
        refreshDiffConfigThread.start();
    }

    public static boolean isSuccessful() {
        // Defaults to false when nothing is stored, the same value that initDiffConfig writes.
        boolean result = PersonalConfig.getBoolean("diff_result", false);
        return result;
    }

}
