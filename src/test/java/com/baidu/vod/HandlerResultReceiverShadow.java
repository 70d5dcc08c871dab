package com.baidu.vod;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Host part: Robolectric's own ResultReceiver shadow answers on the sender's thread; a phone
 * answers on the receiver's Handler, as this one does (registered in robolectric.properties).
 */
@Implements(ResultReceiver.class)
public class HandlerResultReceiverShadow {
    @RealObject
    private ResultReceiver realObject;

    @Implementation
    protected void send(final int resultCode, final Bundle resultData) {
        Handler handler = ReflectionHelpers.getField(realObject, "mHandler");
        Runnable deliver = () -> ReflectionHelpers.callInstanceMethod(realObject, "onReceiveResult",
                ClassParameter.from(int.class, resultCode), ClassParameter.from(Bundle.class, resultData));
        if (handler != null) {
            handler.post(deliver);
        } else {
            deliver.run();
        }
    }
}
