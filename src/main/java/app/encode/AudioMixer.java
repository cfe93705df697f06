/*
 * Combines decoded 16-bit PCM audio into one stream for the encoder, in two separate modes. In the
 * video/music mode, configureResample installs a resampler and buffer for a side, and each decoder
 * thread calls mix(boolean, ...), which resamples into that side's ShortBuffer. Once both sides
 * are configured, mix returns the overlap of the two buffers combined by mixSamples, and a thread
 * whose side runs far ahead waits on this object's monitor. In the track mode, setTracks gives
 * each AudioEncoderThread's clip a buffer and mix(AudioChunk, ...) sums what the playing tracks
 * have delivered. Buffers stay in write mode between calls, so position() is the count of pending
 * samples, and every drain is flip, get, compact.
 */
package app.encode;

import android.util.Log;

import cn.jaltetra.ae.exceptions.EffectRuntimeException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

import app.export.DebugFlags;
import app.timeline.model.AudioChunk;

import audio.track.AudioEncoderThread;

import java.nio.Buffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AudioMixer
{
	//////////////////////////////////////
	// mixer properties
	//////////////////////////////////////
	public final int BUFFER_SIZE = 1000*1024;
	/**
	 * A non-null resampler marks its side as configured; once both are non-null, mix(boolean, ...)
	 * switches from pass-through to two-channel mixing.
	 */
	public SampleRateConverter videoResampler;
	public SampleRateConverter musicResampler;
	/**
	 * Holds resampled samples not yet returned, in write mode, so position() is the pending count
	 * for that side.
	 */
	public ShortBuffer videoBuffer;
	public ShortBuffer musicBuffer;

	/**
	 * mix(boolean, ...) overwrites these on every call for its own side; a side counts as ended
	 * only once its buffer is also empty (isChannelEos).
	 */
	public boolean videoEos = false;
	public boolean musicEos = false;
	/**
	 * Set to true by mixOneChannel, the two-channel path and isEos; only isEos in one-channel mode
	 * sets it back to false, and configureResample leaves it alone.
	 */
	public boolean mixEos;
	/**
	 * Only reported by describeState; nothing in this class changes it from 0.
	 */
	public int channelCount = 0;
	// export: one buffer for each audio thread's chunk
	public ArrayList<AudioEncoderThread> tracks;
	/**
	 * Keyed by each track's getMediaClip(); mix(AudioChunk, ...) looks up a chunk by the same key,
	 * so lookups depend on AudioChunk's equals and hashCode.
	 */
	public final Map<AudioChunk, ShortBuffer> trackBuffers = new HashMap<>();
	//////////////////////////////////////
	// end of mixer properties
	//////////////////////////////////////

	public AudioMixer()
	{
		if (DebugFlags.debugEnabled)
		{
			Log.i("AE_AUDIO_MIX","AudioMixer create AudioMixer");
		}
	}

	/**
	 * Replaces the side's resampler and empties its buffer, allocating the buffer on first use, so
	 * any samples still pending for that side are discarded. Calling it for both sides makes
	 * isTwoChannel true.
	 */
	public synchronized void configureResample(int inSampleRate, int outSampleRate, boolean isMusic) throws InvalidVideoSourceException
	{
		if (isMusic)
		{
			if (musicResampler != null)
			{
				musicResampler = null;
			}
			musicResampler = new SampleRateConverterImpl(inSampleRate, outSampleRate, DebugFlags.resampleQuality);
			if (musicBuffer != null)
				((Buffer) musicBuffer).clear();
			else
				musicBuffer = ShortBuffer.allocate(BUFFER_SIZE);
			if (DebugFlags.debugEnabled)
				Log.d("AE_AUDIO_MIX","AudioMixer_configureRsample MUSIC:" + inSampleRate + "," +outSampleRate+ "of "+channelName(isMusic));
		}
		else
		{
			if (videoResampler != null)
			{
				videoResampler = null;
			}
			videoResampler = new SampleRateConverterImpl(inSampleRate, outSampleRate, DebugFlags.resampleQuality);
			if (videoBuffer != null)
				((Buffer) videoBuffer).clear();
			else
				videoBuffer = ShortBuffer.allocate(BUFFER_SIZE);

			if (DebugFlags.debugEnabled)
				Log.d("AE_AUDIO_MIX","AudioMixer_configureRsample VIDEO AUDIO:" + inSampleRate + "," +outSampleRate+ "of "+channelName(isMusic));
		}
		if (isTwoChannel()&&DebugFlags.debugEnabled)
			Log.d("AE_AUDIO_MIX","AudioMixer_configureRsample video and audio channel was configured");
	}

	/**
	 * With both sides configured it returns true only once both have ended and drained; until then
	 * it returns mixEos unchanged, which the mix path may already have set. With one side it
	 * follows that side, choosing video whenever videoResampler is set.
	 */
	public boolean isEos()
	{
		if (isTwoChannel() && isVideoEos() && isMusicEos())
		{
			mixEos = true;
			if (DebugFlags.debugEnabled)
				Log.i("AE_AUDIO_MIX","AudioMixer_isEos_"+"isTwoChannel mixEos:"+mixEos);
		}
		else if (!isTwoChannel())
		{
			mixEos = videoResampler != null ? isVideoEos() : isMusicEos();
			if(mixEos&&DebugFlags.debugEnabled)
				Log.i("AE_AUDIO_MIX","AudioMixer_isEos_isOneChannel mixEos:"+mixEos);
		}
		if (DebugFlags.debugEnabled)
			Log.d("AE_AUDIO_MIX","AudioMixer_isEos_mixEos_"+mixEos);
		return mixEos;
	}

	public final boolean isTwoChannel()
	{
		return videoResampler != null && musicResampler != null;
	}

	public final boolean isVideoEos()
	{
		return isChannelEos(videoBuffer, videoEos);
	}

	public final boolean isMusicEos()
	{
		return isChannelEos(musicBuffer, musicEos);
	}

	/**
	 * Sets the audio threads whose chunks mix(AudioChunk, ...) combines, each with an empty buffer.
	 */
	public synchronized void setTracks(ArrayList<AudioEncoderThread> tracks)
	{
		this.tracks = tracks;
		trackBuffers.clear();
		for (AudioEncoderThread track : tracks)
		{
			trackBuffers.put(track.getMediaClip(), ShortBuffer.allocate(BUFFER_SIZE));
		}
	}

	/**
	 * Adds one chunk's samples, scaled by scale (a negative scale uses the chunk's own volume), and
	 * returns the sum of the samples that every playing track has delivered; null while a playing
	 * track has nothing buffered. A paused or finished track only adds what it still holds.
	 */
	public synchronized short[] mix(AudioChunk chunk, short[] inBuffer, float scale)
	{
		// A chunk that setTracks did not register is ignored and yields null, even if it carries
		// samples.
		ShortBuffer buffer = trackBuffers.get(chunk);
		if (buffer == null)
			return null;
		if (inBuffer != null && inBuffer.length > 0)
		{
			// The volume is applied in place, so the caller's inBuffer holds the scaled samples
			// afterwards.
			changeVolume(inBuffer, scale < 0 ? chunk.getVolume() : scale);
			// Samples that do not fit are dropped rather than blocking the decoder thread.
			buffer.put(inBuffer, 0, Math.min(inBuffer.length, buffer.remaining()));
		}
		// count becomes the smallest backlog among playing tracks; for example, playing tracks
		// holding 300 and 500 samples give 300, and the second keeps 200 for a later call.
		int count = Integer.MAX_VALUE;
		for (AudioEncoderThread track : tracks)
		{
			ShortBuffer trackBuffer = trackBuffers.get(track.getMediaClip());
			if (track.isPlaying() && trackBuffer != null)
				count = Math.min(count, trackBuffer.position());
		}
		// MAX_VALUE means no playing track has a buffer; 0 means some playing track has delivered
		// nothing yet.
		if (count == Integer.MAX_VALUE || count == 0)
			return null;
		short[] result = new short[count];
		// Every buffer is drained here, not only the playing ones, so a paused track holding 100
		// samples adds them to the first 100 slots and is then empty.
		for (ShortBuffer trackBuffer : trackBuffers.values())
		{
			int n = Math.min(count, trackBuffer.position());
			((Buffer) trackBuffer).flip();
			for (int i = 0; i < n; i++)
			{
				int mixed = result[i] + trackBuffer.get();
				// Clamping after each addition makes saturated sums depend on HashMap order:
				// 30000, 30000, -10000 give 22767 in that order, but 32767 if -10000 comes first.
				result[i] = (short) Math.max(-32768, Math.min(32767, mixed));
			}
			// compact moves the unconsumed samples to the front and leaves position at their
			// count, ready for the next put.
			trackBuffer.compact();
		}
		return result;
	}

	/**
	 * Drops all buffers and resamplers, so isTwoChannel becomes false; the eos flags, mixEos and
	 * tracks keep their values.
	 */
	public void release()
	{
		trackBuffers.clear();
		videoBuffer = null;
		musicBuffer = null;
		videoResampler = null;
		musicResampler = null;
		if (DebugFlags.VERBOSE)
			Log.i("AE_AUDIO_MIX","AudioMixer_released.");
	}

	/**
	 * True only when both sides are flagged as ended and at least one buffer still holds samples;
	 * false while either side is running.
	 */
	public  boolean isDrained()
	{
		if (videoEos && musicEos)
		{
			return (videoBuffer != null && videoBuffer.position() > 0) ||
					(musicBuffer != null && musicBuffer.position() > 0);
		}
		return false;
	}

	/**
	 * A null buffer counts as empty, so an unconfigured side with its flag set counts as ended.
	 */
	public final boolean isChannelEos(ShortBuffer buffer, boolean isEos)
	{
		return (isEos && ((buffer == null) || (buffer.position() == 0)));
	}

	/** @param buffer    处理缓冲区
	 * @param inBuffer  输入变量
	 * @param resampler 重采样
	 * @param isEos     输入是否结束
	 * @param channelDesc 通道名称，用于日志
	 * @return 重采样后的数据，结束或无数据时为null
	 **/
	public final short[] mixOneChannel(ShortBuffer buffer, short[] inBuffer, SampleRateConverter resampler, boolean isEos,String channelDesc)
	{
		if (DebugFlags.verboseAudioLog)
			Log.d("AE_AUDIO_MIX",channelDesc + "_AudioMixer_mix__  one channel");
		short[] outBuffer = null;
		// Ends only when the input is marked ended and nothing is left buffered, which also sets
		// mixEos and returns null.
		if (isEos && isChannelEos(buffer, isEos))
		{
			mixEos = true;
			if (DebugFlags.verboseAudioLog)
				Log.d("AE_AUDIO_MIX",channelDesc + "_AudioMixer_mix__ EOS");
			return outBuffer;
		}

		// 缓存数据
		if (inBuffer != null && inBuffer.length > 0)
		{
			// The resampled array must fit in the remaining space, or ShortBuffer.put throws
			// BufferOverflowException.
			buffer.put(resampler.resample(inBuffer));
		}
		// 给出处理结果
		int remaining = buffer.position();
		// Everything buffered is returned at once, so the buffer is empty after each call; null
		// means nothing was buffered.
		if (remaining > 0)
		{
			((Buffer) buffer).flip();
			outBuffer = new short[remaining];
			buffer.get(outBuffer);
			buffer.compact();
		}
		if(DebugFlags.verboseAudioLog){
			if(DebugFlags.verboseAudioLog)
				Log.d("AE_AUDIO_MIX",channelDesc + "_AudioMixer_mix__ , return resample result length:"+(outBuffer == null ? 0 : outBuffer.length)+"cache size:"+buffer.position());
		}
		return outBuffer;
	}
	/**
	 * Called by each side's decoder thread; returns samples ready to encode, or null. Both sides
	 * enter through this synchronized method, and a call may block in wait() until the other side
	 * calls in.
	 */
	public synchronized short[] mix(boolean isMusic, short[] inBuffer, float scale, boolean isEos)
	{
		if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",BEFORE: "
				+describeState(isMusic,inBuffer,scale,isEos,null));

		// The eos argument is made to agree with the data: null or empty input always counts as
		// ended and non-empty input never does, e.g. isEos=false with length 0 becomes true.
		if (!isEos && (inBuffer == null || inBuffer.length <= 0))
		{
			Log.e("AE_AUDIO_MIX",channelName(isMusic) + "_AudioMixer_mix_buffer is empty,set eos=true");
			isEos = true;
		}
		if (isEos && (inBuffer != null && inBuffer.length > 0))
		{
			isEos = false;
			Log.e("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix_buffer is not empty,set eos=false");
		}
		if (inBuffer != null && inBuffer.length > 0 && !isEos)
		{
			// Scaling happens before resampling and in place, on the caller's array.
			changeVolume(inBuffer, scale);
		}

		//处理单路，返回结果
		if (!isTwoChannel())
		{
			short[] outBuffer;
			if (isMusic)
			{
				// With one side configured, its samples are resampled and passed through unmixed.
				musicEos = isEos;
				outBuffer = mixOneChannel(musicBuffer, inBuffer, musicResampler, isEos,channelName(isMusic));
			}
			else
			{
				videoEos = isEos;
				outBuffer = mixOneChannel(videoBuffer, inBuffer, videoResampler, isEos,channelName(isMusic));
			}
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER one channel: "
					+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
			return outBuffer;
		}
		else
		{
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix_two channel");
		}
		//两路处理
		ShortBuffer selfBuffer = null, otherBuffer = null;
		SampleRateConverter selfResampler = null;
		boolean selfEos = false, otherEos = false;

		// self is the calling side and other the opposite one; only self's eos flag is updated by
		// this call.
		if (isMusic)
		{
			selfBuffer = musicBuffer;
			selfResampler = musicResampler;
			otherBuffer = videoBuffer;
			@SuppressWarnings("unused")
			SampleRateConverter otherResampler = videoResampler;
			musicEos = isEos;
			selfEos = musicEos;
			otherEos = videoEos;
		}
		else
		{
			selfBuffer = videoBuffer;
			selfResampler = videoResampler;
			otherBuffer = musicBuffer;
			@SuppressWarnings("unused")
			SampleRateConverter otherResampler = musicResampler;
			videoEos = isEos;
			selfEos = videoEos;
			otherEos = musicEos;
		}
		// eos?
		short[] outBuffer = null;

		// Both sides have ended and drained; notifyAll releases a thread parked in wait() below so
		// it can return.
		if (isChannelEos(selfBuffer, selfEos) && isChannelEos(otherBuffer, otherEos))
		{
			mixEos = true;
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix_ 两路全部结束。audio mixing... EOS!");
			//wake
			notifyAll();
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
					+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
			return outBuffer;
		}
		// 缓存数据
		if (!selfEos)
		{
			// After the reconciliation above, selfEos is true exactly when inBuffer is empty, so
			// only real input is buffered.
			if (inBuffer != null && inBuffer.length > 0)
			{
				selfBuffer.put(selfResampler.resample(inBuffer));
			}
		}
		// 获取每路摩一段数据
		int mixLength = Math.min(selfBuffer.position(), otherBuffer.position());

		// 计算混音
		if (mixLength > 0)
		{
			// Only the overlap of both backlogs is mixed; e.g. 4000 music and 2500 video samples
			// mix 2500 and leave 1500 music samples buffered.
			final int requiredLength = mixLength;
			short[] buffer1 = new short[requiredLength];
			short[] buffer2 = new short[requiredLength];
			((Buffer) selfBuffer).flip();
			((Buffer) otherBuffer).flip();
			selfBuffer.get(buffer1);
			otherBuffer.get(buffer2);
			// Arguments always go music first, video second; mixSamples adds them symmetrically,
			// so swapping them gives the same samples.
			if (isMusic)
				outBuffer = mixSamples(buffer1, buffer2);
			else
				outBuffer = mixSamples(buffer2, buffer1);
			selfBuffer.compact();
			otherBuffer.compact();
			//wake up
			notifyAll();
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__ 两路都有数据，MIXED,result:"+(outBuffer == null ? null : outBuffer.length)+", "+channelName(isMusic));
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
					+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
			return outBuffer;
		}
		else if (selfBuffer.position() > 0 && otherBuffer.position() == 0 && otherEos == false)
		{
			// Above BUFFER_SIZE / 4 (256,000 samples) this thread stops buffering and waits,
			// releasing the monitor so the other side can call mix; after waking it returns null
			// and mixes nothing in this call.
			if(selfBuffer.position() > (BUFFER_SIZE /4))
			{
				if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  我太大，你为空，我等待!!!!!!!!!!!!!!!!!!!waiting other channel.\t"+channelName(isMusic));
				//wait for other channel
				if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
						+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
				try
				{
					wait();
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__ 我太大，你为空，我等待，我又被唤醒 waiting resumed.\t"+channelName(isMusic));
				if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
						+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
				return outBuffer;
			}
			else
			{
				if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  我不空、你空、你没结束、我也没结束，也不需要等.返回空. "+channelName(isMusic));
				//wake up
				notifyAll();
				if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
						+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
				return outBuffer;
			}
		}
		else if (selfBuffer.position() > 0 && otherBuffer.position() == 0 && otherEos == true)
		{
			// one channel is short right now,return cache data to compensate
			int compensateLength = Math.min(2*1024,selfBuffer.position());
			// The other side has ended with nothing left, so self's backlog is passed through
			// unmixed in pieces of at most 2048 samples; e.g. 5000 buffered returns 2048 and keeps
			// 2952.
			short[] buffer1 = new short[compensateLength];
			((Buffer) selfBuffer).flip();
			selfBuffer.get(buffer1);
			outBuffer = buffer1;
			selfBuffer.compact();
			//wake up
			notifyAll();

			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  我不空、你空、你结束、我也没结束，返回我的数据. "+channelName(isMusic)+", size:"+buffer1.length);
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
					+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
			return outBuffer;
		}
		else if (selfBuffer.position() == 0 && otherBuffer.position() > 0 && selfEos == true)
		{
			//other channel is short right now,return cache data to compensate
			int compensateLength = Math.min(2*1024,otherBuffer.position());
			// This side has ended and drained while the other still holds samples, so this thread
			// outputs up to 2048 of the other side's samples unmixed, draining them on its behalf.
			short[] buffer1 = new short[compensateLength];
			((Buffer) otherBuffer).flip();
			otherBuffer.get(buffer1);
			outBuffer = buffer1;
			otherBuffer.compact();
			//wake up
			notifyAll();
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  我空、你不空，我结束，返回你的数据. "+channelName(isMusic)+", size:"+buffer1.length);
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
					+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
			return outBuffer;
		}
		else if (selfBuffer.position() == 0 && otherBuffer.position() > 0 && selfEos == true)
		{
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__ 我空、你不空，我没结束，返回空. "+channelName(isMusic));
			notifyAll();
			if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
					+describeState(isMusic,inBuffer,scale,isEos,outBuffer));


			return outBuffer;
		}
		else
		{
			// Reached, for example, when both buffers are empty but the two sides have not both
			// ended; nothing is output.
			Log.e("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__   应该不会走到这一步. "+channelName(isMusic));
			if(DebugFlags.verboseAudioLog)Log.e("AE_AUDIO_MIX",channelName(isMusic)+"_AudioMixer_mix__  tid:" + Thread.currentThread().getId()+",AFTER two channel: "
					+describeState(isMusic,inBuffer,scale,isEos,outBuffer));
			return outBuffer;
		}
	}

	/**
	 * Rounding and clamping to the short range are done before the short cast. The later clamps
	 * compare a short against the short range and cannot trigger.
	 */
	public final short[] changeVolume(short[] inBuffer, float scale)
	{
		if(DebugFlags.verboseAudioLog)Log.d("AE_AUDIO_MIX","AudioMixer_mix__ changeVolume:"+scale+",inBuffer:"+(inBuffer == null ? null : inBuffer.length));
		// A scale of exactly 1 leaves the samples untouched; otherwise each sample is scaled and
		// rounded in place, e.g. 20000 at 2.0 gives 40000, clamped to 32767, and scale 0 mutes.
		if (inBuffer != null && inBuffer.length > 0 && scale != 1.f)
		{
			for (int i = 0; i < inBuffer.length; i++)
			{
				inBuffer[i] = (short) Math.max(-32768, Math.min(32767, Math.round((float) inBuffer[i] * scale)));
				if (inBuffer[i] > 32767)
				{
					inBuffer[i] = 32767;
				}
				if (inBuffer[i] < -32768)
				{
					inBuffer[i] = -32768;
				}
			}
		}
		return inBuffer;
	}

	public final short[] mixSamples(short[] buffer1, short[] buffer2)
	{
		// Both inputs must be non-empty and equal in length, or EffectRuntimeException is thrown.
		if (buffer1.length != buffer2.length || buffer1.length <= 0)
			throw new EffectRuntimeException();
		int mixed = 0;
		final int sizeInBytes = buffer1.length;
		final int sizeInShorts = sizeInBytes;
		short[] result = new short[sizeInBytes];
		for (int i = 0; i < sizeInShorts; i++)
		{
			// Samples are scaled to [-1, 1), summed and multiplied by 0.8; e.g. 20000 + 20000
			// gives 1.2207 * 0.8 = 0.9766, i.e. 32000, and 10000 against silence gives 8000.
			float f1 = (float) (buffer1[i] / 32768.f);
			float f2 = (float) (buffer2[i] / 32768.f);
			float mix = f1 + f2;
			mix = (float) (mix * 0.8);
			// Sums still beyond full scale after the 0.8 factor, such as two samples of 32767, are
			// clipped to 1.0 here.
			if (mix > 1.0f)
			{
				mix = 1.0f;
			}
			if (mix < -1.0f)
			{
				mix = -1.0f;
			}

			mixed = (int) (mix * 32768.f);

			// a full-scale positive sample would otherwise wrap to -32768
			if (mixed > 32767)
			{
				mixed = 32767;
			}
			if (mixed < -32768)
			{
				mixed = -32768;
			}

			result[i] = (short) mixed;
		}

		return result;
	}

	public static String channelName(boolean isMusic)
	{
		if(isMusic) return "MUSIC_CHANNEL";
		else return "VIDEO_CHANNEL";
	}
	/**
	 * Builds a one-line snapshot of the call's input, both resamplers, both buffers (position,
	 * limit and capacity via ShortBuffer.toString) and the eos flags for verbose logs.
	 */
	public String describeState(boolean isMusic,short[] inBuffer,float scale,boolean isEos,short[] outBuffer)
	{
		StringBuffer sb = new StringBuffer("");
		sb.append( "INPUT:"+channelName(isMusic) +", inBuffer"+(inBuffer == null ? null : inBuffer.length) +", volume"+ scale + ", eos:"+isEos+",\t");
		sb.append( "AudioMixer state:mixEos="+ mixEos + ", channelCount:" + channelCount + "\t");
		sb.append( "VIDEO: videoUpsample:" + videoResampler + ", " );
		sb.append( "videoBuffer:" + (videoBuffer != null ? videoBuffer.toString() : "null") + ", " );
		sb.append( "videoEos:" + videoEos + ", " );
		sb.append( "\tMUSIC: musicUpSample:" + musicResampler + ", " );
		sb.append( "musicBuffer:" + (musicBuffer != null ? musicBuffer.toString() : "null") + ", " );
		sb.append( "musicEos:" + musicEos + ", " );
		if(outBuffer!=null)sb.append( "\tMix result:" + outBuffer.length);
		return sb.toString();
	}
}
