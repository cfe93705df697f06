/*
 * Runs one fixed ffmpeg command that overlays a PNG at offset 10,10 on a video, copies the audio
 * and writes a new file. All input and output paths are fixed in the string.
 */
package app.ui.widget;

import cn.jaltetra.nativeTools.FFMpegTools;

import com.zallenia.reee.view.GetPreviewLayout;

public class WatermarkRunnable implements Runnable {
    public final GetPreviewLayout owner;

    public WatermarkRunnable(GetPreviewLayout owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        FFMpegTools.getInstance().executeCommand("ffmpeg -i sdcard/dcim/test1.mp4 -acodec copy -vf \"movie=sdcard/dcim/ic_watermark.png[watermark];[in][watermark]overlay=10:10:1[out]\" sdcard/dcim/testMark.mp4");
    }
}
