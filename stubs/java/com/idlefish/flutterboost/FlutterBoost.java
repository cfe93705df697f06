// Stand-in for FlutterBoost: keeps the app's configuration and an engine that runs no Dart code; starting the engine
// tells the app's lifecycle listener, which registers its plugins.
package com.idlefish.flutterboost;

import android.app.Application;

import com.idlefish.flutterboost.interfaces.INativeRouter;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

public class FlutterBoost {

    private static FlutterBoost sInstance;

    private Platform mPlatform;
    private FlutterEngine mEngine;

    public static synchronized FlutterBoost instance() {
        if (sInstance == null) {
            sInstance = new FlutterBoost();
        }
        return sInstance;
    }

    /**
     * Starts the engine and calls onEngineCreated at once, whatever whenEngineStart says;
     * FlutterBoost waits for the chosen moment and runs the Dart entrypoint.
     */
    public void init(Platform platform) {
        mPlatform = platform;
        mEngine = new FlutterEngine(null);
        if (platform.lifecycleListener != null) {
            platform.lifecycleListener.onEngineCreated();
        }
    }

    public Platform platform() {
        return mPlatform;
    }

    public FlutterEngine engineProvider() {
        return mEngine;
    }

    public interface BoostLifecycleListener {
        void onEngineCreated();

        void onEngineDestroy();
    }

    public static class ConfigBuilder {

        public static final int IMMEDIATELY = 0;
        public static final int FLUTTER_ACTIVITY_CREATED = 1;
        public static final int ANY_ACTIVITY_CREATED = 2;

        private final INativeRouter router;
        private boolean isDebug;
        private int whenEngineStart = ANY_ACTIVITY_CREATED;
        private FlutterView.RenderMode renderMode = FlutterView.RenderMode.texture;
        private BoostLifecycleListener lifecycleListener;

        /**
         * The Application is ignored; FlutterBoost keeps it to follow activity lifecycles.
         */
        public ConfigBuilder(Application app, INativeRouter router) {
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public ConfigBuilder whenEngineStart(int whenEngineStart) {
            this.whenEngineStart = whenEngineStart;
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode renderMode) {
            this.renderMode = renderMode;
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener lifecycleListener) {
            this.lifecycleListener = lifecycleListener;
            return this;
        }

        public Platform build() {
            return new Platform(router, isDebug, whenEngineStart, renderMode, lifecycleListener);
        }
    }
}
