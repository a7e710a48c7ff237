package device.signals;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import device.info.DeviceInfoKey;

/**
 * The device's first non-loopback IPv4 address.
 */
public class IpCollector extends BaseCollector {
    public IpCollector() {
        super(DeviceInfoKey.Ip);
    }

    @Override
    public String collect() {
        try {
            Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
            // getNetworkInterfaces can return null, which leads straight to the no-address
            // exception.
            while (networkInterfaces != null && networkInterfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = networkInterfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    // Interfaces are not filtered by state, so an address on an inactive interface
                    // can be returned.
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            throw new StateException(e.getMessage(), e);
        }
        throw new StateException("no IPv4 address");
    }
}
