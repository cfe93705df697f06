// Stand-in for the Flutter engine (v2 embedding): an engine that runs no Dart code; it hands out its messenger.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.plugin.common.BinaryMessenger;

public class FlutterEngine {

    private final BinaryMessenger messenger = new BinaryMessenger() {
    };

    public FlutterEngine(Context context) {
    }

    public BinaryMessenger getDartExecutor() {
        return messenger;
    }
}
