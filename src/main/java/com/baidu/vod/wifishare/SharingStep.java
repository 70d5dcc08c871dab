/*
 * Which stage of the select-then-browse sequence DLNASharingFileListActivity has reached.
 * onRefresh uses it to decide what to repeat.
 */
package com.baidu.vod.wifishare;

enum SharingStep {
    SEARCH_SELECT_SERVER,
    SEARCH_BROWSER_FILEITEM
}
