package device.signals;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.VpnService;
import android.os.Build;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class VpnPackageLister {

    public final PackageManager packageManager;

    public VpnPackageLister(Context context) {
        packageManager = context.getPackageManager();
    }

    /**
     * Returns the package of every service that handles the action. A package appears once per
     * matching service.
     */
    public static List<String> queryServicePackages(
        final PackageManager packageManager,
        final String serviceName) {

        final List<String> packageNames = new ArrayList<>();
        final List<ResolveInfo> resolveInfos;
        // API 33 and later take ResolveInfoFlags in place of the int flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            resolveInfos = packageManager.queryIntentServices(new Intent(serviceName),
                PackageManager.ResolveInfoFlags.of(PackageManager.GET_META_DATA));
        } else {
            //noinspection deprecation
            resolveInfos = packageManager.queryIntentServices(new Intent(serviceName),
                PackageManager.GET_META_DATA);
        }
        // A null result gives an empty list. Entries without serviceInfo are skipped.
        if (resolveInfos != null) {
            for (final ResolveInfo resolveInfo : resolveInfos) {
                if (resolveInfo.serviceInfo != null) {
                    packageNames.add(resolveInfo.serviceInfo.packageName);
                }
            }
        }

        return packageNames;
    }

    public Set<String> vpnPackages() {
        // The set removes packages that declare more than one VPN service.
        return new HashSet<>(queryServicePackages(packageManager, VpnService.SERVICE_INTERFACE));
    }
}
