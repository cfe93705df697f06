// Stand-in for ExoPlayer v1: the MP4 extractor a renderer builder reads a file with; nothing is read here.
package com.google.android.exoplayer.extractor.mp4;

public final class Mp4Extractor {
}
