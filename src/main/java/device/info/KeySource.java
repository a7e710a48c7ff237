package device.info;

/**
 * Gives the key under which location values are cached.
 */
public interface KeySource {
    DeviceInfoKey getKey();
}
