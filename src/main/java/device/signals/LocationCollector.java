/*
 * Reports under the Location key a list holding one MetricMap, built from up to ten sub-collectors
 * chosen by flags. collect first checks whether a CellCollector holds a stored value for the
 * keySource key, then runs each sub-collector. If no best last location is found and no such cell
 * value exists, it turns a LocationStatus of "0" into "2" and, when GPS is enabled, runs a
 * LocationRequestTask. That task registers this object as the LocationListener, and
 * onLocationChanged removes the updates again.
 */
package device.signals;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import device.info.DeviceInfoKey;
import device.info.KeySource;
import device.info.LocationCallback;
import device.payload.MetricMap;
import device.payload.MetricMapList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class LocationCollector extends BaseCollector implements LocationSource, LocationListener {

    /**
     * Requests location updates for this collector from every enabled provider; run defers the
     * work to the main thread.
     */
    public class LocationRequestTask extends LocationSource.LocationRequest {

        public final LocationCollector collector;

        public LocationRequestTask(LocationCollector collector, LocationCallback callback) {
            this.collector = collector;
        }

        /**
         * Registers nothing unless a LocationManager exists and both fine and coarse location are
         * granted.
         */
        public final void requestLocation(LocationCallback callback) {
            try {
                final LocationManager locationManager = (LocationManager) getContext(this.collector).getSystemService(Context.LOCATION_SERVICE);
                if (locationManager != null && PermissionUtils.isGranted(getContext(this.collector), AndroidPermission.ACCESS_FINE_LOCATION.getName())
                        && PermissionUtils.isGranted(getContext(this.collector), AndroidPermission.ACCESS_COARSE_LOCATION.getName())) {
                    boolean isGpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isPassiveEnabled = locationManager.isProviderEnabled(LocationManager.PASSIVE_PROVIDER);
                    boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if (isGpsEnabled || isNetworkEnabled || isPassiveEnabled) {
                        if (isGpsEnabled) {
                            // Each enabled provider gets its own registration with a minimum
                            // interval of 10000 ms and a minimum distance of 10000 m. All of them
                            // deliver to the collector as listener.
                            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000, 10000, collector);
                        }
                        if (isPassiveEnabled) {
                            locationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 10000, 10000, collector);
                        }
                        if (isNetworkEnabled) {
                            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000, 10000, collector);
                        }
                    }
                }
            } catch (Exception e) {
                // An Exception is reported through onFailure and swallowed; any other Throwable is
                // reported and then rethrown.
                if (callback != null) {
                    callback.onFailure(this.collector.getKey());
                }
                return;
            } catch (Throwable error) {
                if (callback != null) {
                    callback.onFailure(this.collector.getKey());
                }
                throw error;
            }
            // The callback is notified whatever the outcome of the request
            if (callback != null) {
                callback.onFailure(this.collector.getKey());
            }
        }

        @Override
        public void run() {
            // requestLocationUpdates without a Looper argument delivers on the calling thread's
            // Looper, so the call is posted to the main Looper. The null callback means no one is
            // notified.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    requestLocation(null);
                }
            });
        }
    }

    public final Context context;
    /**
     * Supplies the key under which collect looks up the CellCollector's stored value.
     */
    public final KeySource keySource;
    /**
     * May be null; collect checks it before each use.
     */
    public final LocationManager locationManager;

    public final SignalCache dataStore;

    /**
     * Filled once by the constructor. Its order is the order in which collect runs the
     * sub-collectors and stores their entries.
     */
    public final List<BaseCollector> collectors = new ArrayList();

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // The fix is now the last known location; the providers are let go until the next request.
        if (this.locationManager != null) {
            this.locationManager.removeUpdates(this);
        }
    }

    /**
     * Static accessor that LocationRequestTask uses to reach the context.
     */
    public static Context getContext(LocationCollector locationCollector) {
        return locationCollector.context;
    }

    public LocationCollector(Set<DeviceInfoKey> flags, Context context, SignalCache dataStore,
                             KeySource keySource, LocationManager locationManager,
                             GpsStatusCollector gpsStatusCollector,
                             LocationProvider locationProvider,
                             BluetoothCollector bluetoothCollector,
                             CellCollector cellCollector,
                             SensorCollector sensorCollector,
                             LocationAccuracySignal locationAccuracySignal,
                             StorageCollector storageCollector,
                             BatteryCollector batteryCollector,
                             LocationStatusProvider locationStatusProvider,
                             TimestampCollector timestampCollector) {
        super(DeviceInfoKey.Location);
        this.context = context;
        this.dataStore = dataStore;
        this.keySource = keySource;
        this.locationManager = locationManager;

        // Each flag adds one collector independently, and the list order below is fixed whatever
        // order the flags arrive in.
        if ((flags.contains(DeviceInfoKey.GpsStatus))) {
            this.collectors.add(gpsStatusCollector);
        }
        if ((flags.contains(DeviceInfoKey.LocationProvider))) {
            this.collectors.add(locationProvider);
        }
        if ((flags.contains(DeviceInfoKey.Bluetooth))) {
            this.collectors.add(bluetoothCollector);
        }
        if ((flags.contains(DeviceInfoKey.Cell))) {
            this.collectors.add(cellCollector);
        }
        if ((flags.contains(DeviceInfoKey.Sensor))) {
            this.collectors.add(sensorCollector);
        }
        if ((flags.contains(DeviceInfoKey.LocationAccuracy))) {
            this.collectors.add(locationAccuracySignal);
        }
        if ((flags.contains(DeviceInfoKey.Storage))) {
            this.collectors.add(storageCollector);
        }
        if ((flags.contains(DeviceInfoKey.Battery))) {
            this.collectors.add(batteryCollector);
        }
        if ((flags.contains(DeviceInfoKey.LocationStatus))) {
            this.collectors.add(locationStatusProvider);
        }
        if ((flags.contains(DeviceInfoKey.Timestamp))) {
            this.collectors.add(timestampCollector);
        }
    }


    @Override
    public LocationRequest createRequest(LocationCallback callback) {
        return new LocationRequestTask(this, callback);
    }

    @Override
    public MetricMapList collect() {
        MetricMapList base = (MetricMapList) super.collect();
        // Unlike CompositeCollector, a null base result throws NullPointerException here.
        Objects.requireNonNull(base);
        MetricMap output = new MetricMap();
        boolean hasCell = false;
        Iterator<BaseCollector> it = this.collectors.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            BaseCollector collector = it.next();
            // Stops at the first CellCollector with a stored value for the current key. The flag
            // only suppresses the status rewrite below.
            if ((collector instanceof CellCollector) && ((PersistentValueStore) collector).getValue(keySource.getKey()) != null) {
                hasCell = true;
                break;
            }
        }
        for (BaseCollector collector : this.collectors) {
            DeviceInfoKey key = collector.getKey();
            String name = key.name();
            try {
                // output starts empty, so a null result leaves no entry. ApiException is handled
                // as in CompositeCollector, and other exceptions propagate.
                Serializable collected = collector.collect();
                if (collected != null) {
                    output.put(name, collected);
                }
            } catch (ApiException e) {
                if (key.keepOnError()) {
                    output.put(name, e.fallbackValue(key));
                } else {
                    output.remove(name);
                }
            }
        }
        // Without any known location, a status of "0" is reported as "2" and a GPS request is started
        if ((this.locationManager == null || LocationUtils.getBestLastLocation(this.locationManager) == null) && !hasCell) {
            for (BaseCollector collector : this.collectors) {
                if (collector instanceof LocationStatusProvider) {
                    // The constructor adds at most one LocationStatusProvider, so at most one
                    // request starts per collect. A status other than the string "0" is left as it
                    // is.
                    String status = (String) output.get(collector.getKey().name());
                    if (status != null && status.equals("0")) {
                        output.put(collector.getKey().name(), "2");
                        if (this.locationManager != null && this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                            // run only posts the request, so collect returns without waiting for a
                            // fix.
                            createRequest(null).run();
                        }
                    }
                }
            }
        }
        // The single merged map is appended to the list from super.collect.
        base.add(output);
        return base;
    }

    @Override
    public MetricMapList gather() {
        return new MetricMapList(1);
    }

    @Override
    public SignalCache getDataStore() {
        return dataStore;
    }
}
