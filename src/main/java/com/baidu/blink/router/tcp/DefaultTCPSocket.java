/*
 * Performs one blocking request and response over a new socket per call. The request frame is the
 * magic int, then the body length in bytes as an int, then the body; DataOutputStream writes both
 * ints big-endian. TCPRespose.setResonent reads the reply in the same layout. setActionMsg must be
 * called before request, and the finally block closes the socket.
 */
package com.baidu.blink.router.tcp;

import com.baidu.vod.util.NetDiskLog;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

public class DefaultTCPSocket {

    // special TAG at the begin of tcp request and response msg
    public static final int MAGIC_NUM = 0x499602d2;

    private String host;
    private int port;
    private int timeout = 10 * 1000;
    private String message;
    private Socket socket;

    public DefaultTCPSocket(String host, int port) {
        this.host = host;
        this.port = port;
    }

    /**
     * 请求前的准备工作
     * 
     */
    private void prepare() {
    }

    /**
     * Execute tcp request according to params
     * 
     * @return TCPRsponse
     * @throws IOException io stream error
     */
    public TCPRespose request() throws IOException {
        TCPRespose ret;
        DataOutputStream out = null;
        InputStream in = null;

        try {
            NetDiskLog.d("DefaultTCPSocket", "TCP-----------------request----->>>" + host + ":" + port);
            prepare();
            ret = new TCPRespose();
            long startRequestTime = System.currentTimeMillis();
            socket = new Socket(host, port);
            // The timeout bounds each read of the reply, not the connect done by the Socket
            // constructor.
            socket.setSoTimeout(timeout);
            // The body uses the default charset, and the length written is the byte count: "abc"
            // sends 4 + 4 + 3 = 11 bytes with a length field of 3.
            byte[] content = message.getBytes();
            out = new DataOutputStream(socket.getOutputStream());
            out.writeInt(MAGIC_NUM);
            out.writeInt(content.length);
            out.write(content, 0, content.length);
            out.flush();
            // Elapsed time is logged in whole seconds, so 999 ms shows as 0.
            NetDiskLog.d("DefaultTCPSocket", "TCP-----------------send---->>>"
                    + (System.currentTimeMillis() - startRequestTime) / 1000);

            in = socket.getInputStream();
            ret.setResonent(in);

            NetDiskLog.d("DefaultTCPSocket", "TCP-----------------resp----->>>"
                    + (System.currentTimeMillis() - startRequestTime) / 1000 + "||" + ret.getContentMsg());

        } catch (UnknownHostException e) {
            // Both catches rethrow unchanged, and AsyncTCPRequest turns the exception into a
            // failure response.
            throw e;
        } catch (IOException e) {
            throw e;
        } finally {
            try {
                socket.close();
                if (out != null) {
                    out.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    public void setActionMsg(String mesg) {
        this.message = mesg;
    }

    public void setTimeout(int timeInteval) {
        this.timeout = timeInteval;
    }

}
