// Stand-in for the home routers with a download disk: their command port (TCP frames of int32
// 1234567890, int32 length, JSON RouterMessage) on 127.0.0.1, reached through the stand-in RTMP
// relay (BdRtmpNative), one port for every router, each message naming its router by deviceId.
// Each router keeps its own task list, downloaded files and disk figures in memory and answers
// commands 1-11: start, stop, add, delete task, list tasks, list files, delete file, heartbeat,
// disk info, unmount. Running tasks advance with time at the router's speed; a finished task moves
// to the files. A router that is switched off (or unknown) drops the connection without a reply.
// A router may also share its disk on the home network (mediaServer): a UPnP media server of model
// "Baidu MiniRouter" and UDN uuid:<ID>, whose folder holds BaiduDownload/ with the finished files
// (listed by name without extension, as the router's server lists them); it then also answers on
// the router's LAN command port, 9090 of the address the media server is found at (127.0.0.1).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StubRouter {

    private static final int MAGIC = 1234567890;

    private static final class Router {
        boolean on = true;
        boolean mounted = true;
        String name;
        /** The folder the router's media server shares, once it shares one. */
        File share;
        long totalMb;
        long usedMb;
        int speedKb;
        long lastTick = System.currentTimeMillis();
        final Map<String, JsonObject> tasks = new LinkedHashMap<String, JsonObject>();
        final List<JsonObject> files = new ArrayList<JsonObject>();
        /** The content of the files put on the disk with one, by path. */
        final Map<String, File> contents = new HashMap<String, File>();
    }

    private static final Map<String, Router> routers = new HashMap<String, Router>();
    private static int lastId;
    private static ServerSocket socket;
    private static ServerSocket lanSocket;
    /** The device cloud that knows each router made and its owner. */
    static DeviceCloud cloud;

    private StubRouter() {
    }

    /** Opens the command port once; points the stand-in RTMP relay (BdRtmpNative) at it. */
    static synchronized void start(DeviceCloud deviceCloud) throws IOException {
        if (socket == null) {
            cloud = deviceCloud;
            socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
            ServerSocket relayed = socket;
            Thread t = new Thread(() -> serve(relayed), "stub-router");
            t.setDaemon(true);
            t.start();
        }
        System.setProperty("baiducam.rtmp.host", "127.0.0.1");
        System.setProperty("baiducam.rtmp.port", String.valueOf(socket.getLocalPort()));
    }

    /**
     * A router made with this id, name and bind password, switched on at home with its disk (MB,
     * of which usedMb are taken) and its download speed (KB/s); nobody has bound it yet.
     */
    public static void plugIn(String id, String name, String password, long totalMb, long usedMb,
            int speedKb) {
        StubServers.start();
        synchronized (StubRouter.class) {
            cloud.make(id, name, password);
            Router r = new Router();
            r.totalMb = totalMb;
            r.usedMb = usedMb;
            r.speedKb = speedKb;
            r.name = name;
            routers.put(id.toLowerCase(), r);
        }
    }

    /** The owner bound the router to their account earlier. */
    public static synchronized void bind(String bduss, String id) {
        cloud.bind(bduss, id);
    }

    /** The account the router is bound to, or null. */
    public static synchronized String owner(String id) {
        return cloud.owner(id);
    }

    public static synchronized void power(String id, boolean on) {
        routers.get(id.toLowerCase()).on = on;
    }

    /** A file already on the router's disk (downloaded earlier); size in KB. */
    public static synchronized void putFile(String id, String name, long sizeKb) {
        Router r = routers.get(id.toLowerCase());
        JsonObject file = new JsonObject();
        file.addProperty("id", String.valueOf(++lastId));
        file.addProperty("name", name);
        file.addProperty("totalSize", sizeKb);
        file.addProperty("downloadSize", sizeKb);
        file.addProperty("state", 3);
        file.addProperty("path", "/BaiduDownload/" + name);
        r.files.add(file);
        store(r, file);
    }

    /** A file already on the router's disk with this content (a real video, say). */
    public static synchronized void putFile(String id, String name, File content) {
        routers.get(id.toLowerCase()).contents.put("/BaiduDownload/" + name, content);
        putFile(id, name, (content.length() + 1023) / 1024);
    }

    /**
     * The router's disk shared on the home network as a media server (to be started by the caller),
     * its folder holding BaiduDownload/ with the finished files; opens the LAN command port.
     */
    public static synchronized UpnpMediaServer mediaServer(String id) throws IOException {
        Router r = routers.get(id.toLowerCase());
        r.share = Files.createTempDirectory("router").toFile();
        new File(r.share, "BaiduDownload").mkdirs();
        for (JsonObject file : r.files) {
            store(r, file);
        }
        if (lanSocket == null) {
            lanSocket = new ServerSocket(9090, 50, InetAddress.getLoopbackAddress());
            Thread t = new Thread(() -> serve(lanSocket), "stub-router-lan");
            t.setDaemon(true);
            t.start();
        }
        UpnpMediaServer server = new UpnpMediaServer(r.name, "Baidu MiniRouter", r.share) {
            @Override
            protected String title(File file) {
                String name = file.getName();
                return file.isDirectory() || name.lastIndexOf('.') < 0 ? name : name.substring(0, name.lastIndexOf('.'));
            }
        };
        server.setUDN("uuid:" + id.toUpperCase());
        return server;
    }

    /** A finished file on the shared disk: its content if it has one, else zeros of its size (sparse). */
    private static void store(Router r, JsonObject file) {
        String path = file.get("path").getAsString();
        if (r.share != null) {
            try (RandomAccessFile f = new RandomAccessFile(new File(r.share, path), "rw")) {
                if (r.contents.containsKey(path)) {
                    f.setLength(0);
                    f.write(Files.readAllBytes(r.contents.get(path).toPath()));
                } else {
                    f.setLength(file.get("totalSize").getAsLong() * 1024);
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** A download the owner queued earlier (from another phone); size in KB. */
    public static synchronized void addTask(String id, String name, long sizeKb) {
        JsonObject task = new JsonObject();
        task.addProperty("name", name);
        task.addProperty("totalSize", sizeKb);
        task.addProperty("url", "http://pcs.baidu.com/file/" + name);
        add(routers.get(id.toLowerCase()), task);
    }

    /** The router's tasks and files, as the router's own list shows them. */
    public static synchronized List<JsonObject> tasks(String id) {
        Router r = routers.get(id.toLowerCase());
        advance(r);
        return new ArrayList<JsonObject>(r.tasks.values());
    }

    public static synchronized List<JsonObject> files(String id) {
        return new ArrayList<JsonObject>(routers.get(id.toLowerCase()).files);
    }

    public static synchronized boolean mounted(String id) {
        return routers.get(id.toLowerCase()).mounted;
    }

    private static void serve(ServerSocket socket) {
        while (true) {
            try {
                final Socket s = socket.accept();
                Thread t = new Thread(() -> answer(s), "stub-router-conn");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void answer(Socket s) {
        try (Socket c = s) {
            DataInputStream in = new DataInputStream(c.getInputStream());
            if (in.readInt() != MAGIC) {
                return;
            }
            int length = in.readInt();
            if (length < 0 || length > (1 << 20)) {
                return;
            }
            byte[] body = new byte[length];
            in.readFully(body);
            String reply = command(new String(body));
            if (reply == null) {
                return;
            }
            byte[] data = reply.getBytes();
            DataOutputStream out = new DataOutputStream(c.getOutputStream());
            out.writeInt(MAGIC);
            out.writeInt(data.length);
            out.write(data);
            out.flush();
        } catch (IOException | RuntimeException e) {
            // the app sees a dropped connection
        }
    }

    /** The reply message to one request, or null when no router answers. */
    private static synchronized String command(String message) {
        JsonObject msg = JsonParser.parseString(message).getAsJsonObject();
        Router r = routers.get(msg.get("deviceId").getAsString().toLowerCase());
        if (r == null || !r.on) {
            return null;
        }
        advance(r);
        JsonObject cmd = JsonParser.parseString(msg.get("body").getAsString()).getAsJsonObject();
        int code = cmd.get("cmdCode").getAsInt();
        String arg = cmd.has("cmdBody") ? cmd.get("cmdBody").getAsString() : "";
        JsonObject info = arg.isEmpty() ? null : JsonParser.parseString(arg).getAsJsonObject();
        String description = "ok";
        switch (code) {
            case 1: // start
                if (task(r, info) != null) {
                    task(r, info).addProperty("state", 5);
                }
                break;
            case 2: // stop
                if (task(r, info) != null) {
                    task(r, info).addProperty("state", 2);
                    task(r, info).addProperty("speed", 0);
                }
                break;
            case 3: // add
                add(r, info);
                break;
            case 4: // delete task
                if (task(r, info) != null) {
                    r.tasks.remove(task(r, info).get("id").getAsString());
                }
                break;
            case 6: // list tasks
                description = list(r.tasks.values());
                break;
            case 7: // list files
                description = list(r.mounted ? r.files : new ArrayList<JsonObject>());
                break;
            case 8: // delete file
                for (JsonObject f : new ArrayList<JsonObject>(r.files)) {
                    if (same(f, info)) {
                        r.files.remove(f);
                        r.usedMb -= f.get("totalSize").getAsLong() / 1024;
                    }
                }
                break;
            case 9: // heartbeat
                break;
            case 10: // disk info
                JsonObject disk = new JsonObject();
                disk.addProperty("errorCode", r.mounted ? 0 : -2);
                disk.addProperty("totalSize", r.mounted ? r.totalMb : 0);
                disk.addProperty("usedSize", r.mounted ? r.usedMb : 0);
                disk.addProperty("disk", r.mounted ? "sda1" : "");
                disk.addProperty("path", r.mounted ? "/mnt/sda1" : "");
                description = disk.toString();
                break;
            case 11: // unmount
                r.mounted = false;
                break;
            default:
                return null;
        }
        JsonObject response = new JsonObject();
        response.addProperty("responseCode", code);
        response.addProperty("description", description);
        JsonObject reply = new JsonObject();
        reply.addProperty("deviceId", msg.get("deviceId").getAsString());
        reply.addProperty("type", 2);
        reply.addProperty("body", response.toString());
        return reply.toString();
    }

    private static void add(Router r, JsonObject info) {
        info.addProperty("id", String.valueOf(++lastId));
        info.addProperty("state", 5);
        info.addProperty("downloadSize", 0);
        info.addProperty("speed", 0);
        r.tasks.put(info.get("id").getAsString(), info);
    }

    private static JsonObject task(Router r, JsonObject info) {
        for (JsonObject t : r.tasks.values()) {
            if (same(t, info)) {
                return t;
            }
        }
        return null;
    }

    private static boolean same(JsonObject a, JsonObject b) {
        return b != null && b.has("id") && a.get("id").getAsString().equals(b.get("id").getAsString());
    }

    private static String list(Iterable<JsonObject> items) {
        JsonArray array = new JsonArray();
        for (JsonObject o : items) {
            array.add(o);
        }
        return new Gson().toJson(array);
    }

    /** Runs the router's downloads for the time gone by since it last looked. */
    private static void advance(Router r) {
        long now = System.currentTimeMillis();
        long elapsed = now - r.lastTick;
        r.lastTick = now;
        for (JsonObject t : new ArrayList<JsonObject>(r.tasks.values())) {
            int state = t.get("state").getAsInt();
            if (state == 5 && r.mounted) {
                t.addProperty("state", 1);
            } else if (state == 1 && r.mounted) {
                long total = t.has("totalSize") ? t.get("totalSize").getAsLong() : 0;
                long done = Math.min(total, t.get("downloadSize").getAsLong() + r.speedKb * elapsed / 1000);
                t.addProperty("downloadSize", done);
                t.addProperty("speed", r.speedKb);
                if (done >= total) {
                    t.addProperty("state", 3);
                    t.addProperty("speed", 0);
                    t.addProperty("path", "/BaiduDownload/" + t.get("name").getAsString());
                    r.tasks.remove(t.get("id").getAsString());
                    r.files.add(t);
                    store(r, t);
                    r.usedMb += total / 1024;
                }
            }
        }
    }
}
