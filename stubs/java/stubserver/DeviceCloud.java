// Stand-in for the device cloud that keeps which router is bound to which account (the app's
// Blink client): GetDeviceList, BindDevice2 and UnBindDevice, form posts answered with
// {"errno":N,"desc":...}. It knows each router made (id, name, bind password) and its owner's
// BDUSS, in memory. The bind password is checked as the client hashes it.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

class DeviceCloud {

    private static final String SALT = "BLINK-REG-DEVICE-2013";

    private static final class Router {
        String id;
        String name;
        String password;
        String owner;
        long created;
    }

    private final Map<String, Router> routers = new LinkedHashMap<String, Router>();

    /** A router leaves the factory with its id, name and bind password; nobody owns it yet. */
    synchronized void make(String id, String name, String password) {
        Router r = new Router();
        r.id = id;
        r.name = name;
        r.password = password;
        r.created = System.currentTimeMillis() / 1000;
        routers.put(id.toLowerCase(), r);
    }

    /** The owner bound the router earlier (from this or another phone). */
    synchronized void bind(String bduss, String id) {
        routers.get(id.toLowerCase()).owner = bduss;
    }

    synchronized String owner(String id) {
        Router r = routers.get(id.toLowerCase());
        return r == null ? null : r.owner;
    }

    void handle(HttpExchange ex) throws IOException {
        String op = ex.getRequestURI().getPath().substring("/blink/".length());
        Map<String, String> f = StubServers.form(ex);
        String bduss = f.get("bduss");
        String answer;
        synchronized (this) {
            if (bduss == null || bduss.isEmpty()) {
                answer = error(2, "session invalid");
            } else if ("GetDeviceList".equals(op)) {
                answer = deviceList(bduss);
            } else if ("BindDevice2".equals(op)) {
                answer = bindDevice(bduss, f.get("deviceid"), f.get("passwd"));
            } else if ("UnBindDevice".equals(op)) {
                answer = unbindDevice(bduss, f.get("deviceid"));
            } else {
                StubServers.notFound(ex);
                return;
            }
        }
        StubServers.sendJson(ex, answer);
    }

    private String deviceList(String bduss) {
        StringBuilder sb = new StringBuilder("{\"errno\":0,\"desc\":\"ok\",\"devices\":[");
        String sep = "";
        for (Router r : routers.values()) {
            if (bduss.equals(r.owner)) {
                sb.append(sep).append("{\"device_id\":").append(StubServers.json(r.id))
                        .append(",\"device_name\":").append(StubServers.json(r.name))
                        .append(",\"cloud_push_id\":\"\",\"device_version_id\":\"1\"")
                        .append(",\"create_time\":\"").append(r.created)
                        .append("\",\"update_time\":\"").append(r.created).append("\"}");
                sep = ",";
            }
        }
        return sb.append("]}").toString();
    }

    private String bindDevice(String bduss, String id, String passwd) {
        Router r = id == null ? null : routers.get(id.toLowerCase());
        if (r == null) {
            return error(3, "device not found");
        }
        if (!md5(r.id + md5(r.id + r.password + SALT) + SALT).equals(passwd)) {
            return error(4, "password invalid");
        }
        if (r.owner != null && !r.owner.equals(bduss)) {
            return error(8, "bound by another user");
        }
        r.owner = bduss;
        return error(0, "ok");
    }

    private String unbindDevice(String bduss, String id) {
        Router r = id == null ? null : routers.get(id.toLowerCase());
        if (r == null || !bduss.equals(r.owner)) {
            return error(3, "device not found");
        }
        r.owner = null;
        return error(0, "ok");
    }

    private static String error(int errno, String desc) {
        return "{\"errno\":" + errno + ",\"desc\":" + StubServers.json(desc) + "}";
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
