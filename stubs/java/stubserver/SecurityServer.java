// Stand-in for the anti-theft (device security) service: no device is bound to it here, so it
// refuses every command that is posted to it (HTTP 403, {"errno":1,"bind":0}); it keeps what was
// posted (the form fields imei and param) in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class SecurityServer {

    private final List<Map<String, String>> posted = new ArrayList<Map<String, String>>();

    void handle(HttpExchange ex) throws IOException {
        Map<String, String> fields = StubServers.form(ex);
        synchronized (posted) {
            posted.add(fields);
        }
        StubServers.send(ex, 403, "application/json; charset=UTF-8",
                "{\"errno\":1,\"bind\":0}".getBytes(StandardCharsets.UTF_8));
    }

    List<Map<String, String>> posted() {
        synchronized (posted) {
            return new ArrayList<Map<String, String>>(posted);
        }
    }
}
