/*
 * Receives decoded PCM from each audio decoding thread, resamples and mixes it, then sends the
 * mixed samples to the export's audio encoder with a timestamp derived from the running byte
 * count. onDecoderReady counts down the manager's pending-decoder counter and resumes every
 * decoder together once it reaches zero. onDecodeFinished counts down a second counter and posts
 * the end-of-audio message to the manager's handler when it reaches zero. Each chunk, including
 * one that mixes to nothing, is reported back through onAudioFrameProcessed.
 */
package app.media.encode;

import android.os.Message;

import com.zallenia.reee.VideoEditCore.utils.Resample;

import app.timeline.model.AudioChunk;
import app.timeline.model.MediaTrack;

import audio.track.AudioEncoderThread;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/*
                混音后的音频数据写入音频缓冲区
				pts 时间戳 = 已写音频数据 * 10^6 / 采样率 / 声道数 / 单个数据长度(Short=2byte), 这里的 short=2byte = 16bit
			 */
public class AudioEncoderListener implements AudioEncoderThread.Listener {
    public final VideoExportManager mmr;
    public AudioEncoderListener(VideoExportManager outer) {
        mmr = outer;
    }

    /**
     * Only the call that brings the counter to zero resumes decoding, so no thread starts until
     * every track's decoder has reported ready.
     */
    @Override
    public void onDecoderReady(AudioEncoderThread audioEncoderThread) {
        //表示该音频跟踪流的解码器已准备完毕
        --mmr.stop_audio_thread_count;
        //所有音频track都已就绪
        if (mmr.stop_audio_thread_count == 0) {
            for (AudioEncoderThread encoder : mmr.audioEncodeThreadList) {
                encoder.resumeDecode();//通知各音频线程同时开始解码
            }

        }
    }

    @Override
    public void onPcmData(AudioEncoderThread audioEncoderThread, AudioChunk audioChunk, short[] data, int sampleSize, int channelCount, long presentationTime,long pts) {
        if (data != null)
            //音频重采样
            data = mmr.audioPlayer.resampleAudio(data, sampleSize, channelCount);
        // Mixing can yield null or empty output; that path still reports the frame so the
        // manager's per-thread progress advances, but nothing is encoded.
        data = mmr.audioMixer.mix(audioChunk, data, -1.0F);
        if (data == null || data.length == 0) {
            if(audioEncoderThread instanceof AudioEncoderThread){
                mmr.onAudioFrameProcessed(audioEncoderThread, pts);
            }
            return;
        }
        // Each short becomes two little-endian bytes in a direct buffer, e.g. 2048 samples produce
        // a 4096-byte buffer for the encoder.
        ByteBuffer buffer = ByteBuffer.allocateDirect(data.length * 2);
        buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().put(data);
        // The timestamp is computed before this chunk is counted, so it marks the chunk's start;
        // totalSampleCount holds bytes, so at 44100 Hz stereo 176400 bytes give
        // 1000000*176400/44100/2/2 = 1000000 us.
        mmr.totalDuration = 1000000L * mmr.totalSampleCount / mmr.audioPlayer.getSampleRate() /
                mmr.audioPlayer.getChannelCount() / 2;
        mmr.totalSampleCount += data.length * 2;

        try {
            // Speech recognition gets a mono copy, and any exception there is swallowed so
            // encoding continues regardless.
            if (mmr.isSpeechRecognise) {
                short[] monoData = Resample.steroToMone(data);
                mmr.audioProcessing.onPeriodicNotification(null);
                mmr.audioProcessing.processStreamByteBuffer(monoData, monoData.length);
            }
        } catch (Exception e1) {
        }

        mmr.getAudioEncoder().sendEncodeMessage(buffer, buffer.limit() - buffer.position(), mmr.totalDuration);
        if (audioEncoderThread instanceof AudioEncoderThread) {
            mmr.onAudioFrameProcessed(audioEncoderThread, pts);
        }
    }

    @Override
    public void onDecodeFinished(AudioEncoderThread audioEncoderThread, MediaTrack mediaTrack) {
        //表示对应的音频已经全部输入完毕,等待所有解码器全部输入完毕

        synchronized (this) {
            --mmr.stop_audio_count;

            if (mmr.stop_audio_count == 0) {
                //所有音频编码输入结束
                Message msg = mmr.mHandler.obtainMessage(VideoExportManager.ExportHandler.MSG_SIGNAL_END_AUDIO);
                mmr.mHandler.sendMessage(msg);
                if (mmr.isSpeechRecognise) {
                    mmr.audioProcessing.finish();
                }

            }
        }
    }
}
