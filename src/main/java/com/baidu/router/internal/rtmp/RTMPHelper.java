/*
 * Sends a user command to a device over one shared RTMP connection and blocks the caller until the
 * SDK's asynchronous callback answers or a deadline passes. A single lazily created instance owns
 * the SDK client. sendCommand connects on first use, or again after destroyConnect or the
 * connection-error listener cleared mInitSuccessfully, using the caller's bduss. The callback
 * translates SDK codes into DispatcherResponse codes and signals a per-call AtomicBoolean on which
 * the caller waits. A failed connect yields 13000, and no callback within twice TIME_OUT yields
 * 13005.
 */
package com.baidu.router.internal.rtmp;

import android.text.TextUtils;

import com.baidu.baiducam.camapi.BaiduCam;
import com.baidu.baiducam.camapi.BaiduCam.OnCommandResultListener;
import com.baidu.baiducam.camapi.BdUserMsg;
import com.baidu.router.internal.message.DispatcherResponse;
import com.baidu.vod.util.NetDiskLog;

import java.util.concurrent.atomic.AtomicBoolean;

public final class RTMPHelper {

    /**
     * Milliseconds the SDK is given to answer a command; sendCommand waits up to twice this, 20000
     * ms, before giving up.
     */
    public static final int TIME_OUT = 10000;
    
    private static final String RTMP_URL = "rtmp://msg.cloud.example:1935/blink";

    private static final String BDUSS_KEY = "bduss";
    
    private static final String USER_KEY = "user";

    private static final String TAG = "RTMPHelper";

    private static RTMPHelper mInstance;
    
    BaiduCam mBaiduCam;
    
    /**
     * Volatile because the error listener clears it and sendCommand reads it outside its lock. It
     * is true only after initConnect returned 0.
     */
    volatile boolean mInitSuccessfully = false;
    

    private RTMPHelper() {
        mBaiduCam = new BaiduCam();
    }

    public static synchronized RTMPHelper getInstance() {
        if (mInstance == null) {
            mInstance = new RTMPHelper();
        }
        return mInstance;
    }

    /**
     * Runs under the instance lock from sendCommand, so concurrent callers connect only once. The
     * registered error listener tears the connection down and clears the flag, so the next
     * sendCommand reconnects. A return of 0 means connected.
     */
    private int initConnect(final String bduss) {
        mBaiduCam.setRtmpServer(RTMP_URL);
        mBaiduCam.setOption(BDUSS_KEY, bduss);
        mBaiduCam.setOption(USER_KEY, true);
        mBaiduCam.setOnConnectionErrorListener(new BaiduCam.OnConnectionErrorListener() {
            
            @Override
            public void onConnectionError(BaiduCam baiduCam, int errorcode) {
                NetDiskLog.d("RTMP", "RTMP connect error, errorcode:" + errorcode);
                mBaiduCam.destroyConnect();
                mInitSuccessfully = false;
            }
        });
        int ret = mBaiduCam.initConnect();
        mInitSuccessfully = (ret == 0);
        NetDiskLog.d("RTMP", "RTMP initConnect ===ret:" + ret + "==baiduCam:" + mBaiduCam + "==RTMPHelper:" + this);
        return ret;
    }

    /**
     * Clearing the flag makes the next sendCommand reconnect with the bduss it is given. The SDK's
     * return value is passed back unchanged.
     */
    public int destroyConnect() {
        int ret = mBaiduCam.destroyConnect();
        mInitSuccessfully = false;
        return ret;
    }

    /**
     * Key becomes the device id and value becomes the command payload. The bduss matters only when
     * a connection must be made; an existing connection keeps the one it was opened with.
     */
    public DispatcherResponse sendCommand(String key, String value, final String bduss) {
        final DispatcherResponse response = new DispatcherResponse();
        final AtomicBoolean done = new AtomicBoolean();
        synchronized (this) {
            if (!mInitSuccessfully) {
                initConnect(bduss);
            }
        }
        // Read again outside the lock. If the connect failed, or the error listener cleared the
        // flag meanwhile, nothing is sent and 13000 is returned.
        if (!mInitSuccessfully) {
            response.errorCode = 13000;
            response.errorMsg = RTMPError.ERR_RTMP_INI_FAILED_MSG;
        } else {
            BdUserMsg userMsg = new BdUserMsg();
            userMsg.devId = key;
            userMsg.userData = value;
            userMsg.cmd = "userCmd";
            mBaiduCam.sendCommand(userMsg, new OnCommandResultListener() {

                @Override
                public void onCommandCallback(int errCode, String msg, String data) {
                    // The raw code and message are stored first, so any code the switch does not
                    // map passes through unchanged.
                    response.responseStr = msg;
                    response.errorCode = errCode;
                    switch (errCode) {
                    case RTMPError.ERR_RTMP_DEVICE_ERROR:
                        response.errorCode = 13001;
                        response.errorMsg = RTMPError.ERR_RTMP_DEVICE_ERROR_MSG;
                        break;
                    case RTMPError.ERR_RTMP_DEVICE_OFFLINE:
                        response.errorCode = 13005;
                        response.errorMsg = RTMPError.ERR_RTMP_DEVICE_OFFLINE_MSG;
                        break;
                    case RTMPError.ERR_RTMP_DEVICE_VALIDATE_FAILED:
                        response.errorCode = 13002;
                        response.errorMsg = RTMPError.ERR_RTMP_DEVICE_VALIDATE_FAILED_MSG;
                        break;
                    case RTMPError.ERR_RTMP_USER_VALIDATE_FAILED:
                        response.errorCode = 13003;
                        response.errorMsg = RTMPError.ERR_RTMP_USER_VALIDATE_FAILED_MSG;
                        break;
                    case RTMPError.ERR_RTMP_RIGHT_VALIDATE_FAILED:
                        response.errorCode = 13004;
                        response.errorMsg = RTMPError.ERR_RTMP_RIGHT_VALIDATE_FAILED_MSG;
                        break;
                    case RTMPError.ERR_RTMP_BAD_REQUEST:
                        response.errorCode = 13007;
                        response.errorMsg = RTMPError.ERR_RTMP_BAD_REQUEST_MSG;
                        break;
                    case RTMPError.ERR_RTMP_NO_DEVICE_SPECIFIED:
                        response.errorCode = 13006;
                        response.errorMsg = RTMPError.ERR_RTMP_NO_DEVICE_SPECIFIED_MSG;
                        break;
                    case RTMPError.ERR_RTMP_SDK_FAILED:
                        response.errorCode = 13008;
                        response.errorMsg = RTMPError.ERR_RTMP_SDK_FAILED_MSG;
                        break;
                    default:
                        // unknown sdk error
                        if (TextUtils.isEmpty(msg)) {
                            response.errorCode = 10000;
                            response.errorMsg = "unknown error";
                        }
                        break;
                       
                    }
                    // Setting and notifying under the same monitor the caller waits on means the
                    // signal can't fall between the caller's check of done and its wait.
                    synchronized (done) {
                        done.set(true);
                        done.notifyAll();
                    }
                    NetDiskLog.d(TAG, "notify got response");
                }

            }, TIME_OUT);
            NetDiskLog.d(TAG, "waiting for response");
            // E.g. starting at t=1000 ms the deadline is 21000 ms, and each loop pass recomputes
            // the remaining time from it.
            long deadline = System.currentTimeMillis() + TIME_OUT + TIME_OUT;
            synchronized (done) {
                // The loop absorbs spurious wakeups, and interrupts are swallowed. The SDK has
                // TIME_OUT to answer; a callback that never comes ends the wait twice that late.
                for (long left = deadline - System.currentTimeMillis(); !done.get() && left > 0;
                        left = deadline - System.currentTimeMillis()) {
                    try {
                        done.wait(left);
                    } catch (InterruptedException e) {
                        // do nothing
                    }
                }
                // No callback by the deadline is reported as the device being offline.
                if (!done.get()) {
                    response.errorCode = 13005;
                    response.errorMsg = RTMPError.ERR_RTMP_DEVICE_OFFLINE_MSG;
                }
            }
            NetDiskLog.d(TAG, "got response" + response.responseStr);
        }
        return response;
    }

}
