// Stand-in for the Flutter engine (v1 embedding): an activity that would show a Flutter page; here it starts and
// shows nothing, as there is no engine. Plugins register with it and get its activity and an idle messenger.
package io.flutter.app;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.PluginRegistry;

public class FlutterActivity extends Activity implements PluginRegistry {

    private final BinaryMessenger messenger = new BinaryMessenger() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }

    @Override
    public Registrar registrarFor(String pluginKey) {
        return new Registrar() {
            @Override
            public Activity activity() {
                return FlutterActivity.this;
            }

            @Override
            public BinaryMessenger messenger() {
                return messenger;
            }
        };
    }
}
