/*
 * A Java entry point to a native resampler; the static block loads the aftereffect library on
 * first class initialisation, before any resample call can run.
 */
package cn.jaltetra.nativeTools;

public class LibRasample {
	static{
		System.loadLibrary("aftereffect");
	}

	/**
	 * Resamples length interleaved samples of channelCount channels from inRate to outRate.
	 */
	public final native short[] resample(int channelCount, short[] samples, int length, int inRate, int outRate);
}
