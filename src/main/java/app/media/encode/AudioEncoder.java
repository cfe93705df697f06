/*
 * Encodes PCM audio to AAC with a MediaCodec on its own handler thread and writes the encoded
 * samples to a track of a MediaMuxerWrapper. Callers post work with sendEncodeMessage and
 * signalEndOfInputStream. The handler turns these into queueInput and signalEndAndDrain calls, in
 * the order they were posted. After each queued input, drain pulls ready output, adds the track on
 * the format change, waits for the muxer to start and writes samples. prepare has to run before
 * any encode message is handled, since queueInput uses the codec it creates.
 */
package app.media.encode;

import android.media.AudioFormat;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.base.EditConstants;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * VNiMediaAudioEncoder
 * 用于编码Audio的实现。
 */
public class AudioEncoder extends BaseMediaEncoder {

    /**
     * Audio encoding handler
     */
    class EncodeHandler extends Handler {

        public WeakReference<AudioEncoder> encoderRef;

        public EncodeHandler(Looper looper, WeakReference<AudioEncoder> ref) {
            super(looper);
            encoderRef = ref;
        }

        @Override
        public void handleMessage(Message message) {


            // Code 1 carries an Object array of the buffer, the byte count and the time in
            // microseconds, built by sendEncodeMessage. Code 2 queues end of stream and drains.
            // Code 4 stops this looper with quitSafely, so messages already due still run first.
            switch (message.what) {
                case 1:
                    Object[] object = (Object[]) message.obj;
                    ByteBuffer mAudioBuffer = (ByteBuffer) object[0];
                    int sampleSize = (int) object[1];
                    long timestamp = (long) object[2];

                    try {
                        encoderRef.get().queueInput(mAudioBuffer, sampleSize,timestamp);
                    } catch (Exception e) {
                        Log.w("AE_ENCODER", "VNiMediaAudioEncoder.encode error:" + e.getMessage(), e);
                    }

                    break;
                case 2:
                    signalEndAndDrain();
                    break;
                case 4:
                    Looper.myLooper().quitSafely();
                    break;
            }
        }
    }

    public Handler handler;

    public AudioEncoder(MediaMuxerWrapper wrapper, EncoderListener lis) {
        super(wrapper, lis);

        //启动线程
        HandlerThread handlerThread = new HandlerThread("AET");
        handlerThread.start();
        handlerThread.getLooper();
        handler = new EncodeHandler(handlerThread.getLooper(),
                new WeakReference<>(this));

    }


    /**
     * Queues an end-of-stream buffer, then drains until output is done. Each drain can wait up to
     * 10 ms for output. On the 81st pass without end of stream, the loop marks output done and
     * calls onFinished itself, so it ends even when the flag never reached the codec.
     */
    public void signalEndAndDrain() {
        int emptyCount = 0;
        // Null input with size 0 takes the sampleSize <= 0 branch of queueInput, which queues the
        // end-of-stream flag.
        queueInput(null,0,0L);
        while (!outputDone) {
            ++emptyCount;
            if (emptyCount > 80) {
                outputDone = true;
                mListener.onFinished(this);
            }
            drain();
        }
    }

    /**
     * Waits up to 10 ms for a free input buffer, copies the input in and queues sampleSize bytes
     * at the given time, then drains. A sampleSize of zero or less queues an empty end-of-stream
     * buffer at time 0 instead. When no buffer frees up, nothing is queued and drain runs to take
     * output off the codec.
     */
    public void queueInput(ByteBuffer input, int sampleSize,long timestamp) {
        if (stopRequested) return;
        ByteBuffer[] inputBuffers = codec.getInputBuffers();
        int inputBufferIndex = codec.dequeueInputBuffer(10000L);

        if (inputBufferIndex >= 0) {
            // 获取可用的输入缓冲区。  如果EOS被发信号，我们将送空数据而不是实际的i / p。
            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
            ((Buffer) inputBuffer).clear();

            if (input != null) {
                inputBuffer.put(input);
            }
            if (sampleSize <= 0) {
                eosReceived = true;
                codec.queueInputBuffer(inputBufferIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                drain();
                return;
            } else {
                codec.queueInputBuffer(inputBufferIndex, 0, sampleSize, timestamp, 0);
            }
        } else if (inputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
            this.drain();
        }
        if (inputBufferIndex >= 0) {
            drain();
        }

    }

    public void sendEncodeMessage(ByteBuffer input, int sampleSize, long presentationTimeUs) {
        Object[] obj = {input, sampleSize, presentationTimeUs};
        Message message = handler.obtainMessage(1, obj);
        handler.sendMessage(message);
    }

    @Override
    public void drain() {
        if (stopRequested) {
            return;
        }
        // render is a static flag on BaseMediaEncoder, shared by all encoders. It is set here, and
        // the loop below checks it on every pass.
        BaseMediaEncoder.render = true;
        if (codec == null) {
            return;
        }
        ByteBuffer[] encoderOutputBuffers = codec.getOutputBuffers();
        int encoderOutputBufferIndex;
        MediaMuxerWrapper muxer = muxerRef.get();
        if (muxer == null) {
            Log.w("AE_ENCODER", "_A_drainmuxer is unexpectedly null");
            return;
        }

        drainloop:
        while (BaseMediaEncoder.render && !outputDone) {
            if (stopRequested)
                return;

            encoderOutputBufferIndex = this.codec.dequeueOutputBuffer(this.bufferInfo, 10000L);

            switch (encoderOutputBufferIndex) {
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    // no output available yet
                    break drainloop;
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    // not expected for an encoder
                    encoderOutputBuffers = this.codec.getOutputBuffers();
                    break;
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    // should happen before receiving buffers, and should only happen once
                    if (muxerStarted) throw new RuntimeException("_A_drainformat changed twice");
                    // The track is added from the codec's own output format, which is only known
                    // once the encoder reports it here, not in prepare.
                    trackIndex = muxer.addTrack(this.codec.getOutputFormat());
                    muxerStarted = true;
                    // If start returns false, this thread blocks on the muxer's monitor until the
                    // muxer reports it has started. It wakes at least every 100 ms and ignores
                    // interrupts.
                    if (!muxer.start(trackIndex)) {
                        // we should wait until muxer is ready
                        synchronized (muxer) {
                            while (!muxer.isStarted())
                                try {
                                    muxer.wait(100);
                                } catch (final InterruptedException e) {
                                }
                        }
                    }
                    break;
                default:
                    if (encoderOutputBufferIndex < 0) continue;

                    ByteBuffer encodedData = encoderOutputBuffers[encoderOutputBufferIndex];
                    if (encodedData == null) {
                        throw new RuntimeException("_A_drainencoderOutputBuffer " + encoderOutputBufferIndex + " was null");
                    }

                    //注意，这里，強制清掉了 BUFFER_FLAG_CODEC_CONFIG。
                    if ((this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        this.bufferInfo.size = 0;
                        this.codec.releaseOutputBuffer(encoderOutputBufferIndex, false);
                        continue;
                    }

                    // An empty buffer ends the stream just as the end-of-stream flag does. The
                    // listener is told, and outputDone stops both this loop and signalEndAndDrain.
                    if (this.bufferInfo.size == 0 || (this.bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                        this.codec.releaseOutputBuffer(encoderOutputBufferIndex, false);
                        mListener.onFinished(this);
                        outputDone = true;
                        return;
                    }
                    // write encoded data to muxer
                    if (this.bufferInfo.size != 0) {
                        if (!muxerStarted)
                            throw new RuntimeException("_A_draindrain:muxer hasn't started");
                        muxer.writeSample(this, trackIndex, encodedData, bufferInfo);
                        mListener.onDataWritten(this, trackIndex, bufferInfo);
                        encoderIndex++;
                        prevOutputPtsUs = bufferInfo.presentationTimeUs;
                    }
                    // return buffer to encoder
                    this.codec.releaseOutputBuffer(encoderOutputBufferIndex, false);
            }
        }
    }

    @Override
    public void prepare() throws IOException {
        trackIndex = -1;
        eosReceived = false;
        muxerStarted = false;
        final MediaFormat format
                = MediaFormat.createAudioFormat("audio/mp4a-latm", EditConstants.sampleRate, 2);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, AudioFormat.CHANNEL_IN_STEREO);
        format.setInteger(MediaFormat.KEY_BIT_RATE, 64000);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 10000);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 102400);

        codec = MediaCodec.createEncoderByType("audio/mp4a-latm");
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();

        if (mListener != null) {
            try {
                // An audio encoder has no input surface, so null is passed. A listener error here
                // is logged and does not fail prepare.
                mListener.onSurfaceReady(this, null);
            } catch (final Exception e) {
                Log.d("AE_ENCODER", "prepare:", e);
            }
        }
    }


    @Override
    public String getName() {
        return "VNiMediaAudioEncoder";
    }

    @Override
    public void release() {
        try {
            // The quit message is posted only while the handler thread is alive. super.release
            // runs right after, without waiting for queued messages.
            if (handler.getLooper().getThread().isAlive()) {
                handler.sendMessage(handler.obtainMessage(4));
            }
            super.release();
        } catch (Exception e) {
            Log.w("AE_ENCODER", "VNiMediaAudioEncoder_relase error:", e);
        }


    }

    public void signalEndOfInputStream() {
        Message message = handler.obtainMessage(2);
        handler.sendMessage(message);
    }


}
