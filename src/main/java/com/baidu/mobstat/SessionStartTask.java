/*
 * Starts a fresh statistics session once enough time has passed, given one of three weakly held
 * host kinds. When run, it stamps the start time on the owner's session, publishes that session's
 * text as the session id, saves it through a Context taken from the host, resets and restarts the
 * owner's session, then dispatches.
 */
package com.baidu.mobstat;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.baidu.mobstat.log.Logger2;

import java.lang.ref.WeakReference;

class SessionStartTask implements Runnable {

    /**
     * Weak references let a queued task run without keeping the Activity, Fragment or object
     * alive.
     */
    private WeakReference<Context> contextRef;
    private WeakReference<Fragment> fragmentRef;
    private WeakReference<Object> objectRef;
    private long startTime;
    private long endTime;
    // 1: Context, 2: Fragment, 3: other object
    private int contextType = 1;
    final StateEndRunnable owner;

    public SessionStartTask(StateEndRunnable owner, long startTime, long endTime,
            Context context, Fragment fragment, Object object, int contextType) {
        this.owner = owner;
        this.contextType = 1;
        this.startTime = startTime;
        this.endTime = endTime;
        contextRef = new WeakReference<Context>(context);
        fragmentRef = new WeakReference<Fragment>(fragment);
        objectRef = new WeakReference<Object>(object);
        this.contextType = contextType;
    }

    @Override
    public void run() {
        // Example: with a timeout of 30000, a startTime of 1000 and an endTime of 31000 pass; a
        // startTime of 0 skips everything.
        if ((endTime - startTime) >= owner.getSessionTimeout()
                && startTime > 0
                && (contextRef.get() != null || fragmentRef.get() != null || objectRef.get() != null)) {
            owner.session.setStartTime(startTime);
            String currentSession = owner.session.getData().toString();
            Logger2.debug("stat", (new StringBuilder()).append("new session:").append(currentSession).toString());
            StatRecorder.getInstance().setSessionId(currentSession);

            // Only contextType 3 assigns this, so dispatch gets null for types 1 and 2.
            Context context = null;
            if (contextType == 1) {
                StatRecorder.getInstance().saveSession(contextRef.get());
            } else if (contextType == 2) {
                StatRecorder.getInstance().saveSession(fragmentRef.get().getActivity());
            } else if (contextType == 3) {
                context = StateEndRunnable.getContext(objectRef.get());
                StatRecorder.getInstance().saveSession(context);
            }
            // Reset comes after saving, so the stored data matches the published id.
            owner.session.reset();
            if (contextType == 1) {
                owner.startSession(contextRef.get());
            } else if (contextType == 2) {
                owner.startSession(fragmentRef.get().getActivity());
            } else {
                owner.startSession(context);
            }

            StatDispatcher.getInstance().dispatch(context);
        }
    }

}
