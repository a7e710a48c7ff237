/*
 * Counts screenshots in a process-wide counter and reports the count under the ScreenshotCounter
 * key. start does nothing once it has succeeded; its first success resets the counter and then
 * sets up one of two paths. From API 34 it registers activity lifecycle callbacks that attach a
 * screen-capture callback to each started activity and detach it when the activity stops. Before
 * API 34 it watches two screenshot folders and counts each created file. All state is static, so
 * every instance reports the same count, and gather throws until start has succeeded.
 */
package device.signals;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.FileObserver;

import device.info.DeviceInfoKey;
import lombok.SneakyThrows;

import java.io.File;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

public class ScreenCaptureMonitor extends BaseCollector {
    /**
     * Incremented by the capture callback and by both folder observers; only start resets it.
     */
    public static final AtomicInteger captureCount = new AtomicInteger(0);
    /**
     * Tracks the activities holding the callback, so a stop only unregisters activities that were
     * registered.
     */
    public static final HashSet<Activity> capturingActivities = new HashSet<>();
    /**
     * One shared instance, created lazily, so unregistering passes the same object that was
     * registered.
     */
    public static Activity.ScreenCaptureCallback screenCaptureCallback;
    /**
     * Kept in static fields so the observers stay referenced, since a FileObserver stops sending
     * events once it is garbage collected.
     */
    public static FileObserver picturesObserver;
    public static FileObserver dcimObserver;
    public static boolean started = false;

    /**
     * Only start and stop matter: the callback is attached while an activity is started and
     * removed when it stops.
     */
    public static final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityStopped(Activity activity) {
            handleActivityStopped(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            handleActivityStarted(activity);
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    public static void handleActivityStarted(Activity activity) {
        registerScreenCapture(activity);
    }

    public static void handleActivityStopped(Activity activity) {
        unregisterActivity(activity);
    }

    public static void requirePermission(Context context, AndroidPermission androidPermission) throws PermissionDeniedException {
        if (!hasPermission(context, androidPermission)) {
            throw new PermissionDeniedException(androidPermission);
        }
    }

    public static void checkPermission(Context context) throws PermissionDeniedException {
        // API 34 and later need DETECT_SCREEN_CAPTURE for the callback; earlier versions need
        // READ_EXTERNAL_STORAGE to watch the folders.
        if (isApi34OrLater()) {
            requirePermission(context, AndroidPermission.DETECT_SCREEN_CAPTURE);
        } else {
            requirePermission(context, AndroidPermission.READ_EXTERNAL_STORAGE);
        }
    }

    public static boolean hasPermission(Context context, AndroidPermission androidPermission) {
        return PermissionUtils.isGranted(context, androidPermission.getName());
    }

    /**
     * Lifecycle callbacks are registered on the Application, so the application context is used.
     * The started flag in start keeps this from running twice.
     */
    public static synchronized void registerLifecycleCallbacks(Context context) {
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    public static synchronized void registerScreenCapture(Activity activity) {
        if (screenCaptureCallback == null) {
            screenCaptureCallback = new Activity.ScreenCaptureCallback() {
                @Override
                public void onScreenCaptured() {
                    // Runs on the activity's main executor; the atomic counter keeps increments
                    // from different activities consistent.
                    getCaptureCount().getAndIncrement();
                }
            };
        }
        activity.registerScreenCaptureCallback(activity.getMainExecutor(), screenCaptureCallback);
        capturingActivities.add(activity);
    }

    public static synchronized void unregisterActivity(Activity activity) {
        // remove returns false for an activity that was never registered, so no unregister call is
        // made for it.
        if (capturingActivities.remove(activity)) {
            activity.unregisterScreenCaptureCallback(screenCaptureCallback);
        }
    }

    // Before API 34 screenshots are counted by watching the screenshot folders
    public static void startFileObservers() {
        String picturesPath;
        String dcimPath;
        // Returns early only when both observers exist; otherwise both are rebuilt.
        if (picturesObserver != null && dcimObserver != null) {
            return;
        }
        // From Android Q the folder name comes from DIRECTORY_SCREENSHOTS; earlier versions use
        // the literal Screenshots.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            picturesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + Environment.DIRECTORY_SCREENSHOTS + File.separator;
            dcimPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + Environment.DIRECTORY_SCREENSHOTS + File.separator;
        } else {
            picturesPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_PICTURES + File.separator + "Screenshots" + File.separator;
            dcimPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Screenshots" + File.separator;
        }
        picturesObserver = new FileObserver(picturesPath, FileObserver.CREATE) {
            @Override
            public void onEvent(int event, String path) {
                // Every CREATE event counts as one capture, whatever file is created.
                getCaptureCount().getAndIncrement();
            }
        };
        dcimObserver = new FileObserver(dcimPath, FileObserver.CREATE) {
            @Override
            public void onEvent(int event, String path) {
                getCaptureCount().getAndIncrement();
            }
        };
        picturesObserver.startWatching();
        dcimObserver.startWatching();
    }

    public ScreenCaptureMonitor() {
        super(DeviceInfoKey.ScreenshotCounter);
    }

    @Override
    @SneakyThrows
    public Integer gather() {
        // Until start succeeds, including after a permission failure, gather throws instead of
        // reporting a count.
        if (!started) {
            throw new ErrorResponse("not started and/or permission denied");
        }
        return captureCount.intValue();
    }

    public static AtomicInteger getCaptureCount() {
        return captureCount;
    }

    public static synchronized void start(Context context) throws PermissionDeniedException {
        if (!started) {
            // The permission check throws before any state changes, so started stays false and a
            // later call can try again.
            checkPermission(context);
            // The count restarts from 0 only on the first successful start.
            captureCount.set(0);
            if (isApi34OrLater()) {
                registerLifecycleCallbacks(context);
            } else {
                startFileObservers();
            }
            started = true;
        }
    }

    private static boolean isApi34OrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
