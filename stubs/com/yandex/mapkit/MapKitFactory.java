// Stand-in for the map kit's entry point (com.yandex.mapkit.MapKitFactory): keeps the locale and
// API key the host sets before any map is shown. No map is drawn.
package com.yandex.mapkit;

public final class MapKitFactory {
    private static volatile String locale;
    private static volatile String apiKey;

    private MapKitFactory() {
    }

    public static void setLocale(String value) {
        locale = value;
    }

    public static void setApiKey(String value) {
        apiKey = value;
    }
}
