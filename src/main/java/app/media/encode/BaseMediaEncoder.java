/*
 * Base for MediaCodec encoders that feed a shared MediaMuxerWrapper. The constructor registers the
 * encoder with the muxer, and subclasses create and start the codec in prepare(). drain() pulls
 * encoded output, registers the track when the output format arrives, waits until every expected
 * track has started the muxer, and writes samples whose timestamps do not go backward. Listener
 * callbacks report written data, end of stream and stop. release() stops and frees the codec,
 * after which drain() returns at its null check.
 */
package app.media.encode;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.media.video.CodecUtils;
import app.media.video.DebugUtils;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

/**
 * MediaCodec 编码器基类
 *
 */
public abstract class BaseMediaEncoder {
    public boolean eosReceived;     //是否接收到结束标志
    public boolean muxerStarted;        //Muxer是否已经开始
    public int trackIndex;
    public volatile boolean recording;
    /**
     * Static, so it is shared by every encoder instance; drain() sets it true on entry and false
     * after writing a sample, which limits one drain call to at most one written sample.
     */
    public static boolean render = true; //本次drain是否还可以写入一帧

    public volatile boolean stopRequested;
    /**
     * Held weakly; if the muxer has been collected, drain() logs and returns without touching the
     * codec.
     */
    public final WeakReference<MediaMuxerWrapper> muxerRef;        //持有负责合成MPEG-4文件的类MediaMuxerWrapper的弱引用
    public MediaCodec codec;


    public final EncoderListener mListener;          //状态变化的回调接口
    public final Object lock = new Object();
    public boolean outputDone = false;
    /**
     * Timestamp of the last non-empty output, used to drop frames that go backward.
     */
    public long prevOutputPtsUs = 0;
    public int encoderIndex = 0;

    public MediaCodec.BufferInfo bufferInfo;
    public int drainCount = 0;
    public int badFrameCount = 0;

    public BaseMediaEncoder(final MediaMuxerWrapper muxer, final EncoderListener listener) {
        if (listener == null) throw new NullPointerException("MediaEncoderListener is null");
        if (muxer == null) throw new NullPointerException("MediaMuxerWrapper is null");
        muxerRef = new WeakReference<>(muxer);
        // Registering here lets the muxer count its expected tracks before any encoder starts
        // draining.
        muxer.addEncoder(this); //添加进MediaMuexr
        mListener = listener;
        synchronized (lock) {
            bufferInfo = new MediaCodec.BufferInfo();            //保存输出缓冲区信息的对象
        }
    }

    public abstract void prepare() throws IOException;

    public void startRecording() {
        recording = true;
        stopRequested = false;
    }

    public void stopRecording() {
        stopRequested = true;
        recording = false;
    }

    public abstract String getName();

    public void release() {
        stopRecording();
        try {
            mListener.onStopped(this);      //告知监听者停止了
        } catch (final Exception e) {
            Log.e("AE_ENCODER", "failed onStopped", e);
        }
        recording = false;
        if (codec != null) {
            try {
                codec.stop();
                codec.release();
                codec = null;
            } catch (final Exception e) {
                Log.e("AE_ENCODER", "failed releasing MediaCodec", e);
            }
        }
        bufferInfo = null;
    }

    /**
     * 从编码器中读取已经编码好的数据
     * 调用该方法开始将已编码的数据写入到MediaMuxer合成后的文件中
     */
    public void drain() {
        drainCount++;
        render = true;
        if(codec==null) return;
        ByteBuffer[] encoderOutputBuffers =  codec.getOutputBuffers();
        int outputBufferIndex;
        int noOutputCounter = 0;

        final MediaMuxerWrapper muxer = muxerRef.get();
        if (muxer == null) {
            Log.w("AE_ENCODER", DebugUtils.callerTag()+ "muxer is unexpectedly null");
            return;
        }

        // The loop ends after one written sample, at end of stream, after five straight empty
        // polls before end of input, or on a stop request.
        while (render&&!outputDone) {
            if (stopRequested)
                return;
            // Waits up to 10000 us (10 ms) for an output buffer.
            outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo, 10000);
            if (outputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                // 未收到结束标志时最多重试5次，收到后一直等待输出
                if (!eosReceived && (++noOutputCounter > 5))
                    break;
            } else  if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                encoderOutputBuffers =  codec.getOutputBuffers();   //获取输出的ByteBuffer数组

            }else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED ) {    //指示输出格式已更改
                // A second format change would need a second track, which the muxer rejects once
                // started.
                if (muxerStarted)                                   //如果Muxer已经准备开始
                    throw new RuntimeException("format changed twice");
                final MediaFormat format =codec.getOutputFormat(); //获取格式信息
                trackIndex = muxer.addTrack(format);               //在Muxer中添加轨道
                muxerStarted = true;

                // start() returns false until every expected track has called it; this encoder
                // then waits on the muxer in 100 ms steps until the last start() calls notifyAll,
                // and an interrupt abandons the drain.
                if (!muxer.start(trackIndex)) {
                    synchronized (muxer) {
                        while (!muxer.isStarted())
                            try {
                                muxer.wait(100);
                            } catch ( InterruptedException e) {
                                return;
                            }
                    }
                }
            }else if (outputBufferIndex < 0) {
                // 其他负值忽略，继续等待编码器输出
            } else { //有效的输出位置
                final ByteBuffer encodedData = encoderOutputBuffers[outputBufferIndex];
                if (encodedData == null) {
                    throw new RuntimeException("encoderOutputBuffer " + outputBufferIndex + " was null");
                }

                // Config data is dropped here; MediaMuxer takes it from the format passed to
                // addTrack.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {    //编解码器配置数据，不写入
                    bufferInfo.size = 0;
                    codec.releaseOutputBuffer(outputBufferIndex, false);
                    continue;
                }

                // Setting outputDone stops this loop, later drain calls and the end-of-input loop
                // in subclasses; completion is reported through onFinished.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) { //表示当前缓冲区为最后的数据并且不能再有数据
                    codec.releaseOutputBuffer(outputBufferIndex, false);
                    recording = false;
                    outputDone = true;
                    mListener.onFinished(this);
                    break;
                }

                // Empty buffers are released without being written and do not end the loop.
                if (bufferInfo.size != 0) {
                    if (!muxerStarted)                                  //如果Muxer没有开始则抛出异常
                        throw new RuntimeException("drain:muxer hasn't started");


                    boolean presentationTimeUsValid = true;
                    // Equal timestamps pass; a backward one is counted and logged but still
                    // updates prevOutputPtsUs, e.g. after 40000 us a frame at 33000 us is skipped
                    // and the next frame is compared with 33000.
                    if (prevOutputPtsUs > bufferInfo.presentationTimeUs) {//当前帧时间戳比上一帧旧，则无效
                        badFrameCount++;
                        Log.e("AE_ENCODER_STEP", DebugUtils.callerTag() + "Encode_FRAME_MUXER_PTS_V_WRONG TRACK:"+trackIndex+", _encoderIndex_:"+encoderIndex+",badFrameCount:" + badFrameCount + ",prevOutputPTSUs:"+ prevOutputPtsUs + " muxer_write:"+ CodecUtils.bufferInfoToString(bufferInfo));
                        presentationTimeUsValid = false;
                    }


                    if (presentationTimeUsValid) {                      //将未结束标志的缓冲区数据数据交给MediaMuxer
                        muxer.writeSample(this, trackIndex, encodedData, bufferInfo);
                        mListener.onDataWritten(this, trackIndex, bufferInfo);
                    }

                    encoderIndex++;
                    prevOutputPtsUs = bufferInfo.presentationTimeUs;
                    render = false;
                    codec.releaseOutputBuffer(outputBufferIndex, false);
                } else {
                    codec.releaseOutputBuffer(outputBufferIndex, false);
                }
            }
        }
    }


    public interface EncoderListener {
        void onSurfaceReady(BaseMediaEncoder encoder,Surface mSurface);
        void onDataWritten(BaseMediaEncoder encoder, int trackIndex, MediaCodec.BufferInfo bufferInfo);
        void onStopped(BaseMediaEncoder encoder);
        void onFinished(BaseMediaEncoder encoder);
    }
}
