/*
 * Stand-in for the device-security SDK's worker: only the callback type the app implements.
 */
package com.baidu.devicesecurity.service;

public class WorkHandler {
    public interface UnBindServerCallback {
        void onFinish(boolean result);
    }
}
