// Stand-in for a TV on the home network: a UPnP MediaRenderer:1 on this machine's loopback
// interface (upnp-stack's device support). AVTransport:1 keeps the URI and metadata it is given,
// the transport state and a position that advances while playing; RenderingControl:1 keeps volume
// and mute; ConnectionManager:1 tells what it plays. State changes go to subscribers as LastChange
// events. It decodes nothing: a video lasts as long as its metadata's res@duration says, else the
// length the renderer is made with.
package stubserver;

import org.cybergarage.upnp.Action;
import org.cybergarage.xml.Node;
import org.cybergarage.xml.ParserException;
import org.cybergarage.xml.parser.JaxpParser;

public class UpnpRenderer extends UpnpDevice {

    private static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    private static final String SINK = "http-get:*:video/mp4:*,http-get:*:video/x-matroska:*,"
            + "http-get:*:application/vnd.apple.mpegurl:*,http-get:*:text/srt:*";

    private final int defaultLength;
    private String uri = "";
    private String metaData = "";
    private String state = "NO_MEDIA_PRESENT";
    private int length;
    /** Position in ms at playStart; the position advances from there while PLAYING. */
    private long position;
    private long playStart;
    private int volume = 50;
    private boolean mute;
    private boolean subtitles;

    /** A renderer named friendlyName; a video without a duration in its metadata lasts defaultLength s. */
    public UpnpRenderer(String friendlyName, int defaultLength) {
        super("MediaRenderer", friendlyName, "Renderer", new String[][] {
            {"AVTransport",
                action("SetAVTransportURI", "in:InstanceID:A_ARG_TYPE_InstanceID", "in:CurrentURI:AVTransportURI",
                        "in:CurrentURIMetaData:AVTransportURIMetaData")
                + action("Play", "in:InstanceID:A_ARG_TYPE_InstanceID", "in:Speed:TransportPlaySpeed")
                + action("Pause", "in:InstanceID:A_ARG_TYPE_InstanceID")
                + action("Stop", "in:InstanceID:A_ARG_TYPE_InstanceID")
                + action("Seek", "in:InstanceID:A_ARG_TYPE_InstanceID", "in:Unit:A_ARG_TYPE_SeekMode",
                        "in:Target:A_ARG_TYPE_SeekTarget")
                + action("SetSubSwitch", "in:InstanceID:A_ARG_TYPE_InstanceID", "in:SubSwitch:SubSwitch")
                + action("GetTransportInfo", "in:InstanceID:A_ARG_TYPE_InstanceID",
                        "out:CurrentTransportState:TransportState", "out:CurrentTransportStatus:TransportStatus",
                        "out:CurrentSpeed:TransportPlaySpeed")
                + action("GetMediaInfo", "in:InstanceID:A_ARG_TYPE_InstanceID", "out:NrTracks:NumberOfTracks",
                        "out:MediaDuration:CurrentMediaDuration", "out:CurrentURI:AVTransportURI",
                        "out:CurrentURIMetaData:AVTransportURIMetaData")
                + action("GetPositionInfo", "in:InstanceID:A_ARG_TYPE_InstanceID", "out:Track:CurrentTrack",
                        "out:TrackDuration:CurrentTrackDuration", "out:TrackMetaData:CurrentTrackMetaData",
                        "out:TrackURI:CurrentTrackURI", "out:RelTime:RelativeTimePosition",
                        "out:AbsTime:AbsoluteTimePosition"),
                vars("A_ARG_TYPE_InstanceID:ui4", "AVTransportURI:string", "AVTransportURIMetaData:string",
                        "TransportPlaySpeed:string", "A_ARG_TYPE_SeekMode:string", "A_ARG_TYPE_SeekTarget:string",
                        "SubSwitch:string", "TransportState:string", "TransportStatus:string",
                        "NumberOfTracks:ui4", "CurrentMediaDuration:string", "CurrentTrack:ui4",
                        "CurrentTrackDuration:string", "CurrentTrackMetaData:string", "CurrentTrackURI:string",
                        "RelativeTimePosition:string", "AbsoluteTimePosition:string", "LastChange:string!")},
            {"RenderingControl",
                action("GetVolume", "in:InstanceID:A_ARG_TYPE_InstanceID", "in:Channel:A_ARG_TYPE_Channel",
                        "out:CurrentVolume:Volume")
                + action("SetVolume", "in:InstanceID:A_ARG_TYPE_InstanceID", "in:Channel:A_ARG_TYPE_Channel",
                        "in:DesiredVolume:Volume")
                + action("GetMute", "in:InstanceID:A_ARG_TYPE_InstanceID", "in:Channel:A_ARG_TYPE_Channel",
                        "out:CurrentMute:Mute")
                + action("SetMute", "in:InstanceID:A_ARG_TYPE_InstanceID", "in:Channel:A_ARG_TYPE_Channel",
                        "in:DesiredMute:Mute"),
                vars("A_ARG_TYPE_InstanceID:ui4", "A_ARG_TYPE_Channel:string", "Volume:ui2", "Mute:boolean")},
            {"ConnectionManager",
                action("GetProtocolInfo", "out:Source:SourceProtocolInfo", "out:Sink:SinkProtocolInfo"),
                vars("SourceProtocolInfo:string", "SinkProtocolInfo:string")}});
        this.defaultLength = defaultLength;
        getService(AVT).getStateVariable("LastChange").setValue(lastChange(state));
    }

    public synchronized String getURI() {
        return uri;
    }

    public synchronized String getMetaData() {
        return metaData;
    }

    public synchronized String getState() {
        return state;
    }

    /** Position in seconds. */
    public synchronized int getPosition() {
        return (int) (now() / 1000);
    }

    public synchronized int getVolume() {
        return volume;
    }

    public synchronized boolean isMute() {
        return mute;
    }

    public synchronized boolean isSubtitleOn() {
        return subtitles;
    }

    /** Position in ms; a video that reaches its end stops. */
    private long now() {
        long at = position + ("PLAYING".equals(state) ? System.currentTimeMillis() - playStart : 0);
        if (at >= length * 1000L && "PLAYING".equals(state)) {
            position = 0;
            setState("STOPPED");
            return 0;
        }
        return at;
    }

    private void setState(String newState) {
        if (!newState.equals(state)) {
            state = newState;
            getService(AVT).getStateVariable("LastChange").setValue(lastChange(newState));
        }
    }

    /**
     * LastChange here carries only TransportState, and RenderingControl has no evented variable.
     * So changes of URI, volume or mute reach no subscriber, whereas the real AVTransport and
     * RenderingControl services report those in their own LastChange.
     */
    private static String lastChange(String state) {
        return "<Event xmlns=\"urn:schemas-upnp-org:metadata-1-0/AVT/\"><InstanceID val=\"0\"><TransportState val=\""
                + state + "\"/></InstanceID></Event>";
    }

    static String time(long seconds) {
        return String.format("%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** Seconds of "H:MM:SS(.fff)", -1 when it is no time. */
    static int seconds(String time) {
        String[] parts = time == null ? new String[0] : time.trim().split(":");
        if (parts.length != 3) {
            return -1;
        }
        try {
            return Integer.parseInt(parts[0]) * 3600 + Integer.parseInt(parts[1]) * 60
                    + (int) Double.parseDouble(parts[2]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** res@duration of the DIDL-Lite item, -1 when there is none. */
    private static int lengthOf(String didl) {
        try {
            Node root = didl == null || didl.trim().isEmpty() ? null : new JaxpParser().parse(didl);
            Node item = root == null ? null : root.getNode("item");
            Node res = item == null ? null : item.getNode("res");
            return res == null ? -1 : seconds(res.getAttributeValue("duration"));
        } catch (ParserException e) {
            return -1;
        }
    }

    /**
     * InstanceID and Channel are never read, so every call reaches the one transport and the one
     * volume, whereas AVTransport and RenderingControl define errors for an instance they do not
     * hold.
     */
    @Override
    public synchronized boolean actionControlReceived(Action action) {
        String name = action.getName();
        if (name.equals("SetAVTransportURI")) {
            uri = action.getArgumentValue("CurrentURI");
            metaData = action.getArgumentValue("CurrentURIMetaData");
            int given = lengthOf(metaData);
            length = given > 0 ? given : defaultLength;
            position = 0;
            state = "";
            setState("STOPPED");
        } else if (name.equals("Play") || name.equals("Pause") || name.equals("Seek")) {
            now();
            if (uri.isEmpty()) {
                action.setStatus(701, "Transition not available");
                return false;
            }
            if (name.equals("Seek")) {
                // Unit is never read: Target is always taken as H:MM:SS from the start, whereas
                // AVTransport also defines other seek units, such as track numbers.
                int target = seconds(action.getArgumentValue("Target"));
                if (target < 0 || target > length) {
                    action.setStatus(711, "Illegal seek target");
                    return false;
                }
                position = target * 1000L;
                playStart = System.currentTimeMillis();
            } else if (name.equals("Play") && !"PLAYING".equals(state)) {
                playStart = System.currentTimeMillis();
                setState("PLAYING");
            } else if (name.equals("Pause") && "PLAYING".equals(state)) {
                position = now();
                setState("PAUSED_PLAYBACK");
            }
        } else if (name.equals("Stop")) {
            position = 0;
            setState(uri.isEmpty() ? "NO_MEDIA_PRESENT" : "STOPPED");
        } else if (name.equals("SetSubSwitch")) {
            subtitles = "1".equals(action.getArgumentValue("SubSwitch"));
        } else if (name.equals("GetTransportInfo")) {
            now();
            action.setArgumentValue("CurrentTransportState", state);
            // Status stays OK; this stub never reports ERROR_OCCURRED, the other value AVTransport
            // defines for it.
            action.setArgumentValue("CurrentTransportStatus", "OK");
            action.setArgumentValue("CurrentSpeed", "1");
        } else if (name.equals("GetMediaInfo")) {
            action.setArgumentValue("NrTracks", uri.isEmpty() ? 0 : 1);
            action.setArgumentValue("MediaDuration", time(uri.isEmpty() ? 0 : length));
            action.setArgumentValue("CurrentURI", uri);
            action.setArgumentValue("CurrentURIMetaData", metaData);
        } else if (name.equals("GetPositionInfo")) {
            String at = time(now() / 1000);
            action.setArgumentValue("Track", uri.isEmpty() ? 0 : 1);
            action.setArgumentValue("TrackDuration", time(uri.isEmpty() ? 0 : length));
            action.setArgumentValue("TrackMetaData", metaData);
            action.setArgumentValue("TrackURI", uri);
            action.setArgumentValue("RelTime", at);
            action.setArgumentValue("AbsTime", at);
        } else if (name.equals("GetVolume")) {
            action.setArgumentValue("CurrentVolume", volume);
        } else if (name.equals("SetVolume")) {
            try {
                int desired = Integer.parseInt(action.getArgumentValue("DesiredVolume").trim());
                if (desired < 0 || desired > 100) {
                    throw new NumberFormatException();
                }
                volume = desired;
            } catch (NumberFormatException e) {
                action.setStatus(402, "Invalid Args");
                return false;
            }
        } else if (name.equals("GetMute")) {
            action.setArgumentValue("CurrentMute", mute ? "1" : "0");
        } else if (name.equals("SetMute")) {
            String desired = action.getArgumentValue("DesiredMute");
            // Only 1 and true (in any case) turn mute on; UPnP's boolean type also accepts yes,
            // which reads as false here.
            mute = "1".equals(desired) || "true".equalsIgnoreCase(desired);
        } else if (name.equals("GetProtocolInfo")) {
            action.setArgumentValue("Source", "");
            action.setArgumentValue("Sink", SINK);
        } else {
            return false;
        }
        return true;
    }
}
