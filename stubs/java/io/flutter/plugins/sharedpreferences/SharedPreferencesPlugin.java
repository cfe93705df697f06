// Stand-in for the Flutter plugin shared_preferences: opens its channel; no Dart code calls it here, and any call is answered as not
// implemented.
package io.flutter.plugins.sharedpreferences;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

public class SharedPreferencesPlugin implements MethodChannel.MethodCallHandler {

    public static final String CHANNEL_NAME = "plugins.flutter.io/shared_preferences";

    public static void registerWith(PluginRegistry.Registrar registrar) {
        new MethodChannel(registrar.messenger(), CHANNEL_NAME).setMethodCallHandler(new SharedPreferencesPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        result.notImplemented();
    }
}
