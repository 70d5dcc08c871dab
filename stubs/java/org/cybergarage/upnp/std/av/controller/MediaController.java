// Stand-in for CyberLink's std.av MediaController (the av package is not in upnp-stack 1.8.0):
// a UPnP AV control point over upnp-stack's ControlPoint/Action API. Renderers are driven through
// AVTransport:1, RenderingControl:1 and ConnectionManager:1, servers browsed through
// ContentDirectory:1 (DIDL-Lite parsed into ContainerNode/ItemNode/ResourceNode).
package org.cybergarage.upnp.std.av.controller;

import com.baidu.cyberplayer.dlna.AVMetaData;
import com.baidu.cyberplayer.dlna.DLNAErrorListener;
import com.baidu.cyberplayer.dlna.DLNAException;

import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.ControlPoint;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.Service;
import org.cybergarage.upnp.UPnPStatus;
import org.cybergarage.upnp.std.av.server.object.ContentNode;
import org.cybergarage.upnp.std.av.server.object.container.ContainerNode;
import org.cybergarage.upnp.std.av.server.object.item.ItemNode;
import org.cybergarage.xml.Node;
import org.cybergarage.xml.ParserException;
import org.cybergarage.xml.parser.JaxpParser;

import java.util.ArrayList;
import java.util.List;

public class MediaController extends ControlPoint {

    private static final String MEDIA_RENDERER = "urn:schemas-upnp-org:device:MediaRenderer:1";
    private static final String MEDIA_SERVER = "urn:schemas-upnp-org:device:MediaServer:1";
    private static final String AV_TRANSPORT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String RENDERING_CONTROL = "urn:schemas-upnp-org:service:RenderingControl:1";
    private static final String CONNECTION_MANAGER = "urn:schemas-upnp-org:service:ConnectionManager:1";
    private static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";
    /** AVTransport error "Illegal MIME-type": the renderer wants DIDL-Lite metadata with the URI. */
    private static final int ILLEGAL_MIME_TYPE = 714;
    /** How many container levels locatePath descends below its start. */
    private static final int LOCATE_MAX_LEVEL = 3;

    private final List<DLNAErrorListener> errorListeners = new ArrayList<DLNAErrorListener>();

    // result of the last GetPositionInfo
    private String trackURI = "";
    private String trackTitle = "";
    private String trackDuration = "";

    public MediaController() {
        super();
    }

    public void addErrorListener(DLNAErrorListener listener) {
        errorListeners.add(listener);
    }

    private void reportError(int code, String msg) {
        for (DLNAErrorListener listener : errorListeners) {
            listener.OnError(code, msg);
        }
    }

    // ---- devices ----

    private static void collect(DeviceList from, String type, DeviceList into) {
        for (int i = 0; i < from.size(); i++) {
            Device dev = from.getDevice(i);
            if (dev.isDeviceType(type)) {
                into.add(dev);
            }
            collect(dev.getDeviceList(), type, into);
        }
    }

    public synchronized DeviceList getRendererDeviceList() {
        DeviceList list = new DeviceList();
        collect(getDeviceList(), MEDIA_RENDERER, list);
        return list;
    }

    public synchronized DeviceList getServerDeviceList() {
        DeviceList list = new DeviceList();
        collect(getDeviceList(), MEDIA_SERVER, list);
        return list;
    }

    /** Device of the list whose UDN or friendly name is name, or null. */
    private static Device find(DeviceList list, String name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.getDevice(i).isDevice(name)) {
                return list.getDevice(i);
            }
        }
        return null;
    }

    public Device getRenderDevice(String name) {
        return find(getRendererDeviceList(), name);
    }

    public Device getServerDevice(String name) {
        return find(getServerDeviceList(), name);
    }

    // a device that leaves is not taken out of the list while a list is collected from it
    @Override
    public synchronized void removeDevice(Device dev) {
        super.removeDevice(dev);
    }

    /** Subscribes to the AVTransport events of a renderer or the ContentDirectory events of a server. */
    public boolean subscribe(Device dev) {
        Service service = dev.getService(AV_TRANSPORT);
        if (service == null) {
            service = dev.getService(CONTENT_DIRECTORY);
        }
        return service != null && subscribe(service);
    }

    // upnp-stack's control point adds only devices that answer as root devices, so each search
    // asks for root devices; their descriptions tell renderers and servers apart.

    public void searchRender() {
        search();
    }

    public void searchServer() {
        search();
    }

    public void searchAVTransport() {
        search();
    }

    public void searchContentDirectory() {
        search();
    }

    // ---- actions ----

    /** The named action of the device's service; reports and returns null when there is none. */
    private Action action(Device dev, String serviceType, String name) {
        if (dev == null) {
            reportError(-3, "Underlying resource hasn't been ready");
            return null;
        }
        Service service = dev.getService(serviceType);
        Action action = service != null ? service.getAction(name) : null;
        if (action == null) {
            reportError(UPnPStatus.INVALID_ACTION, UPnPStatus.code2String(UPnPStatus.INVALID_ACTION));
        }
        return action;
    }

    /** Posts the action; a failure is reported to the error listeners. */
    private boolean post(Action action) {
        if (action.postControlAction()) {
            return true;
        }
        UPnPStatus status = action.getControlStatus();
        reportError(status.getCode(), status.getDescription());
        return false;
    }

    private Action avAction(Device dev, String name) {
        Action action = action(dev, AV_TRANSPORT, name);
        if (action != null) {
            action.setArgumentValue("InstanceID", 0);
        }
        return action;
    }

    private boolean simpleAV(Device dev, String name) {
        Action action = avAction(dev, name);
        if (action == null) {
            return false;
        }
        if (name.equals("Play")) {
            action.setArgumentValue("Speed", "1");
        }
        return post(action);
    }

    /** Output argument of a posted query action; throws when the device could not answer. */
    private String query(Action action, String outArg) throws DLNAException {
        if (action == null) {
            throw new DLNAException("no such action");
        }
        if (!post(action)) {
            throw new DLNAException(action.getControlStatus().getDescription());
        }
        String value = action.getArgumentValue(outArg);
        return value != null ? value : "";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String didl(String title, String url, String mime, String subUrl, String subMime) {
        StringBuilder sb = new StringBuilder();
        sb.append("<DIDL-Lite xmlns=\"urn:schemas-upnp-org:metadata-1-0/DIDL-Lite/\"")
          .append(" xmlns:dc=\"http://purl.org/dc/elements/1.1/\"")
          .append(" xmlns:upnp=\"urn:schemas-upnp-org:metadata-1-0/upnp/\"")
          .append(" xmlns:sec=\"http://www.sec.co.kr/\">")
          .append("<item id=\"0\" parentID=\"-1\" restricted=\"1\">")
          .append("<dc:title>").append(escape(title)).append("</dc:title>")
          .append("<upnp:class>object.item.videoItem</upnp:class>")
          .append("<res protocolInfo=\"http-get:*:").append(escape(mime.length() > 0 ? mime : "*"))
          .append(":*\">").append(escape(url)).append("</res>");
        if (subUrl != null && subUrl.length() > 0) {
            sb.append("<res protocolInfo=\"http-get:*:").append(escape(subMime != null && subMime.length() > 0 ? subMime : "text/srt"))
              .append(":*\">").append(escape(subUrl)).append("</res>")
              .append("<sec:CaptionInfoEx sec:type=\"srt\">").append(escape(subUrl)).append("</sec:CaptionInfoEx>");
        }
        sb.append("</item></DIDL-Lite>");
        return sb.toString();
    }

    /** 0 on success, else the UPnP error code (-1 when the renderer has no such action). */
    private int setURI(Device dev, String uri, String metaData) {
        Action action = avAction(dev, "SetAVTransportURI");
        if (action == null) {
            return -1;
        }
        action.setArgumentValue("CurrentURI", uri);
        action.setArgumentValue("CurrentURIMetaData", metaData);
        return post(action) ? 0 : action.getControlStatus().getCode();
    }

    public boolean setAVTransportURI(Device dev, String uri) {
        int code = setURI(dev, uri, "");
        if (code == ILLEGAL_MIME_TYPE) {
            // the renderer refuses a URI without metadata; retry with a minimal description
            code = setURI(dev, uri, didl(uri.substring(uri.lastIndexOf('/') + 1), uri, "", null, null));
        }
        return code == 0;
    }

    public boolean setAVTransportURI(Device dev, AVMetaData data) {
        String subUrl = data.getScriptOpened() ? data.getScriptURL() : null;
        return setURI(dev, data.getVideoURL(),
                didl(data.getTitle(), data.getVideoURL(), data.getMimeType(), subUrl, data.getScriptMimeType())) == 0;
    }

    public boolean play(Device dev) {
        return simpleAV(dev, "Play");
    }

    public boolean pause(Device dev) {
        return simpleAV(dev, "Pause");
    }

    public boolean stopPlay(Device dev) {
        return simpleAV(dev, "Stop");
    }

    /** time is "HH:MM:SS". */
    public boolean seek(Device dev, String time) {
        Action action = avAction(dev, "Seek");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("Unit", "REL_TIME");
        action.setArgumentValue("Target", time);
        return post(action);
    }

    /** Subtitle on/off of renderers that offer a SetSubSwitch action on AVTransport. */
    public boolean setSubSwitch(Device dev, boolean enabled) {
        Action action = avAction(dev, "SetSubSwitch");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("SubSwitch", enabled ? "1" : "0");
        return post(action);
    }

    private Action rcAction(Device dev, String name) {
        Action action = action(dev, RENDERING_CONTROL, name);
        if (action != null) {
            action.setArgumentValue("InstanceID", 0);
            action.setArgumentValue("Channel", "Master");
        }
        return action;
    }

    public int getVolume(Device dev) throws DLNAException {
        if (dev == null) {
            throw new NullPointerException("no renderer");
        }
        try {
            return Integer.parseInt(query(rcAction(dev, "GetVolume"), "CurrentVolume").trim());
        } catch (NumberFormatException e) {
            throw new DLNAException("bad volume");
        }
    }

    public boolean setVolume(Device dev, int volume) {
        Action action = rcAction(dev, "SetVolume");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("DesiredVolume", volume);
        return post(action);
    }

    public boolean getMute(Device dev) throws DLNAException {
        if (dev == null) {
            throw new NullPointerException("no renderer");
        }
        String mute = query(rcAction(dev, "GetMute"), "CurrentMute").trim();
        return mute.equals("1") || mute.equalsIgnoreCase("true");
    }

    public boolean setMute(Device dev, boolean mute) {
        Action action = rcAction(dev, "SetMute");
        if (action == null) {
            return false;
        }
        action.setArgumentValue("DesiredMute", mute ? "1" : "0");
        return post(action);
    }

    /** CurrentTransportState (PLAYING, STOPPED, PAUSED_PLAYBACK, TRANSITIONING, NO_MEDIA_PRESENT). */
    public String getRenderState(Device dev) throws DLNAException {
        return query(avAction(dev, "GetTransportInfo"), "CurrentTransportState");
    }

    public String getMediaDuration(Device dev) throws DLNAException {
        return query(avAction(dev, "GetMediaInfo"), "MediaDuration");
    }

    /** RelTime of GetPositionInfo; also keeps the track URI, title and duration it reports. */
    public String getMediaPosition(Device dev) throws DLNAException {
        Action action = avAction(dev, "GetPositionInfo");
        String position = query(action, "RelTime");
        trackURI = valueOf(action.getArgumentValue("TrackURI"));
        trackDuration = valueOf(action.getArgumentValue("TrackDuration"));
        trackTitle = "";
        String meta = action.getArgumentValue("TrackMetaData");
        if (meta != null && meta.trim().startsWith("<")) {
            try {
                Node root = new JaxpParser().parse(meta);
                Node item = root != null ? ContentNode.child(root, "item") : null;
                Node title = item != null ? ContentNode.child(item, "title") : null;
                if (title != null) {
                    trackTitle = valueOf(title.getValue());
                }
            } catch (ParserException e) {
                // no usable metadata
            }
        }
        return position;
    }

    private static String valueOf(String s) {
        return s != null ? s : "";
    }

    public String getTrackURI() {
        return trackURI;
    }

    public String getTitle() {
        return trackTitle;
    }

    public String getTrackDuration() {
        return trackDuration;
    }

    /** Sink protocol list of the renderer's ConnectionManager. */
    public String getProtocolSupported(Device dev) throws DLNAException {
        if (dev == null) {
            throw new NullPointerException("no renderer");
        }
        return query(action(dev, CONNECTION_MANAGER, "GetProtocolInfo"), "Sink");
    }

    public String getServerUpdateId(Device dev) throws DLNAException {
        return query(action(dev, CONTENT_DIRECTORY, "GetSystemUpdateID"), "Id");
    }

    // ---- content directory ----

    /** The whole tree under objectID, its root answering to "0" as the root of the tree the caller keeps. */
    public ContainerNode browse(Device dev, String objectID, boolean forceSearch) {
        ContainerNode tree = browse(dev, objectID, "*", 0, 0, "", true, forceSearch);
        ContainerNode root = new ContainerNode("0");
        for (int i = 0; i < tree.getNContentNodes(); i++) {
            root.addContentNode(tree.getContentNode(i));
        }
        return root;
    }

    /**
     * Direct children of objectID (count 0 = all), or the whole tree under it when recursive.
     * Answers are not cached, so forceSearch needs no handling. Failures give an empty container.
     */
    public ContainerNode browse(Device dev, String objectID, String filter, int startIndex,
            int requestCount, String sortCriteria, boolean recursive, boolean forceSearch) {
        ContainerNode container = new ContainerNode(objectID);
        int index = startIndex;
        while (dev != null) {
            Action action = action(dev, CONTENT_DIRECTORY, "Browse");
            if (action == null) {
                break;
            }
            action.setArgumentValue("ObjectID", objectID);
            action.setArgumentValue("BrowseFlag", "BrowseDirectChildren");
            action.setArgumentValue("Filter", filter != null ? filter : "*");
            action.setArgumentValue("StartingIndex", index);
            action.setArgumentValue("RequestedCount", requestCount);
            action.setArgumentValue("SortCriteria", sortCriteria != null ? sortCriteria : "");
            if (!post(action)) {
                break;
            }
            int returned = parseDidl(action.getArgumentValue("Result"), container);
            index += returned;
            int total = action.getArgumentIntegerValue("TotalMatches");
            if (returned <= 0 || requestCount > 0 || index >= total) {
                break;
            }
        }
        if (recursive) {
            for (int i = 0; i < container.getNContentNodes(); i++) {
                ContentNode child = container.getContentNode(i);
                if (child.isContainerNode()) {
                    ContainerNode sub = browse(dev, child.getID(), filter, 0, 0, sortCriteria, true, forceSearch);
                    for (int j = 0; j < sub.getNContentNodes(); j++) {
                        ((ContainerNode) child).addContentNode(sub.getContentNode(j));
                    }
                }
            }
        }
        return container;
    }

    /** Adds the containers and items of a DIDL-Lite document; returns how many. */
    private static int parseDidl(String didl, ContainerNode into) {
        if (didl == null || didl.length() == 0) {
            return 0;
        }
        Node root;
        try {
            root = new JaxpParser().parse(didl);
        } catch (ParserException e) {
            return 0;
        }
        int count = 0;
        for (int i = 0; root != null && i < root.getNNodes(); i++) {
            Node n = root.getNode(i);
            if (n.getName().endsWith("container")) {
                into.addContentNode(new ContainerNode(n));
                count++;
            } else if (n.getName().endsWith("item")) {
                into.addContentNode(new ItemNode(n));
                count++;
            }
        }
        return count;
    }

    /** Id of the child of parentID titled name, or null. */
    public String browsePath(Device dev, String parentID, String name) {
        if (parentID == null) {
            return null;
        }
        ContainerNode children = browse(dev, parentID, "*", 0, 0, "", false, false);
        for (int i = 0; i < children.getNContentNodes(); i++) {
            if (children.getContentNode(i).getTitle().equals(name)) {
                return children.getContentNode(i).getID();
            }
        }
        return null;
    }

    /** Id of the first container titled name at any depth (up to LOCATE_MAX_LEVEL) under parentID, or null. */
    public String locatePath(Device dev, String parentID, String name, int level) {
        ContainerNode children = browse(dev, parentID, "*", 0, 0, "", false, false);
        for (int i = 0; i < children.getNContentNodes(); i++) {
            ContentNode child = children.getContentNode(i);
            if (child.isContainerNode() && child.getTitle().equals(name)) {
                return child.getID();
            }
        }
        if (level >= LOCATE_MAX_LEVEL) {
            return null;
        }
        for (int i = 0; i < children.getNContentNodes(); i++) {
            ContentNode child = children.getContentNode(i);
            if (child.isContainerNode()) {
                String id = locatePath(dev, child.getID(), name, level + 1);
                if (id != null) {
                    return id;
                }
            }
        }
        return null;
    }
}
