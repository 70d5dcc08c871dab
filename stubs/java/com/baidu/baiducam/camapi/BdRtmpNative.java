// Stand-in for the native RTMP client libraries (rtmp, bdrtmp, bdrtmp-jni) behind BaiduCam's native
// methods. Instead of the cloud RTMP relay it relays each command to the stand-in router over TCP
// (host/port from the system properties baiducam.rtmp.host / baiducam.rtmp.port, default
// 127.0.0.1:9090), using the router's frame (int32 magic 1234567890, int32 length, payload), and
// hands the reply back through the command's result listener.
package com.baidu.baiducam.camapi;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;

public class BdRtmpNative {
    private static final int MAGIC_NUM = 1234567890;
    private static final int RES_OK = 200;
    private static final int RES_DEVICE_ERROR = 4001;
    private static final int RES_DEVICE_OFFLINE = 4005;
    private static final int RES_BAD_REQUEST = 4007;
    private static final int CONNECT_TIMEOUT = 10000;

    private volatile boolean connected = false;

    private static String host() {
        return System.getProperty("baiducam.rtmp.host", "127.0.0.1");
    }

    private static int port() {
        return Integer.getInteger("baiducam.rtmp.port", 9090);
    }

    /** Connects when the relay can be reached; 0 on success, -1 otherwise. */
    public int initConnect(String option) {
        if (option == null || !option.startsWith("rtmp://")) {
            return -1;
        }
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host(), port()), CONNECT_TIMEOUT);
            connected = true;
            return 0;
        } catch (IOException e) {
            connected = false;
            return -1;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** Sends the command in the background; the listener gets (result, reply, message). */
    public int sendCommand(final BdUserMsg message, final BaiduCam.OnCommandResultListener listener,
            final int timeoutms) {
        if (message == null || message.userData == null || listener == null) {
            return -1;
        }
        final boolean send = connected;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (send) {
                    relay(message, listener, timeoutms);
                } else {
                    listener.onCommandCallback(RES_DEVICE_ERROR, "", "not connected");
                }
            }
        }, "bdrtmp-send").start();
        return send ? 0 : -1;
    }

    private void relay(BdUserMsg message, BaiduCam.OnCommandResultListener listener, int timeoutms) {
        Socket socket = new Socket();
        int res;
        String reply = "";
        String msg;
        try {
            socket.connect(new InetSocketAddress(host(), port()), CONNECT_TIMEOUT);
            socket.setSoTimeout(timeoutms);
            byte[] data = message.userData.getBytes();
            DataOutputStream os = new DataOutputStream(socket.getOutputStream());
            os.writeInt(MAGIC_NUM);
            os.writeInt(data.length);
            os.write(data);
            os.flush();
            DataInputStream is = new DataInputStream(socket.getInputStream());
            if (is.readInt() != MAGIC_NUM) {
                res = RES_BAD_REQUEST;
                msg = "bad reply";
            } else {
                int length = is.readInt();
                if (length < 0) {
                    throw new IOException("bad length " + length);
                }
                byte[] body = new byte[length];
                is.readFully(body);
                reply = new String(body);
                res = RES_OK;
                msg = "ok";
            }
        } catch (SocketTimeoutException e) {
            res = RES_DEVICE_OFFLINE;
            msg = "device offline";
        } catch (IOException e) {
            res = RES_DEVICE_ERROR;
            msg = String.valueOf(e.getMessage());
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                // ignore
            }
        }
        listener.onCommandCallback(res, reply, msg);
    }

    public int checkState() {
        return connected ? 0 : -1;
    }

    public int destroyConnect() {
        connected = false;
        return 0;
    }
}
