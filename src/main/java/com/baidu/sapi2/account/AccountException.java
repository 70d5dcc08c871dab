/*
 * Exception carrying an integer error code and a separate detail message, either of which can be
 * set after construction.
 */
package com.baidu.sapi2.account;

public class AccountException extends Exception {

    private static final long serialVersionUID = 1L;

    private int errorCode;

    private String detailMessage;

    /**
     * The code-only constructor leaves the message null.
     */
    public AccountException(int errorCode) {
        super();
        this.errorCode = errorCode;
    }

    public AccountException(int errorCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errorCode;
        this.detailMessage = detailMessage;
    }

    /**
     * With this constructor errorCode stays 0.
     */
    public AccountException(String detailMessage) {
        super(detailMessage);
        this.detailMessage = detailMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Changes only this field; getMessage() keeps the text given to the constructor.
     */
    public void setDetailMessage(String detailMessage) {
        this.detailMessage = detailMessage;
    }

    public String getDetailMessage() {
        return detailMessage;
    }

}
