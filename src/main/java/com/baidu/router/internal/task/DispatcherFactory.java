package com.baidu.router.internal.task;

/**
 * Factory class to get an instance of TaskDispatcher.
 */
public final class DispatcherFactory {
    private DispatcherFactory() {
    }

    /**
     * Gets a new instance of TaskDispatcher.
     * 
     * @return a new instance of TaskDispatcher implementation.
     */
    public static TaskDispatcher getNewInstance() {
        // Every call builds a new dispatcher. No instance is cached here.
        return new TaskDispatcherImpl();
    }
}
