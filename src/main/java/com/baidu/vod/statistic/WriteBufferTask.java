/*
 * Runnable that writes StatisticProcessor's in-memory buffer to the UE file on the background
 * thread started by writeStatisticDataBeforeAppInBackground.
 */
package com.baidu.vod.statistic;

class WriteBufferTask implements Runnable {
    
    final StatisticProcessor processor;
    
    WriteBufferTask(StatisticProcessor processor) {
        this.processor = processor;
    }
    
    @Override
    public void run() {
        processor.writeBufferToFile();
    }
}
