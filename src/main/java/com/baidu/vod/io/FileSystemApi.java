/*
 * Client for the file and video server endpoints, built on Api's request builders. Each method
 * forms an endpoint URL from a ServerURL host and builds a GET or POST through buildGetRequest or
 * buildPostRequest, which add the common parameters and the account token. It then hands the
 * request to a new NetworkTask along with a parser that turns the response into the return value.
 * The two download methods use createGetRequest instead, which sends the given URL unchanged.
 * NetworkTask.send passes any failure on as thrown, so checked exceptions can reach callers even
 * from methods that declare none.
 */
package com.baidu.vod.io;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.util.Pair;

import com.baidu.vod.io.model.File;
import com.baidu.vod.io.model.ShortUrlInfoResponse;
import com.baidu.vod.io.model.SubUrlInfoResponse;
import com.baidu.vod.io.model.VideoPlayDetail;
import com.baidu.vod.io.model.filesystem.AccountThirdInfo;
import com.baidu.vod.io.model.filesystem.ResourceInfo;
import com.baidu.vod.io.model.filesystem.Version;
import com.baidu.vod.io.parser.GetAccountThirdInfoParser;
import com.baidu.vod.io.parser.GetShareListParser;
import com.baidu.vod.io.parser.GetSubUrlInfoParser;
import com.baidu.vod.io.parser.GetVideoPlayDetailParser;
import com.baidu.vod.io.parser.ResourceParser;
import com.baidu.vod.io.parser.ResourceVersionParser;
import com.baidu.vod.io.parser.ShortUrlInfoParser;
import com.baidu.vod.io.parser.VersionParser;
import com.baidu.vod.io.parser.filesystem.GetCategoryFileListParser;
import com.baidu.vod.io.parser.filesystem.GetFileParser;
import com.baidu.vod.io.parser.filesystem.GetVideoFileMetaParser;
import com.baidu.vod.util.NetDiskLog;
import com.baidu.vod.util.ServerURL;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Web api interfaces.
 */
public class FileSystemApi extends Api {

    public FileSystemApi(String authToken) {
        super(authToken);
    }

    /**
     * A bare GET with no common parameters and no token, used when the caller supplies a complete
     * download URL.
     */
    private HttpUriRequest createGetRequest(String url) {
        HttpGet get = new HttpGet(url);
        return get;
    }

    /**
     * Sends only the common parameters and token; VersionParser builds the returned Version from
     * the response.
     */
    public Version checkUpgrade() {
        String upgradeUrl = ServerURL.getDefaultHostName() + "version/getlatestversion";
        NetworkTask<Version> tast = new NetworkTask<Version>();
        return tast.send(buildGetRequest(upgradeUrl), new VersionParser());
    }

    public AccountThirdInfo getAccountThirdInfo()
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, JSONException {
        // No endpoint-specific parameters are added; the result comes entirely from
        // GetAccountThirdInfoParser.
        String httpUrl = ServerURL.getDefaultHostName() + "account/thirdinfo";
        NetDiskLog.d("getAccountThirdInfo", "accountThirdInfo:URL:" + httpUrl);
        NetworkTask<AccountThirdInfo> tast = new NetworkTask<AccountThirdInfo>();
        return tast.send(
                buildGetRequest(httpUrl),
                new GetAccountThirdInfoParser());
    }

    /**
     * Downloads the app's APK file.
     * 
     * @param httpUrl
     *            The HTTP url.
     * @param destFilePath
     *            The file path for storage the new version of the app.
     * @param handler
     *            The handler passed to the file parser.
     * @return The result of the file parser.
     */
    public String getAppApk(String httpUrl, String destFilePath, Handler handler)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, IOException, JSONException, RemoteException {
        // Uses createGetRequest, so the download URL is fetched exactly as given, without common
        // parameters or token.
        NetworkTask<String> tast = new NetworkTask<String>();
        return tast.send(
                createGetRequest(httpUrl),
                new GetFileParser(destFilePath, handler, true));
    }

    /**
     * Pages through a category's files with a GET. The mapping is: num is pageCount, desc is 0
     * when ascending and 1 otherwise, preset is 1 or 0, and pri carries offset. For category 1,
     * page 2, pageCount 100 and ascending true, the query gets category=1&page=2&num=100 and
     * desc=0. The parser receives the resolver, token and page and produces the int result.
     */
    public int getCategoryFileList(ContentResolver resolver, int category,
            int page, int pageCount, String orderBy, boolean ascending,
            boolean preset, int offset)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, ClientProtocolException, JSONException {
        String httpUrl = ServerURL.getDefaultHostName() + "categorylist";
        List<NameValuePair> form = new ArrayList<NameValuePair>(7);

        form.add(new BasicNameValuePair("category", String.valueOf(category)));
        form.add(new BasicNameValuePair("page", String.valueOf(page)));
        form.add(new BasicNameValuePair("num", String.valueOf(pageCount)));
        form.add(new BasicNameValuePair("order", orderBy));
        form.add(new BasicNameValuePair("desc", ascending ? "0" : "1"));
        form.add(new BasicNameValuePair("preset", preset ? "1" : "0"));
        form.add(new BasicNameValuePair("pri", String.valueOf(offset)));

        NetworkTask<Integer> tast = new NetworkTask<Integer>();
        return tast.send(
                buildGetRequest(httpUrl, form),
                new GetCategoryFileListParser(resolver, TOKEN, page));
    }

    /**
     * POSTs type, start and limit as a form body, while the common parameters and token stay in
     * the URL.
     */
    public List<ResourceInfo> getCategoryResourceInfoes(int type, int start, int limit)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, ClientProtocolException, JSONException {
        String recommandListUrl = ServerURL.getDefaultHostName()
                + "resource/categorylist";

        List<NameValuePair> paras = new ArrayList<NameValuePair>(3);
        paras.add(new BasicNameValuePair("type", String.valueOf(type)));
        paras.add(new BasicNameValuePair("start", String.valueOf(start)));
        paras.add(new BasicNameValuePair("limit", String.valueOf(limit)));

        HttpUriRequest request = buildPostRequest(recommandListUrl, paras);
        NetworkTask<List<ResourceInfo>> task = new NetworkTask<List<ResourceInfo>>();
        return task.send(request, new ResourceParser());
    }

    /**
     * Same shape as getCategoryResourceInfoes but against the hot list, with only start and limit
     * and no type.
     */
    public List<ResourceInfo> getHostResourceInfoes(int start, int limit)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, ClientProtocolException, JSONException {
        String recommandListUrl = ServerURL.getDefaultHostName()
                + "resource/hotlist";

        List<NameValuePair> paras = new ArrayList<NameValuePair>(2);
        paras.add(new BasicNameValuePair("start", String.valueOf(start)));
        paras.add(new BasicNameValuePair("limit", String.valueOf(limit)));

        HttpUriRequest request = buildPostRequest(recommandListUrl, paras);
        NetworkTask<List<ResourceInfo>> task = new NetworkTask<List<ResourceInfo>>();
        return task.send(request, new ResourceParser());
    }

    /**
     * @param rtype
     *            The resource type.
     * @param type
     *            The expect resource type.
     * @return The version of resources.
     */
    public Long getResourceVersion(int rtype, int type)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, ClientProtocolException, JSONException {
        // rtype and type go in the POST body, and ResourceVersionParser turns the response into
        // the returned Long.
        String getResourceVersionUrl = ServerURL.getDefaultHostName()
                + "resource/latestversion";

        List<NameValuePair> paras = new ArrayList<NameValuePair>(2);
        paras.add(new BasicNameValuePair("rtype", String.valueOf(rtype)));
        paras.add(new BasicNameValuePair("type", String.valueOf(type)));

        HttpUriRequest request = buildPostRequest(getResourceVersionUrl, paras);
        NetworkTask<Long> task = new NetworkTask<Long>();

        return task.send(request, new ResourceVersionParser());
    }

    public List<File> getShareListByRootPath(final String uk, final String shareId)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, JSONException {
        // The query is written straight into the path with root fixed to 1, so shareId and uk are
        // not encoded. For shareId 123 and uk 456 the URL is the share host plus
        // list?shareid=123&uk=456&root=1. getHttpUrl then appends '&' and the common parameters,
        // because a '?' is already present.
        final String TEMP_URL_FORMAT = "list?shareid=%s&uk=%s&root=1";

        String httpUrl = ServerURL.getShareDefaultHostName()
                + String.format(TEMP_URL_FORMAT, shareId, uk);
        NetworkTask<List<File>> task = new NetworkTask<List<File>>();

        return task.send(buildGetRequest(httpUrl, null), new GetShareListParser());
    }

    public ShortUrlInfoResponse getShortUrlInfo(String shareId, int type, String path,
            int page, int refreshType, String sdata)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, ClientProtocolException, JSONException {
        // Placeholders take the arguments in format order, not method parameter order: shorturl is
        // shareId, type is type, root is refreshType, dir is the URI-encoded path, fid is sdata,
        // page is page. Only path is encoded here.
        final String TEMP_URL_FORMAT =
                "shorturlinfo?shorturl=%s&type=%s&root=%s&dir=%s&fid=%s&page=%s";

        String httpUrl = ServerURL.getDefaultHostName()
                + String.format(TEMP_URL_FORMAT, shareId, type, refreshType,
                        Uri.encode(path), sdata, page);

        NetworkTask<ShortUrlInfoResponse> task = new NetworkTask<ShortUrlInfoResponse>();
        return task.send(buildGetRequest(httpUrl, null), new ShortUrlInfoParser());
    }

    public SubUrlInfoResponse getSubUrlInfo(String sPath)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, JSONException {
        final String VIDEO_STREAM_TYPE = "1";
        // The URL template comes from ServerURL and is filled with the path and stream type 1.
        // sPath is inserted without encoding.
        String httpUrl = String.format(ServerURL.getVideoPlayerSubUrl(),
                sPath, VIDEO_STREAM_TYPE, "");
        NetworkTask<SubUrlInfoResponse> task = new NetworkTask<SubUrlInfoResponse>();
        return task.send(buildGetRequest(httpUrl), new GetSubUrlInfoParser());
    }

    public VideoPlayDetail getVideoDetailInfo(String originUrl)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, JSONException {
        // ServerURL builds the detail URL from originUrl, and buildGetRequest then adds the common
        // parameters and token.
        String url = ServerURL.getVideoPlayDetailUrl(originUrl);
        NetworkTask<VideoPlayDetail> tast = new NetworkTask<VideoPlayDetail>();
        return tast.send(
                buildGetRequest(url),
                new GetVideoPlayDetailParser());
    }

    public Pair<ArrayList<String>, ArrayList<Integer>> getVideoFileMeta(final List<String> paths)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, ClientProtocolException, JSONException {
        String fileMeta = ServerURL.getDefaultHostName()
                + "filemetas";

        final List<NameValuePair> TWO_PARAS = new ArrayList<NameValuePair>(2);

        // All paths travel as one JSON array string in target. For example, a list of a.mp4 and
        // b.mp4 is sent as ["a.mp4","b.mp4"], URL-encoded in the POST body, together with dlink=1.
        JSONArray array = new JSONArray(paths);
        TWO_PARAS.add(new BasicNameValuePair("target", array.toString()));
        TWO_PARAS.add(new BasicNameValuePair("dlink", "1"));

        HttpUriRequest request = buildPostRequest(fileMeta, TWO_PARAS);
        NetworkTask<Pair<ArrayList<String>, ArrayList<Integer>>> task =
                new NetworkTask<Pair<ArrayList<String>, ArrayList<Integer>>>();

        return task.send(request, new GetVideoFileMetaParser());
    }

    /**
     * sPath is treated as a complete URL yet still gets the common parameters and token. It shares
     * GetVideoPlayDetailParser with getVideoDetailInfo.
     */
    public VideoPlayDetail getVideoFileSize(String sPath) {
        NetworkTask<VideoPlayDetail> tast = new NetworkTask<VideoPlayDetail>();
        return tast
                .send(
                        buildGetRequest(sPath),
                        new GetVideoPlayDetailParser());
    }

    /**
     * Same download path as getAppApk: a bare GET of httpUrl, with filePath and handler passed to
     * GetFileParser.
     */
    public String getVideoPluginSoFile(String httpUrl, String filePath, Handler handler)
            throws KeyManagementException, UnrecoverableKeyException, NoSuchAlgorithmException,
            KeyStoreException, IOException, JSONException, RemoteException {
        NetworkTask<String> tast = new NetworkTask<String>();
        return tast.send(
                createGetRequest(httpUrl),
                new GetFileParser(filePath, handler, true));
    }
}
