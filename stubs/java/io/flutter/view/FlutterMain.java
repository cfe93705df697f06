// Stand-in for the Flutter engine: loading the engine; there is no engine to load here.
package io.flutter.view;

import android.content.Context;

public class FlutterMain {

    public static void startInitialization(Context applicationContext) {
    }
}
