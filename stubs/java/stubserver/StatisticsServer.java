// Stand-in for the statistics server (statistics.example, which stubs/hosts maps to 127.0.0.1), served
// on port 80 there: it takes the poster's uploads (form field "records": Base64 of gzip whose two
// header bytes the app overwrites), decodes them, keeps the user-behaviour records in memory, and
// answers with every switch on.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class StatisticsServer {

    /** The user-behaviour records received so far, in the order they came. */
    private final List<JSONObject> records = new ArrayList<JSONObject>();

    /** Binds port 80 of 127.0.0.1 once; if another copy holds it, that copy takes the uploads. */
    static void start(StatisticsServer statistics) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            s.createContext("/mediasdk/video", statistics::upload);
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            System.err.println("statistics server: port 80 of 127.0.0.1 is taken (" + e + ")");
        }
    }

    synchronized void upload(HttpExchange ex) throws IOException {
        if ("GET".equals(ex.getRequestMethod())) {
            StubServers.sendJson(ex, new JSONArray(records).toString());
            return;
        }
        String posted = StubServers.form(ex).get("records");
        if (!"androidlog".equals(StubServers.query(ex).get("method")) || posted == null) {
            StubServers.notFound(ex);
            return;
        }
        byte[] zipped = Base64.getMimeDecoder().decode(posted);
        zipped[0] = 0x1f;
        zipped[1] = (byte) 0x8b;
        try (GZIPInputStream in = new GZIPInputStream(new ByteArrayInputStream(zipped))) {
            JSONArray ue = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONArray("03");
            for (int i = 0; ue != null && i < ue.length(); i++) {
                records.add(ue.getJSONObject(i));
            }
        } catch (JSONException e) {
            StubServers.send(ex, 400, "text/plain", new byte[0]);
            return;
        }
        StubServers.sendJson(ex, "{\"error\":200,\"master\":\"1\",\"sub\":{\"01\":\"1\",\"02\":\"1\",\"03\":\"1\"},"
                + "\"timeout\":12,\"threshold\":3,\"timeup\":1}");
    }

    /**
     * The records the copy that holds the port received (asked over HTTP, since each Robolectric
     * sandbox of a JVM has its own copy of this class).
     */
    static List<JSONObject> received() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        try (InputStream in = new URL("http://127.0.0.1/mediasdk/video").openStream()) {
            JSONArray all = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < all.length(); i++) {
                list.add(all.getJSONObject(i));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("statistics server: no answer", e);
        }
        return list;
    }
}
