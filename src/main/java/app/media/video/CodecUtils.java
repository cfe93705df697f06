/*
 * Works out encoder settings for video export: a bit rate from pixels per second, the index of an
 * AVC encoder in the platform codec list, and a width and height that encoder accepts. The index
 * from getVideoCodecId is only meaningful to getSupportedSize, which builds the REGULAR_CODECS
 * list again and indexes it, so both calls must see the list in the same order.
 */
package app.media.video;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.util.Range;
import android.util.Size;

/**
 * Encoder helpers for export: the bit rate for a size and frame rate, the AVC encoder's
 * supported size, and a readable form of a buffer info for the logs.
 */
public class CodecUtils {

    public static final String MIME_AVC = "video/avc";

    /** 0.25 bit per pixel and frame, e.g. 1280x720 at 25 fps gives about 5.8 Mbit/s. */
    public static int calcBitRate(int width, int height, int frameRate) {
        // The float factor makes the whole product float, so large sizes do not wrap around as int
        // multiplication would; the cast drops any fraction.
        return (int) (0.25f * frameRate * width * height);
    }

    /** Index of the first AVC encoder in the codec list, or -1 when there is none. */
    public static int getVideoCodecId() {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        // Codecs are checked in list order and decoders are skipped, so the first AVC encoder wins
        // even when later ones also support the type.
        for (int i = 0; i < infos.length; i++) {
            if (!infos[i].isEncoder()) continue;
            for (String type : infos[i].getSupportedTypes()) {
                if (type.equalsIgnoreCase(MIME_AVC)) return i;
            }
        }
        return -1;
    }

    /**
     * The size nearest to width x height that the encoder codecId supports: clamped to its ranges
     * and aligned to its alignment; the size as asked when the codec is unknown.
     */
    public static Size getSupportedSize(int width, int height, int codecId) {
        MediaCodecInfo[] infos = new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos();
        // A -1 from getVideoCodecId lands here and gives back the size as asked.
        if (codecId < 0 || codecId >= infos.length) return new Size(width, height);
        try {
            MediaCodecInfo.VideoCapabilities caps = infos[codecId].getCapabilitiesForType(MIME_AVC).getVideoCapabilities();
            Range<Integer> widths = caps.getSupportedWidths();
            // Width is settled first because the valid heights depend on it; align rounds down,
            // e.g. a clamped width of 1085 with alignment 16 becomes 1072.
            int w = align(widths.clamp(width), caps.getWidthAlignment());
            Range<Integer> heights = caps.getSupportedHeightsFor(w);
            int h = align(heights.clamp(height), caps.getHeightAlignment());
            return new Size(w, h);
        } catch (Exception e) {
            return new Size(width, height);
        }
    }

    public static int align(int value, int alignment) {
        // Integer division truncates, so 1085 / 16 * 16 = 1072; alignments of 0 or 1 return the
        // value untouched, which also avoids dividing by zero.
        return alignment <= 1 ? value : value / alignment * alignment;
    }

    public static String bufferInfoToString(MediaCodec.BufferInfo info) {
        return "{offset=" + info.offset + ", size=" + info.size + ", pts=" + info.presentationTimeUs + ", flags=" + info.flags + "}";
    }
}
