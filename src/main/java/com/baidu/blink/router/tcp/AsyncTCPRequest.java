/*
 * Wraps one DefaultTCPSocket exchange as a pool task and turns its outcome into a TCPRespose for
 * the handler. An IOException, including an unknown host, becomes a response with ERROR_CODE_FAIL
 * and the exception's message, so the handler gets a response object rather than an exception. The
 * callback runs on the pool thread.
 */
package com.baidu.blink.router.tcp;

import com.baidu.vod.util.NetDiskLog;

import java.io.IOException;
import java.net.UnknownHostException;

/**
 * 异步请求
 * 
 * @ClassName: AsyncTCPRequest
 */
public class AsyncTCPRequest implements Runnable {

    private DefaultTCPSocket socket;
    private AsyncTCPResposeHandler responseHandler;

    public AsyncTCPRequest(DefaultTCPSocket socket, AsyncTCPResposeHandler responseHandler) {
        this.socket = socket;
        this.responseHandler = responseHandler;
    }

    private void deliverResponse(TCPRespose tcpRespose) {
        NetDiskLog.d("s", "TCP-----------------handlerRespose----->>>" + tcpRespose);
        responseHandler.handlerRespose(tcpRespose);
    }

    @Override
    public void run() {
        TCPRespose resp = null;
        try {
            resp = socket.request();
        } catch (UnknownHostException e) {
            resp = new TCPRespose();
            resp.setErrorCode(TCPRespose.ERROR_CODE_FAIL);
            resp.setErrorMessage(e.getMessage());
            NetDiskLog.i("AsyncTCPRequest", "b191===" + e.getMessage());
        } catch (IOException e) {
            resp = new TCPRespose();
            resp.setErrorCode(TCPRespose.ERROR_CODE_FAIL);
            resp.setErrorMessage(e.getMessage());
            NetDiskLog.i("AsyncTCPRequest", "b191===" + e.getMessage());
        }
        deliverResponse(resp);
    }
}
