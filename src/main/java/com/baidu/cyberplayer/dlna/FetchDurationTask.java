/*
 * Timer task that asks the media controller for the media duration and passes it to the service,
 * but only while a renderer is selected and it is either playing or paused with the duration still
 * at the 00:00:00 marker. Success clears the render failure count, and any exception adds to it.
 */
package com.baidu.cyberplayer.dlna;

import java.util.TimerTask;

class FetchDurationTask extends TimerTask {
    final DLNAServiceImpl service;

    FetchDurationTask(DLNAServiceImpl service) {
        super();
        this.service = service;
    }
    
    @Override
    public void run() {
        if(service.mSelectedRender != null) {
            if(service.mRenderState.equalsIgnoreCase("PLAYING")
                    || (service.mRenderState.equalsIgnoreCase("PAUSED_PLAYBACK")
                            && service.mDuration.equals("00:00:00"))) {
                try {
                    String duration = service.mcp.getMediaDuration(service.mSelectedRender);
                    service.setDuration(duration);

                    service.resetRenderTimeOut();
                } catch (Exception e) {
                    service.renderTimeOut();
                    e.printStackTrace();
                }
            }
        }
    }
}
