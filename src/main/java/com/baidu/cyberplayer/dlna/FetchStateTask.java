/*
 * Timer task, run every second once a renderer is selected, that reads the renderer's transport
 * state and passes it to setRenderState, which raises events and builds up watch time. Success
 * clears the render failure count, and any exception adds to it.
 */
package com.baidu.cyberplayer.dlna;

import java.util.TimerTask;

class FetchStateTask extends TimerTask {
    final DLNAServiceImpl service;

    FetchStateTask(DLNAServiceImpl service) {
        super();
        this.service = service;
    }
    
    @Override
    public void run() {
        if(service.mSelectedRender != null) {
            try {
                String renderState = service.mcp.getRenderState(service.mSelectedRender);
                service.setRenderState(renderState);
                service.resetRenderTimeOut();
            } catch(Exception e) {
                service.renderTimeOut();
                e.printStackTrace();
            }
        }
    }
}
