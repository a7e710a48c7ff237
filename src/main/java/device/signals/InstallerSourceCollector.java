/*
 * Reports the package name that installed this app under the InstallationSource key. The
 * PackageManager is asked once, and a non-null answer is cached.
 */
package device.signals;

import android.content.Context;

import device.info.DeviceInfoKey;
import lombok.SneakyThrows;

public class InstallerSourceCollector extends BaseCollector {
    public volatile String cachedInstaller;
    public final Context context;

    public InstallerSourceCollector(Context context) {
        super(DeviceInfoKey.InstallationSource);
        this.context = context;
    }

    @Override
    @SneakyThrows
    public String gather() {
        if (this.cachedInstaller == null) {
            this.cachedInstaller = this.context.getPackageManager().getInstallerPackageName(this.context.getPackageName());
            if (this.cachedInstaller == null) {
                // A null answer is not cached, so the next gather queries the PackageManager
                // again.
                throw new SignalException("pkg == null");
            }
        }
        return this.cachedInstaller;
    }
}
