/*
 * Returns a code name for the running Android version, picked by comparing SDK_INT with platform
 * version codes and produced by AesDecryptor.decrypt.
 */
package device.signals;

import android.os.Build;

import device.info.DeviceInfoKey;

public class OsCodeNameSignal extends BaseCollector {
    public OsCodeNameSignal() {
        super(DeviceInfoKey.OSCodeName);
    }

    @Override
    public String collect() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Each level from P through VANILLA_ICE_CREAM is matched exactly and has its own branch.
        if (sdkInt == Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (sdkInt == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (sdkInt == Build.VERSION_CODES.TIRAMISU) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (sdkInt == Build.VERSION_CODES.S_V2) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (sdkInt == Build.VERSION_CODES.S) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (sdkInt == Build.VERSION_CODES.R) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (sdkInt == Build.VERSION_CODES.Q) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (sdkInt == Build.VERSION_CODES.P) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (sdkInt == Build.VERSION_CODES.O || sdkInt == Build.VERSION_CODES.O_MR1) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else {
            // Reached by any level not matched above, whether older than O or newer than
            // VANILLA_ICE_CREAM.
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        }
    }
}
