/*
 * Base type for remote commands; each subclass puts its command's work in onExecute.
 */
package com.baidu.blink.push;

public abstract class RemoteTask {
    public abstract void onExecute();
}
