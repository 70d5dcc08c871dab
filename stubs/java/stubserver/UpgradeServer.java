// Stand-in for the app upgrade server and the player plugin download server. It keeps the latest
// published release (version, detail, generated APK) in memory and builds the plugin zip on request.
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class UpgradeServer {

    /** The CPU builds this server holds (VersionManager.CPU_TYPE names but UNKNOWN, lower case). */
    private static final Pattern PLUGIN = Pattern.compile(
            "/plugin/cyberplayer-(armv5_normal|armv5_vfp|armv6_normal|armv6_vfp|armv7_neon|x86)\\.zip");

    private final String base;
    private String releaseVersion;
    private String releaseDetail;
    private String apkPath;
    private byte[] apk;

    UpgradeServer(String base) {
        this.base = base;
    }

    synchronized void publish(String versionName, String detail) {
        try {
            releaseVersion = versionName;
            releaseDetail = detail;
            apkPath = "/apk/release-" + URLEncoder.encode(versionName, "UTF-8") + ".apk";
            apk = zip("META-INF/MANIFEST.MF",
                    "Manifest-Version: 1.0\r\nVersion-Name: " + versionName + "\r\n\r\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET upgrade?devid&package&version&type: the latest release, in the shape of io.model.filesystem.Version. */
    void upgrade(HttpExchange ex) throws IOException {
        Map<String, String> q = StubServers.query(ex);
        String version;
        String detail;
        String url;
        synchronized (this) {
            // With nothing published, the latest release is the one the client already runs.
            version = releaseVersion != null ? releaseVersion : q.get("version");
            detail = releaseVersion != null ? releaseDetail : "";
            url = releaseVersion != null ? base + apkPath.substring(1) : "";
        }
        StubServers.sendJson(ex, "{\"errno\":0,\"version\":" + StubServers.json(version)
                + ",\"title\":" + StubServers.json(version) + ",\"detail\":" + StubServers.json(detail)
                + ",\"url\":" + StubServers.json(url) + ",\"force_update\":0}");
    }

    /** GET apk/...: the published release's APK. */
    void apk(HttpExchange ex) throws IOException {
        byte[] body;
        synchronized (this) {
            body = apkPath != null && apkPath.equals(ex.getRequestURI().getRawPath()) ? apk : null;
        }
        if (body == null) {
            StubServers.notFound(ex);
        } else {
            StubServers.send(ex, 200, "application/vnd.android.package-archive", body);
        }
    }

    /** GET plugin/cyberplayer-CPU.zip: the player libraries that DownloadApkHelper.installSO copies. */
    void plugin(HttpExchange ex) throws IOException {
        Matcher m = PLUGIN.matcher(ex.getRequestURI().getPath());
        if (!m.matches()) {
            StubServers.notFound(ex);
            return;
        }
        String cpu = m.group(1);
        StubServers.send(ex, 200, "application/zip", zip(
                "libcyberplayer.so", "placeholder libcyberplayer.so for " + cpu + "\n",
                "libcyberplayer-core.so", "placeholder libcyberplayer-core.so for " + cpu + "\n"));
    }

    /** Entry names and contents, in pairs. */
    private static byte[] zip(String... namesAndTexts) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream out = new ZipOutputStream(bytes);
        for (int i = 0; i < namesAndTexts.length; i += 2) {
            out.putNextEntry(new ZipEntry(namesAndTexts[i]));
            out.write(namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
        out.close();
        return bytes.toByteArray();
    }
}
