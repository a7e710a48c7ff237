/*
 * Reports "1" when the active network has the VPN transport and "0" otherwise, querying
 * ConnectivityManager on each collect. A missing service, no active network or missing
 * capabilities all give "0" instead of throwing.
 */
package device.signals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import device.info.DeviceInfoKey;

/**
 * Whether the device's traffic runs through a VPN tunnel (a remote connection): "1" yes, "0" no.
 */
public class ConnectionStateCollector extends BaseCollector {
    public static final String CONNECTED = "1";
    public static final String DISCONNECTED = "0";

    public final Context context;

    public ConnectionStateCollector(Context context) {
        super(DeviceInfoKey.RdpConnectionState);
        this.context = context;
    }

    /**
     * Gives the value collect returns for a VPN, for code that compares against it.
     */
    public static String connectedState() {
        return CONNECTED;
    }

    @Override
    public String collect() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return DISCONNECTED;
        }
        Network network = connectivityManager.getActiveNetwork();
        // getNetworkCapabilities is called only when there is a network. Null capabilities then
        // count as disconnected.
        NetworkCapabilities capabilities = network == null ? null : connectivityManager.getNetworkCapabilities(network);
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ? CONNECTED : DISCONNECTED;
    }
}
