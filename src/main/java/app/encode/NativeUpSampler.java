/*
 * An audio channel filter that converts blocks of short PCM samples from an input sample rate to
 * an output rate through the native LibRasample resampler. The constructor stores both rates and
 * the channel count in fields inherited from AudioChannelFilter. When the two rates are equal,
 * process passes the block to steroToMone; otherwise it resamples the block.
 */
package app.encode;

import android.util.Log;

import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import cn.jaltetra.nativeTools.LibRasample;

import app.export.DebugFlags;

public class NativeUpSampler extends AudioChannelFilter {

    public LibRasample resampler;

    public long index = 0;
    public NativeUpSampler(int inputSampleRate, int channelCount, int outputSampleRate) throws InvalidVideoSourceException{
        super();
        sampleRate = inputSampleRate;
        this.channelCount = channelCount;
        // bitsPerSample holds the output sample rate here. process compares it with sampleRate and
        // passes it to the resampler as the target rate.
        bitsPerSample = outputSampleRate;
        resampler = new LibRasample();
    }

    @Override
    public short[] process(short[] samples)
    {
        short[] output;
        if(sampleRate == bitsPerSample){
            output = steroToMone(samples);

        }else {
            if (DebugFlags.looping) {
                Log.d("AE_AUDIO_MIX", "NativeUpSamper_upsample_native_BEFORE. input size:" + samples.length
                        + ",inputtate:" + sampleRate + ", inChannelCount:" + channelCount + ", destSampeRate:" + bitsPerSample + ", index:" + index);
            }

            // The full input length is passed as the sample count together with channelCount, and
            // the returned array's length can differ from the input's.
            output = resampler.resample(channelCount, samples, samples.length, sampleRate, bitsPerSample);
            if (DebugFlags.looping) {
                Log.d("AE_AUDIO_MIX", "NativeUpSamper_upsample_native_AFTER. input size:" + samples.length
                        + ",inputtate:" + sampleRate + ", inChannelCount:" + channelCount + ", destSampeRate:" + bitsPerSample + ", destLength:" + output.length + ", index:" + index);
            }

            // index counts only resampled blocks and appears in the debug log lines.
            index++;
        }


        if (DebugFlags.looping) {
            Log.d("AE_AUDIO_MIX", "NativeUpSamper_upsample. input size:" + samples.length
                    + ",inputtate:" + sampleRate + ", inChannelCount:" + channelCount + ", destSampeRate:" + bitsPerSample + ", destLength:" + output.length);
        }

        return output;
    }
}
