// Stand-in for the cloud API: third-party sign-in (account/cloudlogin, account/authcallback,
// account/thirdinfo) and each user's video files (categorylist, filemetas).
// Third-party accounts, their BDUSS sessions and the files of each BDUSS are kept in memory; a
// third-party sign-in is the sign-in service's, so its stand-in (BDAccountManager) holds the login.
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
    }

    private final String api;
    private final SecureRandom random = new SecureRandom();
    /** Keyed by platform + "\n" + third-party user name. */
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> byUid = new HashMap<String, Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();
    /** Each user's files, keyed by the BDUSS the app sends; all of them are videos (category 1). */
    private final Map<String, List<CloudFile>> files = new HashMap<String, List<CloudFile>>();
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
        } else {
            StubServers.notFound(ex);
        }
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
    synchronized void putFile(String bduss, String path, long size) {
        CloudFile f = new CloudFile();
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

    /** Shape read by GetCategoryFileListParser: page (from 1) of num files, newest first (the app asks order=time). */
    private synchronized String categoryList(String bduss, Map<String, String> q) {
        if (bduss == null) {
            return "{\"errno\":-6}";
        }
        List<CloudFile> list = new ArrayList<CloudFile>();
        if ("1".equals(q.get("category")) && files.containsKey(bduss)) {
            list.addAll(files.get(bduss));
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
                sb.append(i > 0 ? "," : "").append("{\"dlink\":").append(StubServers.json(api
                        + "file?method=download&path=" + URLEncoder.encode(paths.getString(i), "UTF-8")))
                        .append(",\"duration\":0}");
            }
        } catch (JSONException | NullPointerException e) {
            return "{\"errno\":2}";
        }
        return sb.append("]}").toString();
    }
}
