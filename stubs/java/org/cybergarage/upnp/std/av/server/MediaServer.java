// Stand-in for CyberLink's std.av MediaServer (not in upnp-stack 1.8.0): a UPnP MediaServer:1
// device over upnp-stack's Device, with ContentDirectory:1 (Browse, GetSystemUpdateID) and
// ConnectionManager:1 (GetProtocolInfo); serves the listed files over its own HTTP server.
package org.cybergarage.upnp.std.av.server;

import org.cybergarage.http.HTTPRequest;
import org.cybergarage.http.HTTPResponse;
import org.cybergarage.http.HTTPStatus;
import org.cybergarage.net.HostInterface;
import org.cybergarage.upnp.Action;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.control.ActionListener;
import org.cybergarage.upnp.device.InvalidDescriptionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.UUID;

public class MediaServer extends Device implements ActionListener {

    private static final String CONTENT_DIRECTORY = "urn:schemas-upnp-org:service:ContentDirectory:1";
    private static final String CONNECTION_MANAGER = "urn:schemas-upnp-org:service:ConnectionManager:1";
    private static final String CONTENT_PATH = "/content/";

    private static final String DESCRIPTION =
            "<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
            + "<specVersion><major>1</major><minor>0</minor></specVersion><device>"
            + "<deviceType>urn:schemas-upnp-org:device:MediaServer:1</deviceType>"
            + "<friendlyName>Media Server</friendlyName><manufacturer>-</manufacturer>"
            + "<modelName>MediaServer</modelName><UDN>uuid:0</UDN><serviceList>"
            + service(CONTENT_DIRECTORY, "ContentDirectory")
            + service(CONNECTION_MANAGER, "ConnectionManager")
            + "</serviceList></device></root>";

    /**
     * The service description declares only Browse and GetSystemUpdateID, while the
     * ContentDirectory:1 standard also requires GetSearchCapabilities and GetSortCapabilities.
     * CyberLink's MediaServer answers those, but here they are unknown actions.
     */
    private static final String CONTENT_DIRECTORY_SCPD = scpd(
            action("Browse", in("ObjectID", "A_ARG_TYPE_ObjectID") + in("BrowseFlag", "A_ARG_TYPE_BrowseFlag")
                    + in("Filter", "A_ARG_TYPE_Filter") + in("StartingIndex", "A_ARG_TYPE_Index")
                    + in("RequestedCount", "A_ARG_TYPE_Count") + in("SortCriteria", "A_ARG_TYPE_SortCriteria")
                    + out("Result", "A_ARG_TYPE_Result") + out("NumberReturned", "A_ARG_TYPE_Count")
                    + out("TotalMatches", "A_ARG_TYPE_Count") + out("UpdateID", "A_ARG_TYPE_UpdateID"))
            + action("GetSystemUpdateID", out("Id", "SystemUpdateID")),
            var("A_ARG_TYPE_ObjectID", "string") + var("A_ARG_TYPE_BrowseFlag", "string")
            + var("A_ARG_TYPE_Filter", "string") + var("A_ARG_TYPE_Index", "ui4")
            + var("A_ARG_TYPE_Count", "ui4") + var("A_ARG_TYPE_SortCriteria", "string")
            + var("A_ARG_TYPE_Result", "string") + var("A_ARG_TYPE_UpdateID", "ui4")
            + var("SystemUpdateID", "ui4"));

    /**
     * Only GetProtocolInfo is declared, while the ConnectionManager:1 standard also requires
     * GetCurrentConnectionIDs and GetCurrentConnectionInfo, which this stub does not provide.
     */
    private static final String CONNECTION_MANAGER_SCPD = scpd(
            action("GetProtocolInfo", out("Source", "SourceProtocolInfo") + out("Sink", "SinkProtocolInfo")),
            var("SourceProtocolInfo", "string") + var("SinkProtocolInfo", "string"));

    private static String service(String type, String name) {
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + name
                + "</serviceId><SCPDURL>/service/" + name + ".xml</SCPDURL><controlURL>/service/" + name
                + "_control</controlURL><eventSubURL>/service/" + name + "_event</eventSubURL></service>";
    }

    private static String scpd(String actions, String vars) {
        return "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\">"
                + "<specVersion><major>1</major><minor>0</minor></specVersion><actionList>" + actions
                + "</actionList><serviceStateTable>" + vars + "</serviceStateTable></scpd>";
    }

    private static String action(String name, String args) {
        return "<action><name>" + name + "</name><argumentList>" + args + "</argumentList></action>";
    }

    private static String in(String name, String var) {
        return arg(name, "in", var);
    }

    private static String out(String name, String var) {
        return arg(name, "out", var);
    }

    private static String arg(String name, String dir, String var) {
        return "<argument><name>" + name + "</name><direction>" + dir
                + "</direction><relatedStateVariable>" + var + "</relatedStateVariable></argument>";
    }

    /**
     * Every state variable is declared with sendEvents="no". SystemUpdateID and
     * SourceProtocolInfo, which the standard services event, therefore send no change events from
     * this stub, and a control point learns of changes only by calling GetSystemUpdateID.
     */
    private static String var(String name, String type) {
        return "<stateVariable sendEvents=\"no\"><name>" + name + "</name><dataType>" + type
                + "</dataType></stateVariable>";
    }

    private final ContentDirectory contentDirectory = new ContentDirectory();

    public MediaServer() {
        super();
        try {
            loadDescription(DESCRIPTION);
            getService(CONTENT_DIRECTORY).loadSCPD(CONTENT_DIRECTORY_SCPD);
            getService(CONNECTION_MANAGER).loadSCPD(CONNECTION_MANAGER_SCPD);
        } catch (InvalidDescriptionException e) {
            throw new IllegalStateException(e);
        }
        setUDN("uuid:" + UUID.randomUUID());
        setActionListener(this);
    }

    public ContentDirectory getContentDirectory() {
        return contentDirectory;
    }

    public void addContentDirectory(Directory dir) {
        contentDirectory.addDirectory(dir);
    }

    /** Adds a single file under the root; returns its object id. */
    public String addFileItem(File file) {
        return contentDirectory.addFile(file);
    }

    private String baseUrl() {
        String host = HostInterface.getInterface();
        if (host == null || host.length() == 0) {
            host = HostInterface.hasIPv4Addresses() ? HostInterface.getIPv4Address() : HostInterface.getHostAddress(0);
        }
        return HostInterface.getHostURL(host, getHTTPPort(), "").replaceAll("/$", "");
    }

    @Override
    public boolean actionControlReceived(Action action) {
        String name = action.getName();
        if (name.equals("Browse")) {
            return contentDirectory.browse(action, baseUrl());
        } else if (name.equals("GetSystemUpdateID")) {
            action.setArgumentValue("Id", contentDirectory.getSystemUpdateID());
            return true;
        } else if (name.equals("GetProtocolInfo")) {
            action.setArgumentValue("Source", contentDirectory.getProtocolInfos());
            action.setArgumentValue("Sink", "");
            return true;
        }
        return false;
    }

    @Override
    public void httpRequestRecieved(HTTPRequest request) {
        String uri = request.getURI();
        if (uri == null || !uri.startsWith(CONTENT_PATH)) {
            super.httpRequestRecieved(request);
            return;
        }
        File file = contentDirectory.getFile(uri.substring(CONTENT_PATH.length()));
        if (file == null || !file.isFile()) {
            request.returnResponse(HTTPStatus.NOT_FOUND);
            return;
        }
        try {
            HTTPResponse response = new HTTPResponse();
            response.setStatusCode(HTTPStatus.OK);
            response.setContentType(contentDirectory.getMimeType(file));
            response.setContentLength(file.length());
            response.setContentInputStream(new FileInputStream(file));
            request.post(response);
        } catch (FileNotFoundException e) {
            request.returnResponse(HTTPStatus.NOT_FOUND);
        }
    }
}
