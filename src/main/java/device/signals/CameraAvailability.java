package device.signals;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.concurrent.Semaphore;

import device.info.DeviceInfoKey;
import device.payload.MetricMap;

/**
 * Counts camera availability callbacks to find cameras whose state differs from the rest.
 */
public class CameraAvailability extends BaseCollector {

    public final CameraManager cameraManager;

    public final MetricMap availability = new MetricMap();
    public Semaphore semaphore;

    public final CameraManager.AvailabilityCallback callback = new CameraManager.AvailabilityCallback() {
        // Runs on the dedicated handler thread. Each report adds one permit.
        public final void record(String cameraId, boolean inUse) {
            availability.put(cameraId, inUse);
            semaphore.release();
        }

        @Override
        public void onCameraAvailable(String cameraId) {
            super.onCameraAvailable(cameraId);
            record(cameraId, false);
        }

        @Override
        public void onCameraUnavailable(String cameraId) {
            super.onCameraUnavailable(cameraId);
            record(cameraId,true);
        }
    };

    public CameraAvailability(Context context) {
        super(DeviceInfoKey.CameraUse);
        cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
    }

    @Override
    public Boolean collect() {
        try {
            // Example: with 3 cameras the semaphore starts at -2 and reaches 1 after three
            // reports. With no cameras it starts at 1 and acquire returns at once.
            int numberOfCameras = cameraManager.getCameraIdList().length;

            // released once per camera callback; acquire waits for every camera to report
            semaphore = new Semaphore(1 - numberOfCameras, true);

            // Callbacks need a looper other than the blocked caller's.
            HandlerThread handlerThread = new HandlerThread("some");
            handlerThread.start();

            Handler handler = new Handler(handlerThread.getLooper());

            // Registering delivers the current state of each camera to the callback.
            cameraManager.registerAvailabilityCallback(callback, handler);

            try {
                semaphore.acquire();
            } finally {
                cameraManager.unregisterAvailabilityCallback(callback);
                // Unregister and quit in all cases, so the thread does not outlive the call.
                handlerThread.getLooper().quit();
            }
        } catch (Throwable ignored) {
            // Nothing was measured, so nothing is reported.
            return null;
        }
        // True only when some cameras are available while others are unavailable.
        return availability.containsValue(true) && availability.containsValue(false);
    }
}
