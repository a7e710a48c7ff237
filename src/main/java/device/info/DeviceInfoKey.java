package device.info;

/**
 * The key of each device signal; a collector's value is stored in the payload under the key's name.
 */
public enum DeviceInfoKey {
    NetworkInfo,
    Ip,
    UserAgent,
    Locale,
    SSID,
    Location,
    GpsStatus,
    LocationProvider,
    Bluetooth,
    Cell,
    Sensor,
    LocationAccuracy,
    Storage,
    Battery,
    LocationStatus,
    Timestamp,
    CameraUse,
    ScreenshotCounter,
    AgentBrand,
    AppKey,
    DeveloperTools,
    BootCount,
    AgentBootTime,
    AppSetIdScopeApp,
    InstallationSource,
    GpsState,
    AgentSignalTypeCellular,
    PhoneCallDirection,
    RdpConnectionDuration,
    RdpConnectionState,
    MNC,
    AccessibilityServices,
    CellIdentities,
    PhoneCallState,
    LocalIPv6,
    SDK_VERSION,
    OSCodeName,
    DisplayMetrics,
    Density,
    DensityDpi,
    ScaledDensity,
    ScreenSize;

    /**
     * Whether a failed collection still leaves the failure's value under this key.
     */
    public boolean keepOnError() {
        return true;
    }
}
