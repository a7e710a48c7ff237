/*
 * Wires every signal collector by hand in Dagger's style. initialize creates a scoped provider for
 * each shared dependency, fills an ordered map from DeviceInfoKey name to a scoped collector
 * provider, freezes it, and wraps it in a CollectorSet through CollectorsFactory. Shared services
 * such as the signal cache, the location and telephony managers, settings, reporter and the
 * connection-state collector are single instances within one component, so the collectors built
 * here share one MemorySignalCache. Builder demands a ServiceContext before build, and each lambda
 * runs only when its provider's get is first called.
 */
package device.signals;

import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;

import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import device.info.DeviceInfoKey;
import device.info.KeySource;

/**
 * The component of the device signals: every collector once, by its key name, in one CollectorSet.
 */
public final class ServiceComponent implements AppComponent {
    public final ServiceContext appContext;
    public Provider<Set<DeviceInfoKey>> flagsProvider;
    public Provider<SignalCache> signalCacheProvider;
    public Provider<KeySource> keySourceProvider;
    public Provider<LocationManager> locationManagerProvider;
    public Provider<TelephonyManager> telephonyManagerProvider;
    public Provider<SignalSettings> signalSettingsProvider;
    public Provider<SignalReporter> signalReporterProvider;
    public Provider<LocationAccuracySignal> locationAccuracySignalProvider;
    public Provider<LocationStatusProvider> locationStatusProvider;
    public Provider<ConnectionStateCollector> connectionStateCollectorProvider;
    /**
     * Not scoped, but it always hands back the same frozen map built in initialize.
     */
    public Provider<Map<String, javax.inject.Provider<BaseCollector>>> collectorsMapProvider;
    public Provider<CollectorSet> collectorSetProvider;

    public ServiceComponent(ServiceContext appContext) {
        this.appContext = appContext;
        // Every provider field is assigned in initialize, so the component is only usable once the
        // constructor has run it.
        initialize(appContext);
    }

    public static AppComponent.Builder builder() {
        return new Builder();
    }

    /**
     * DoubleCheck memoizes: the wrapped lambda runs at most once, on the first get, and later
     * calls reuse the result. That gives one instance per component.
     */
    private static <T> Provider<T> scoped(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    /**
     * Keys the map by the enum constant's name, for example "MNC" for DeviceInfoKey.MNC. Each
     * collector is scoped, so repeated lookups return one instance, and putting the same key twice
     * replaces the earlier provider.
     */
    private void put(Map<String, javax.inject.Provider<BaseCollector>> map, DeviceInfoKey key, Provider<BaseCollector> provider) {
        map.put(key.name(), scoped(provider));
    }

    private void initialize(final ServiceContext context) {
        // Every DeviceInfoKey is enabled, and the set is read-only.
        this.flagsProvider = scoped(() -> Collections.unmodifiableSet(EnumSet.allOf(DeviceInfoKey.class)));
        this.signalCacheProvider = scoped(MemorySignalCache::new);
        // A KeySource lambda that always answers LocationAccuracy. It is shared by the accuracy
        // signal and the location collector.
        this.keySourceProvider = scoped(() -> () -> DeviceInfoKey.LocationAccuracy);
        // getSystemService can return null, and these providers pass that on. The collectors shown
        // that take a manager check it for null themselves.
        this.locationManagerProvider = scoped(() -> (LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
        this.telephonyManagerProvider = scoped(() -> (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        this.signalSettingsProvider = scoped(SignalSettings::new);
        this.signalReporterProvider = scoped(SignalReporter::new);
        // Scoped, so every user of the accuracy signal gets one instance with the shared cache and
        // key source.
        this.locationAccuracySignalProvider = scoped(() -> new LocationAccuracySignal(context, signalCacheProvider.get(),
            locationManagerProvider.get(), keySourceProvider.get()));
        this.locationStatusProvider = scoped(() -> new LocationStatusProvider(context, locationManagerProvider.get()));
        // Scoped because two map entries need the same instance: RdpConnectionState returns it
        // directly and RdpConnectionDuration wraps it.
        this.connectionStateCollectorProvider = scoped(() -> new ConnectionStateCollector(context));

        // LinkedHashMap keeps insertion order, so iterating the collectors follows the order of
        // the put calls below.
        Map<String, javax.inject.Provider<BaseCollector>> collectors = new LinkedHashMap<>();
        // The sub-collectors inside a composite are created once, when that composite is first
        // resolved, and none of them is registered under its own key.
        put(collectors, DeviceInfoKey.NetworkInfo, () -> new CompositeCollector(flagsProvider.get(), new IpCollector(),
            new UserAgentCollector(), new LocaleCollector(), new ScreenSizeCollector(context)));
        // CellCollector receives the component's telephony manager and shared cache, so the
        // serving-cell map it stores lands in the same MemorySignalCache as the other signals.
        put(collectors, DeviceInfoKey.Location, () -> new LocationCollector(flagsProvider.get(), context, signalCacheProvider.get(),
            keySourceProvider.get(), locationManagerProvider.get(), new GpsStatusCollector(locationManagerProvider.get()),
            new LocationProvider(context, locationManagerProvider.get()), new BluetoothCollector(context),
            new CellCollector(context, signalCacheProvider.get(), telephonyManagerProvider.get()), new SensorCollector(context),
            locationAccuracySignalProvider.get(), new StorageCollector(), new BatteryCollector(context),
            locationStatusProvider.get(), new TimestampCollector(new Clock())));
        put(collectors, DeviceInfoKey.DisplayMetrics, () -> new DisplayMetricsCollector(flagsProvider.get(), context));
        // Both cell signals get the same SignalSettings instance, whose default cell cache time is
        // 30 seconds.
        put(collectors, DeviceInfoKey.CellIdentities, () -> new CellIdentitySignal(context, signalCacheProvider.get(),
            signalSettingsProvider.get(), signalReporterProvider.get()));
        put(collectors, DeviceInfoKey.AgentSignalTypeCellular, () -> new CellTypeSignal(context, signalCacheProvider.get(),
            signalSettingsProvider.get(), signalReporterProvider.get()));
        put(collectors, DeviceInfoKey.MNC, () -> new MobileNetworkCodeCollector(context, telephonyManagerProvider.get()));
        put(collectors, DeviceInfoKey.PhoneCallState, () -> new PhoneCallStateSignal(context));
        put(collectors, DeviceInfoKey.PhoneCallDirection, () -> new CallStateCollector(context));
        put(collectors, DeviceInfoKey.LocalIPv6, Ipv6Collector::new);
        // Wrapping the scoped provider in a second DoubleCheck still yields the one shared
        // collector.
        put(collectors, DeviceInfoKey.RdpConnectionState, () -> connectionStateCollectorProvider.get());
        put(collectors, DeviceInfoKey.RdpConnectionDuration, () -> new ConnectionDurationProvider(connectionStateCollectorProvider.get()));
        put(collectors, DeviceInfoKey.CameraUse, () -> new CameraAvailability(context));
        put(collectors, DeviceInfoKey.ScreenshotCounter, ScreenCaptureMonitor::new);
        put(collectors, DeviceInfoKey.AccessibilityServices, () -> new AccessibilityServicesProvider(context));
        put(collectors, DeviceInfoKey.DeveloperTools, () -> new DeveloperModeSignal(context));
        put(collectors, DeviceInfoKey.BootCount, () -> new BootCountProvider(context));
        put(collectors, DeviceInfoKey.AgentBootTime, BootTimeProvider::new);
        put(collectors, DeviceInfoKey.InstallationSource, () -> new InstallerSourceCollector(context));
        put(collectors, DeviceInfoKey.AgentBrand, BrandSignal::new);
        put(collectors, DeviceInfoKey.OSCodeName, OsCodeNameSignal::new);
        put(collectors, DeviceInfoKey.SDK_VERSION, SdkVersionCollector::new);
        put(collectors, DeviceInfoKey.AppKey, () -> new AppKeyProvider(signalCacheProvider.get()));
        put(collectors, DeviceInfoKey.AppSetIdScopeApp, () -> new AppSetIdSignal(context, signalCacheProvider.get()));
        // Frozen after filling, so the collector set cannot be changed through the component
        // later.
        final Map<String, javax.inject.Provider<BaseCollector>> collectorsMap = Collections.unmodifiableMap(collectors);
        this.collectorsMapProvider = () -> collectorsMap;
        // CollectorsFactory turns the map provider into the CollectorSet provider. Scoping makes
        // getConfig return one CollectorSet, so its registered services and resolved instances
        // persist between calls.
        this.collectorSetProvider = scoped(CollectorsFactory.create(collectorsMapProvider));
    }

    @Override
    public CollectorSet getConfig() {
        return collectorSetProvider.get();
    }

    @Override
    public Context getContext() {
        // Returns the ServiceContext given to the builder, typed as Context.
        return appContext;
    }

    public static final class Builder implements AppComponent.Builder {
        public ServiceContext appContext;

        @Override
        public Builder appContext(ServiceContext serviceContext) {
            // Rejects null at once, so an explicitly null context never reaches build.
            this.appContext = Preconditions.checkNotNull(serviceContext);
            return this;
        }

        @Override
        public AppComponent build() {
            // Throws if appContext was never set, before any provider is created.
            Preconditions.checkBuilderRequirement(appContext, ServiceContext.class);
            return new ServiceComponent(appContext);
        }
    }
}
