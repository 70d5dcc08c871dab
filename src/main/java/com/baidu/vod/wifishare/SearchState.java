/*
 * The three views of DLNAServerListActivity: searching spinner, failure with retry, and result
 * list.
 */
package com.baidu.vod.wifishare;

enum SearchState {
    SEARCHING_STATE,
    SEARCH_FAIL_STATE,
    SEARCH_SUCCESS_STATE
}
