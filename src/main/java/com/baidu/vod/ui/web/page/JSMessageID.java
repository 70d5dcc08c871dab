/*
 * Holds the integer message ids shared by page scripts and JSMessage handlers; it cannot be
 * instantiated.
 */
package com.baidu.vod.ui.web.page;

/**
 * Message id definitions
 */
public final class JSMessageID {

    public static final int BAIDU_TV_CLOUD_SNIFF_URL = 999;

    private JSMessageID() {
    }
}
