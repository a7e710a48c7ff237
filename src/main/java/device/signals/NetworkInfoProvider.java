/*
 * A SignalCollector with no members; loading the class calls AesDecryptor.decrypt once and
 * discards the result.
 */
package device.signals;

public final class NetworkInfoProvider implements SignalCollector {
    static {
        byte[] encoded = new byte[0];
        AesDecryptor.decrypt(encoded);
    }

    public NetworkInfoProvider(CollectorMarker marker) {
    }
}
