/*
 * Holds the outcome of one TCP exchange and fills itself from the socket's input stream. A new
 * instance reads as failed with a placeholder message. Only a successful setResonent or an
 * explicit setErrorCode marks it ERROR_CODE_SUCCESS, which AsyncTCPResposeHandler checks before
 * parsing.
 */
package com.baidu.blink.router.tcp;

import com.baidu.vod.util.NetDiskLog;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;

/**
 * 类描述：tcp协议请求响应的载体，consting status response data
 */
public class TCPRespose {
    private int state = 0;
    private int contentLength;
    private String contentMsg;

    public static final int ERROR_CODE_FAIL = -1;

    public static final int ERROR_CODE_SUCCESS = 0;
    private int errorCode = ERROR_CODE_FAIL;
    private String errorMessage = "not set message";

    /**
     * 获取返回的内容长度
     * 
     * @return
     */
    public int getContentLength() {
        return contentLength;
    }

    /**
     * 返回消息
     * 
     * @return
     */
    public String getContentMsg() {
        return contentMsg;
    }

    /**
     * 获取错误码
     * 
     * @return
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 获取错误信息，当失败时
     * 
     * @return 返回消息
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setContentLength(int contentLength) {
        this.contentLength = contentLength;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * 接受cnm回复的消息，ERROR_CODE默认是码，如果读取成功，设置ERROR_CODE_SUCCESS,
     * 默认是ERROR_CODE_FAIL
     * 
     * @param in rtnModule输入流
     * @throws IOException IO异常
     */
    public void setResonent(InputStream in) throws IOException {
        DataInputStream dataInputStream = new DataInputStream(in);
        int mgicNum = dataInputStream.readInt();
        if (DefaultTCPSocket.MAGIC_NUM == mgicNum) {
            int contentLent = dataInputStream.readInt();
            // A negative length is rejected before any buffer is sized from it.
            if (contentLent < 0) {
                throw new IOException("Invalid content length: " + contentLent);
            }
            this.setContentLength(contentLent);
            // Initial capacity is capped at 2048, so a large declared length does not allocate its
            // full size up front.
            ByteArrayOutputStream content = new ByteArrayOutputStream(Math.min(contentLent, 2 * 1024));
            byte[] buf = new byte[2 * 1024];
            int ret = 0;
            int countRead = 0;
            // Reads in chunks of at most 2048 bytes and never past the declared length: for 5000
            // bytes with full reads that is 2048, 2048, then 904.
            while (countRead < contentLent
                    && (ret = dataInputStream.read(buf, 0, Math.min(buf.length, contentLent - countRead))) != -1) {
                content.write(buf, 0, ret);
                countRead += ret;
            }
            // A stream that ends early fails with the byte counts instead of returning a short
            // body.
            if (countRead < contentLent) {
                throw new IOException("Incomplete content: read " + countRead + " of " + contentLent);
            }
            // The body is decoded with the default charset. contentMsg stays raw, and only the log
            // below tries URL decoding, falling back to the raw text when decoding rejects it.
            contentMsg = new String(content.toByteArray());
            setErrorCode(ERROR_CODE_SUCCESS);
            setErrorMessage("succesfull!");
            try {
                NetDiskLog.d("wyg", "TCP----------------->>"+ URLDecoder.decode(contentMsg,"utf-8"));
            } catch (IllegalArgumentException e) {
                NetDiskLog.d("wyg", "TCP----------------->>"+ contentMsg);
            }
        } else {
            // On a magic mismatch the code reads at most 2048 bytes for the log, marks the
            // response failed and returns without throwing.
            byte[] buffer = new byte[2 * 1024];
            dataInputStream.read(buffer);
            String s = new String(buffer);
            setErrorCode(ERROR_CODE_FAIL);
            setErrorMessage("Magic number is error: mgicNum = " + mgicNum + ", MAGIC_NUM = "
                    + DefaultTCPSocket.MAGIC_NUM);
            NetDiskLog.e("TCPRespose", "error tcp response message: " + s);
        }
    }

}
