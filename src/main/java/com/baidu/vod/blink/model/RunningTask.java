package com.baidu.vod.blink.model;

import java.util.concurrent.Future;

/**
 * A router request in flight, kept so that it can be cancelled.
 */
public class RunningTask {
    public Future<?> task;

    public RunningTask(Future<?> task) {
        this.task = task;
    }
}
