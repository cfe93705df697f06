/*
 * H.264 encoder fed through an input Surface instead of input buffers. prepare() configures a
 * constant-bitrate AVC format at the fixed edit frame rate with one-second key-frame spacing,
 * creates the input surface between configure and start, and hands the surface to the listener.
 * signalEndOfInputStream keeps draining until end of stream arrives or a retry limit forces
 * completion. release frees the surface and GL helper before the base class stops and frees the
 * codec.
 */
package app.media.encode;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import app.media.video.CodecUtils;
import app.base.EditConstants;

import java.io.IOException;

/**
 * 视频编码器,通过输入Surface获取视频帧进行编码
 */
public class VideoEncoder extends BaseMediaEncoder {
    public final int mWidth, mHeight;

    public Surface mSurface;
    public GlSurfaceHelper glHelper;

    public VideoEncoder(final MediaMuxerWrapper muxer, final EncoderListener listener, final int width, final int height) {
        super(muxer, listener);
        mWidth = width;
        mHeight = height;
        glHelper = GlSurfaceHelper.startThread("VET");
    }

    @Override
    public void prepare() throws IOException {
        // Resetting these lets drain() treat the coming format change as the first one and
        // register a fresh track.
        trackIndex = -1;
        eosReceived = false;
        muxerStarted = false;

        final MediaFormat format = MediaFormat.createVideoFormat("video/avc", mWidth, mHeight);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);//颜色空间；从MediaCodecInfo.CodecCapabilities中选择
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);
        format.setInteger(MediaFormat.KEY_BIT_RATE, CodecUtils.calcBitRate(mWidth, mHeight, EditConstants.frameRate));
        format.setInteger(MediaFormat.KEY_FRAME_RATE, EditConstants.frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        codec = MediaCodec.createEncoderByType("video/avc");                   //创建编码期实例对象
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);      //配置MediaCodec
        //创建一个 Surface ，以便用于输入数据。
        mSurface = codec.createInputSurface();
        codec.start();

        if (mListener != null) {
            try {
                mListener.onSurfaceReady(this,mSurface);
            } catch (final Exception e) {
                Log.e("AE_ENCODER","VNiMediaVideoEncoder_prepare:", e);
            }
        }
    }

    @Override
    public void release() {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        if (glHelper != null) {
            glHelper.release();
            glHelper = null;
        }
        super.release();
    }

    public void signalEndOfInputStream(){
        codec.signalEndOfInputStream();
        eosReceived = true;
        int tryCount = 0;
        // eosReceived makes drain keep polling through empty results; once tryCount passes 25,
        // outputDone is forced true, so at most 25 real drain passes run even if the codec never
        // emits end of stream.
        while (!outputDone) {
            tryCount++;
            if (tryCount > 25)
                outputDone = true;
            drain();
        }
    }

    @Override
    public String getName() {
        return "VNiMediaVideoEncoder";
    }
}
