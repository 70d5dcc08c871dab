/*
 * Runnable that asks StatisticPoster to send statistics, but only when the poster says sending is
 * due and the device reports a network connection.
 */
package com.baidu.vod.statistic;

import com.baidu.cyberplayer.internal.utils.Net;

class NetworkSendTask implements Runnable {
    
    final StatisticPoster poster;
    
    NetworkSendTask(StatisticPoster poster) {
        this.poster = poster;
    }
    
    @Override
    public void run() {
        // 满足上传条件且网络可用时发送统计数据
        if (poster.shouldSendStatistics()
                && Net.isNetworkConnected(poster.context)) {
            poster.sendStatisticData();
        }
    }
}
