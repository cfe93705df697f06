// Stand-in for the ExoPlayer v1 demo player: builds the renderers of an HLS stream; there are no renderers here, so it
// only keeps where the media is.
package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.widget.TextView;

import com.google.android.exoplayer.audio.AudioCapabilities;

public class HlsRendererBuilder implements DemoPlayer.RendererBuilder {

    private final String userAgent;
    private final String url;

    public HlsRendererBuilder(Context context, String userAgent, String url, TextView debugTextView, AudioCapabilities audioCapabilities) {
        this.userAgent = userAgent;
        this.url = url;
    }

    /**
     * Empty; the real one loads the playlist, then gives the player renderers.
     */
    @Override
    public void buildRenderers(DemoPlayer player) {
    }

    @Override
    public void cancel() {
    }
}
