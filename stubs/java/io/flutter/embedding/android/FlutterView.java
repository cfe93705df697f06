// Stand-in for the Flutter engine (v2 embedding): the view Flutter draws in; here only its render modes are used.
package io.flutter.embedding.android;

import android.content.Context;
import android.widget.FrameLayout;

public class FlutterView extends FrameLayout {

    public enum RenderMode {
        surface, texture
    }

    public FlutterView(Context context) {
        super(context);
    }
}
