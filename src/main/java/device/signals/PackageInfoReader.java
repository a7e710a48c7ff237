package device.signals;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public abstract class PackageInfoReader {

    /**
     * Throws NameNotFoundException when the package is not installed.
     */
    public static List<ServiceInfo> getServices(
        final PackageManager pm,
        final String packageName) throws PackageManager.NameNotFoundException {

        final PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SERVICES);
        // The services array is wrapped without copying; a package without services has none.
        return packageInfo.services == null ? Collections.<ServiceInfo>emptyList() : Arrays.asList(packageInfo.services);
    }

    public static List<String> getRequestedPermissions(
        final PackageManager pm,
        final String packageName)
        throws PackageManager.NameNotFoundException {

        final PackageInfo packageInfo =
            pm.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
        // The requestedPermissions array is wrapped in the same way, and none gives an empty list.
        return packageInfo.requestedPermissions == null ? Collections.<String>emptyList() : Arrays.asList(packageInfo.requestedPermissions);
    }

}
