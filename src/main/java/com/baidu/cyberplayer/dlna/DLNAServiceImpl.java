/*
 * Controls DLNA media renderers and browses media servers through a UPnP media controller, using
 * one shared instance whose public request methods turn their arguments into messages for a single
 * worker thread with its own looper. That thread's handler makes each controller call and answers
 * the caller's callback, so posted requests run one at a time in the order sent and their
 * callbacks run on the worker thread. Timer tasks poll the selected renderer's state and position
 * and the selected server's heartbeat. They feed the results back through setRenderState,
 * setPosition, setDuration and the timeout counters, which drop a device after repeated failures
 * and start a new search. ENABLE must be handled before a device is selected, because it creates
 * the timers that the first selection schedules. Playback time is built up from renderer state
 * changes and sent to the statistics processor when playback of media set through this class ends.
 */
package com.baidu.cyberplayer.dlna;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.cyberplayer.dlna.ContentItem.ContentType;
import com.baidu.cyberplayer.internal.utils.CyberPlayerAuth;
import com.baidu.vod.statistic.StatisticPoster;
import com.baidu.vod.statistic.StatisticProcessor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.DeviceList;
import org.cybergarage.upnp.device.DeviceChangeListener;
import org.cybergarage.upnp.event.EventListener;
import org.cybergarage.upnp.std.av.controller.MediaController;
import org.cybergarage.upnp.std.av.server.object.ContentNode;
import org.cybergarage.upnp.std.av.server.object.container.ContainerNode;
import org.cybergarage.upnp.std.av.server.object.item.ItemNode;
import org.cybergarage.upnp.std.av.server.object.item.ResourceNode;
import org.cybergarage.util.Mutex;
import org.cybergarage.xml.Node;
import org.cybergarage.xml.ParserException;
import org.cybergarage.xml.parser.JaxpParser;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * DLNA Service Provider
 */
public class DLNAServiceImpl implements DLNAErrorListener,EventListener,
        IDLNAServiceProvider,DeviceChangeListener{

    /**
     * Seek direction markers held in mDirection. FetchPositionTask compares mDirection with the
     * literal strings "LEFT", "RIGHT" and "NONE", so these values must not change on their own.
     */
    private static final String LEFT = "LEFT";
    private static final String RIGHT= "RIGHT";
    private static final String NONE = "NONE";

    // handle for media control point
    MediaController mcp = null;

    /**
     * Set by initialize. enableDLNA refuses with code -4 while it is null or while its "05" index
     * is not enabled.
     */
    private CyberPlayerAuth auth = null;

    // current active media renderer device
    Device mSelectedRender = null;

    // current active media renderer device subscription state
    boolean isRenderSubscribed = false;

    // current active media server device subscription state
    boolean isServerSubscribed = false;

    // current active media server device
    Device mSelectedServer = null;

    // current business path
    String mSearchPath = null;

    // handle for dlna event listeners
    DLNADeviceEventListener mEventListener = null;

    /**
     * Single device change listener, replaced by each addDeviceChangeListener call. deviceAdded
     * and deviceRemoved forward only media server and renderer types to it.
     */
    private DLNADeviceChangeListener mDeviceChangeListener = null;

    // current playing track uri
    String mTrackURI = null;

    // current playing track name
    String mTrackName;

    // current playing media duration
    String mDuration;

    // current media position
    String mPosition;

    // last media position , for seek left, right
    String mLastPosition;

    // current render state
    String mRenderState;

    // timer for the FetchPositionTask task
    Timer mPositionTimer = null;

    // timer for the FetchStateTask task
    Timer mStateTimer = null;

    // timer for the HeartBeatServerTask task
    Timer mServerHeartBeatTimer = null;

    // application context
    private Context mContext = null;

    // currently set dlna media uri
    String mSelfMediaURI = null;

    // is DLNA Enabled, default is false
    boolean isDLNAEnabled = false;

    // make sure we have a single instance of this object
    private static DLNAServiceImpl instance = null;

    // start time for start playing a video
    long mStartTime = 0;

    // play duration
    long mWatchDuration = 0;

    /**
     * Holds the UPnP code copied from mUPnPCode each time doErrorLog builds an error record; it is
     * -1 until the first one.
     */
    private int mErrCode = -1;

    /**
     * Direction of the last requested seek, relative to the position known at that time. SEEK sets
     * it. FetchPositionTask ignores position reports that do not yet reflect the seek and sets it
     * back to NONE once one does. A failed seek resets it at once.
     */
    String mDirection = NONE;

    /**
     * Last UPnP error code delivered to OnError. Handler cases whose controller call returns false
     * pass it, with mUPnPMsg, to the callback, so it describes the most recently reported error.
     */
    int mUPnPCode = 0;

    String mUPnPMsg = "";

    /**
     * Handler on McpThread's looper. Every public request posts a message here, so controller
     * calls run one at a time on that thread and callbacks for posted requests are invoked there.
     * It is set before the constructor returns.
     */
    Handler mcpThreadHanlder = null;

    /**
     * Polling periods in milliseconds. Each task starts with no delay when the first device of its
     * kind is selected after ENABLE.
     */
    private final int FETCH_STATE_PERIOD = 1000;

    private final int FETCH_POSITION_PERIOD = 1000;

    private final int SERVER_HEARTBEAT_PERIOD = 2000;

    /**
     * Number of consecutive failed render polls that drops the renderer. The state and position
     * tasks both count failures, so if both fail every 1000 ms the limit of 60 is reached in about
     * 30 seconds.
     */
    private final int RENDER_TIME_OUT_LIMIT = 60;

    /**
     * Number of consecutive failed heartbeats that drops the server. At one heartbeat every 2000
     * ms this is about 4 seconds.
     */
    private final int SERVER_TIME_OUT_LIMIT = 2;

    /**
     * Bundle keys that carry request arguments from the public methods to handleMessage. Each key
     * is written by one request method and read by the matching case.
     */
    private final String OBJECT_ID = "objectID";

    private final String FILTER = "filter";

    private final String START_INDEX = "startIndex";

    private final String SORT_CRITERIA = "sortCriteria";

    private final String REQUEST_COUNT = "requestCount";

    private final String DEV_ID = "deviceId";

    private final String SEARCH_PATH = "searchPath";

    private final String KEY_SUB_SWITCH = "subSwitch";
    
    private final String KEY_MUTE_SWITCH = "muteSwitch";
    
    private final String KEY_SELECT_RENDERER_ID = "rendererDevId";
    
    private final String KEY_SET_MEDIA_URI = "setMediaURI";

    private final String KEY_SEEK = "seek";
    
    /**
     * Message codes dispatched by handleMessage. They are private, so they are sent only by this
     * class: by the public request methods, by getDeviceMap and by the timeout handlers.
     */
    private final int ENABLE = 101;

    private final int DISABLE = 102;

    private final int SET_URI = 103;

    private final int PLAY = 104;

    private final int PAUSE = 105;

    private final int STOP = 106;

    private final int SELECT_RENDER = 107;

    private final int SET_MUTE_SWITCH = 108;

    private final int SEEK = 110;

    private final int SET_VOLUME = 111;

    private final int GET_VOLUME = 112;

    private final int GET_MUTE = 113;

    private final int GET_PROTOCOLS = 114;

    private final int SELECT_SERVER = 115;

    private final int BROWSE_CUR_DIR = 116;

    private final int BROWSE_ALL_ITEM = 117;

    private final int SEARCH_RENDER = 118;

    private final int SEARCH_SERVER = 119;

    private final int SET_SRT_MIME_URI = 120;

    private final int SET_SUB_SWITCH = 121;

    /**
     * Guards mGetRenderHeartBeat, which the state and position tasks update from their own timer
     * threads.
     */
    private Mutex renderHeartBeatLock;
    /**
     * Count of non-empty getDeviceMap calls since the last search, kept separately for servers and
     * renderers. The third such call posts a new search and restarts the count.
     */
    private int mGetRenderCount = 0;
    private int mGetServerCount = 0;
    /**
     * Consecutive failed render polls. It is zeroed by any successful poll, by a parsed
     * AVTransport event and when a renderer is selected.
     */
    int mGetRenderHeartBeat = 0;
    /**
     * Consecutive failed server heartbeats. It is zeroed by a successful heartbeat and when a
     * server is selected.
     */
    int mGetServerHeartBeat = 0;
    /**
     * Created by ENABLE together with their timers, and scheduled by the first renderer or server
     * selection after it.
     */
    TimerTask mFetchPosition = null;
    TimerTask mFetchState = null;
    TimerTask mServerHeartBeatTask = null;
    /**
     * Set by SELECT_SERVER. It is true once a tree was built for the root or a resolved path, and
     * false for an empty or unresolved path. While it is false, browserFileItems answers -6 at
     * once.
     */
    boolean canBrowseAll;
    /**
     * Tree last fetched by getDirectoryTree. BROWSE_ALL_ITEM reads items from it instead of
     * querying the server, and content directory events replace it.
     */
    ContainerNode mTreeNode;
    /**
     * Container id resolved from the last non-root search path. A content directory event rebuilds
     * mTreeNode from it.
     */
    String mContainerId;

    /**
     * Monitor shared by the constructor and McpThread. The thread publishes mcpThreadHanlder under
     * it and notifies, while the constructor waits on it.
     */
    Object threadLock;

    /**
     * Pairs a payload with its callback in Message.obj, which holds a single object.
     * setMediaMetaData uses it to pass the AVMetaData and its callback together.
     */
    class MessageDataParcel {
        public Object data;
        public Object callBack;
    }

    /**
     * Construct dlna media control point
     * @param context Application context
     */
    private DLNAServiceImpl(Context context) {
        // Registering this object sends controller errors to OnError, subscription events to
        // eventNotifyReceived, and device arrivals and removals to deviceAdded and deviceRemoved.
        mcp = new MediaController();
        mcp.addErrorListener(this);
        mcp.addEventListener(this);
        mcp.addDeviceChangeListener(this);
        mContext = context;
        threadLock = new Object();
        renderHeartBeatLock = new Mutex();

        // The worker creates mcpThreadHanlder on its own thread. Public methods use that handler
        // without a check, so construction must not finish before it exists.
        McpThread mt = new McpThread();
        mt.start();
        // wait until the worker thread has created its handler
        synchronized(threadLock) {
            try {
                // Looping on the condition covers spurious wakeups. If the handler was published
                // before this thread reached the wait, the loop never waits at all.
                while(mcpThreadHanlder == null) {
                    threadLock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * Resolves a slash-separated path to a content directory container id, starting at root id
     * "0". Example: "/Video/Movies" splits into "", "Video" and "Movies". The standard branch
     * skips the empty first token, browses "Video" under "0", then browses "Movies" under the id
     * that came back. Servers with either router model name instead locate only the last token,
     * "Movies", from the root. mSelectedServer must already be set. SELECT_SERVER calls this only
     * for paths that are neither empty nor "/".
     */
    final String getContainerId(String searchPath) {
        String[] searchTokens = searchPath.split("/");
        String parentId = "0";

        String modelName  = mSelectedServer.getModelName();

        // Baidu routers use their own path lookup
        if(modelName.equalsIgnoreCase("Baidu MiniRouter") || modelName.startsWith("Baidu Router")) {
            parentId = mcp.locatePath(mSelectedServer, "0", searchTokens[searchTokens.length - 1], 0);
        } else {
         // use standard algorithm
            for(int i = 1; i < searchTokens.length; i++) {
                parentId = mcp.browsePath(mSelectedServer, parentId, searchTokens[i]);
            }
        }
        return parentId;
    }

    /**
     * get error message
     * @param errCode error code
     * @return error message
     */
    final String getErrorMsg(int errCode) {
        String mErrMsg;
        // Maps the codes that callbacks receive to messages. 0 gives an empty message, -2 an
        // unknown renderer, -3 a missing tree, server or controller value, -4 no permission, -5 an
        // unknown server and -6 no browsable path. Any other code, including UPnP codes, falls to
        // the default text.
        switch(errCode) {
            case 0:
                mErrMsg =  "";
                break;

            case -1:
            default:
                mErrMsg = "Unknown Error";
                break;

            case -2:
                mErrMsg = "invalid render name";
                break;

            case -3:
                mErrMsg = "Underlying resource hasn't been ready";
                break;

            case -4:
                mErrMsg= "Permission denied";
                break;

            case -5:
                mErrMsg = "invalid server name";
                break;

            case -6:
                mErrMsg = "no candidate path for browse";
                break;
        }
        return mErrMsg;
    }

    /**
     * get the singleton instance of the class;
     * 
     * @param context
     *            application context
     * @return instance of the DLNAServiceImpl
     */
    public static DLNAServiceImpl getInstance(Context context) {
        // The first context passed creates the instance. Later calls return that instance and
        // ignore their argument.
        if (instance == null) {
            instance = new DLNAServiceImpl(context);
        }
        return instance;
    }

    /**
     * current duration
     * 
     * @return duration
     */
    @Override
    public String getMediaDuration() {
        return mDuration;
    }

    /**
     * current position
     * 
     * @return position
     */
    @Override
    public String getMediaPosition() {
        return mPosition;
    }

    /**
     * get current playing media name
     * 
     * @return media name
     */
    @Override
    public String getTrackName() {
        return mTrackName;
    }

    /**
     * get the current render state
     * @return render state
     */
    @Override
    public String getRenderState() {
        return mRenderState;
    }

    /**
     * getter current selected render device name
     * 
     * @return device name or empty string
     */
    @Override
    public String getSelectedRenderName() {
        String renderName;
        if (mSelectedRender != null)
            renderName = mSelectedRender.getFriendlyName();
        else
            renderName = "";
        return renderName;
    }

    /**
     * get a device Map of a given type. render device
     * 
     * @param devType
     *            device type, render, server, server baidu
     * @return device Map or null. if rendering device type was given, return a
     *         Map of all rendering devices. if serving device type was given,
     *         we return a Map of all serving devices. For the server baidu,
     *         we only return a list of Baidu Minirouter.
     */
    @Override
    public Map<String, String> getDeviceMap(DLNADeviceType devType) {
        DeviceList devList = null;
        Map<String, String> devMap = null;

        // Both server kinds read the server list. Every other type, including the TV filter type,
        // reads the renderer list.
        if ((devType == DLNADeviceType.MEDIA_SERVER)
                || (devType == DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER)) {
            devList = mcp.getServerDeviceList();
        } else {
            devList = mcp.getRendererDeviceList();
        }

        // Each non-empty call raises a per-kind counter, and the third call in a row posts a new
        // search, so the list keeps refreshing while callers poll it. Example: three calls with
        // servers present post SEARCH_SERVER once, on the third call, and counting then starts
        // over.
        if (devList.size() != 0) {
            // trigger a new search on every third call
            if ((devType == DLNADeviceType.MEDIA_SERVER)
                    || (devType == DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER)) {
                mGetServerCount++;
                if (mGetServerCount == 3) {
                    mGetServerCount = 0;
                    // send a message for SEARCH_SERVER
                    mcpThreadHanlder.sendEmptyMessage(SEARCH_SERVER);
                }
            } else {
                mGetRenderCount++;
                if (mGetRenderCount == 3) {
                    mGetRenderCount = 0;
                    mcpThreadHanlder.sendEmptyMessage(SEARCH_RENDER);
                }
            }
            // The map is keyed by UDN, so a device appears once even if several devices share a
            // friendly name; the value is the friendly name. A map left empty by filtering is
            // returned as null, not empty.
            devMap = new HashMap<String, String>();
            for (int i = 0; i < devList.size(); i++) {
                Device dev = devList.getDevice(i);
                // if it was the baidu server, we check if it is baidu mini
                // router
                boolean canAdd = true;
                // Keeps only servers whose model name equals one router model (ignoring case) or
                // starts with the other router prefix. getContainerId uses the same test to choose
                // its lookup.
                if (devType == DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER) {
                    if (!dev.getModelName().equalsIgnoreCase("Baidu MiniRouter")
                            && !dev.getModelName().startsWith("Baidu Router"))
                        canAdd = false;
                }

                // The TV filter keeps renderers whose friendly name contains the fixed substring,
                // compared case-sensitively.
                if (devType == DLNADeviceType.MEDIA_RENDER_BAIDU_TV) {
                    // we check if the name contains BaiduTV
                    if (!dev.getFriendlyName().contains("BaiduTV"))
                        canAdd = false;
                }

                if (canAdd) {
                    String devName = dev.getFriendlyName();
                    String devId = dev.getUDN();
                    devMap.put(devId, devName);
                }
            }
            // if we didn't find
            if (devMap.size() == 0)
                devMap = null;
        } else {
            // we search again..
            if ((devType == DLNADeviceType.MEDIA_SERVER)
                    || (devType == DLNADeviceType.MEDIA_SERVER_BAIDU_MINI_ROUTER)) {
                // An empty list posts a search at once and restarts the count. The caller gets
                // null and must ask again after devices respond.
                mGetServerCount = 0;
                // send a message for SEARCH_SERVER
                mcpThreadHanlder.sendEmptyMessage(SEARCH_SERVER);
            } else {
                mGetRenderCount = 0;
                mcpThreadHanlder.sendEmptyMessage(SEARCH_RENDER);
            }
            devMap = null;
        }

        return devMap;
    }

    /**
     * getter current selected render device ID
     * 
     * @return device id
     */
    @Override
    public String getSelectedRenderId() {
        String renderId;
        if (mSelectedRender != null)
            renderId = mSelectedRender.getUDN();
        else
            renderId = "";
        return renderId;
    }

    /**
     * getter current selected server device Name
     * 
     * @return device name or empty string
     */
    @Override
    public String getSelectedServerName() {
        String serverName;
        if (mSelectedServer != null)
            serverName = mSelectedServer.getFriendlyName();
        else
            serverName = "";
        return serverName;
    }

    /**
     * getter current selected server device ID
     * 
     * @return device ID or empty string
     */
    @Override
    public String getSelectedServerId() {
        String serverId;
        if (mSelectedServer != null)
            serverId = mSelectedServer.getUDN();
        else
            serverId = "";
        return serverId;
    }

    @Override
    public String getDeviceIP(String devId) {
        // Returns null when the controller does not know the id or the device has no SSDP packet;
        // otherwise returns the packet's remote address.
        Device dev = mcp.getDevice(devId);
        String devIP = null;
        if (dev != null && dev.getSSDPPacket() != null)
            devIP = dev.getSSDPPacket().getRemoteAddress();
        return devIP;
    }

    /**
     * set property change listener
     * 
     * @param listener
     *            listener
     */
    @Override
    public boolean addEventListener(DLNADeviceEventListener listener) {
        // Only one listener is kept: a later call replaces it, and null silences events. It always
        // returns true.
        mEventListener = listener;
        return true;
    }

    @Override
    public boolean addDeviceChangeListener(DLNADeviceChangeListener listener) {
        // Follows the same single-slot rule as addEventListener and always returns true.
        mDeviceChangeListener = listener;
        return true;
    }

    /**
     * reset all playing status variables
     */
    final void resetPlayStat() {
        // "00:00:00" is the unknown-duration marker that the polling tasks check so they keep
        // fetching while paused. STOPPED gives setRenderState a non-null previous state to compare
        // against, and NONE drops any pending seek filter.
        mPosition = "00:00:00";
        mDuration = "00:00:00";
        mLastPosition = "00:00:00";
        mDirection = NONE;
        mRenderState = "STOPPED";
    }

    /**
     * reset all variables to their default value
     * 
     */
    final void reset() {
        // Run by ENABLE before the controller starts. Clearing both selections means the first
        // selection afterwards schedules the newly created polling tasks.
        mSelectedRender = null;
        mSelectedServer = null;
        mGetRenderCount = 0;
        mGetServerCount = 0;
        resetPlayStat();
    }

    @Override
    public void OnError(int errCode, final String errMsg) {
        // Only records the code and message. The handler case whose controller call failed reads
        // them right afterwards and passes them to its callback.
        mUPnPCode = errCode;
        mUPnPMsg = errMsg;
    }

    /**
     * rendering state timeout; after too many failures the render device is
     * dropped and a new search is started
     * 
     */
    final void renderTimeOut() {
        // Both render polling tasks call this from separate timer threads, so the counter is
        // updated under the lock.
        renderHeartBeatLock.lock();
        mGetRenderHeartBeat++;
        Log.e("DLNAServiceImpl", "get render state timeout  " + mGetRenderHeartBeat);
        // The test is for equality, so the drop happens when the count reaches 60, and any
        // successful poll resets the count to 0 before that. After the drop mSelectedRender is
        // null, so both polling tasks skip their work until a renderer is selected again.
        if(mGetRenderHeartBeat == RENDER_TIME_OUT_LIMIT && isDLNAEnabled) {
            mGetRenderHeartBeat = 0;
            if (mEventListener != null) {
                mEventListener.onEventReceived(DLNAEventType.RENDER_TIMEOUT,  "");
            }
            // Removing the device from the controller and posting a search lets the renderer be
            // found again through new discovery.
            mcp.unsubscribe(mSelectedRender);
            mcp.removeDevice(mSelectedRender);
            mSelectedRender = null;
            mcpThreadHanlder.sendEmptyMessage(SEARCH_RENDER);
        }
        renderHeartBeatLock.unlock();
    }

    /**
     * convert an item node to a file item
     * 
     */
    private FileItem convertToFileItem(ItemNode itemNode) {
        FileItem fileItem = null;
        // Returns null for null input or for a node that is not an item. getDirectChildren passes
        // only item nodes, so its list gets no nulls from here.
        if(itemNode == null || itemNode.isItemNode() == false)
            return fileItem;
        else
            fileItem = new FileItem();

        fileItem.setContentType(ContentType.FILE_ITEM);
        fileItem.setDate(itemNode.getDate());
        fileItem.setProtocolInfo(itemNode.getProtocolInfo());
        fileItem.setResURL(itemNode.getResource());

        // A negative storage value is clamped to 0, and a 0 then falls back to the first
        // resource's "size" attribute. Example: storage -1 with size "1048576" gives 1048576,
        // while storage 2048 keeps 2048 whatever the attribute says.
        long fileSize = itemNode.getStorageUsed();
        if(fileSize < 0)
            fileSize = 0;

        fileItem.setMimeType(itemNode.getMimeType());

        // When a first resource node exists, it overrides the item-level protocol info, MIME type
        // and URL set above.
        if (itemNode.getResourceNodeList().size() > 0) {
            ResourceNode contentRes = itemNode.getResourceNode(0);
            fileItem.setProtocolInfo(contentRes.getProtocolInfo());
            fileItem.setMimeType(contentRes.getContentFormat());
            fileItem.setResURL(contentRes.getURL());

            // if we have to do the job, we do it
            if ((0 == fileSize) && (0 != contentRes.getAttributeValue("size").length()))
                fileSize = Long.parseLong(contentRes.getAttributeValue("size"));
        }
        fileItem.setSize(fileSize);

        // set thumb item
        ResourceNode thumbNode = itemNode.getThumbnailResource();
        // A thumbnail resource is attached only when the node exists and marks itself as a
        // thumbnail.
        if ((null != thumbNode) && (thumbNode.isThumbnail() == true)) {
            // DLNA device has Thumbnail node
            ResourceItem resItem = new ResourceItem();
            resItem.setContentType(ContentType.RESOURCE_ITEM);
            resItem.setProtocolInfo(thumbNode.getProtocol());
            resItem.setResURL(thumbNode.getURL());
            resItem.setFormat(thumbNode.getContentFormat());
            fileItem.setResItem(resItem);
        }
        // set file item
        fileItem.setObjectId(itemNode.getID());
        fileItem.setParentId(itemNode.getParentID());
        fileItem.setTitle(itemNode.getTitle());

        return fileItem;
    }

    /**
     * find th sub-tree under a given node
     * 
     * @param node
     *            start tree start node
     * @param id
     *            start node id
     * @return container node in question
     */
    final ContainerNode locateParentNode(ContainerNode node, String id) {
        // Searches the tree depth-first for the container with this id, checking the node itself
        // first. Item children are skipped and the first match wins. Returns null when no
        // container in the subtree has the id.
        if (node.getID().equals(id) == false) {
            int nChildren = node.getNContentNodes();
            for (int i = 0; i < nChildren; i++) {
                ContentNode childNode = node.getContentNode(i);
                if (childNode.isContainerNode()) {
                    ContainerNode containerNode = locateParentNode((ContainerNode) childNode, id);
                    if (containerNode != null)
                        return containerNode;
                }
            }
            return null;
        }
        return node;
    }

    /**
     * traverse a tree node recursively, get all the children nodes;
     * 
     * @param node
     *            input
     * @param fileItemList
     *            list to append to
     */
    final void getDirectChildren(ContainerNode node, List<FileItem> fileItemList) {
        // Collects every item in the whole subtree, not only the direct children. Nested
        // containers are entered but not added themselves. Items come out in depth-first order,
        // with each container's entries in their stored order.
        for(int i = 0; i < node.getNContentNodes(); i++) {
            ContentNode childNode = node.getContentNode(i);
            if(childNode.isContainerNode()) {
                ContainerNode containerNode = (ContainerNode) childNode;
                getDirectChildren(containerNode, fileItemList);
            }else if(childNode.isItemNode()) {
                ItemNode childItem = (ItemNode) childNode;
                FileItem fileItem = convertToFileItem(childItem);
                fileItemList.add(fileItem);
            }
        }
    }

    /**
     * need to construct a directory tree data structure to the convenience of
     * searching main thread needs to send message
     * 
     * @param mediaServer server to browse
     * @param path container id to start from
     * @param forceSearch passed on to the browse call
     */
    final void getDirectoryTree(Device mediaServer, String path, boolean forceSearch) {
        // Replaces mTreeNode with the browse result. A null server leaves the previous tree in
        // place.
        if (mediaServer != null)
            mTreeNode = mcp.browse(mediaServer, path, forceSearch);
    }

    /**
     * convert String correct format.
     */
    private String format(String time) {
        // Normalizes a time string by parsing and formatting it as HH:mm:ss, and returns null when
        // it cannot be parsed.
        String strFormat = null;

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date;
        try {
            date = format.parse(time);
            strFormat = format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return strFormat;
    }

    /**
     * set playing duration.
     */
    public void setDuration(String duration) {
        // A null duration is ignored. The listener receives DURATION_UPDATE only when the value
        // actually changes, so polling every second sends no repeated events.
        if(duration != null) {
            Log.e("setDuration", "current state " + mRenderState + 
                "; prev duration is " + mDuration + 
                "; fetch duration is " + duration);

            if(!duration.equals(mDuration))
            {
                mDuration = duration;
                if (mEventListener != null) {
                    mEventListener.onEventReceived(DLNAEventType.DURATION_UPDATE, mDuration);
                }
            }
        }
    }

    /**
     * general method for converting time string.
     */
    private long toSeconds(String time) {
        long inSeconds = 0;

        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        Date date;
        try {
            date = format.parse(time);
            // Adds up the parsed hours, minutes and seconds. Example: "01:02:03" gives 3600 + 120
            // + 3 = 3723. A string that cannot be parsed gives 0.
            inSeconds = (date.getHours() * 3600 + date.getMinutes() * 60 + date.getSeconds());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return inSeconds;
    }

    /**
     * set current playing position.
     */
    public void setPosition(String pos) {
        // FetchPositionTask calls this only with a non-null position. A changed value raises
        // POSITION_UPDATE, and an unchanged one is ignored.
        Log.e("setPosition", "current state " + mRenderState + 
               "; prev position is " + mPosition + "; fetch position is " + pos);

        if (!pos.equals(mPosition)) {
            mPosition = pos;
            if (mEventListener != null) {
                mEventListener.onEventReceived(DLNAEventType.POSITION_UPDATE, mPosition);
            }
        }
    }

    /**
     * server timeout; after too many failures the server device is dropped
     * and a new search is started
     * 
     */
    final void serverTimeOut() {

        // HeartBeatServerTask calls this after each failed heartbeat and zeroes the counter itself
        // after each success.
        mGetServerHeartBeat++;
        Log.e("DLNAServiceImpl", "get server heart beat timeout  " + mGetServerHeartBeat);
        // With a limit of 2, two failures in a row drop the server. Listeners receive
        // SERVER_TIMEOUT, the subscription and device are removed, and a search is posted.
        // mSelectedServer becomes null, so the heartbeat task does nothing until a server is
        // selected again.
        if(mGetServerHeartBeat == SERVER_TIME_OUT_LIMIT && isDLNAEnabled) {
            mGetServerHeartBeat = 0;
            if (mEventListener != null) {
                mEventListener.onEventReceived(DLNAEventType.SERVER_TIMEOUT,  "");
            }
            mcp.unsubscribe(mSelectedServer);
            mcp.removeDevice(mSelectedServer);
            mSelectedServer = null;
            // add a message SEARCH_SERVER
            mcpThreadHanlder.sendEmptyMessage(SEARCH_SERVER);
        }
    }

    /**
     * reset the render heartbeat counter
     */
    final void resetRenderTimeOut() {
        // Called after every successful render poll or parsed AVTransport event, under the same
        // lock that renderTimeOut uses.
        renderHeartBeatLock.lock();
        mGetRenderHeartBeat = 0;
        renderHeartBeatLock.unlock();
    }
    
    /**
     * Sends a watch-time record to the statistics processor, with playDuration in seconds. It
     * returns early unless this class set a non-empty media URI, the renderer's current track URI
     * equals that URI, and a renderer is selected, so media started elsewhere is not recorded.
     */
    void doLog(long playDuration) {

        // we don't do this if we do not have a valid path
        if((mSelfMediaURI == null) || (0 == mSelfMediaURI.length() ))
            return;

        // only log the media we set ourselves
        if(!mSelfMediaURI.equals(mTrackURI))
            return;

        if(mSelectedRender == null)
            return;

        String deviceName = mSelectedRender.getFriendlyName();
        final JSONObject jsonObject = new JSONObject();
        try{
            // we need to send information to the statistics server
            jsonObject.put("04", mSelfMediaURI);
            // The duration is sent in seconds through toSeconds; for example "00:01:30" becomes
            // 90.
            jsonObject.put("07", 
                    toSeconds(mDuration));
            jsonObject.put("09", deviceName);
            jsonObject.put("08", 
                    playDuration);
            jsonObject.put("01", "020101");
            StatisticProcessor.addJsonObjectUEStatisticWithoutCache(mContext, jsonObject);
            // Clearing the play time built up from earlier segments after a record keeps the next
            // playback from counting it again.
            mWatchDuration = 0;
        }catch(JSONException je) {
            je.printStackTrace();
        }
   }

    /**
     * Records a failed URI assignment with the renderer name and the last UPnP error code. Both
     * URI handlers call this only when a renderer is selected, and the check below also returns
     * early without one.
     */
    void doErrorLog(String msURL) {
        if(mSelectedRender == null)
            return;

        String deviceName = mSelectedRender.getFriendlyName();
        final JSONObject jsonObject = new JSONObject();
        try{
            // we need to send information to the statistics server
            jsonObject.put("04", msURL);
            jsonObject.put("09", deviceName);
            mErrCode = mUPnPCode;
            jsonObject.put("10", mErrCode);
            jsonObject.put("01", "020201");
        }catch(JSONException je) {
            je.printStackTrace();
        }
        // The record is submitted even if a put threw, carrying whatever fields were added before
        // the exception.
        StatisticProcessor.addJsonObjectUEStatisticWithoutCache(mContext, jsonObject);
    }

    /**
     * Applies a renderer transport state. On a change it notifies the listener and builds up watch
     * time: mStartTime marks when PLAYING began, and mWatchDuration holds the milliseconds played
     * in earlier segments. Example: PLAYING at 10 s and PAUSED_PLAYBACK at 40 s store 30000.
     * PLAYING again at 100 s sets mStartTime, and STOPPED at 120 s logs (120000 - 100000 + 30000)
     * / 1000 = 50 seconds.
     */
    public void setRenderState(String state) {
        // The comparison ignores case, so a change in letter case alone is not a transition.
        // mRenderState must be non-null here; ENABLE's reset sets it to STOPPED before any polling
        // starts.
        if (!state.equalsIgnoreCase(mRenderState)) {
            // record previous state first
            String previous = mRenderState;
            // update mRenderState and display value
            mRenderState = state;
            if (mEventListener != null) {
                mEventListener.onEventReceived(DLNAEventType.RENDER_STATE_UPDATE,  state);
            }
            // track watch time for the statistics log
            if(previous.equalsIgnoreCase("PLAYING")
                    && (mRenderState.equalsIgnoreCase("STOPPED")
                            ||  mRenderState.equalsIgnoreCase("TRANSITIONING"))){
                // Leaving PLAYING for STOPPED or TRANSITIONING closes the current segment. Totals
                // under one second are not logged.
                long playDuration = (System.currentTimeMillis() - mStartTime + mWatchDuration) / 1000;
                if(playDuration > 0)
                    doLog(playDuration);
            } else if(previous.equalsIgnoreCase("PAUSED_PLAYBACK")
                    && mRenderState.equalsIgnoreCase("STOPPED")) {
                // Stopping from pause logs only the earlier segments, because the time since the
                // pause was not playback.
                long playDuration = mWatchDuration / 1000;
                if(playDuration > 0)
                    doLog(playDuration);
            } else if(previous.equalsIgnoreCase("PLAYING")
                    && mRenderState.equalsIgnoreCase("PAUSED_PLAYBACK")) {
                // Pausing adds the current segment to the total. Any other transition into
                // PLAYING, checked last, starts a new segment by setting mStartTime.
                mWatchDuration  = (System.currentTimeMillis() - mStartTime + mWatchDuration);

            } else if(mRenderState.equalsIgnoreCase("PLAYING"))
                mStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Dispatches by subscription id. Events from the selected server's ContentDirectory rebuild
     * the cached tree, and events from the selected renderer's AVTransport carry a transport
     * state. Events from other subscriptions are ignored.
     */
    @Override
    public void eventNotifyReceived(String subscriptionID, long seq,
            String sourceVar, String val) {
        // content directory event of the selected server
        if(mSelectedServer != null
                && mSelectedServer.getService("urn:schemas-upnp-org:service:ContentDirectory:1")
                        .getSID().equals(subscriptionID)) {
            // Rebuilds from the resolved path's container with a forced browse. When no path was
            // resolved, the tree is left as it is, but listeners are still notified.
            if ((mContainerId != null) && (mContainerId.length() > 0))
                getDirectoryTree(mSelectedServer, mContainerId, true);
            if (mEventListener != null) { // update gui using
                mEventListener.onEventReceived(DLNAEventType.CONTENT_DIRECTORY_UPDATE, "");
            }
        }

        // it is normal AVTransport event
        if (mSelectedRender != null 
                && mSelectedRender.getService("urn:schemas-upnp-org:service:AVTransport:1")
                        .getSID().equals(subscriptionID)) {
            String xmlString = val;
            Node node, eventNode = null;
            final JaxpParser parser = new JaxpParser();

            try {
                // The value is parsed as XML. Malformed content is dropped without touching the
                // render failure count.
                eventNode = parser.parse(xmlString);
            } catch (ParserException e) {
                e.printStackTrace();
                return;
            }
            // A parsed AVTransport event counts as proof that the renderer is alive, just like a
            // successful poll.
            resetRenderTimeOut();
            if (eventNode != null){
                // The state is the val attribute of InstanceID/TransportState. Events without
                // those nodes change nothing.
                node = eventNode.getNode("InstanceID");
                if (node != null) {
                    Node transportNode = node.getNode("TransportState");
                    if (transportNode != null) 
                        setRenderState(transportNode.getAttributeValue("val"));
                }
            }
        }
    }

    @Override
    public void deviceAdded(Device dev) {
        // Only MediaServer:1 and MediaRenderer:1 devices are reported, by friendly name rather
        // than UDN. Other device types, and any change that arrives before a listener is set, are
        // dropped.
        if(mDeviceChangeListener != null) {
            if(dev.getDeviceType().equals("urn:schemas-upnp-org:device:MediaServer:1"))
                mDeviceChangeListener.deviceAdded(DLNADeviceType.MEDIA_SERVER, 
                        dev.getFriendlyName());
            else if (dev.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:1"))
                mDeviceChangeListener.deviceAdded(DLNADeviceType.MEDIA_RENDERER, 
                        dev.getFriendlyName());
        }
    }

    @Override
    public void deviceRemoved(Device dev) {
        // Mirrors deviceAdded for removals, with the same type filter and the friendly name.
        if(mDeviceChangeListener != null) {
            if(dev.getDeviceType().equals("urn:schemas-upnp-org:device:MediaServer:1"))
                mDeviceChangeListener.deviceRemoved(DLNADeviceType.MEDIA_SERVER, 
                        dev.getFriendlyName());
            else if (dev.getDeviceType().equals("urn:schemas-upnp-org:device:MediaRenderer:1"))
                mDeviceChangeListener.deviceRemoved(DLNADeviceType.MEDIA_RENDERER, 
                        dev.getFriendlyName());
        }
    }

    @Override
    public void initialize(String apiKey, String secretKey) {

        // set keys
        CyberPlayerAuth.setBAEKey(apiKey, secretKey);

        // 1. authentication
        auth = CyberPlayerAuth.getInstance(mContext);
        // This must run before enableDLNA, which checks the auth object created here.
        auth.checkAuthSign();

        // 2. start local stats
        StatisticPoster.setDeveloperAK(apiKey);
        // Starts the statistics poster with the same API key and lets it send any collected data.
        StatisticPoster.getInstance(mContext).checkSendStatisticData();
    }

    @Override
    public void getSupportedProtocols(IGetSupportedProtocolsCallBack callBack) {
        // The request methods below share one pattern: arguments go into the message's Bundle or
        // arg1, the callback goes into obj, and the worker handler answers through the callback on
        // its own thread.
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = GET_PROTOCOLS;
        msg.obj = callBack;
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void selectServerDevice(String deviceId, String name,
            ISelectServerDeviceCallBack callBack) {
        // The name argument is stored as the search path, not as a device name.
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = SELECT_SERVER;

        Bundle bundle = new Bundle();
        bundle.putString(SEARCH_PATH, name);
        bundle.putString(DEV_ID, deviceId);

        msg.setData(bundle);
        msg.obj = callBack;

        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void browser(String objectID, String filter, int startIndex,
            int requestCount, String sortCriteria, IBrowseCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = BROWSE_CUR_DIR;

        Bundle bundle = new Bundle();
        bundle.putString(OBJECT_ID, objectID);
        bundle.putString(FILTER, filter);
        bundle.putInt(START_INDEX, startIndex);
        bundle.putInt(REQUEST_COUNT, requestCount);
        bundle.putString(SORT_CRITERIA, sortCriteria);

        msg.setData(bundle);
        msg.obj = callBack;

        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void browserFileItems(String objectID, String filter,
            int startIndex, int requestCount, String sortCriteria,
            IBrowseFileItemsCallBack callBack) {
        // Without a browsable path, the -6 answer is given at once on the calling thread instead
        // of through the worker.
        if (canBrowseAll == false && callBack != null) {
            callBack.onBrowseFileItems(false, null, -6, getErrorMsg(-6));
            return;
        }
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = BROWSE_ALL_ITEM;

        Bundle bundle = new Bundle();
        bundle.putString(OBJECT_ID, objectID);
        bundle.putString(FILTER, filter);
        bundle.putInt(START_INDEX, startIndex);
        bundle.putInt(REQUEST_COUNT, requestCount);
        bundle.putString(SORT_CRITERIA, sortCriteria);

        msg.setData(bundle);
        msg.obj = callBack;

        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void selectRenderDevice(String devId,
            ISelectRendererDeviceCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = SELECT_RENDER;
        
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SELECT_RENDERER_ID, devId);
        
        msg.setData(bundle);
        msg.obj = callBack;
        
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void setMediaMetaData(AVMetaData avmd, ISetMediaMetaDataCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = SET_SRT_MIME_URI;

        // build a combo
        MessageDataParcel mdp = new MessageDataParcel();
        // The AVMetaData and the callback travel together in one parcel because obj can carry only
        // one object.
        mdp.data = avmd;
        mdp.callBack = callBack;
        msg.obj = mdp;

        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void setMuteStat(boolean mute, ISetMuteCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();

        Bundle data = new Bundle();
        data.putBoolean(KEY_MUTE_SWITCH, mute);
        msg.setData(data);
        msg.obj = callBack;
        
        msg.what = SET_MUTE_SWITCH;
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void getMuteStat(IGetMuteCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = GET_MUTE;
        msg.obj = callBack;
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void setVolume(int volume, ISetVolumeCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        
        msg.what = SET_VOLUME;
        msg.obj = callBack;
        // The volume travels in arg1, and the handler passes it unchanged to the controller.
        msg.arg1 = volume;
        
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void getVolume(IGetVolumeCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = GET_VOLUME;
        msg.obj = callBack;
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void enableDLNA(IEnableDLNACallBack callBack) {
        // Authorization is checked on the calling thread. A null auth, meaning initialize was not
        // called, or a disabled index gets -4 at once.
        if (auth == null || auth.isIndexEnabled("05") == false) {
            if (callBack != null)
                callBack.onEnableDLNA(false, -4, getErrorMsg(-4));
        }else {
            Message msg = mcpThreadHanlder.obtainMessage();
            msg.obj = callBack;
            msg.what = ENABLE;
            mcpThreadHanlder.sendMessage(msg);
        }
    }

    @Override
    public void disableDLNA(IDisableDLNACallBack callBack) {
        // Disabling goes through the worker, so it runs after the requests already queued.
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.obj = callBack;
        msg.what = DISABLE;
        
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void setMediaURI(String uri, ISetMediaURICallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = SET_URI;

        Bundle data = new Bundle();
        data.putString(KEY_SET_MEDIA_URI, uri);
        msg.setData(data);
        msg.obj = callBack;

        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void play(IPlayCallBack callBack) {
        // Success means only that the play request was accepted. State changes arrive later
        // through FetchStateTask and AVTransport events.
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = PLAY;
        msg.obj = callBack;
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void pause(IPauseCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = PAUSE;
        msg.obj = callBack;
        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void stop(IStopCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = STOP;
        msg.obj = callBack;
        mcpThreadHanlder.sendMessage(msg);

    }

    @Override
    public void seek(String time, ISeekCallBack callBack) {
        // The time string should use the same HH:mm:ss form as mPosition, because SEEK compares
        // the two as strings.
        Message msg = mcpThreadHanlder.obtainMessage();
        msg.what = SEEK;

        Bundle data = new Bundle();
        data.putString(KEY_SEEK, time);
        msg.setData(data);
        msg.obj = callBack;

        mcpThreadHanlder.sendMessage(msg);
    }

    @Override
    public void setSubSwitch(boolean isEnable, ISetSubSwitchCallBack callBack) {
        Message msg = mcpThreadHanlder.obtainMessage();

        Bundle data = new Bundle();
        data.putBoolean(KEY_SUB_SWITCH, isEnable);
        msg.setData(data);
        msg.obj = callBack;

        msg.what = SET_SUB_SWITCH;
        mcpThreadHanlder.sendMessage(msg);
    }

    /**
     * worker thread that runs all media controller requests on its own looper
     */
    class McpThread extends Thread
    {
        @Override
        public void run() {
            // Prepares a looper for this thread, so the handler created below is bound to it and
            // handleMessage runs here.
            Looper.prepare();
            synchronized(threadLock) {
                // The handler is created while holding threadLock, so the constructor sees the
                // assignment once it is notified.
                mcpThreadHanlder = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch(msg.what) {
                        case BROWSE_ALL_ITEM : {
                            Bundle bundle = msg.getData();
                            IBrowseFileItemsCallBack callBack
                                  = (IBrowseFileItemsCallBack) msg.obj;
                            String objectID = bundle.getString(OBJECT_ID);

                            // Answers from the tree cached by SELECT_SERVER without contacting the
                            // server. With no tree or no server, the answer is -3.
                            if(mTreeNode != null && mSelectedServer != null) {

                                // objectID must name the tree root or a container below it, or the
                                // answer is -1. The result lists the items of all nested
                                // containers, flattened.
                                final ContainerNode parentNode
                                      = locateParentNode(mTreeNode, objectID);
                                if (parentNode == null) {
                                    if (callBack != null)
                                        callBack.onBrowseFileItems(false, null, -1, getErrorMsg(-1));
                                    break;
                                }
                                List<FileItem> fileItems
                                      = new ArrayList<FileItem>();
                                getDirectChildren(parentNode, fileItems);
                                if (callBack != null)
                                    callBack.onBrowseFileItems(true, fileItems, 0, getErrorMsg(0));

                            }else {
                                if(callBack != null)
                                    callBack.onBrowseFileItems(false, null, -3, getErrorMsg(-3));
                            }
                            break;
                        }

                        case BROWSE_CUR_DIR : {
                            Bundle bundle = msg.getData();
                            IBrowseCallBack callBack = (IBrowseCallBack) msg.obj;
                            String objectID,filter,sortCriteria;

                            objectID = bundle.getString(OBJECT_ID);
                            filter = bundle.getString(FILTER);
                            int startIndex = bundle.getInt(START_INDEX);
                            int requestCount = bundle.getInt(REQUEST_COUNT);
                            sortCriteria = bundle.getString(SORT_CRITERIA);

                            // Queries the selected server directly for one page, independent of
                            // the cached tree.
                            final ContainerNode ret = mcp.browse(
                                  mSelectedServer,
                                  objectID,
                                  filter,
                                  startIndex,
                                  requestCount,
                                  sortCriteria, false, false);

                            // An empty result, including an empty container or a page past the
                            // end, is reported as failure -1 rather than as an empty list.
                            int totalMatches = ret.getNContentNodes();
                            if(totalMatches <= 0) {
                                if(callBack != null)
                                    callBack.onBrowse(false, null, -1, getErrorMsg(-1));
                            } else {
                                List<ContentItem> contentItems
                                      = new ArrayList<ContentItem>(totalMatches);
                                for(int index  = 0; index < totalMatches; index++) {
                                    ContentNode childNode = ret.getContentNode(index);
                                    ContentItem item = null;
                                    // A container item carries its child count and a searchable
                                    // flag, which is true for any value above zero.
                                    if(childNode.isContainerNode()) {
                                        ContainerNode containerNode = (ContainerNode) childNode;
                                        ContainerItem containerItem = new ContainerItem();
                                        containerItem.setChildCount(containerNode.getChildCount());
                                        containerItem.setContentType(ContentType.CONTAINER_ITEM);
                                        containerItem.setSearchable(
                                                containerNode.getSearchable() > 0 ?  true : false);
                                        item = containerItem;
                                    }else if(childNode.isItemNode()) {
                                        ItemNode itemNode = (ItemNode) childNode;
                                        FileItem fileItem = new FileItem();
                                        fileItem.setContentType(ContentType.FILE_ITEM);
                                        fileItem.setDate(itemNode.getDate());
                                        fileItem.setProtocolInfo(itemNode.getProtocolInfo());
                                        fileItem.setResURL(itemNode.getResource());
                                        // Unlike convertToFileItem, the size is used as reported,
                                        // with no clamping and no fallback to the size attribute.
                                        fileItem.setSize(itemNode.getStorageUsed());
                                        fileItem.setMimeType(itemNode.getMimeType());

                                        if (itemNode.getResourceNodeList().size() > 0) {
                                            ResourceNode contentRes = itemNode.getResourceNode(0);
                                            fileItem.setProtocolInfo(contentRes.getProtocolInfo());
                                            fileItem.setMimeType(contentRes.getContentFormat());
                                            fileItem.setResURL(contentRes.getURL());
                                        }
                                        // set thumb item
                                        ResourceNode thumbNode = itemNode.getThumbnailResource();
                                        if ((null != thumbNode) && (thumbNode.isThumbnail() == true)) {
                                            // DLNA device has Thumbnail node
                                            ResourceItem resItem = new ResourceItem();
                                            resItem.setContentType(ContentType.RESOURCE_ITEM);
                                            resItem.setProtocolInfo(thumbNode.getProtocol());
                                            resItem.setResURL(thumbNode.getURL());
                                            resItem.setFormat(thumbNode.getContentFormat());
                                            fileItem.setResItem(resItem);
                                        }
                                        item = fileItem;
                                    }
                                    // Nodes that are neither a container nor an item are skipped.
                                    // The id, parent id and title are set here once for both
                                    // kinds.
                                    if(item != null) {
                                        item.setObjectId(childNode.getID());
                                        item.setParentId(childNode.getParentID());
                                        item.setTitle(childNode.getTitle());
                                        contentItems.add(item);
                                    }
                                }//~ for each node
                                if(callBack != null)
                                    callBack.onBrowse(true, contentItems, 0, getErrorMsg(0));
                            }// ~else
                            break;
                        } //~ end case

                        case SELECT_SERVER : {
                            Bundle bundle = msg.getData();
                            String searchPath = bundle.getString(SEARCH_PATH);
                            String devId = bundle.getString(DEV_ID);

                            ISelectServerDeviceCallBack callBack = (ISelectServerDeviceCallBack) msg.obj;
                            // make sure we have valid device;
                            Device tempServer = mcp.getServerDevice(devId);
                            // An id the controller does not know fails with -5 and leaves the
                            // current server and tree unchanged.
                            if (tempServer == null) {
                                if (callBack != null)
                                    callBack.onSelectServerDevice(false, -5, getErrorMsg(-5));
                                break;
                            }
                            // we reset the mGetServerHeartBeat before assigning to a new Server
                            mGetServerHeartBeat = 0;
                            // The heartbeat is scheduled when no server is selected, which after
                            // ENABLE's reset means the first selection. After a timeout drops the
                            // server, the task is still scheduled, so scheduling again throws
                            // IllegalStateException; the catch lets selection continue with the
                            // task already running.
                            if (mSelectedServer == null) {
                                try {
                                    mServerHeartBeatTimer.schedule(mServerHeartBeatTask,
                                            0, SERVER_HEARTBEAT_PERIOD);
                                } catch( IllegalStateException e) {
                                    // just ignore IllegalStateException exception
                                }
                            }

                            // Switching servers moves the subscription to the new server and
                            // clears mSearchPath, so the old server's cached tree is never reused
                            // for the same path.
                            if((mSelectedServer == null) || !mSelectedServer.isDevice(devId)) {
                                if(mSelectedServer != null)
                                    mcp.unsubscribe(mSelectedServer);
                                mSelectedServer = tempServer;
                                isServerSubscribed = mcp.subscribe(mSelectedServer);
                                // the cached tree is the previous server's
                                mSearchPath = null;
                            }

                            // the tree for this search path of this server is already built
                            if (mTreeNode != null && mSearchPath != null && searchPath != null
                            && mSearchPath.equalsIgnoreCase(searchPath)) {
                                // Same server and path, compared ignoring case, with a tree already
                                // cached: report success without rebuilding.
                                if(callBack != null)
                                    callBack.onSelectServerDevice(true, 0, getErrorMsg(0));
                                break;
                            }

                            // Path handling: null or empty selects the server without a tree and
                            // disables browserFileItems. "/" builds the whole tree from root "0"
                            // with a forced browse. Any other path is first resolved to a
                            // container.
                            mSearchPath = searchPath;
                            if(mSearchPath == null || mSearchPath.length() == 0) {
                                // invalid name passed in
                                canBrowseAll = false;
                                if(callBack != null)
                                    callBack.onSelectServerDevice(true, 0, getErrorMsg(0));
                                break;
                            } else if(searchPath.equals("/")) {//root
                                canBrowseAll = true;
                                getDirectoryTree(mSelectedServer, "0", true);
                                if(callBack != null)
                                    callBack.onSelectServerDevice(true, 0, getErrorMsg(0));
                                break;
                            }else {
                                // On success the callback's message carries the container id
                                // instead of an error text. An unresolved path still reports
                                // success, with "-1" as the message and browsing disabled.
                                mContainerId = getContainerId(mSearchPath);
                                if ((mContainerId != null) && (mContainerId.length() > 0)) {
                                    canBrowseAll = true;
                                    getDirectoryTree(mSelectedServer, mContainerId, false);
                                    if (callBack != null)
                                        callBack.onSelectServerDevice(true, 0, mContainerId);
                                } else {// if we reach here, it is an invalid search path
                                    canBrowseAll = false;
                                    if (callBack != null)
                                        callBack.onSelectServerDevice(true, 0, "-1");
                                }
                            }
                            break;
                        }//~

                        case SELECT_RENDER : {
                            Bundle data = msg.getData();
                            String devId = data.getString(KEY_SELECT_RENDERER_ID);
                            final ISelectRendererDeviceCallBack callBack = (ISelectRendererDeviceCallBack) msg.obj;
                            // make sure we have valid device;
                            Device tempRender = mcp.getRenderDevice(devId);
                            // A renderer id the controller does not know fails with -2 and leaves
                            // the current renderer unchanged.
                            if (tempRender == null) {
                                if (callBack != null)
                                    callBack.onSelectRenderDevice(false, -2, getErrorMsg(-2));
                                break;
                            }
                            // we reset the mGetRenderHeartBeat before assigning to a new render
                            mGetRenderHeartBeat = 0;
                            // Both polling tasks start with the first renderer selection after
                            // ENABLE. As with the server heartbeat, reselecting after a timeout
                            // finds them already scheduled, and the caught IllegalStateException
                            // leaves them running.
                            if (mSelectedRender == null) {
                                try {
                                    mStateTimer.schedule(mFetchState, 0, FETCH_STATE_PERIOD);
                                    mPositionTimer.schedule(mFetchPosition, 0, FETCH_POSITION_PERIOD);
                                } catch( IllegalStateException e) {
                                    // just ignore IllegalStateException exception
                                }
                            }

                            // Reselecting the same renderer keeps its subscription. A different
                            // renderer replaces it, and the old device is unsubscribed first, so
                            // only the selected renderer's AVTransport events match.
                            if((mSelectedRender == null) || !mSelectedRender.isDevice(devId)) {
                                if(mSelectedRender != null)
                                    mcp.unsubscribe(mSelectedRender);
                                mSelectedRender = tempRender;
                                isRenderSubscribed = mcp.subscribe(mSelectedRender);
                                try {
                                    mcp.getProtocolSupported(mSelectedRender);
                                } catch (Exception e) {
                                    // ignore, the protocols are fetched again on request
                                }
                            }
                            if (callBack != null)
                                callBack.onSelectRenderDevice(true, 0, getErrorMsg(0));
                            break;
                        }

                        case GET_PROTOCOLS : {
                            IGetSupportedProtocolsCallBack callBack
                                  = (IGetSupportedProtocolsCallBack) msg.obj;
                            String res = "";
                            // Failures map by exception type: NullPointerException to -3,
                            // DLNAException to the last UPnP code and message, and anything else
                            // to -1.
                            try {
                                res = mcp.getProtocolSupported(mSelectedRender);
                            } catch (NullPointerException NPE) {
                                if(callBack != null)
                                    callBack.onGetSupportedProtocols(false,
                                          "", -3, getErrorMsg(-3));
                                break;
                            } catch (DLNAException de) {
                                if(callBack != null)
                                    callBack.onGetSupportedProtocols(false,
                                          "", mUPnPCode, mUPnPMsg);
                                break;
                            } catch (Exception e) {
                                if(callBack != null)
                                    callBack.onGetSupportedProtocols(false, "", -1, getErrorMsg(-1));
                                break;
                            }

                            if(callBack != null)
                                callBack.onGetSupportedProtocols(true, res, 0, getErrorMsg(0));

                            break;
                        } // ~GET_PROTOCOLS

                        case SEARCH_SERVER : {
                            // Posted by getDeviceMap and serverTimeOut. It issues the content
                            // directory search first and then the server search.
                            mcp.searchContentDirectory();
                            mcp.searchServer();
                            break;
                        }

                        case SEARCH_RENDER : {
                            // The renderer counterpart, posted by getDeviceMap and renderTimeOut.
                            mcp.searchAVTransport();
                            mcp.searchRender();
                            break;
                        }

                        case GET_MUTE : {
                            IGetMuteCallBack callBack = (IGetMuteCallBack) msg.obj;
                            boolean isMute = false;
                            // Uses the same exception mapping as GET_PROTOCOLS; the reported mute
                            // value is false on every failure.
                            try {
                                isMute = mcp.getMute(mSelectedRender);
                            } catch (NullPointerException NPE) {
                                if(callBack != null) {
                                    callBack.onGetMute(false,isMute, -3, getErrorMsg(-3));
                                }
                                break;
                            } catch (DLNAException de) {
                                if(callBack != null) {
                                    callBack.onGetMute(false, false, mUPnPCode, mUPnPMsg);
                                }
                                break;
                            } catch (Exception e) {
                                if(callBack != null) {
                                    callBack.onGetMute(false,false, -1, getErrorMsg(-1));
                                }
                                break;
                            }
                            if(callBack != null) {
                                callBack.onGetMute(true, isMute, 0, getErrorMsg(0));
                            }
                            break;
                        }

                        case GET_VOLUME : {
                            IGetVolumeCallBack callBack = (IGetVolumeCallBack) msg.obj;
                            int volVal = 0;

                            // Uses the same exception mapping; the reported volume is -1 on every
                            // failure.
                            try {
                                volVal = mcp.getVolume(mSelectedRender);
                            } catch (NullPointerException NPE) {
                                if(callBack != null)
                                    callBack.onGetVolume(false, -1, -3, getErrorMsg(-3));
                                break;
                            } catch (DLNAException de) {
                                if(callBack != null)
                                    callBack.onGetVolume(false, -1, mUPnPCode, mUPnPMsg);
                                break;
                            } catch (Exception e) {
                                if(callBack != null)
                                    callBack.onGetVolume(false, -1, -1, getErrorMsg(-1));
                                break;
                            }
                            if(callBack != null) {
                                callBack.onGetVolume(true, volVal, 0, getErrorMsg(0));
                            }
                            break;
                        }

                        case SET_VOLUME :
                        {
                            int volume = msg.arg1;
                            final ISetVolumeCallBack callBack = (ISetVolumeCallBack) msg.obj;

                            // Controller calls that return a boolean report failure with the code
                            // and message that OnError last recorded.
                            if(mcp.setVolume(mSelectedRender, volume)) {
                                if(callBack != null)
                                    callBack.onSetVolume(true, 0, getErrorMsg(0));
                            } else {
                                if(callBack != null)
                                    callBack.onSetVolume(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        case SEEK :
                        {
                            Bundle data = msg.getData();
                            String seekTime = data.getString(KEY_SEEK);

                            final ISeekCallBack callBack  = (ISeekCallBack) msg.obj;
                            // do a position adjust.
                            int nDirection = seekTime.compareTo(mPosition);
                            mLastPosition = mPosition;
                            mPosition = seekTime;

                            if(nDirection > 0)
                                mDirection = RIGHT;
                            else if(nDirection < 0)
                                mDirection = LEFT;
                            else
                                mDirection = NONE;

                            if(mcp.seek(mSelectedRender, seekTime)) {
                                if(callBack != null)
                                    callBack.onSeek(true, 0, getErrorMsg(0));
                            } else {
                                // A rejected seek clears the direction, so polled positions are
                                // applied again.
                                mDirection = NONE;
                                if(callBack != null)
                                    callBack.onSeek(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        case PAUSE :
                        {
                            final IPauseCallBack callBack = (IPauseCallBack) msg.obj;

                            if(mcp.pause(mSelectedRender)) {
                                if(callBack != null)
                                    callBack.onPause(true, 0, getErrorMsg(0));
                            } else {
                                if(callBack != null)
                                    callBack.onPause(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        case STOP :
                        {
                            final IStopCallBack callBack = (IStopCallBack) msg.obj;

                            if(mcp.stopPlay(mSelectedRender)) {
                                if(callBack != null)
                                    callBack.onStop(true, 0, getErrorMsg(0));
                            } else {
                                if(callBack != null)
                                    callBack.onStop(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        case PLAY :
                        {
                            final IPlayCallBack callBack = (IPlayCallBack) msg.obj;
                            if (mcp.play(mSelectedRender) == true) {
                                if(callBack != null)
                                    callBack.onPlay(true, 0, getErrorMsg(0));
                            }else {
                                if(callBack != null)
                                    callBack.onPlay(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        case SET_URI :
                        {
                            Bundle data = msg.getData();
                            String mediaURI = data.getString(KEY_SET_MEDIA_URI);
                            final ISetMediaURICallBack callBack = (ISetMediaURICallBack) msg.obj;

                            // Success clears the playback stats and records the URI. This lets
                            // doLog report only media set here, and lets FetchPositionTask notice
                            // when the renderer moves to another source.
                            if (mcp.setAVTransportURI(mSelectedRender, mediaURI)) {
                                resetPlayStat();
                                // keep track of the media being played
                                mSelfMediaURI = mediaURI;
                                if(callBack != null)
                                    callBack.onSetMediaURI(true, 0, getErrorMsg(0));
                            } else {
                                // do log only it is a valid render
                                if(mSelectedRender != null)
                                    doErrorLog(mediaURI);

                                if(callBack != null)
                                    callBack.onSetMediaURI(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        case DISABLE  :
                        {
                            final IDisableDLNACallBack callBack = (IDisableDLNACallBack) msg.obj;
                            // Disabling twice is harmless, because an already disabled service
                            // answers success at once.
                            if(isDLNAEnabled == false) {
                                if(callBack != null)
                                    callBack.onDisableDLNA(true, 0, getErrorMsg(0));
                                break;
                            }
                            // Playback that is still running is logged now, because stopping the
                            // timers ends state polling and no later stop transition would be
                            // seen.
                            if (mRenderState.equalsIgnoreCase("PLAYING") && mSelfMediaURI != null) {

                                long playDuration = (System.currentTimeMillis() - mStartTime + mWatchDuration) / 1000;
                                if (playDuration > 0)
                                    doLog(playDuration);
                            }

                            // disable render timers
                            if (mStateTimer != null) {
                                // A cancelled Timer cannot schedule again, so each one is nulled
                                // and ENABLE creates new ones.
                                mStateTimer.cancel();
                                mStateTimer = null;
                            }

                            if (mPositionTimer != null) {
                                mPositionTimer.cancel();
                                mPositionTimer = null;
                            }

                            // disable server heart beat
                            if (mServerHeartBeatTimer != null) {
                                mServerHeartBeatTimer.cancel();
                                mServerHeartBeatTimer = null;
                            }

                            // The service counts as disabled whether or not the controller stopped
                            // cleanly; only the callback result differs. The selected devices stay
                            // set until the next ENABLE calls reset().
                            if(mcp.stop()) {
                                isDLNAEnabled = false;
                                if(callBack != null)
                                    callBack.onDisableDLNA(true, 0, getErrorMsg(0));
                            } else {
                                isDLNAEnabled = false;
                                if(callBack != null)
                                    callBack.onDisableDLNA(false, -1, getErrorMsg(-1));
                            }
                            break;
                        }

                        case ENABLE :
                        {
                            final IEnableDLNACallBack callBack = (IEnableDLNACallBack) msg.obj;

                            // if the service is ENABLE, no way you can call ENABLE again;
                            // this will make the MediaController inconsistent
                            if (isDLNAEnabled == true) {
                                if (callBack != null)
                                    callBack.onEnableDLNA(true, 0, getErrorMsg(0));
                                break;
                            }
                            // reset() clears the selections, so the first selection after this
                            // schedules the new tasks.
                            reset();
                            if (mcp.start()) {
                                // Timers and tasks are created here but started by SELECT_RENDER
                                // and SELECT_SERVER. A failed start creates none of them and
                                // leaves the service disabled.
                                mStateTimer = new Timer();
                                mPositionTimer = new Timer();
                                mServerHeartBeatTimer = new Timer();
                                mFetchState = new FetchStateTask(DLNAServiceImpl.this);
                                mFetchPosition =
                                        new FetchPositionTask(DLNAServiceImpl.this);
                                mServerHeartBeatTask =
                                        new HeartBeatServerTask(DLNAServiceImpl.this);

                                isDLNAEnabled = true;

                                if (callBack != null) {
                                    callBack.onEnableDLNA(true, 0, getErrorMsg(0));
                                }
                            } else {
                                isDLNAEnabled = false;
                                if(callBack != null)
                                    callBack.onEnableDLNA(false, -1, getErrorMsg(-1));
                            }
                            break;
                        }

                        case SET_MUTE_SWITCH:
                        {
                            Bundle data = msg.getData();
                            boolean mute = data.getBoolean(KEY_MUTE_SWITCH);
                            final ISetMuteCallBack callBack = (ISetMuteCallBack) msg.obj;

                            if(mcp.setMute(mSelectedRender, mute)) {
                                if(callBack != null)
                                    callBack.onSetMute(true, 0, getErrorMsg(0));
                            }else {
                                if(callBack != null)
                                    callBack.onSetMute(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        case SET_SUB_SWITCH : {
                            Bundle data = msg.getData();
                            boolean enabled = data.getBoolean(KEY_SUB_SWITCH);
                            final ISetSubSwitchCallBack callBack = (ISetSubSwitchCallBack) msg.obj;
                            if(mcp.setSubSwitch(mSelectedRender, enabled)) {
                                if(callBack != null)
                                    callBack.onSetSubSwitch(true, 0, getErrorMsg(0));
                            } else {
                                if(callBack != null)
                                    callBack.onSetSubSwitch(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        case SET_SRT_MIME_URI : {
                            MessageDataParcel data = (MessageDataParcel) msg.obj;
                            AVMetaData socialPointURI = (AVMetaData) data.data;
                            final ISetMediaMetaDataCallBack callBack = (ISetMediaMetaDataCallBack) data.callBack;

                            // The metadata form of SET_URI. On success it records the video URL
                            // for logging and takes the title as the track name.
                            if (mcp.setAVTransportURI(mSelectedRender, socialPointURI) == true) {
                                resetPlayStat();
                                mSelfMediaURI = socialPointURI.getVideoURL();
                                mTrackName = socialPointURI.getTitle();
                                
                                if(callBack != null)
                                    callBack.onSetMediaMetaData(true, 0, getErrorMsg(0));
                            }else {
                                // do log only it is a valid render
                                if(mSelectedRender != null)
                                    doErrorLog(socialPointURI.getVideoURL());

                                if(callBack != null)
                                    callBack.onSetMediaMetaData(false, mUPnPCode, mUPnPMsg);
                            }
                            break;
                        }

                        // Unknown message codes are ignored.
                        default:
                            break;
                        } //~ end switch msg
                    } //~ handle message
                };
                // Wakes the constructor, which is waiting on threadLock until the handler is set.
                threadLock.notify();
            } //~ end synchronized(threadLock)
            // From here on, queued messages are handled one by one on this thread.
            Looper.loop();
        }
    }
}
