/*
 * Result of one dispatch: error code and message plus the raw reply text.
 */
package com.baidu.router.internal.message;

public class DispatcherResponse {

    public int errorCode;
    public String errorMsg;
    public String responseStr;
}
