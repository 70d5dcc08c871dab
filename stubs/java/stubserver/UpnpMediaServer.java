// Stand-in for a media server on the home network (a NAS, or a router sharing its download disk):
// a UPnP MediaServer:1 on this machine's loopback interface (upnp-stack's device support) that
// shares the folder its caller names. ContentDirectory:1 Browse answers in DIDL-Lite: object "0"
// is the folder, each subfolder a container and each file an item, their ids being paths relative
// to the folder; the files themselves are served over the device's HTTP server under /content/,
// a video with its length in X-Content-Duration (seconds) as its container tells it.
// It sends no events (upnp-stack would send the first one while its subscriber waits).
package stubserver;

import org.cybergarage.http.HTTPRequest;
import org.cybergarage.http.HTTPResponse;
import org.cybergarage.http.HTTPStatus;
import org.cybergarage.net.HostInterface;
import org.cybergarage.upnp.Action;
import org.jcodec.common.io.FileChannelWrapper;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mkv.MKVParser;
import org.jcodec.containers.mkv.MKVType;
import org.jcodec.containers.mkv.boxes.EbmlFloat;
import org.jcodec.containers.mkv.boxes.EbmlMaster;
import org.jcodec.containers.mkv.boxes.EbmlUint;
import org.jcodec.containers.mp4.MP4Util;
import org.jcodec.containers.mp4.boxes.MovieBox;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class UpnpMediaServer extends UpnpDevice {

    private static final String CONTENT = "/content/";

    private final File folder;
    private final int updateId = 1;

    /** A server named friendlyName, of model modelName, sharing folder. */
    public UpnpMediaServer(String friendlyName, String modelName, File folder) {
        super("MediaServer", friendlyName, modelName, new String[][] {
            {"ContentDirectory",
                action("Browse", "in:ObjectID:A_ARG_TYPE_ObjectID", "in:BrowseFlag:A_ARG_TYPE_BrowseFlag",
                        "in:Filter:A_ARG_TYPE_Filter", "in:StartingIndex:A_ARG_TYPE_Index",
                        "in:RequestedCount:A_ARG_TYPE_Count", "in:SortCriteria:A_ARG_TYPE_SortCriteria",
                        "out:Result:A_ARG_TYPE_Result", "out:NumberReturned:A_ARG_TYPE_Count",
                        "out:TotalMatches:A_ARG_TYPE_Count", "out:UpdateID:A_ARG_TYPE_UpdateID")
                + action("GetSystemUpdateID", "out:Id:SystemUpdateID"),
                vars("A_ARG_TYPE_ObjectID:string", "A_ARG_TYPE_BrowseFlag:string", "A_ARG_TYPE_Filter:string",
                        "A_ARG_TYPE_Index:ui4", "A_ARG_TYPE_Count:ui4", "A_ARG_TYPE_SortCriteria:string",
                        "A_ARG_TYPE_Result:string", "A_ARG_TYPE_UpdateID:ui4", "SystemUpdateID:ui4")},
            {"ConnectionManager",
                action("GetProtocolInfo", "out:Source:SourceProtocolInfo", "out:Sink:SinkProtocolInfo"),
                vars("SourceProtocolInfo:string", "SinkProtocolInfo:string")}});
        this.folder = folder;
    }

    private File fileOf(String id) {
        if (id == null || id.contains("..")) {
            return null;
        }
        File file = id.equals("0") ? folder : new File(folder, id);
        return file.exists() ? file : null;
    }

    private String idOf(File file) {
        return file.equals(folder) ? "0" : folder.toPath().relativize(file.toPath()).toString().replace('\\', '/');
    }

    static String mimeType(String name) {
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (ext) {
            case "mp4": return "video/mp4";
            case "mkv": return "video/x-matroska";
            case "avi": return "video/x-msvideo";
            case "rmvb": return "application/vnd.rn-realmedia-vbr";
            case "jpg": return "image/jpeg";
            case "mp3": return "audio/mpeg";
            case "srt": return "text/srt";
            default: return "application/octet-stream";
        }
    }

    /**
     * A video's length in seconds, read with jcodec from its container (an MP4's movie header, a
     * Matroska file's segment info); 0 when it tells none.
     */
    static double length(File file) {
        String mime = mimeType(file.getName());
        try (FileChannelWrapper in = NIOUtils.readableChannel(file)) {
            if (mime.equals("video/mp4")) {
                MovieBox movie = MP4Util.parseMovieChannel(in);
                return (double) movie.getDuration() / movie.getTimescale();
            } else if (mime.equals("video/x-matroska")) {
                List<EbmlMaster> tree = new MKVParser(in).parse();
                EbmlFloat duration = MKVType.findFirstTree(tree, new MKVType[] {MKVType.Segment, MKVType.Info, MKVType.Duration});
                EbmlUint scale = MKVType.findFirstTree(tree, new MKVType[] {MKVType.Segment, MKVType.Info, MKVType.TimecodeScale});
                return duration.getDouble() * (scale == null ? 1000000 : scale.getUint()) / 1e9;
            }
        } catch (IOException | RuntimeException e) {
            // not a container jcodec can read
        }
        return 0;
    }

    /** The title an item or folder is listed under: its file name. */
    protected String title(File file) {
        return file.getName();
    }

    private String didl(File file) throws IOException {
        String id = escape(idOf(file));
        String parent = file.equals(folder) ? "-1" : escape(idOf(file.getParentFile()));
        String title = "<dc:title>" + escape(file.equals(folder) ? "root" : title(file)) + "</dc:title>";
        if (file.isDirectory()) {
            String[] children = file.list();
            return "<container id=\"" + id + "\" parentID=\"" + parent + "\" childCount=\""
                    + (children == null ? 0 : children.length) + "\" restricted=\"1\" searchable=\"0\">" + title
                    + "<upnp:class>object.container.storageFolder</upnp:class></container>";
        }
        String mime = mimeType(file.getName());
        String kind = mime.startsWith("video/") ? ".videoItem" : mime.startsWith("image/") ? ".imageItem"
                : mime.startsWith("audio/") ? ".audioItem" : "";
        return "<item id=\"" + id + "\" parentID=\"" + parent + "\" restricted=\"1\">" + title
                + "<upnp:class>object.item" + kind + "</upnp:class><res protocolInfo=\"http-get:*:" + mime
                + ":*\" size=\"" + file.length() + "\">" + escape(HostInterface.getHostURL(HostInterface.getInterface(),
                        getHTTPPort(), CONTENT + URLEncoder.encode(idOf(file), "UTF-8"))) + "</res></item>";
    }

    @Override
    public synchronized boolean actionControlReceived(Action action) {
        String name = action.getName();
        if (name.equals("GetSystemUpdateID")) {
            action.setArgumentValue("Id", updateId);
            return true;
        } else if (name.equals("GetProtocolInfo")) {
            action.setArgumentValue("Source", "http-get:*:video/mp4:*,http-get:*:video/x-matroska:*");
            action.setArgumentValue("Sink", "");
            return true;
        } else if (!name.equals("Browse")) {
            return false;
        }
        File object = fileOf(action.getArgumentValue("ObjectID"));
        if (object == null) {
            action.setStatus(701, "No such object");
            return false;
        }
        try {
            File[] entries = "BrowseMetadata".equals(action.getArgumentValue("BrowseFlag")) ? new File[] {object}
                    : object.isDirectory() ? object.listFiles() : new File[0];
            Arrays.sort(entries);
            int start = Math.max(0, Integer.parseInt("0" + action.getArgumentValue("StartingIndex").trim()));
            int count = Integer.parseInt("0" + action.getArgumentValue("RequestedCount").trim());
            int end = count > 0 ? Math.min(entries.length, start + count) : entries.length;
            StringBuilder result = new StringBuilder("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\""
                    + " xmlns:dc=\"http://purl.org/dc/elements/1.1/\" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\">");
            for (int i = start; i < end; i++) {
                result.append(didl(entries[i]));
            }
            action.setArgumentValue("Result", result.append("</DIDL-Lite>").toString());
            action.setArgumentValue("NumberReturned", Math.max(0, end - start));
            action.setArgumentValue("TotalMatches", entries.length);
            action.setArgumentValue("UpdateID", updateId);
            return true;
        } catch (IOException | NumberFormatException e) {
            action.setStatus(402, "Invalid Args");
            return false;
        }
    }

    @Override
    public void httpRequestRecieved(HTTPRequest request) {
        String uri = request.getURI();
        if (uri == null || !uri.startsWith(CONTENT)) {
            super.httpRequestRecieved(request);
            return;
        }
        try {
            File file = fileOf(URLDecoder.decode(uri.substring(CONTENT.length()), "UTF-8"));
            if (file == null || !file.isFile()) {
                throw new IOException("no such file");
            }
            HTTPResponse response = new HTTPResponse();
            response.setStatusCode(HTTPStatus.OK);
            response.setContentType(mimeType(file.getName()));
            response.setContentLength(file.length());
            double length = length(file);
            if (length > 0) {
                response.setHeader("X-Content-Duration", String.format(Locale.US, "%.3f", length));
            }
            response.setContentInputStream(new FileInputStream(file));
            request.post(response);
        } catch (IOException e) {
            request.returnResponse(HTTPStatus.NOT_FOUND);
        }
        request.getSocket().close();
    }
}
