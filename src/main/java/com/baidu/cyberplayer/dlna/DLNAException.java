package com.baidu.cyberplayer.dlna;

/**
 * A control action that must return a value failed on the device.
 */
public class DLNAException extends Exception {

    public DLNAException(String msg) {
        super(msg);
    }
}
