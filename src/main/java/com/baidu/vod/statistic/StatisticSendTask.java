/*
 * Runnable that sends statistics through the StatisticPoster singleton for the file's context,
 * with no due-time or network check here.
 */
package com.baidu.vod.statistic;

class StatisticSendTask implements Runnable {
    
    final StatisticFile file;
    
    StatisticSendTask(StatisticFile file) {
        this.file = file;
    }
    
    @Override
    public void run() {
        StatisticPoster.getInstance(file.context).sendStatisticData();
    }
}
