/*
 * Reports under the LocalIPv6 key the first non-loopback IPv6 address found on the device's
 * network interfaces, passed through stripScopeId.
 */
package device.signals;

import device.info.DeviceInfoKey;
import lombok.SneakyThrows;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class Ipv6Collector extends BaseCollector {
    public Ipv6Collector() {
        super(DeviceInfoKey.LocalIPv6);
    }

    // Cuts the "%scope" suffix; an address without one yields an empty string
    public static String stripScopeId(String host) {
        try {
            // For example, fe80::1%wlan0 becomes fe80::1. An empty host also yields an empty
            // string. A null host throws NullPointerException, which the Error handler does not
            // catch.
            return !host.isEmpty() && host.contains("%") ? host.substring(0, host.indexOf('%')) : "";
        }
        catch (Error ignored) {
            return host;
        }
    }

    @Override
    @SneakyThrows
    public String gather() {
        String hostAddress;
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            while (networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    // Enumeration order decides which address wins. The first match returns at
                    // once, and a null host address gives an empty string.
                    if (inetAddress instanceof Inet6Address && !inetAddress.isLoopbackAddress()) {
                        hostAddress = inetAddress.getHostAddress();
                        if (hostAddress != null) {
                            return stripScopeId(hostAddress);
                        }
                        return "";
                    }
                }
            }
            // Reached only when no interface has a non-loopback IPv6 address. Both this case and
            // any SocketException surface as StateException.
            throw new StateException("Uncaught exception");
        } catch (SocketException e) {
            throw new StateException(e.getMessage(), e);
        }

    }
}
