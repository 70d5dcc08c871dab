/*
 * Turns incoming push commands into runnable RemoteTask objects and pushes the resulting task
 * lists back to the sender. parseAndExecute decodes the message body into a Command with Gson and
 * copies the sender's device and user ids onto it. parse then picks a RemoteTask subclass from the
 * numeric command code, and the task is handed to TaskExecutor. Most tasks run on a BVThread: they
 * change the download manager, then call sendBackDownloadList or sendBackVideoList. Those two
 * split the manager's visible tasks by whether they are Complete and push the JSON list back under
 * response code 6 or 7.
 */
package com.baidu.blink.push;

import com.baidu.blink.push.info.Command;
import com.baidu.blink.push.info.DownloadInfo;
import com.baidu.blink.push.info.PushMessage;
import com.baidu.blink.push.info.VideoInfo;
import com.baidu.blink.router.BVThread;
import com.baidu.blink.router.DownloadManager;
import com.baidu.blink.router.VideoTask;
import com.baidu.blink.router.VideoTask$State;
import com.baidu.vod.blink.RouterApplication;
import com.baidu.vod.util.NetDiskLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CommandParser {

    /**
     * Codes 1–3 decode the data as one VideoInfo and convert it to a VideoTask, while codes 4 and
     * 8 decode an array of VideoInfo. Code 5 deserializes the PlayTask itself from the data, and
     * codes 6 and 7 need no data. An unknown code, or any exception while decoding, returns null;
     * for example, malformed data for code 1 leaves task null.
     */
    private static RemoteTask parse(Command cmd) {
        RemoteTask task = null;
        if (cmd == null) {
            return task;
        }
        try {
            Gson gson = new Gson();
            NetDiskLog.e("b191", "parse task");
            switch (cmd.getCmd()) {
                case 1: // start download
                    NetDiskLog.e("cmd", "start");
                    VideoTask t = gson.fromJson(cmd.getData(), VideoInfo.class).toVideoTask();
                    task = new StartDownloadTask(cmd, t);
                    break;
                case 2: // pause download
                    NetDiskLog.e("cmd", "pause");
                    t = gson.fromJson(cmd.getData(), VideoInfo.class).toVideoTask();
                    task = new PauseDownloadTask(cmd, t);
                    break;
                case 3: // add download
                    NetDiskLog.e("cmd", "add");
                    t = gson.fromJson(cmd.getData(), VideoInfo.class).toVideoTask();
                    task = new AddDownloadTask(cmd, t);
                    break;
                case 4: // remove download
                    NetDiskLog.e("cmd", "remove");
                    VideoInfo[] tasks = gson.fromJson(cmd.getData(), VideoInfo[].class);
                    task = new RemoveDownloadTask(cmd, tasks);
                    break;
                case 5: // play
                    NetDiskLog.e("cmd", "play");
                    // Gson builds PlayTask through its private no-arg constructor and fills url
                    // and targetDevice straight from the JSON fields; no Command is attached.
                    task = gson.fromJson(cmd.getData(), PlayTask.class);
                    break;
                case 6: // get download list
                    NetDiskLog.e("cmd", "return download list");
                    task = new GetDownloadListTask(cmd);
                    break;
                case 7: // get video list
                    NetDiskLog.e("cmd", "return video list");
                    task = new GetAllVideosTask(cmd);
                    break;
                // Code 8 shares RemoveDownloadTask with code 4; the task reads the code back later
                // to choose which list to reply with.
                case 8: // remove download or video
                    VideoInfo[] tasks2 = gson.fromJson(cmd.getData(), VideoInfo[].class);
                    task = new RemoveDownloadTask(cmd, tasks2);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return task;
    }

    /**
     * request must be non-null because its body is read without a check. An unparsable body stops
     * here, but a null result from parse is still passed to TaskExecutor.execute.
     */
    public static void parseAndExecute(final PushMessage request) {
        Command cmd = parseCmd(request.getBody());
        if (cmd == null) {
            return;
        }
        // The sender's ids are stamped on the command before the task is built, because the
        // replies are addressed to cmd.userId.
        cmd.deviceId = request.getDeviceId();
        cmd.userId = request.getUserId();
        RemoteTask task = parse(cmd);
        TaskExecutor.execute(task);
    }

    /**
     * Returns null when Gson throws on the body; the error is printed, not rethrown.
     */
    private static Command parseCmd(String body) {
        Command cmd = null;
        try {
            Gson g = new Gson();
            NetDiskLog.e("parse", "parse command");
            cmd = g.fromJson(body, Command.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmd;
    }

    /**
     * Collects every visible task that is not Complete, converts each to DownloadInfo and pushes
     * the JSON array to cmd.userId under code 6. An empty list is still sent, as "[]".
     */
    public static void sendBackDownloadList(final Command cmd) {
        List<DownloadInfo> downloadingList = new ArrayList<DownloadInfo>();
        DownloadManager manager = RouterApplication.getDownloadManager();
        List<VideoTask> tasks = manager.getAllVisible();
        if (tasks != null) {
            for (VideoTask t : tasks) {
                if (t.getState() != VideoTask$State.Complete) {
                    downloadingList.add(DownloadInfo.fromVideoTask(t));
                }
            }
        }
        Gson g = new Gson();
        PushHelper.sendResponse(cmd.channelId, cmd.userId, 6, g.toJson(downloadingList));
    }

    /**
     * Mirrors sendBackDownloadList for Complete tasks under code 7, except that nothing is sent
     * when no task is complete.
     */
    static void sendBackVideoList(Command cmd) {
        List<DownloadInfo> downloadingList = new ArrayList<DownloadInfo>();
        DownloadManager manager = RouterApplication.getDownloadManager();
        List<VideoTask> tasks = manager.getAllVisible();
        if (tasks != null) {
            for (VideoTask t : tasks) {
                if (t.getState() == VideoTask$State.Complete) {
                    downloadingList.add(DownloadInfo.fromVideoTask(t));
                }
            }
        }
        if (downloadingList.size() != 0) {
            Gson g = new Gson();
            PushHelper.sendResponse(cmd.channelId, cmd.userId, 7, g.toJson(downloadingList));
        }
    }

    /**
     * Unlike the other download tasks, it starts the download and sends the list on the calling
     * thread rather than a BVThread.
     */
    static class AddDownloadTask extends RemoteTask {
        Command cmd;
        VideoTask task;

        public AddDownloadTask(Command cmd, VideoTask task) {
            this.task = task;
            this.cmd = cmd;
        }

        @Override
        public void onExecute() {
            RouterApplication.getDownloadManager().start(task);
            CommandParser.sendBackDownloadList(cmd);
        }
    }

    /**
     * Replies with the finished-video list on a separate BVThread, so the caller is not blocked
     * while the list is built and sent.
     */
    static class GetAllVideosTask extends RemoteTask {

        Command cmd;

        public GetAllVideosTask(Command cmd) {
            this.cmd = cmd;
        }

        @Override
        public void onExecute() {
            new BVThread() {
                @Override
                public void run() {
                    CommandParser.sendBackVideoList(cmd);
                }
            }.start();
        }
    }

    static class GetDownloadListTask extends RemoteTask {
        Command cmd;

        public GetDownloadListTask(Command cmd) {
            this.cmd = cmd;
        }

        @Override
        public void onExecute() {
            new BVThread() {
                @Override
                public void run() {
                    CommandParser.sendBackDownloadList(cmd);
                }
            }.start();
        }
    }

    /**
     * Stops the download and then replies, in that order, so the list is read after stop has
     * returned.
     */
    static class PauseDownloadTask extends RemoteTask {

        VideoTask task;
        Command cmd;

        public PauseDownloadTask(Command cmd, VideoTask task) {
            this.task = task;
            this.cmd = cmd;
        }

        @Override
        public void onExecute() {
            new BVThread() {
                public void run() {
                    RouterApplication.getDownloadManager().stop(task);
                    CommandParser.sendBackDownloadList(cmd);
                }
            }.start();
        }
    }

    static class PlayTask extends RemoteTask {

        public String url;

        public String targetDevice;

        private PlayTask() {}

        @Override
        public void onExecute() {
            // playback is not handled here
        }
    }

    /**
     * Removes each described video by converting it to a VideoTask, then replies according to the
     * command code stored in cmd.
     */
    static class RemoveDownloadTask extends RemoteTask {
        VideoInfo[] downloadInfos;
        Command cmd;

        public RemoveDownloadTask(Command cmd, VideoInfo[] downloadInfos) {
            this.downloadInfos = downloadInfos;
            this.cmd = cmd;
        }

        @Override
        public void onExecute() {
            BVThread thread = new BVThread() {
                @Override
                public void run() {
                    DownloadManager m = RouterApplication.getDownloadManager();
                    for (VideoInfo info : downloadInfos) {
                        m.remove(info.toVideoTask());
                    }
                    // Code 4 (remove download) answers with the unfinished list, and code 8
                    // answers with the completed list; any other code sends no reply.
                    if (cmd.getCmd() == 4) {
                        CommandParser.sendBackDownloadList(cmd);
                    } else if (cmd.getCmd() == 8){
                        CommandParser.sendBackVideoList(cmd);
                    }
                }
            };
            thread.start();
        }
    }

    /**
     * Same flow as PauseDownloadTask, with start in place of stop; the reply is sent only after
     * start returns.
     */
    static class StartDownloadTask extends RemoteTask {

        VideoTask task;
        Command cmd;

        public StartDownloadTask(Command cmd, VideoTask task) {
            this.task = task;
            this.cmd = cmd;
        }

        @Override
        public void onExecute() {
            new BVThread() {
                public void run() {
                    RouterApplication.getDownloadManager().start(task);
                    CommandParser.sendBackDownloadList(cmd);
                }
            }.start();
        }
    }
}
