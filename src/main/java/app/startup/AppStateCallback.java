package app.startup;

import flutter.plugin.FlutterNativePlugin;

import com.zallenia.reee.application.MyApplication;

/**
 * Implements a callback whose hooks are named ah and gh; only ah does any work.
 */
public class AppStateCallback implements e.j.a.e_2.a_2 {

    private final MyApplication application;

    public AppStateCallback(MyApplication application){
        this.application = application;
    }

    @Override
    public void ah() {
        // Registers the Flutter native plugin on the channel named by its constant.
        FlutterNativePlugin.registerWith(new g.a.b.b.c.e.b_2(e.j.a.e_2.cda().bda())
                .y(FlutterNativePlugin.CHANNEL_NAME));
    }

    @Override
    public void gh() {

    }
}
