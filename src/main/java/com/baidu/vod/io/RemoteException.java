package com.baidu.vod.io;

/**
 * Exception caused by the remote server.
 */
public class RemoteException extends Exception {

    private static final long serialVersionUID = -1460894893738016580L;

    /**
     * The error code.
     */
    private int errorCode;

    /**
     * Exception with cause message and error code.
     */
    public RemoteException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    /**
     * Gets the error code.
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Gets the full information of the exception.
     */
    @Override
    public String getMessage() {
        return "errorCode = " + errorCode + " " + super.getMessage();
    }
}
