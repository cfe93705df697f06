/*
 * Hosts a Flutter screen and connects four plugins to it. onCreate starts Flutter initialization,
 * lets FlutterActivity build its view, and only then registers the plugins, each under its own
 * registrar key.
 */
package com.zallenia.reee.activity.shoping;

import android.os.Bundle;

import flutter.plugin.FlutterNativePlugin;

import com.tekartik.sqflite.SqflitePlugin;

import io.flutter.app.FlutterActivity;

import io.flutter.plugins.pathprovider.PathProviderPlugin;

import io.flutter.plugins.sharedpreferences.SharedPreferencesPlugin;

import io.flutter.view.FlutterMain;

@Deprecated
public class ShoppingTestActivity extends FlutterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, which creates the Flutter view and needs the engine
        // already initialized.
        FlutterMain.startInitialization(getApplicationContext());
        super.onCreate(savedInstanceState);

        registerPlugins();
    }

    public final void registerPlugins() {
        PathProviderPlugin.registerWith(registrarFor("plugins.flutter.io/path_provider"));
        SharedPreferencesPlugin.registerWith(registrarFor("plugins.flutter.io/shared_preferences"));
        SqflitePlugin.registerWith(registrarFor("com.tekartik.sqflite"));
        FlutterNativePlugin.registerWith(registrarFor(FlutterNativePlugin.CHANNEL_NAME));
    }
}
