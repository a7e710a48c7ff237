// Stand-in for Flutter's messenger (io.flutter.plugin.common.BinaryMessenger): keeps the handler
// that each channel name registered and delivers the Dart side's calls to it. Messages are passed
// as MethodCall objects; there is no byte codec.
package io.flutter.plugin.common;

import java.util.HashMap;
import java.util.Map;

public class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();

    public synchronized void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Delivers a call to the channel's handler; with no handler the call is answered notImplemented,
     * as an unanswered channel would be on the Dart side.
     */
    public void send(String channel, MethodCall call, MethodChannel.Result reply) {
        MethodChannel.MethodCallHandler handler;
        synchronized (this) {
            handler = handlers.get(channel);
        }
        if (handler == null) {
            reply.notImplemented();
        } else {
            handler.onMethodCall(call, reply);
        }
    }

    public synchronized void clear() {
        handlers.clear();
    }
}
