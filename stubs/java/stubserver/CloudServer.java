// Stand-in for the cloud API: third-party sign-in (account/cloudlogin, account/authcallback,
// account/thirdinfo), each user's video files (categorylist, filemetas), their streams and downloads
// (file), subtitles beside them (video/subtitle), and shares of them (shorturlinfo, video/playdetail,
// and on the share host list and streaming).
// Third-party accounts, their BDUSS sessions, the files of each BDUSS and the shares are kept in
// memory; a third-party sign-in is the sign-in service's, so its stand-in (BDAccountManager) holds the login.
package stubserver;

import com.baidu.sapi2.BDAccountManager;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

class CloudServer {

    private static final class Account {
        String bduid;
        int platform;
        String osUsername;
        String passName;
        String bduss;
        int logins;
    }

    private static final class CloudFile {
        long id;
        String path;
        long size;
        long time;
        /** Bytes of a text file (a subtitle); null for a video, whose bytes are not kept. */
        byte[] text;
        String owner;

        /** A video's length in seconds, as if encoded at 100 KB a second. */
        int seconds() {
            return (int) Math.max(1, size / (100 << 10));
        }

        boolean isVideo() {
            return text == null;
        }
    }

    /** A shared file: its short link code, share id and the owner's uk. */
    private static final class Share {
        String code;
        long shareId;
        long uk;
        CloudFile file;
    }

    private final String api;
    private final SecureRandom random = new SecureRandom();
    /** Keyed by platform + "\n" + third-party user name. */
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> byUid = new HashMap<String, Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    /** Each user's files, keyed by the BDUSS the app sends; all of them are videos (category 1). */
    private final Map<String, List<CloudFile>> files = new HashMap<String, List<CloudFile>>();
    private final Map<String, Share> shares = new HashMap<String, Share>();
    private long lastId;
    private long lastTime;

    CloudServer(String api) {
        this.api = api;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/rest/".length());
        Map<String, String> q = StubServers.query(ex);
        if ("account/cloudlogin".equals(path)) {
            cloudlogin(ex, q);
        } else if ("account/authcallback".equals(path)) {
            StubServers.sendHtml(ex, callbackPage(q.get("uid")));
        } else if ("account/thirdinfo".equals(path)) {
            StubServers.sendJson(ex, thirdInfo(bduss(ex, q)));
        } else if ("categorylist".equals(path)) {
            StubServers.sendJson(ex, categoryList(bduss(ex, q), q));
        } else if ("filemetas".equals(path)) {
            StubServers.sendJson(ex, fileMetas(bduss(ex, q), StubServers.form(ex).get("target")));
        } else if ("file".equals(path)) {
            CloudFile f = find(q.get("BDUSS"), q.get("path"));
            sendFile(ex, f, "streaming".equals(q.get("method")));
        } else if (path.startsWith("subtitle/") && path.endsWith(".srt")) {
            sendFile(ex, byId(null, path.substring("subtitle/".length(), path.length() - 4)), false);
        } else if ("video/subtitle".equals(path)) {
            CloudFile video = byId(null, q.get("fid"));
            StubServers.sendJson(ex, subtitleOf(video != null && (video.owner.equals(bduss(ex, q)) || shared(video))
                    ? video : null));
        } else if ("shorturlinfo".equals(path)) {
            StubServers.sendJson(ex, shortUrlInfo(q.get("shorturl"), q.get("page")));
        } else if ("video/playdetail".equals(path)) {
            StubServers.sendJson(ex, playDetail(q.get("url")));
        } else {
            StubServers.notFound(ex);
        }
    }

    /** The share host: a share's file list and a shared file's stream, no sign-in needed. */
    void handleShare(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/share/".length());
        Map<String, String> q = StubServers.query(ex);
        Share share;
        synchronized (this) {
            share = shares.get(q.get("shareid") + "/" + q.get("uk"));
        }
        if ("list".equals(path)) {
            StubServers.sendJson(ex, share == null ? "{\"errno\":2}"
                    : "{\"errno\":0,\"list\":[" + fileJson(share.file) + "]}");
        } else if ("streaming".equals(path) && share != null
                && String.valueOf(share.file.id).equals(q.get("fid"))) {
            sendFile(ex, share.file, true);
        } else {
            StubServers.notFound(ex);
        }
    }

    /**
     * A video's stream is an HLS playlist of 10 s segments (the player reads its length from it);
     * its download gives the type and length (X-Content-Duration) but no bytes; a text file is
     * sent whole.
     */
    private void sendFile(HttpExchange ex, CloudFile f, boolean stream) throws IOException {
        if (f == null) {
            StubServers.notFound(ex);
        } else if (!f.isVideo()) {
            StubServers.send(ex, 200, "text/plain; charset=UTF-8", f.text);
        } else if (stream) {
            StringBuilder m3u8 = new StringBuilder("#EXTM3U\n#EXT-X-TARGETDURATION:10\n");
            for (int at = 0; at < f.seconds(); at += 10) {
                m3u8.append("#EXTINF:").append(Math.min(10, f.seconds() - at)).append(",\nsegment").append(at / 10)
                        .append(".ts\n");
            }
            StubServers.send(ex, 200, "application/vnd.apple.mpegurl", m3u8.append("#EXT-X-ENDLIST\n")
                    .toString().getBytes("UTF-8"));
        } else {
            String name = f.path.toLowerCase();
            ex.getResponseHeaders().set("X-Content-Duration", String.valueOf(f.seconds()));
            StubServers.send(ex, 200, name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".3gp") ? "video/3gpp"
                    : "video/x-matroska", new byte[0]);
        }
    }

    private String downloadLink(CloudFile f) throws IOException {
        return api + "file?method=download&BDUSS=" + f.owner + "&path=" + URLEncoder.encode(f.path, "UTF-8");
    }

    /** Shape read by GetSubUrlInfoParser: the .srt beside the video with the same name. */
    private String subtitleOf(CloudFile video) throws IOException {
        CloudFile srt = video == null ? null
                : find(video.owner, video.path.substring(0, video.path.lastIndexOf('.') + 1) + "srt");
        if (srt == null) {
            return "{\"errorno\":404}";
        }
        return "{\"errorno\":200,\"sub_url\":" + StubServers.json(api + "subtitle/" + srt.id + ".srt")
                + ",\"mimetype\":\"application/x-subrip\"}";
    }

    private synchronized boolean shared(CloudFile f) {
        for (Share share : shares.values()) {
            if (share.file == f) {
                return true;
            }
        }
        return false;
    }

    /** Shares one file of the user; returns the short link that opens it. */
    synchronized String share(String bduss, String path) {
        Share share = new Share();
        share.file = find(bduss, path);
        share.shareId = 1000 + shares.size();
        share.uk = Math.abs((long) bduss.hashCode());
        share.code = "1s" + Long.toString(share.shareId, 36);
        shares.put(share.code, share);
        shares.put(share.shareId + "/" + share.uk, share);
        return "http://pan.baidu.com/s/" + share.code;
    }

    /** Shape read by ShortUrlInfoParser: the share's files, 100 a page. */
    private synchronized String shortUrlInfo(String code, String page) throws IOException {
        Share share = code == null ? null : shares.get(code.split("[&?]")[0]);
        if (share == null) {
            return "{\"errno\":2}";
        }
        String list = "1".equals(page) ? fileJson(share.file) : "";
        return "{\"errno\":0,\"shareid\":\"" + share.shareId + "\",\"uk\":\"" + share.uk + "\",\"list\":["
                + list + "]}";
    }

    /** Shape read by GetVideoPlayDetailParser for a share link: the streams and the subtitle. */
    private String playDetail(String url) throws IOException {
        Share share;
        synchronized (this) {
            share = url == null ? null : shares.get(url.substring(url.lastIndexOf('/') + 1).split("[&?]")[0]);
        }
        if (share == null) {
            return "{\"errno\":404}";
        }
        String sub = subtitleOf(share.file);
        return "{\"errno\":200,\"fid\":" + share.file.id + ",\"mp4\":{\"url_480p\":"
                + StubServers.json(System.getProperty("vod.server.share") + "streaming?uk=" + share.uk + "&shareid="
                        + share.shareId + "&fid=" + share.file.id)
                + ",\"url_720p\":" + StubServers.json(downloadLink(share.file)) + ",\"size_720p\":" + share.file.size + "}"
                + (sub.contains("\"sub_url\"") ? ",\"subtitle\":" + sub : "") + "}";
    }

    private String fileJson(CloudFile f) throws IOException {
        return "{\"fs_id\":" + f.id + ",\"path\":" + StubServers.json(f.path) + ",\"server_filename\":"
                + StubServers.json(f.path.substring(f.path.lastIndexOf('/') + 1)) + ",\"isdir\":0,\"category\":1,"
                + "\"size\":" + f.size + ",\"dlink\":" + StubServers.json(downloadLink(f)) + "}";
    }

    /** Without a user name: the platform's sign-in form; with one: sign in and go to the callback page. */
    private void cloudlogin(HttpExchange ex, Map<String, String> q) throws IOException {
        int platform;
        try {
            platform = Integer.parseInt(q.get("platform"));
        } catch (NumberFormatException e) {
            StubServers.send(ex, 400, "text/plain", "bad platform".getBytes("UTF-8"));
            return;
        }
        String name = q.get("username");
        if (name == null || name.trim().isEmpty()) {
            StubServers.sendHtml(ex, "<html><head><title>Sign in</title></head><body>"
                    + "<form method=\"get\" action=\"" + api + "account/cloudlogin\">"
                    + "<input type=\"hidden\" name=\"platform\" value=\"" + platform + "\"/>"
                    + "Platform " + platform + " user name: <input type=\"text\" name=\"username\"/>"
                    + "<input type=\"submit\" value=\"Sign in\"/></form></body></html>");
            return;
        }
        String uid = login(platform, name.trim());
        ex.getResponseHeaders().set("Location", api + "account/authcallback?uid=" + uid);
        StubServers.send(ex, 302, "text/plain", new byte[0]);
    }

    private synchronized String login(int platform, String name) {
        Account a = accounts.get(platform + "\n" + name);
        if (a == null) {
            a = new Account();
            a.bduid = String.valueOf(100000 + accounts.size() + 1);
            a.platform = platform;
            a.osUsername = name;
            a.passName = "p" + platform + "_" + name;
            accounts.put(platform + "\n" + name, a);
            byUid.put(a.bduid, a);
        }
        byte[] token = new byte[24];
        random.nextBytes(token);
        StringBuilder sb = new StringBuilder();
        for (byte b : token) {
            sb.append(String.format("%02x", b & 0xff));
        }
        a.bduss = sb.toString();
        a.logins++;
        sessions.put(a.bduss, a);
        try {
            BDAccountManager.getInstance().thirdPartyLogin(a.bduid, a.passName, a.bduss);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return a.bduid;
    }

    /** The page whose body elements io.parser.XmlParser reads into an AuthBean. */
    private synchronized String callbackPage(String uid) {
        Account a = uid == null ? null : byUid.get(uid);
        StringBuilder body = new StringBuilder("<body>\n");
        if (a == null) {
            body.append("<error_code>-1</error_code>\n");
        } else {
            body.append("<error_code>0</error_code>\n")
                    .append("<is_binded>0</is_binded>\n")
                    .append("<bduss>").append(a.bduss).append("</bduss>\n")
                    .append("<bduid>").append(a.bduid).append("</bduid>\n")
                    .append("<passport_uname>").append(escape(a.passName)).append("</passport_uname>\n")
                    .append("<os_username>").append(escape(a.osUsername)).append("</os_username>\n")
                    .append("<os_type>").append(a.platform).append("</os_type>\n");
        }
        return "<html><head><title>Signed in</title></head>" + body + "</body></html>";
    }

    /** Cookie BDUSS (Api.buildGetRequest) or, with access-token auth, the access_token parameter. */
    private static String bduss(HttpExchange ex, Map<String, String> q) {
        String cookies = ex.getRequestHeaders().getFirst("Cookie");
        if (cookies != null) {
            for (String c : cookies.split(";")) {
                if (c.trim().startsWith("BDUSS=")) {
                    return c.trim().substring("BDUSS=".length());
                }
            }
        }
        return q.get("access_token");
    }

    /** Shape read by io.parser.GetAccountThirdInfoParser; errno -6 is the app's "BDUSS invalid". */
    private synchronized String thirdInfo(String bduss) {
        Account a = bduss == null ? null : sessions.get(bduss);
        if (a == null) {
            return "{\"errno\":-6}";
        }
        return "{\"errno\":0,\"type\":1,\"pass_name\":" + StubServers.json(a.passName)
                + ",\"first_login\":" + (a.logins == 1 ? 1 : 0) + "}";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /** Stores a video in the space of the user signed in with bduss; each upload is newer than the last. */
    synchronized void putFile(String bduss, String path, long size, byte[] text) {
        CloudFile f = new CloudFile();
        f.text = text;
        f.owner = bduss;
        f.id = ++lastId;
        f.path = path;
        f.size = size;
        f.time = lastTime = Math.max(System.currentTimeMillis() / 1000, lastTime + 1);
        List<CloudFile> own = files.get(bduss);
        if (own == null) {
            own = new ArrayList<CloudFile>();
            files.put(bduss, own);
        }
        own.add(f);
    }

    private synchronized CloudFile find(String bduss, String path) {
        List<CloudFile> own = bduss == null ? null : files.get(bduss);
        for (int i = 0; own != null && i < own.size(); i++) {
            if (own.get(i).path.equals(path)) {
                return own.get(i);
            }
        }
        return null;
    }

    synchronized void removeFile(String bduss, String path) {
        if (files.containsKey(bduss)) {
            files.get(bduss).remove(find(bduss, path));
        }
    }

    /** The file with this id in the user's space, or in anyone's when bduss is null. */
    private synchronized CloudFile byId(String bduss, String id) {
        for (List<CloudFile> own : files.values()) {
            for (CloudFile f : own) {
                if (String.valueOf(f.id).equals(id) && (bduss == null || bduss.equals(f.owner))) {
                    return f;
                }
            }
        }
        return null;
    }

    /** Shape read by GetCategoryFileListParser: page (from 1) of num files, newest first (the app asks order=time). */
    private synchronized String categoryList(String bduss, Map<String, String> q) {
        if (bduss == null) {
            return "{\"errno\":-6}";
        }
        List<CloudFile> list = new ArrayList<CloudFile>();
        for (int i = 0; "1".equals(q.get("category")) && files.containsKey(bduss) && i < files.get(bduss).size(); i++) {
            if (files.get(bduss).get(i).isVideo()) {
                list.add(files.get(bduss).get(i));
            }
        }
        list.sort(Comparator.comparingLong((CloudFile f) -> -f.time));
        int page = Integer.parseInt(q.get("page"));
        int num = Integer.parseInt(q.get("num"));
        StringBuilder sb = new StringBuilder("{\"errno\":0,\"info\":[");
        for (int i = (page - 1) * num; i < Math.min(list.size(), page * num); i++) {
            CloudFile f = list.get(i);
            sb.append(i > (page - 1) * num ? "," : "").append("{\"fs_id\":").append(f.id)
                    .append(",\"path\":").append(StubServers.json(f.path))
                    .append(",\"server_filename\":").append(StubServers.json(f.path.substring(f.path.lastIndexOf('/') + 1)))
                    .append(",\"isdir\":0,\"category\":1,\"size\":").append(f.size)
                    .append(",\"server_ctime\":").append(f.time).append(",\"server_mtime\":").append(f.time)
                    .append(",\"local_ctime\":").append(f.time).append(",\"local_mtime\":").append(f.time).append('}');
        }
        return sb.append("]}").toString();
    }

    /** Shape read by GetVideoFileMetaParser: a download link per path of target (a JSON array). */
    private String fileMetas(String bduss, String target) throws IOException {
        StringBuilder sb = new StringBuilder("{\"errno\":0,\"info\":[");
        try {
            JSONArray paths = new JSONArray(target);
            for (int i = 0; i < paths.length(); i++) {
                if (find(bduss, paths.getString(i)) == null) {
                    return "{\"errno\":12,\"info\":[]}";
                }
                sb.append(i > 0 ? "," : "").append("{\"dlink\":")
                        .append(StubServers.json(downloadLink(find(bduss, paths.getString(i)))))
                        .append(",\"duration\":").append(find(bduss, paths.getString(i)).seconds()).append('}');
            }
        } catch (JSONException | NullPointerException e) {
            return "{\"errno\":2}";
        }
        return sb.append("]}").toString();
    }
}
