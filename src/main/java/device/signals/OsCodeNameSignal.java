package device.signals;

import android.os.Build;

import device.info.DeviceInfoKey;

public class OsCodeNameSignal extends BaseCollector {
    public OsCodeNameSignal() {
        super(DeviceInfoKey.OSCodeName);
    }

    @Override
    public String collect() {
        int i = Build.VERSION.SDK_INT;
        if (i == 35) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (i == 34) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (i == 33) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (i == 32) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (i == 31) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (i == 30) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (i == 29) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (i == 28) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else if (i == 26 || i == 27) {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        } else {
            byte[] encoded = new byte[0];
            return AesDecryptor.decrypt(encoded);
        }
    }
}
