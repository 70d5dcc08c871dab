// Stand-in for the web sites the Hot tab opens and for the resource server behind it: the cloud TV
// site (tv.baidu.com pages, the episode lists of media-api.example, the stream sniffer), the video
// search site (search.example), the episodes' streams on the video sites (video.<site>.example, and
// the cloud TV site's play address of an episode page, /m/play?src=: type and length,
// X-Content-Duration, but no bytes) and the resource site (resource.example: the
// pictures of the carousel and the favourite sites, plain one-colour placeholders), served on port
// 80 of 127.0.0.3 (stubs/hosts maps the names there); and, under the cloud API, the hot list and
// its version (resource/hotlist, resource/latestversion). Everything is computed from its own
// catalogue of shows (all of them videos), kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

class ResourceSites {

    static final String ADDRESS = "127.0.0.3";

    /** A show of the cloud TV site; each episode is a page of the video site it comes from. */
    private static final class Show {
        String sid;
        String name;
        String site;
        int episodes;
        /** Length of each episode, in seconds. */
        int seconds;
    }

    private final Map<String, Show> shows = new LinkedHashMap<String, Show>();
    /** Version of the hot list (the whole catalogue, which stays as it is). */
    private final long hotVersion = 1;

    ResourceSites() {
        show("101_1", "Harbour Lights", "iqiyi", 3, 2700);
        show("102_1", "Harbour Tales", "sohu", 2, 1500);
        show("203_2", "Mountain Days", "letv", 4, 2400);
    }

    private void show(String sid, String name, String site, int episodes, int seconds) {
        Show s = new Show();
        s.sid = sid;
        s.name = name;
        s.site = site;
        s.episodes = episodes;
        s.seconds = seconds;
        shows.put(sid, s);
    }

    /** Binds port 80 of 127.0.0.3 once; if another copy holds it, that copy answers alike. */
    static void start(ResourceSites sites) {
        try {
            HttpServer s = HttpServer.create(new InetSocketAddress(ADDRESS, 80), 0);
            s.createContext("/", sites::site);
            Thread starter = new Thread(s::start);
            starter.setDaemon(true);
            starter.start();
            starter.join();
        } catch (IOException | InterruptedException e) {
            System.err.println("resource sites: port 80 of " + ADDRESS + " is taken (" + e + ")");
        }
    }

    // ---- the resource server, under the cloud API ----

    synchronized void resources(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/rest/resource/".length());
        Map<String, String> form = StubServers.form(ex);
        if ("latestversion".equals(path) && "1".equals(form.get("rtype"))) {
            StubServers.sendJson(ex, "{\"errno\":0,\"version\":" + hotVersion + "}");
        } else if ("hotlist".equals(path)) {
            StubServers.sendJson(ex, resourceList(new ArrayList<Show>(shows.values()), form));
        } else {
            StubServers.notFound(ex);
        }
    }

    private static String resourceList(List<Show> list, Map<String, String> form) {
        int start = number(form.get("start"), 0);
        int limit = number(form.get("limit"), 100);
        StringBuilder sb = new StringBuilder("{\"errno\":0,\"total\":" + list.size() + ",\"list\":[");
        for (int i = start; i < list.size() && i < start + limit; i++) {
            Show s = list.get(i);
            sb.append(i > start ? "," : "").append("{\"id\":").append(s.sid.hashCode() & 0xffff)
                    .append(",\"type\":1")
                    .append(",\"title\":").append(StubServers.json(s.name))
                    .append(",\"desc\":").append(StubServers.json(s.episodes + " episodes"))
                    .append(",\"url\":").append(StubServers.json(detailUrl(s)))
                    .append(",\"logo_url\":").append(StubServers.json(picture(s.sid)))
                    .append(",\"original_url\":").append(StubServers.json(picture(s.sid))).append('}');
        }
        return sb.append("]}").toString();
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    static String detailUrl(Show s) {
        return "http://tv.baidu.com/m?from=xiaodu#video/detail/" + s.sid;
    }

    static String picture(String name) {
        return "http://resource.example/images/" + name + ".png";
    }

    static String episodeLink(Show s, int ep) {
        return "http://www." + s.site + ".example/" + s.sid + "/" + ep + ".html";
    }

    static String stream(Show s, int ep, boolean high) {
        return "http://video." + s.site + ".example/" + s.sid + "/" + ep + (high ? "_hd" : "") + ".mp4";
    }

    // ---- the web sites ----

    synchronized void site(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        host = host == null ? "" : host.replaceFirst(":\\d+$", "").toLowerCase(Locale.ROOT);
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = StubServers.query(ex);
        // the cloud TV site's play address of an episode page serves that episode's stream
        boolean play = "tv.baidu.com".equals(host) && path.equals("/m/play");
        int seconds = streamLength(play ? streamOf(q.get("src"), false) : "http://" + host + path);
        if (seconds > 0) {
            ex.getResponseHeaders().set("X-Content-Duration", String.valueOf(seconds));
            StubServers.send(ex, 200, "video/mp4", new byte[0]);
        } else if ("resource.example".equals(host) && path.startsWith("/images/") && path.endsWith(".png")) {
            StubServers.send(ex, 200, "image/png", placeholder(path));
        } else if ("tv.baidu.com".equals(host) && path.equals("/rest/3.3/video/sniffer")) {
            StubServers.sendJson(ex, sniff(q.get("src"), "p1".equals(q.get("rst"))));
        } else if ("media-api.example".equals(host) && path.equals("/rest/3.2/video/page")) {
            StubServers.sendJson(ex, moviePages(shows.get(q.get("sid"))));
        } else if ("tv.baidu.com".equals(host) && (path.equals("/m/") || path.equals("/m"))) {
            // the mobile site: its script shows the show or player that the address's #fragment names
            StubServers.sendHtml(ex, page("Cloud TV", links(new ArrayList<Show>(shows.values()))));
        } else if ("search.example".equals(host) && (path.equals("/") || path.equals("/hot.php"))) {
            StubServers.sendHtml(ex, page("Video search", "<form action=\"/search.php\"><input name=\"kw\"></form>"
                    + links(new ArrayList<Show>(shows.values()))));
        } else if ("search.example".equals(host) && path.equals("/search.php")) {
            String kw = q.containsKey("kw") ? q.get("kw").trim().toLowerCase(Locale.ROOT) : "";
            List<Show> found = new ArrayList<Show>();
            for (Show s : shows.values()) {
                if (!kw.isEmpty() && s.name.toLowerCase(Locale.ROOT).contains(kw)) {
                    found.add(s);
                }
            }
            StubServers.sendHtml(ex, page("Results for " + q.get("kw"), links(found)));
        } else {
            StubServers.notFound(ex);
        }
    }

    private static String page(String title, String body) {
        return "<html><head><title>" + title + "</title></head><body>" + body + "</body></html>";
    }

    private static String links(List<Show> list) {
        StringBuilder sb = new StringBuilder("<ul>");
        for (Show s : list) {
            sb.append("<li><a href=\"").append(detailUrl(s)).append("\">").append(s.name).append("</a></li>");
        }
        return sb.append("</ul>").toString();
    }

    /** The episodes of a show, as the one movie of its list; an unknown show has none. */
    private static String moviePages(Show s) {
        if (s == null) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder("[{\"sv\":1,\"name\":" + StubServers.json(s.name) + ",\"pages\":[");
        for (int ep = 1; ep <= s.episodes; ep++) {
            sb.append(ep > 1 ? "," : "").append("{\"title\":").append(StubServers.json(s.name + " " + ep))
                    .append(",\"link\":").append(StubServers.json(episodeLink(s, ep)))
                    .append(",\"ep\":\"").append(ep).append("\",\"sniffer\":\"1\",\"st\":\"\"}");
        }
        return sb.append("]}]").toString();
    }

    /** The stream of an episode page: known episodes only; high quality (rst=p1) is the HD file. */
    private String sniff(String src, boolean high) {
        String video = streamOf(src, high);
        if (video != null) {
            // the stream's path starts with its show's sid
            return "{\"mt\":1,\"vwidth\":" + (high ? 1280 : 640) + ",\"from\":"
                    + StubServers.json(shows.get(video.split("/")[3]).site) + ",\"video_source_url\":"
                    + StubServers.json(video) + "}";
        }
        return "{\"mt\":0,\"notice\":\"no source for this page\"}";
    }

    /** The stream of a known episode page, or null. */
    private String streamOf(String src, boolean high) {
        for (Show s : shows.values()) {
            for (int ep = 1; ep <= s.episodes; ep++) {
                if (episodeLink(s, ep).equalsIgnoreCase(src)) {
                    return stream(s, ep, high);
                }
            }
        }
        return null;
    }

    /** The length in seconds of the episode whose stream (either quality) this is; else 0. */
    private int streamLength(String address) {
        for (Show s : shows.values()) {
            for (int ep = 1; ep <= s.episodes; ep++) {
                if (stream(s, ep, false).equals(address) || stream(s, ep, true).equals(address)) {
                    return s.seconds;
                }
            }
        }
        return 0;
    }

    /** A one-colour picture, its colour taken from its name. */
    private static byte[] placeholder(String path) throws IOException {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        int rgb = (path.hashCode() & 0x7f7f7f) | 0x404040;
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
