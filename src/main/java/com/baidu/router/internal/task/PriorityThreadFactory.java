package com.baidu.router.internal.task;

import android.os.Process;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The thread factory for creating priority thread.
 */
public class PriorityThreadFactory implements ThreadFactory {
    private final String mName;
    final int mPriority;
    private final AtomicInteger mNumber = new AtomicInteger();

    /**
     * Construct a PriorityThreadFactory.
     * 
     * @param name the prefix name of the new thread
     * @param priority the priority of the new thread
     */
    public PriorityThreadFactory(String name, int priority) {
        mName = name;
        mPriority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // The atomic counter gives unique names under concurrent calls, e.g. "net-0", "net-1".
        String threadName = mName + '-' + mNumber.getAndIncrement();
        return new Thread(runnable, threadName) {
            public void run() {
                // This is set inside run because the single-argument setThreadPriority applies to
                // the calling thread, which here is the new thread.
                Process.setThreadPriority(mPriority);
                super.run();
            };
        };
    }
}
