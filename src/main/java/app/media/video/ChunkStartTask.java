/*
 * Turns one picture into a still H.264 MP4. start decodes and scales the bitmap and converts it
 * once to NV12. It then feeds that same frame to a MediaCodec encoder for every frame of the
 * duration, followed by an end-of-stream buffer. It drains the encoded output into a MediaMuxer
 * after the encoder reports its output format. The output path comes from buildOutputPath, so the
 * file name alone decides where the video goes.
 */
package app.media.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

import app.base.EditConstants;

/**
 * Builds a still video from one picture: the picture (at most 1280 px wide, even sides) is
 * encoded as H.264 for the given seconds at the given frame rate into ctsImageDir. start() runs
 * on the caller's thread and throws when the picture cannot be read or encoded.
 */
public class ChunkStartTask {
    public static final int MAX_WIDTH = 1280;
    public static final long TIMEOUT_US = 10000;

    public final Context context;
    public final String imagePath;
    public final int frameRate;
    public final float durationSec;

    public ChunkStartTask(Context context, String imagePath, int frameRate, float durationSec) {
        this.context = context;
        this.imagePath = imagePath;
        this.frameRate = frameRate;
        this.durationSec = durationSec;
    }

    /** Where the video of a picture goes: its file name with .mp4 in ctsImageDir. */
    public static String buildOutputPath(String imagePath) {
        // For example, "/x/photo.jpg" becomes ctsImageDir + "photo.mp4". Because dot must be above
        // 0, ".hidden" keeps its whole name. Pictures with the same name in different folders map
        // to the same output file.
        String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        return EditConstants.ctsImageDir + name + ".mp4";
    }

    public void start() throws IOException {
        Bitmap bitmap = BitmapUtil.decodeSampledBitmap(imagePath, MAX_WIDTH);
        if (bitmap == null) throw new IOException("cannot decode " + imagePath);
        // Clearing the lowest bit makes both sides even, as NV12's half-size chroma needs. For
        // example, 2000x1500 becomes 1280x960, and 1000x751 becomes 1000x750.
        int width = Math.min(bitmap.getWidth(), MAX_WIDTH) & ~1;
        int height = (int) (bitmap.getHeight() * (width / (float) bitmap.getWidth())) & ~1;
        Bitmap scaled = BitmapUtil.scaleBitmap(bitmap, width, height);
        byte[] frame = toNv12(scaled, width, height);
        String outputPath = buildOutputPath(imagePath);
        new File(outputPath).getParentFile().mkdirs();

        MediaFormat format = MediaFormat.createVideoFormat(CodecUtils.MIME_AVC, width, height);
        // The semi-planar YUV420 input format matches the NV12 layout that toNv12 produces.
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
        format.setInteger(MediaFormat.KEY_BIT_RATE, CodecUtils.calcBitRate(width, height, frameRate));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        MediaCodec codec = MediaCodec.createEncoderByType(CodecUtils.MIME_AVC);
        MediaMuxer muxer = new MediaMuxer(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        try {
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            // For example, 3 seconds at 30 fps gives 90 frames. At least one frame is always
            // encoded.
            int frameCount = Math.max(1, Math.round(durationSec * frameRate));
            int framesIn = 0;
            int track = -1;
            boolean outputDone = false;
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (!outputDone) {
                // The test allows one extra pass, at framesIn equal to frameCount, to queue the
                // empty end-of-stream buffer. After that framesIn exceeds frameCount and no
                // further input is queued.
                if (framesIn <= frameCount) {
                    int inIndex = codec.dequeueInputBuffer(TIMEOUT_US);
                    if (inIndex >= 0) {
                        // Frame n is stamped n/frameRate seconds. At 30 fps, frame 1 is at 33333
                        // us and the end-of-stream buffer of a 90-frame clip is at 3000000 us.
                        long ptsUs = framesIn * 1000000L / frameRate;
                        if (framesIn == frameCount) {
                            codec.queueInputBuffer(inIndex, 0, 0, ptsUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        } else {
                            ByteBuffer input = codec.getInputBuffer(inIndex);
                            input.clear();
                            input.put(frame);
                            codec.queueInputBuffer(inIndex, 0, frame.length, ptsUs, 0);
                        }
                        framesIn++;
                    }
                }
                int outIndex = codec.dequeueOutputBuffer(info, TIMEOUT_US);
                if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // The muxer can add a track only from the encoder's output format, so it
                    // starts here. Earlier output is not written because track is still -1.
                    track = muxer.addTrack(codec.getOutputFormat());
                    muxer.start();
                } else if (outIndex >= 0) {
                    ByteBuffer output = codec.getOutputBuffer(outIndex);
                    // Codec-config buffers are skipped because their data already travels in the
                    // output format handed to addTrack.
                    if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0 && info.size > 0 && track >= 0) {
                        muxer.writeSampleData(track, output, info);
                    }
                    codec.releaseOutputBuffer(outIndex, false);
                    // The loop ends only when the end-of-stream flag comes back out of the
                    // encoder.
                    outputDone = (info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
                }
            }
            muxer.stop();
        } finally {
            // Encoder and muxer are released even when encoding throws. muxer.stop runs only on
            // the normal path.
            codec.release();
            muxer.release();
        }
    }

    /** The picture as NV12: the Y plane, then interleaved U and V at half resolution. */
    public static byte[] toNv12(Bitmap bitmap, int width, int height) {
        int[] argb = new int[width * height];
        bitmap.getPixels(argb, 0, width, 0, 0, width, height);
        // The buffer holds width*height luma bytes, then width*height/2 bytes of interleaved U and
        // V, one pair per 2x2 block.
        byte[] yuv = new byte[width * height * 3 / 2];
        int uvIndex = width * height;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                int c = argb[j * width + i];
                int r = Color.red(c), g = Color.green(c), b = Color.blue(c);
                // These are integer BT.601 limited-range formulas. White (255,255,255) gives Y 235
                // and U and V 128, and black gives Y 16.
                yuv[j * width + i] = (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16);
                // Chroma is taken from the top-left pixel of each 2x2 block, not averaged over the
                // block.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv[uvIndex++] = (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128);
                    yuv[uvIndex++] = (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128);
                }
            }
        }
        return yuv;
    }

    /**
     * Keeps each component within 0..255 before the byte cast.
     */
    public static int clamp(int v) {
        return v < 0 ? 0 : (v > 255 ? 255 : v);
    }
}
