/*
 * Runs on decoder threads for each decoded frame, keeping video and audio decoding roughly in step
 * and pacing the video decoders against each other. Video frames record their time in the
 * manager's main or second buffer, raise the shared video timestamp and briefly yield if ahead of
 * audio. Other tracks raise the audio timestamp and sleep until video catches up, the segment
 * nears its end or the export is cancelled. Track ends are gathered so the end-of-video message is
 * posted once every video track is done, with a delayed check when the longest track ends first.
 */
package app.media.encode;

import android.os.Message;
import android.util.Log;

import com.zallenia.reee.VideoEditCore.EditCore.VideoDecoderThread;
import com.zallenia.reee.VideoEditCore.modle.MediaType;
import com.zallenia.reee.VideoEditCore.modle.TrackType;

import app.timeline.model.MediaTrack;
import app.timeline.model.VideoSegment;

/**
 * 解码帧回调,按时间戳协调音视频解码进度
 */
public class VideoFrameListener implements  VideoDecoderThread.FrameListener{
    public final VideoExportManager manager;
    public VideoFrameListener(VideoExportManager outer) {
        manager = outer;
    }

    @Override
    public void onFrameArrive(VideoDecoderThread decoderThread, final MediaTrack track, VideoSegment segment, long presentationTime, long frameUSeTime) {
        if (track.getTrackType() == TrackType.TrackType_Video_Main || track.getTrackType() == TrackType.TrackType_Video_Second) {
            if (track.getTrackType() == TrackType.TrackType_Video_Main) {
                // The buffer gets nanoseconds (microseconds times 1000), while the shared
                // timestamp stays in microseconds.
                manager.buffer_video_main.offer(frameUSeTime * 1000L);
                manager.setVideoPtsUs(Math.max(frameUSeTime, manager.getVideoPtsUs()));
            } else if(track.getTrackType() == TrackType.TrackType_Video_Second){
                manager.buffer_video_second.offer(frameUSeTime * 1000L);
                manager.setVideoPtsUs(Math.max(frameUSeTime, manager.getVideoPtsUs()));
            }
            //视频超前于音频时短暂等待
            if (manager.getTimeLineRoot().containsTime(frameUSeTime)) {
                // Video waits only one 10 ms sleep per frame, and not at all within the last 40000
                // us of its segment.
                if (frameUSeTime > manager.getAudioPtsUs() && frameUSeTime < segment.getTimeMapping().getTimeRange().getEnd().getUs() - 40000L) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Log.w("AE_ENCODER","onFrameArrive sleep error:"+e.getMessage());
                    }
                }
            }

        }else{
            manager.setAudioPtsUs(Math.max(manager.getAudioPtsUs(), frameUSeTime));

            // Audio sleeps in 10 ms steps; e.g. audio at 2000000 us with video at 1900000 us keeps
            // sleeping until video passes 2000000 or the frame is within 40 ms of the segment end.
            while (true) {
                if (frameUSeTime > manager.getVideoPtsUs() && frameUSeTime < segment.getTimeMapping().getTimeRange().getEnd().getUs() - 40000L) {
                    try {
                        if (manager.isCancelled()) break;
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        Log.w("AE_ENCODER","onFrameArrive sleep error:"+e.getMessage());
                    }
                } else {
                    break;
                }
            }
        }
        // Sync value is 0.1 plus 90 over the square of the file's scale, e.g. scale 3 gives 0.1 +
        // 10 = 10.1; without a positive scale it stays 0.1.
        float progress = 0.1f;
        if (segment != null && segment.getVideoFile() != null && segment.getVideoFile().getScale() > 0) {
            float scale = segment.getVideoFile().getScale();
            progress += 90f / (scale * scale);
        }
        if (track.getTrackType() == TrackType.TrackType_Video_Main || track.getTrackType() == TrackType.TrackType_Video_Second) {
            // Other video decoders whose tracks have not ended are synced to this frame's time;
            // the reporting decoder and non-video tracks are skipped.
            for (VideoDecoderThread decoder : manager.getDecoderThreadList()) {
                if (decoder == decoderThread || decoder.getTrack().getMediaType() != MediaType.MEDIA_TYPE_Video) {
                    continue;
                }
                decoder.getTrack();
                if (decoder == null || decoder.getTrack().isEnded())
                    continue;
                decoder.syncFrame(frameUSeTime, progress);
            }
        }
        // While paused, each frame callback blocks up to 100 ms on the executor's monitor, slowing
        // this decoder thread until resumed or notified.
        synchronized (manager.executor) {
            if (manager.isPaused()) {
                try {
                    manager.executor.wait(100);
                } catch (InterruptedException e) {
                }
            }
        }
    }

    @Override
    public void onTrackEnded(VideoDecoderThread decoderThread, MediaTrack track, long frameUSeTime) {
        // Marked ended first so the all-ended check below and the syncFrame loop treat this track
        // as finished.
        track.setEnded(true);
        decoderThread.stopDecode();
        // Synchronized so the all-tracks check and the message posting run on one thread at a
        // time.
        synchronized (this) {
            boolean canRelease = true;
            for (MediaTrack videoTrack : manager.videoTrackList) {
                if (!videoTrack.isEnded()) {
                    canRelease = false;
                    break;
                }
            }
            if (canRelease == true) {
                manager.setIsStopVideoCount(true);
                //所有视频轨道解码结束
                Message msg = manager.mHandler.obtainMessage(VideoExportManager.ExportHandler.MSG_SIGNAL_END_VIDEO);
                manager.mHandler.sendMessage(msg);
            } else {
                MediaTrack lastTrack = manager.getTimeLineRoot().getLongerVideoTrack();
                if (lastTrack != null && lastTrack == track) {
                    // If the longest video track ends while others remain, DelayedStop checks two
                    // seconds later whether video decoding is over.
                    manager.mHandler.postDelayed(new DelayedStop(this, lastTrack), 2000);
                }
            }
        }
    }

    @Override
    public void onDecoderStarted(VideoDecoderThread decoderThread) {

    }

    @Override
    public void onDecoderStopped(VideoDecoderThread decoderThread) {

    }
}
