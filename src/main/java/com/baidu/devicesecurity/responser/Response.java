package com.baidu.devicesecurity.responser;

/**
 * The security service's answer to an upload.
 */
public abstract class Response {

    /**
     * Reads the answer; true when the service took the upload.
     */
    public abstract boolean parseJason(String content);

    public abstract boolean isValidAccount();

    public abstract boolean isBinding();
}
