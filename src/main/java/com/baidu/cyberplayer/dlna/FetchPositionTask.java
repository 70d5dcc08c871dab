/*
 * Timer task, run every second once a renderer is selected, that polls the renderer's position and
 * track details under the same playing, or paused with unknown duration, condition as the duration
 * task. It updates the duration and notices when the renderer moves to a different track URI. It
 * then filters each position against the direction of the last seek before passing it to
 * setPosition. A non-null position resets the render failure count, and any exception increments
 * it.
 */
package com.baidu.cyberplayer.dlna;

import java.util.TimerTask;

class FetchPositionTask extends TimerTask {
    final DLNAServiceImpl service;

    FetchPositionTask(DLNAServiceImpl service) {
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
                    String position = service.mcp.getMediaPosition(service.mSelectedRender);
                    String tempDur = service.mcp.getTrackDuration();
                    service.setDuration(tempDur);

                    // mTrackURI starts as null, so the first successful poll counts as a change
                    // and loads the track name.
                    if(!service.mcp.getTrackURI().equals(service.mTrackURI)) {
                        // current playing URI has changed, update track UI, name
                        service.mTrackURI = service.mcp.getTrackURI();
                        service.mTrackName = service.mcp.getTitle();
                        
                        // If this service set a URI and the renderer now plays another, listeners
                        // receive SOURCE_CHANGE. If no URI was ever set here, the new track is
                        // reported as SYNC_SUCCESS.
                        if(service.mSelfMediaURI != null && service.mSelfMediaURI.length() != 0) {
                            if(!service.mSelfMediaURI.equals(service.mTrackURI)) {
                               if(service.mEventListener != null) {
                                   service.mEventListener.onEventReceived(DLNAEventType.SOURCE_CHANGE, 
                                           service.mTrackName);
                               }
                            }
                         }else {
                             // send notification
                             if(service.mEventListener != null)
                                 service.mEventListener.onEventReceived(DLNAEventType.SYNC_SUCCESS, 
                                         service.mTrackName);
                         }
                     }
                    
                    // position may not be able to be updated correctly
                    if(position != null) {
                        if(!service.mDirection.equals("NONE")) {
                            // we set the new position only if the time advances
                            int curCom  = position.compareTo(service.mPosition);
                            int lastCom = position.compareTo(service.mLastPosition);
                            if(service.mDirection.equals("LEFT")
                                    && (lastCom < 0) && (curCom > 0)) {
                                service.mDirection = "NONE";
                                service.setPosition(position);
                            } else if (service.mDirection.equals("RIGHT")
                                    && (curCom > 0)) {
                                service.mDirection = "NONE";
                                service.setPosition(position);
                            }
                        } else
                            service.setPosition(position);
                        service.resetRenderTimeOut();
                    }
                } catch (Exception e) {
                    service.renderTimeOut();
                    e.printStackTrace();
                }
            }
        }
    }
}
