/*
 * Base of every op result, holding just the errno; a new instance reads 0 until set.
 */
package com.baidu.feedback.sdk.android.model;

/**
 * 反馈服务器的应答；errno 0 为成功，-1 为网络异常
 */
public class Result {
    private int errnoCode;

    public int getErrnoCode() {
        return errnoCode;
    }

    public void setErrnoCode(int errnoCode) {
        this.errnoCode = errnoCode;
    }
}
