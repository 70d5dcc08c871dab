/*
 * Wraps one JSON record so that StatisticProcessor.cacheStatistic runs on a worker thread.
 * addUEStatisticData starts one such thread for each record.
 */
package com.baidu.vod.statistic;

import org.json.JSONObject;

/**
 * 添加代办，用线程执行
 * 
*/
class AddStatisticTask implements Runnable {
    
    final StatisticProcessor processor;
    
    final JSONObject object;
    
    AddStatisticTask(StatisticProcessor procesor, JSONObject json) {
        processor = procesor;
        object = json;
    }
    
    @Override
    public void run() {
        processor.cacheStatistic(object);
    }
}
