// Stand-in for the Flutter Android embedding (io.flutter.embedding.android.FlutterActivityLaunchConfigs):
// only the background modes that a host activity reports.
package io.flutter.embedding.android;

public final class FlutterActivityLaunchConfigs {
    private FlutterActivityLaunchConfigs() {
    }

    public enum BackgroundMode {
        opaque,
        transparent
    }
}
