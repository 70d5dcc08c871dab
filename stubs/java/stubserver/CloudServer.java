// Stand-in for the cloud API's third-party sign-in (account/cloudlogin, account/authcallback,
// account/thirdinfo). Third-party accounts and their BDUSS sessions are kept in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

class CloudServer {

    private static final class Account {
        String bduid;
        int platform;
        String osUsername;
        String passName;
        String bduss;
        int logins;
    }

    private final String api;
    private final SecureRandom random = new SecureRandom();
    /** Keyed by platform + "\n" + third-party user name. */
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Account> byUid = new HashMap<String, Account>();
    private final Map<String, Account> sessions = new HashMap<String, Account>();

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
}
