// Stand-in for the TV dongle on this machine: answers the discovery probe on UDP 58034 and serves
// its setup pages on HTTP 8066 (start_scan.cgi, scan_status.xml, scan_result.xml, save_config.cgi,
// show_ui.cgi, config.xml) from its own state. Its access-point address is 127.0.0.1 (the app's
// setting "vod.dongle.ip" is pointed there), its home-network address once set up is 127.0.0.2.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TvDongle {

    static final String AP_ADDRESS = "127.0.0.1";
    static final String LAN_ADDRESS = "127.0.0.2";
    /** The app sends its probe to the .255 address of the phone's network. */
    static final String PROBE_ADDRESS = "127.0.0.255";
    static final String FIRMWARE = "2.1.7";

    private static boolean started;
    private static boolean powered;
    private static String name;
    /** Networks in the dongle's reach: SSID -> security (1 open, 2 WEP, 3 WPA). */
    private static Map<String, Integer> around = new LinkedHashMap<String, Integer>();
    /** Result of the last scan; empty until a scan has run. */
    private static Map<String, Integer> scanned = new LinkedHashMap<String, Integer>();
    private static long scanDoneAt;
    private static List<String> saved;
    private static String screen;
    private static int boots;

    private TvDongle() {
    }

    /** Points the app's setting at the dongle's access-point address. */
    static void start() {
        System.setProperty("vod.dongle.ip", AP_ADDRESS);
    }

    /**
     * Binds UDP 58034 and HTTP 8066 when the dongle is first plugged in (so runs without it hold no
     * ports); fails if another program holds them. Each Robolectric sandbox loads its own copy of
     * this class: only the first one in the JVM may run the dongle.
     */
    private static void bind() {
        if (started) {
            return;
        }
        if (System.getProperties().putIfAbsent("stubserver.tvdongle", "running") != null) {
            throw new IllegalStateException("the TV dongle runs in another Robolectric sandbox of this JVM");
        }
        try {
            final DatagramSocket probes = new DatagramSocket(new InetSocketAddress(PROBE_ADDRESS, 58034));
            for (String address : new String[] {AP_ADDRESS, LAN_ADDRESS}) {
                final HttpServer s = HttpServer.create(new InetSocketAddress(address, 8066), 0);
                s.createContext("/", TvDongle::handle);
                Thread starter = new Thread(s::start);
                starter.setDaemon(true);
                starter.start();
                starter.join();
            }
            Thread listener = new Thread(() -> listen(probes), "tv-dongle");
            listener.setDaemon(true);
            listener.start();
            started = true;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException("TV dongle stand-in: UDP 58034 or HTTP 8066 is taken", e);
        }
    }

    /** Powers on a dongle of this name in its factory state, within reach of these networks. */
    public static synchronized void plugIn(String tvName, Map<String, Integer> networks) {
        bind();
        powered = true;
        name = tvName;
        around = new LinkedHashMap<String, Integer>(networks);
        restoreDefault();
        boots = 1;
    }

    public static synchronized void unplug() {
        powered = false;
    }

    /** Joins the home network: what save_config.cgi does with ssid, security and key. */
    public static synchronized void saveConfig(String ssid, String security, String key) {
        saved = Arrays.asList(ssid, security, key);
    }

    /** The saved home network as [ssid, security, key], or null in the factory state. */
    public static synchronized List<String> savedConfig() {
        return saved;
    }

    public static synchronized int boots() {
        return boots;
    }

    private static void restoreDefault() {
        saved = null;
        scanned.clear();
        screen = null;
    }

    private static void listen(DatagramSocket probes) {
        byte[] buf = new byte[16];
        while (true) {
            DatagramPacket probe = new DatagramPacket(buf, buf.length);
            try {
                probes.receive(probe);
                byte[] reply = reply(Arrays.copyOf(probe.getData(), probe.getLength()));
                if (reply == null) {
                    continue;
                }
                // a set-up dongle is on the home network; a new one only on its own access point
                String from;
                synchronized (TvDongle.class) {
                    from = saved != null ? LAN_ADDRESS : AP_ADDRESS;
                }
                try (DatagramSocket out = new DatagramSocket(new InetSocketAddress(from, 0))) {
                    out.send(new DatagramPacket(reply, reply.length, probe.getSocketAddress()));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /** Header 00 1D 1D 00, the name in bytes 28-59 (NUL padded); null for anything but BA 00 00 BA. */
    private static synchronized byte[] reply(byte[] probe) {
        if (!powered || !Arrays.equals(probe, new byte[] {(byte) 0xba, 0, 0, (byte) 0xba})) {
            return null;
        }
        byte[] reply = new byte[60];
        reply[1] = 0x1d;
        reply[2] = 0x1d;
        byte[] n = name.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(n, 0, reply, 28, Math.min(n.length, 32));
        return reply;
    }

    private static void handle(HttpExchange ex) throws IOException {
        Map<String, String> form = StubServers.form(ex);
        String page = ex.getRequestURI().getPath();
        String body;
        synchronized (TvDongle.class) {
            if (!powered) {
                ex.close();
                return;
            }
            body = page(page, form);
        }
        if (body == null) {
            StubServers.send(ex, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
        } else {
            StubServers.send(ex, 200, "text/xml; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static String page(String page, Map<String, String> form) {
        long now = System.currentTimeMillis();
        if (now >= scanDoneAt && scanDoneAt > 0) {
            // a scan takes half a second
            scanned = new LinkedHashMap<String, Integer>(around);
            scanDoneAt = 0;
        }
        if (page.equals("/start_scan.cgi") && "1".equals(form.get("start"))) {
            scanDoneAt = now + 500;
            return "<start_scan>1</start_scan>";
        } else if (page.equals("/scan_status.xml")) {
            return "<scan_status>" + (scanDoneAt > 0 ? "scanning" : scanned.isEmpty() ? "idle" : "done")
                    + "</scan_status>";
        } else if (page.equals("/scan_result.xml")) {
            StringBuilder lines = new StringBuilder();
            int i = 0;
            for (Map.Entry<String, Integer> network : scanned.entrySet()) {
                lines.append(i++).append(',').append(network.getValue()).append(',')
                        .append(network.getKey()).append('\n');
            }
            return lines.toString();
        } else if (page.equals("/save_config.cgi") && "1".equals(form.get("restore_default"))) {
            restoreDefault();
            return "<restore_default>1</restore_default>";
        } else if (page.equals("/save_config.cgi") && "1".equals(form.get("reboot"))) {
            boots++;
            scanned.clear();
            screen = null;
            return "<reboot>1</reboot>";
        } else if (page.equals("/save_config.cgi") && around.containsKey(form.get("ssid"))) {
            saveConfig(form.get("ssid"), form.get("security"), form.get("key"));
            return "<save_config>1</save_config>";
        } else if (page.equals("/show_ui.cgi") && form.get("background") != null) {
            screen = form.get("background");
            return "<show_ui>" + screen + "</show_ui>";
        } else if (page.equals("/config.xml")) {
            List<String> home = saved != null ? saved : Arrays.asList("", "", "");
            return "<config><name>" + name + "</name><ssid>" + home.get(0) + "</ssid><security>"
                    + home.get(1) + "</security><fw_version>" + FIRMWARE + "</fw_version><screen>"
                    + (screen == null ? "" : screen) + "</screen></config>";
        }
        return null;
    }
}
