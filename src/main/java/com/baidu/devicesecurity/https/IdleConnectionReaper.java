/*
 * Runs at most one background thread for a ReapingConnManager. Every checkInterval seconds it
 * closes expired connections and those idle longer than idleTimeout seconds. It stops once the
 * pool is empty, so a later startReaper call starts a new thread.
 */
package com.baidu.devicesecurity.https;

import java.util.concurrent.TimeUnit;

class IdleConnectionReaper extends Thread {
    private final int checkInterval;
    private final int idleTimeout;
    private final ReapingConnManager connManager;

    private static IdleConnectionReaper instance = null;

    public IdleConnectionReaper(ReapingConnManager connManager, int idleTimeout, int checkInterval) {
        this.connManager = connManager;
        this.idleTimeout = idleTimeout;
        this.checkInterval = checkInterval;
    }

    public synchronized static void startReaper(ReapingConnManager connManager,
            int idleConnTimeout, int checkInterval) {
        if (instance == null) {
            instance = new IdleConnectionReaper(connManager, idleConnTimeout, checkInterval);
            instance.start();
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                synchronized (this) {
                    // Seconds are converted to milliseconds, so a checkInterval of 30 becomes a
                    // 30000 ms wait.
                    this.wait(this.checkInterval * 1000);
                }

                connManager.closeExpiredConnections();
                connManager.closeIdleConnections(idleTimeout, TimeUnit.SECONDS);

                // This takes the class lock, which the static synchronized startReaper also holds,
                // so startReaper cannot see a non-null instance that is about to exit.
                synchronized (IdleConnectionReaper.class) {
                    if (connManager.getConnectionsInPool() == 0) {
                        IdleConnectionReaper.instance = null;
                        return;
                    }
                }

            }
        } catch (InterruptedException e) {
            instance = null;
        }
    }
}
