/*
 * Thread named Cp_FileWorker that passes a batch of JSON records and a file name to
 * StatisticFile.writeDataToFile, off the caller's thread.
 */
package com.baidu.vod.statistic;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 异步写文件
 */

class FileWriteThread extends Thread {
    
    final StatisticFile file;
    
    private String fileName;
    
    private List<JSONObject> entries;
    
    public FileWriteThread(StatisticFile file, String name,
            List<JSONObject> entries) {
        super("Cp_FileWorker");
        this.file = file;
        this.fileName = name;
        // The list is copied so the caller can clear or reuse its own list while this thread is
        // writing.
        this.entries = new ArrayList<JSONObject>(entries);
    }
    
    @Override
    public void run() {
        file.writeDataToFile(fileName, entries);
    }
}
