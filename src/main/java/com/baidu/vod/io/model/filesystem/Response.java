/*
 * Abstract base for filesystem responses, holding an error number and an action code whose known
 * values are listed in Action.
 */
package com.baidu.vod.io.model.filesystem;

public abstract class Response {
    public int errno;

    public int action;

    /**
     * Codes for action: 1 requests a lock and 2 requests the MD5 comparison list.
     */
    public static interface Action {
        // 请求锁
        public static final int GET_LOCK = 1;

        // 请求MD5对比列表
        public static final int GET_MD5_LIST = 2;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Response").append(" [errno=").append(errno)
                .append("action=").append(action).append("]");
        return builder.toString();
    }
}
