package com.baidu.router.internal.tcp;

import com.baidu.router.internal.message.DispatcherResponse;

/**
 * TCP helper, used for invoking synchronized TCP requests.
 * 
 */
public class TCPHelper {
    
    public static final int TIME_OUT = 10000;

    public static final int DEFAULT_PORT = 9090;

    private static TCPHelper mInstance;

    public static synchronized TCPHelper getInstance() {
        if (mInstance == null) {
            mInstance = new TCPHelper();
        }
        return mInstance;
    }

    /**
     * TCP socket connection. Synchronously invoke TCP request.
     * 
     * @param ip The target host IP.
     * @param port The target host port.
     * @param msg Message to be sent through the TCP socket.
     * @return DispatcherResponse the response.
     */
    public DispatcherResponse sendMessage(String ip, int port, String msg) {
        // A new socket is made per message and nothing is kept between calls, so concurrent
        // callers of the singleton share no connection state.
        DefaultTCPSocket tcpSocket = new DefaultTCPSocket(ip, port);
        tcpSocket.setActionMsg(msg);
        // 10000 ms limits each blocking read on the socket.
        tcpSocket.setTimeout(TIME_OUT);
        return tcpSocket.request();
    }
}
