/*
 * Handler base that holds its target only weakly and passes each message, together with the
 * target, to the subclass hook. Messages that arrive after the target is collected are dropped.
 */
package com.baidu.vod.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakReferenceHandler<T> extends Handler {
    private WeakReference<T> reference;

    public WeakReferenceHandler(T t) {
        this.reference = new WeakReference<T>(t);
    }

    @Override
    public void handleMessage(Message msg) {
        T t = reference.get();
        if (t != null) {
            handleMessage(t, msg);
        }
    }

    abstract protected void handleMessage(T t, Message msg);
}
