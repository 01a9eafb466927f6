package com.telrofen.welcome_sdk.commons.utils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public final
class LocalIpProvider {

    /**
     * Gets the first non-loopback IPv4 address, or an empty string
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress()) {
                        String hostAddress = address.getHostAddress();
                        // IPv6 addresses contain a colon
                        if (hostAddress.indexOf(':') < 0) {
                            return hostAddress;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }
}
