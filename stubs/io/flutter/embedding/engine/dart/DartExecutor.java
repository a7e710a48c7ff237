// Stand-in for the Flutter Dart executor (io.flutter.embedding.engine.dart.DartExecutor): no Dart
// runs; it only owns the messenger that channels register on.
package io.flutter.embedding.engine.dart;

import io.flutter.plugin.common.BinaryMessenger;

public class DartExecutor {
    private final BinaryMessenger binaryMessenger = new BinaryMessenger();

    public BinaryMessenger getBinaryMessenger() {
        return binaryMessenger;
    }

    public void clear() {
        binaryMessenger.clear();
    }
}
