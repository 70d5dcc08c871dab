/*
 * Performs one blocking request and reply over a fresh TCP connection, where each frame is a
 * 4-byte magic number, a 4-byte big-endian length and the payload bytes. setActionMsg must be
 * called before request, which writes the framed message, reads one framed reply through asString
 * and closes the connection. Outcomes become DispatcherResponse codes: 14000 for an unresolvable
 * host, 14001 for any I/O failure including a read timeout, and 10000 for an empty reply or a
 * failure while closing.
 */
package com.baidu.router.internal.tcp;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.router.internal.message.DispatcherResponse;
import com.baidu.vod.util.NetDiskLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;
import java.net.UnknownHostException;

/**
 * TCP socket connection.
 * 
 */
public class DefaultTCPSocket {
    
    private static final String TAG = "DefaultTCPSocket";
    
    private static final long UNIT_MS = 1000L;
    
    /**
     * Read chunk size and the cap on the output buffer's starting capacity, so a large claimed
     * length allocates nothing up front.
     */
    private static final int BUFFER_SIZE = 2048;
    
    /**
     * Written before every request and required at the head of every reply.
     */
    public static final int MAGIC_NUM = 1234567890;

    private String mPostMsg;

    /**
     * Applied as the socket read timeout. A read that blocks longer throws SocketTimeoutException,
     * which request reports as 14001.
     */
    private int mTimeOut = TCPHelper.TIME_OUT;

    private Socket mSocket;

    private String mServerAddress;

    private int mPort;
    
    private static final int TIME_OUT = 10 * 1000;

    /**
    * @param serverAddress the tcp server address
    * @param port the tcp port.
    */
    public DefaultTCPSocket(String serverAddress, int port) {
        mServerAddress = serverAddress;
        mPort = port;
    }

    /**
     * Reads one frame. It returns "" when the magic number differs and throws when the stream ends
     * inside the 8 header bytes or inside the payload.
     */
    private String asString(InputStream is) throws IOException {
        String ret = "";
        DataInputStream dis = new DataInputStream(is);
        int magicNum = dis.readInt();
        if (MAGIC_NUM == magicNum) {
            int length = dis.readInt();
            if (length < 0) {
                throw new IOException("invalid tcp response length: " + length);
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, BUFFER_SIZE));
            byte[] buff = new byte[BUFFER_SIZE];
            int total = 0;
            while (total < length) {
                // Asks only for the bytes still owed, so nothing past the frame is consumed. A
                // length of 5000 reads in chunks of at most 2048, 2048 and 904.
                int r = dis.read(buff, 0, Math.min(buff.length, length - total));
                if (r == -1) {
                    throw new IOException("incomplete tcp response: read " + total + " of " + length);
                }
                out.write(buff, 0, r);
                total += r;
            }
            ret = new String(out.toByteArray());
        } else {
            byte[] buff = new byte[BUFFER_SIZE];
            // On a wrong magic number, up to 2048 further bytes are read only for the log. The
            // empty result makes request report 10000.
            dis.read(buff);
            NetDiskLog.e(TAG, "error tcp response message: " + new String(buff) +
                    "magic code is wrong");
        }

        return ret;
    }

    public DispatcherResponse request() {
        NetDiskLog.d(TAG, "TCP-----------------request----->>>" + mServerAddress + ":" + mPort);
        DispatcherResponse response = new DispatcherResponse();
        DataOutputStream os = null;
        InputStream is = null;
        try {
            long sendTime = System.currentTimeMillis();
            // The timeout is set only after this constructor has connected, so it bounds reads but
            // not the connect.
            mSocket = new Socket(mServerAddress, mPort);
            mSocket.setSoTimeout(mTimeOut);
            // The length header counts encoded bytes, not characters, so a multi-byte character
            // adds more than one.
            byte[] sendData = mPostMsg.getBytes();
            os = new DataOutputStream(mSocket.getOutputStream());
            os.writeInt(MAGIC_NUM);
            os.writeInt(sendData.length);
            os.write(sendData, 0, sendData.length);
            os.flush();
            // Integer division by UNIT_MS logs elapsed whole seconds, e.g. 1500 ms shows as 1.
            Log.d(TAG, "TCP-----------------send---->>>"+(System.currentTimeMillis() - sendTime)/UNIT_MS);
            
            is = mSocket.getInputStream();
            response.responseStr = asString(is);
            
            if (TextUtils.isEmpty(response.responseStr)) {
                response.errorCode = 10000;
                response.errorMsg = "unknown error";
            }
            NetDiskLog.d(TAG, "TCP-----------------resp----->>>"+(System.currentTimeMillis() - sendTime)/UNIT_MS + "||"+ response.responseStr);
        } catch (UnknownHostException e) {
            response.errorCode = 14000;
            response.errorMsg = "ip invalid";
            NetDiskLog.e(TAG, "UnknownHostException:" + e.getMessage());
        } catch (IOException e) {
            response.errorCode = 14001;
            response.errorMsg = "IO Exception";
            NetDiskLog.e(TAG, "IOException :" + e.getMessage());
        } finally {
            // A close failure replaces any code set above with 10000.
            try {
                // the socket is null when the connection could not be opened
                if (mSocket != null) {
                    mSocket.close();
                }
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception e) {
                response.errorCode = 10000;
                response.errorMsg = "unknown error";
                NetDiskLog.e(TAG, "Exception :" + e.getMessage());
            }
        }
        return response;
    }

    public void setActionMsg(String msg) {
        mPostMsg = msg;
    }

    public void setTimeout(int timeout) {
        mTimeOut = timeout;
    }
}
