package com.baidu.vod;

import com.baidu.cyberplayer.internal.utils.CyberPlayerAuth;

import org.cybergarage.net.HostInterface;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Tests only: an allowing answer of the player SDK's licence check, so that the DLNA jobs behind
 * it can be tried. It allows only while a test has set allowed and DLNA is bound to this
 * machine's loopback interface, so nothing off this machine is ever reached.
 */
@Implements(CyberPlayerAuth.class)
public class AllowingLicenceShadow {

    static volatile boolean allowed;

    @Implementation
    public boolean isIndexEnabled(String index) {
        try {
            String host = HostInterface.getInterface();
            return allowed && host.length() > 0 && InetAddress.getByName(host).isLoopbackAddress();
        } catch (IOException e) {
            return false;
        }
    }
}
