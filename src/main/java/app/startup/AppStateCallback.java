/*
 * Registers the native Flutter plugin on each newly created FlutterBoost engine, so Dart code can
 * reach it through the plugin's channel.
 */
package app.startup;

import com.idlefish.flutterboost.FlutterBoost;

import flutter.plugin.FlutterNativePlugin;

import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;

import com.zallenia.reee.application.MyApplication;

/**
 * FlutterBoost lifecycle listener; only onEngineCreated does any work.
 */
public class AppStateCallback implements FlutterBoost.BoostLifecycleListener {

    private final MyApplication application;

    public AppStateCallback(MyApplication application){
        this.application = application;
    }

    @Override
    public void onEngineCreated() {
        // The shim registry adapts the engine provider to the older registrar API that
        // registerWith expects, keyed by the plugin's channel name.
        FlutterNativePlugin.registerWith(new ShimPluginRegistry(FlutterBoost.instance().engineProvider())
                .registrarFor(FlutterNativePlugin.CHANNEL_NAME));
    }

    @Override
    public void onEngineDestroy() {

    }
}
