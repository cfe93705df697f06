// Stand-in for the ExoPlayer v1 demo player: builds the renderers of a file read by an extractor; there are no renderers here, so it
// only keeps where the media is.
package com.google.android.exoplayer.demo.player;

import android.content.Context;
import android.net.Uri;
import android.widget.TextView;

import com.google.android.exoplayer.extractor.mp4.Mp4Extractor;

public class ExtractorRendererBuilder implements DemoPlayer.RendererBuilder {

    private final String userAgent;
    private final Uri uri;

    public ExtractorRendererBuilder(Context context, String userAgent, Uri uri, TextView debugTextView, Mp4Extractor extractor) {
        this.userAgent = userAgent;
        this.uri = uri;
    }

    /**
     * Empty; the real one builds renderers and gives them to the player.
     */
    @Override
    public void buildRenderers(DemoPlayer player) {
    }

    @Override
    public void cancel() {
    }
}
