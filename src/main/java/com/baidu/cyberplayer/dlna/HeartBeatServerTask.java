/*
 * Timer task, run every two seconds once a server is selected, that requests the server's update
 * id only as a liveness check. Success zeroes the failure count, and an exception calls
 * serverTimeOut, which drops the server after two failures in a row.
 */
package com.baidu.cyberplayer.dlna;

import java.util.TimerTask;

class HeartBeatServerTask extends TimerTask {
    final DLNAServiceImpl service;

    HeartBeatServerTask(DLNAServiceImpl service) {
        super();
        this.service = service;
    }

    @Override
    public void run() {
        if(service.mSelectedServer != null) {
            try {
                service.mcp.getServerUpdateId(service.mSelectedServer);
                service.mGetServerHeartBeat = 0;
            } catch(Exception e) {
                service.serverTimeOut();
                e.printStackTrace();
            }
        }
    }
}
