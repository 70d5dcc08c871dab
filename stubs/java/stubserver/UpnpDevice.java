// Stand-in support for the UPnP devices on this machine (a TV's media renderer, a media server):
// an upnp-stack Device kept on the loopback interface. upnp-stack sends its NOTIFY messages from
// an unbound socket, which would leave the machine; here they go out from the loopback address
// the device is bound to, and a device refuses to start while HostInterface names no loopback
// address. Short leases make the device announce itself every few seconds.
package stubserver;

import org.cybergarage.http.HTTPRequest;
import org.cybergarage.net.HostInterface;
import org.cybergarage.upnp.Device;
import org.cybergarage.upnp.UPnP;
import org.cybergarage.upnp.control.ActionListener;
import org.cybergarage.upnp.device.InvalidDescriptionException;
import org.cybergarage.upnp.device.NTS;
import org.cybergarage.upnp.ssdp.SSDP;
import org.cybergarage.upnp.ssdp.SSDPNotifyRequest;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.net.ServerSocket;
import java.util.UUID;

public abstract class UpnpDevice extends Device implements ActionListener {

    private static final int LEASE_SECONDS = 10;

    protected UpnpDevice(String deviceType, String friendlyName, String modelName, String[][] services) {
        StringBuilder list = new StringBuilder();
        for (String[] service : services) {
            list.append("<service><serviceType>urn:schemas-upnp-org:service:").append(service[0])
                .append(":1</serviceType><serviceId>urn:upnp-org:serviceId:").append(service[0])
                .append("</serviceId><SCPDURL>/").append(service[0]).append(".xml</SCPDURL><controlURL>/")
                .append(service[0]).append("/control</controlURL><eventSubURL>/").append(service[0])
                .append("/event</eventSubURL></service>");
        }
        try {
            loadDescription("<?xml version=\"1.0\"?><root xmlns=\"urn:schemas-upnp-org:device-1-0\">"
                    + "<specVersion><major>1</major><minor>0</minor></specVersion><device><deviceType>"
                    + "urn:schemas-upnp-org:device:" + deviceType + ":1</deviceType><friendlyName>"
                    + escape(friendlyName) + "</friendlyName><manufacturer>-</manufacturer><modelName>"
                    + escape(modelName) + "</modelName><UDN>uuid:" + UUID.randomUUID() + "</UDN><serviceList>"
                    + list + "</serviceList></device></root>");
            for (String[] service : services) {
                getService("urn:schemas-upnp-org:service:" + service[0] + ":1").loadSCPD(
                        "<?xml version=\"1.0\"?><scpd xmlns=\"urn:schemas-upnp-org:service-1-0\"><specVersion>"
                        + "<major>1</major><minor>0</minor></specVersion><actionList>" + service[1]
                        + "</actionList><serviceStateTable>" + service[2] + "</serviceStateTable></scpd>");
            }
        } catch (InvalidDescriptionException e) {
            throw new IllegalStateException(e);
        }
        setLeaseTime(LEASE_SECONDS);
        setActionListener(this);
        // a port of its own, so that no address of a device that has gone leads to this one
        try (ServerSocket free = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            setHTTPPort(free.getLocalPort());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** An SCPD action: arguments "in:Name:Variable" or "out:Name:Variable". */
    protected static String action(String name, String... args) {
        StringBuilder sb = new StringBuilder("<action><name>").append(name).append("</name><argumentList>");
        for (String arg : args) {
            String[] p = arg.split(":");
            sb.append("<argument><name>").append(p[1]).append("</name><direction>").append(p[0])
              .append("</direction><relatedStateVariable>").append(p[2]).append("</relatedStateVariable></argument>");
        }
        return sb.append("</argumentList></action>").toString();
    }

    /** SCPD state variables "Name:type", a trailing "!" marking an evented one. */
    protected static String vars(String... vars) {
        StringBuilder sb = new StringBuilder();
        for (String var : vars) {
            boolean evented = var.endsWith("!");
            String[] p = var.replace("!", "").split(":");
            sb.append("<stateVariable sendEvents=\"").append(evented ? "yes" : "no").append("\"><name>")
              .append(p[0]).append("</name><dataType>").append(p[1]).append("</dataType></stateVariable>");
        }
        return sb.toString();
    }

    private static boolean onLoopback() {
        try {
            String host = HostInterface.getInterface();
            return host.length() > 0 && InetAddress.getByName(host).isLoopbackAddress();
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public boolean start() {
        return onLoopback() && super.start();
    }

    /** Each answer ends its connection, so that no client keeps talking to a device that has gone. */
    @Override
    public void httpRequestRecieved(HTTPRequest request) {
        super.httpRequestRecieved(request);
        request.getSocket().close();
    }

    @Override
    public void announce(String bindAddr) {
        notify(bindAddr, NTS.ALIVE);
    }

    @Override
    public void byebye(String bindAddr) {
        notify(bindAddr, NTS.BYEBYE);
    }

    /** Sends the root device's NOTIFY from the loopback address it is bound to. */
    private void notify(String bindAddr, String nts) {
        try {
            InetAddress bind = InetAddress.getByName(bindAddr);
            if (!bind.isLoopbackAddress()) {
                return;
            }
            SSDPNotifyRequest req = new SSDPNotifyRequest();
            req.setServer(UPnP.getServerName());
            req.setLeaseTime(getLeaseTime());
            req.setLocation(getLocationURL(bindAddr));
            req.setNTS(nts);
            req.setNT("upnp:rootdevice");
            req.setUSN(getUDN() + "::upnp:rootdevice");
            req.setHost(SSDP.ADDRESS, SSDP.PORT);
            byte[] data = req.toString().getBytes("UTF-8");
            try (MulticastSocket socket = new MulticastSocket(new InetSocketAddress(bind, 0))) {
                socket.setNetworkInterface(NetworkInterface.getByInetAddress(InetAddress.getLoopbackAddress()));
                socket.setTimeToLive(1);
                socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(SSDP.ADDRESS), SSDP.PORT));
            }
        } catch (IOException e) {
            // not announced this time; the next announcement follows
        }
    }
}
