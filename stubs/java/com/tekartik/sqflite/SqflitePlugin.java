// Stand-in for the Flutter plugin sqflite: opens its channel; no Dart code calls it here, and any call is answered as not
// implemented.
package com.tekartik.sqflite;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class SqflitePlugin implements MethodChannel.MethodCallHandler {

    public static final String CHANNEL_NAME = "com.tekartik.sqflite";

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new MethodChannel(registrar.messenger(), CHANNEL_NAME).setMethodCallHandler(new SqflitePlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
