/*
 * Tracks export progress on a 0 to 1000 scale and pushes it to the manager's UI listener as a
 * fraction. Surface readiness hands encoders to the manager and adds 5. Each written sample
 * recomputes progress from the latest video timestamp against the timeline duration, topping out
 * near 990, and only ever moves it forward. onFinished releases the encoder, stops its muxer track
 * and reports 1.0 and the export result once the muxer has stopped.
 */
package app.media.encode;

import android.media.MediaCodec;
import android.view.Surface;

/**
 * 编码器回调,根据已写入数据的时间戳更新导出进度
 */
public class ProgressListener implements BaseMediaEncoder.EncoderListener {
    public int progress;
    public long videoPtsUs;
    public long audioPtsUs;

    public final VideoExportManager mmr;
    public ProgressListener(VideoExportManager outer) {
        mmr = outer;
        progress = 0;
        videoPtsUs = 0;
        audioPtsUs = 0;
    }


    @Override
    public void onSurfaceReady(BaseMediaEncoder encoder, Surface surface) {
        if (encoder instanceof VideoEncoder) {
            mmr.setVideoEncoder((VideoEncoder) encoder);
            mmr.setVideoEncoderSurface(surface);
            mmr.initPgl();
        }
        if (encoder instanceof AudioEncoder) {
            mmr.setAudioEncoder((AudioEncoder) encoder);
        }
        mmr.getExportProgressUIListener().onProgress(progress / 1000f);
        progress += 5;
    }

    @Override
    public void onFinished(BaseMediaEncoder encoder) {
        encoder.release();
        // Small finishing steps apply only between 900 and 995, so they never overtake the final
        // 1.0 report.
        if (progress > 900 && progress < 995) {
            progress += 2;
            mmr.getExportProgressUIListener().onProgress(progress / 1000f);
        }
        boolean finished = mmr.getMuxerWrapper().stopMuxer(encoder.getName());
        if (progress > 900 && progress < 995) {
            progress += 2;
            mmr.getExportProgressUIListener().onProgress(progress / 1000f);
        }
        if (finished) {
            long endTime = System.currentTimeMillis();
            mmr.deInitPgl();
            mmr.getExportProgressUIListener().onProgress(1.0f);
            mmr.getExportProgressUIListener().onFinished(mmr.getExportResult());
        }
    }

    @Override
    public void onDataWritten(BaseMediaEncoder encoder, int trackIndex, MediaCodec.BufferInfo bufferInfo) {
        if (encoder instanceof AudioEncoder) {
            audioPtsUs = Math.max(audioPtsUs, bufferInfo.presentationTimeUs);
        } else {
            videoPtsUs = Math.max(videoPtsUs, bufferInfo.presentationTimeUs);
        }

        // E.g. video at 5 s of a 10 s timeline gives round(5000000*990/10000000) = 495, reported
        // as 0.495; audio timestamps are kept but do not enter this formula.
        int newProgress = (int) Math.round(videoPtsUs * 990.0 / mmr.getTimeLineRoot().getDuration().getUs());
        // A value equal to progress or one below is nudged up by one: with progress 495, 495
        // becomes 496 and is reported, while 494 becomes 495 and is not.
        if (newProgress >= progress-1 && newProgress <= progress) {
            newProgress += 1;
        }

        if (newProgress > progress) {
            progress = newProgress;
            mmr.getExportProgressUIListener().onProgress(newProgress / 1000f);
        }
    }

    @Override
    public void onStopped(BaseMediaEncoder encoder) {
    }
}
