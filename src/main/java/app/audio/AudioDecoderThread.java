/*
 * Runs one audio decode pass on its own thread, for either a video chunk's audio or the background
 * music, chosen by the extractor's type. run() calls preLoop() to build the MediaCodec and signal
 * startedLock, then loop() to pull samples, decode them to 16-bit PCM, scale them and push them to
 * the listener, and postLoop() to release the codec. When a source runs out, loop() asks the
 * listener through onSeek whether to go on; for chunk audio it then re-inits on the extractor the
 * listener may have swapped in. Slow-motion chunks are not decoded: silence of equal length is
 * pushed instead. Other threads steer it through tryPause, resumePlay and stopDecode, which share
 * pausingLock and startedLock with the loop.
 */
package app.audio;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.util.Log;

import app.encode.AudioMixer;
import app.export.DebugFlags;
import app.project.AudioFile;
import app.project.Chunk;
import app.project.ExtractResult;
import app.project.Project;
import app.project.VideoChannel;

import cn.jaltetra.ae.exceptions.EffectRuntimeException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

/**
 * all logic of one audio decode process are here:prepareing ,decoding,rendering and track switching.
 *
 */
public class AudioDecoderThread extends Thread {
	public VideoChannel channel;
	public Project project;
	public MediaCodec audioDecoder;
	public AudioEventListener listener;
	public AudioSource extractor = null;
	/**
	 * Pts of the last sample queued into the decoder, in microseconds; used only for logging.
	 */
	public long extractLastPts = 0l;
	/**
	 * Highest output pts seen so far, in microseconds; -1 means nothing decoded since the last
	 * init(), which the slow-motion branch uses to seed it from the chunk start.
	 */
	public long decodeLastPts = -1l;
	public boolean stoping = false;
	public boolean stoped = false;
	public boolean paused = false;
	/**
	 * Monitor on which loop() waits while paused; resumePlay and stopDecode notify it.
	 */
	public Object pausingLock = new Object();
	public MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
	public boolean eos = false;
	/**
	 * Monitor notified once the decoder is ready (preLoop) and once it is released (postLoop);
	 * stopDecode waits on it.
	 */
	public final Object startedLock = new Object();
	public boolean started = false;
	public ByteBuffer[] inputBuffers = null;
	public ByteBuffer[] outputBuffers = null;
	public int inputBufferIndex = -1;
	public boolean bgMusic;
	public boolean enabled = false;
	/**
	 * Result of the last extractAndQueueFrame call: 0 means retry, a negative value means EOS was
	 * already queued, so no more input is fed while the output drains.
	 */
	public long extractPts;
	/**
	 * Set once the sample rate and channel count have gone to the listener; for background music
	 * that happens only once, chunk audio reports each change.
	 */
	public boolean formatSent = false;
	/**
	 * Set by setChunkExtractor; tells init() to reuse the existing codec instead of creating one.
	 */
	public boolean chunkSwitched = false;
	public boolean firstRender = true;
	public long renderStartTime = 0;
	/**
	 * Wall-clock pacing applies only when the listener is an AudioPlayerTrackManager, and only to
	 * background music.
	 */
	public boolean syncedToVideo = true;

	public AudioDecoderThread(AudioEventListener listener, Project project,
			AudioSource extractor, boolean enabled) {
		// A missing video channel fails construction, before any codec is created.
		if (project.getVideoChannel() == null) {
			throw new EffectRuntimeException("channel is null");
		}
		this.channel = project.getVideoChannel();
		this.project = project;
		this.listener = listener;
		this.extractor = extractor;
		// The role is fixed here by the extractor's class, not by a flag.
		this.bgMusic = extractor instanceof AudioChannelExtractor;
		this.enabled = enabled;
		this.syncedToVideo = this.listener instanceof AudioPlayerTrackManager;
	}

	/**
	 * loop to the end / stop
	 */
	@Override
	public void run() {
		// Exceptions from init() inside preLoop land here; exceptions inside loop() are reported
		// by loop itself, so each failure reaches onError once.
		try {
			preLoop();
			loop();
		} catch (Exception e) {
			Log.e("AE_AUDIO",
					logTag() + "_run decode" + ".isBgMusic:" + bgMusic
							+ ", error", e);
			listener.onError(this, bgMusic, e);
		} finally {
			// Runs on every exit path so the codec is released and a waiting stopDecode returns.
			postLoop();
		}
	}

	/**
	 * init decoder
	 */
	public final void preLoop() throws Exception {
		if (DebugFlags.debugAudio) {
			Log.d("AE_AUDIO", logTag() + "_preLoop  init....");
		}
		// The codec must be started before started is raised, so threads woken by startedLock see
		// a ready decoder.
		init();
		synchronized (startedLock) {
			started = true;// 设置开始标识
			startedLock.notifyAll();
			if (DebugFlags.VERBOSE) {
				Log.d("AE_AUDIO", logTag()
						+ "_preLoop_selftartedLock notifyAll");
			}
		}
	}

	/**
	 * stopping
	 */
	public final void postLoop() {
		if (DebugFlags.VERBOSE) {
			Log.d("AE_AUDIO", logTag()
					+ "_postLoop.AudioTrackDecoderThread");
		}
		this.stoped = true;
		release();
		synchronized (startedLock) {
			startedLock.notifyAll();
		}
	}

	/**
	 * loop logic
	 */
	public final void loop() throws InterruptedException {
		try {

			// Each pass either pushes one block of silence (slow-motion chunk) or feeds one input
			// buffer and drains one output buffer; a negative result ends the current source.
			while (!isStopping()) {

				// paused by lock
				if (paused) {
					synchronized (pausingLock) {
						if (DebugFlags.debugAudio) {
							Log.d("AE_AUDIO", logTag()
									+ "_AudioDecoder_loop pausingLock waite at loop.  extractorLastPts="+extractLastPts+"decodeLastPts:"+ decodeLastPts);
						}
						// Re-checked under the lock so a resume or stop that landed between the
						// outer check and here does not leave the thread waiting forever.
						if (paused && !isStopping()) {
							pausingLock.wait();
						}
						paused = false;
						if (DebugFlags.VERBOSE) {
							Log.d("AE_AUDIO", logTag()
									+ "_AudioDecoder_loop   after pausingLock resume ");
						}
					}
				}

				if (isStopping()) {
					break;
				}
				long decodeResult = -1l;

				// Slow-motion chunks skip the codec: silence of the audio file's duration is
				// emitted per pass while decodeLastPts advances by that duration.
				if (!bgMusic && extractor != null
						&& ((AudioChunkExtractor) extractor).getVideoFile().hasSlowMotion()
						) {
					Chunk chunk = ((AudioChunkExtractor) extractor)
							.getVideoFile();
					AudioFile audioFile = chunk.getVideoFile().getAudioInfo();

					// 如果声道切换  或者 第一次设置
					if (!bgMusic || !formatSent || decodeLastPts == -1) {
						listener.onProgress(this, audioFile.getSampleRate(),
								audioFile.getChannelCount(), bgMusic);
						formatSent = true;
					}
					playSilence(audioFile);

					if (decodeLastPts == -1) {
						// Example: audioBegin 1.0 s seeds 1,000,000 us; with getDurationUs 20,000,
						// audioEnd 3.0 and a slow-motion delta of 2,000,000, passes continue until
						// decodeLastPts reaches 5,000,000, after which decodeResult stays -1 and
						// the EOS path runs.
						decodeLastPts = Math.round(1000 * 1000
								* chunk.getAudioBegin());
					}
					decodeLastPts += audioFile.getDurationUs();
					if (decodeLastPts < Math.round(1000 * 1000
							* chunk.getAudioEnd()) + chunk.getSlowMotionPtsDelta()) {
						decodeResult = decodeLastPts;
					}
					if (DebugFlags.debugAudio) {
						Log.d("AE_AUDIO", logTag()
								+ "_AudioDecoder_loop_playZeroDate_decodeLastPts"
								+ decodeLastPts + ", decodeResult:"
								+ decodeResult + "slowDeltas:" + chunk.getSlowMotionPtsDelta());
					}
				}
				// normal mode
				else {
					// job1. extract one frame from audio source.
					if (extractPts >= 0) {
						// Once EOS has been queued, extractPts is negative and input stops, but
						// the output side keeps draining until the codec reports EOS.
						extractPts = extractAndQueueFrame();
					}
					if (DebugFlags.debugAudio) {
						Log.d("AE_AUDIO", logTag()
								+ "_AudioDecoder_loop extratorResult result(pts):"
								+ extractPts);
					}
					if (isStopping()) {
						break;
					}
					// job2. decode and render
					decodeResult = dequeueAndRender();

					if (DebugFlags.debugAudio) {
						Log.d("AE_AUDIO", logTag()
								+ "_AudioDecoder_loop dequeueAndRender result(pts):"
								+ decodeResult + ",  extractorLastPts="
								+ extractLastPts + ", decodeLastPts:"
								+ decodeLastPts);
					}

				}
				// eos
				if (decodeResult < 0) {
					// Negative results come from three places: Long.MIN_VALUE for codec EOS or an
					// empty buffer, -1 for a negative volume, and -1 at the end of a slow-motion
					// chunk.
					eos = true;
					if (DebugFlags.debugAudio) {
						Log.d("AE_AUDIO",
								logTag()
										+ "_AudioDecoder_loop saw EOS dequeueAndRender decodeResult<0 exit decode thread,decode/extrator:"
										+ decodeLastPts + "/"
										+ extractLastPts);
					}
					// ask for next chunk extractor and init
                    boolean shouldstartNextChunk= this.listener.onSeek(this,decodeResult== Long.MIN_VALUE, decodeLastPts, bgMusic);
					if (shouldstartNextChunk&& !bgMusic) {
						if (DebugFlags.debugAudio) {
							Log.d("AE_AUDIO", logTag()+ "_AudioDecoder_loop_shouldstartNextChunk");
						}
						// Resets the pts state and reconfigures on whatever extractor is current;
						// chunkSwitched is cleared after init so a later init creates a fresh
						// codec unless another switch happens.
						init();
						chunkSwitched = false;
						Chunk nextChunk=null;
						if(extractor instanceof AudioChunkExtractor){
							nextChunk=((AudioChunkExtractor)extractor).getVideoFile();
						}
						Log.i("AE_AUDIO", logTag()+ "_AudioDecoder_loop_will_decocde nextChunk:"+nextChunk);
					}else{//no next chunk . normally exit AudioDecoderThread
						if (DebugFlags.debugAudio) {
							Log.i("AE_AUDIO", logTag()
									+ "_AudioDecoder_loop end. eos =true");
						}
						// Background music never re-inits here: any end of its stream completes
						// the thread.
						this.listener.onComplete(this, bgMusic);
						break;
					}
				}
			}
		} catch (Exception e) {
			if (DebugFlags.debugAudio) {
				Log.e("AE_AUDIO", logTag()
						+ "_" + AudioMixer.channelName(bgMusic)
						+ "_loop inner error, error", e);
			}
			this.listener.onError(this, bgMusic, e);
		}

	}


	/**
	 * extract to audio decoder
	 */
	public final long extractAndQueueFrame() {

		// Returns the queued sample's channel pts, -1 when EOS was queued, or 0 when no input
		// buffer was free within 10 ms.
		long result = -1;
		boolean hasNext;
		if (DebugFlags.debugAudioFormat) {
			Chunk audioVideoFile = null;
			if (extractor instanceof AudioChunkExtractor) {
				audioVideoFile = ((AudioChunkExtractor) extractor)
						.getVideoFile();
			}
			int index = project.getVideoChannel().getChunks()
					.indexOf(audioVideoFile);

			Log.d("AE_AUDIO", logTag()
					+ "_extratorAndInqueueFrame_extract chunkIndex:" + index);
		}
		hasNext = extractor.hasNext();
		if (DebugFlags.debugAudio) {
			Log.d("AE_AUDIO", logTag()
					+ "_extratorAndInqueueFrame_hasNext:" + hasNext);
		}
		// queue to decoder input buffer
		inputBufferIndex = audioDecoder.dequeueInputBuffer(10000L);
		if (inputBufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
			if (DebugFlags.debugAudio) {
				Log.d("AE_AUDIO",
						logTag()
								+ "_extratorAndInqueueFrame INFO_TRY_AGAIN_LATER. no audio decoder input buffer skip");
			}
			// no input buffer
			return 0;
		} else {
			// EOS is signalled with an empty buffer so the decoder flushes what it holds and later
			// emits an EOS output buffer.
			if (!hasNext) {
				if (DebugFlags.debugAudio) {
					Log.d("AE_AUDIO", logTag()
							+ "_extratorAndInqueueFrame audio hasNext =false");
				}
				// eos
				result = -1l;
				audioDecoder
						.queueInputBuffer(
								inputBufferIndex,
								0,
								0,
								0,
								MediaCodec.BUFFER_FLAG_END_OF_STREAM);
			} else {
				ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
				ExtractResult extractResult = extractor.readSample(inputBuffer,0);
				// A null or empty read is treated the same as the source having no next sample.
				if (extractResult == null || extractResult.getSize() <= 0) {
					if (DebugFlags.debugAudio) {
						Log.d("AE_AUDIO",
								logTag()
										+ "_extratorAndInqueueFrame_eos set decoder eos. AudioExtractResult == null || AudioExtractResult.getSize()<=0");
					}
					result = -1l;
					audioDecoder
							.queueInputBuffer(
									inputBufferIndex,
									0,
									0,
									0,
									MediaCodec.BUFFER_FLAG_END_OF_STREAM);
				} else {
					result = extractResult.getPtsInChannel();
					audioDecoder.queueInputBuffer(inputBufferIndex, 0,
							extractResult.getSize(),
							extractResult.getPtsInChannel(),
							extractResult.getFlag());
					if (DebugFlags.debugAudio) {
						Log.d("AE_AUDIO",
								logTag()
										+ "_extratorAndInqueueFrame_queueInputBuffer_pts:"
										+ extractResult.getPtsInChannel());
					}
					extractLastPts = extractResult.getPtsInChannel();
				}
			}
		}
		return result;
	}

	/**
	 * dequeue decoded audio and pass it to the listener
	 */
	public final long dequeueAndRender() {

		// Returns 0 for no buffer, a buffer change, a format change or a config buffer;
		// Long.MIN_VALUE for EOS or an empty buffer; -1 when computeVolume is negative; otherwise
		// the running decodeLastPts.
		int audioData;

		audioData = audioDecoder.dequeueOutputBuffer(bufferInfo,
                10000L);

		if (audioData == MediaCodec.INFO_TRY_AGAIN_LATER) {
			if (DebugFlags.debugAudio) {
				Log.d("AE_AUDIO",
						logTag()
								+ "_dequeueAndRender  INFO_TRY_AGAIN_LATER. no audio decoder output buffer");
			}
			// no out buffer
			return 0;
		} else if (audioData == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
			if (DebugFlags.debugAudio) {
				Log.d("AE_AUDIO",
						logTag()
								+ "_dequeueAndRender audio decoder: output buffers changed");
			}
			// Codec buffer arrays can be replaced; later indexes must be looked up in the new
			// array.
			outputBuffers = audioDecoder.getOutputBuffers();
			return 0;
		} else if (audioData == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
			// Subsequent data will conform to new format.
			MediaFormat newFormat = audioDecoder.getOutputFormat();

			if (DebugFlags.debugAudio) {
				Log.d("AE_AUDIO", logTag()
						+ "_dequeueAndRender: output format changed: "
						+ audioDecoder.getOutputFormat());
			}

			int sampleRate = newFormat
					.getInteger(MediaFormat.KEY_SAMPLE_RATE);
			int channelCount = newFormat
					.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
			if (DebugFlags.debugAudioFormat) {
				Log.d("AE_AUDIO", logTag()
						+ "_dequeueAndRender:" + channelCount);
			}
			// Background music reports its format only the first time; chunk audio reports every
			// change.
			if (!bgMusic || formatSent == false) {
				listener.onProgress(this, sampleRate, channelCount, bgMusic);
				formatSent = true;
			}
			return 0;
		} else if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

			if (DebugFlags.debugAudio) {
				Log.d("AE_AUDIO",
						logTag()
								+ "_dequeueAndRender decoder: codec config buffer");
			}
			// Config buffers carry codec setup, not audio, so they are handed back unplayed.
			audioDecoder.releaseOutputBuffer(audioData, false);
			return 0;
		}
		boolean eos = (bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0;
		boolean emptyBuffer = (bufferInfo.size > 0) ? false : true;
		if (eos || emptyBuffer) {
			if (DebugFlags.debugAudio) {
				Log.d("AE_AUDIO", logTag() + "_dequeueAndRender: eos:"
						+ eos + ", size:" + bufferInfo.size);
			}
			return Long.MIN_VALUE;
		} else {
			long pts = bufferInfo.presentationTimeUs;
			// Keeps the value monotonic and clamps negative pts to 0; starting from -1 after init,
			// the first frame sets it.
			decodeLastPts = Math.max(decodeLastPts, Math.max(0, pts));
			if (DebugFlags.debugAudio) {
				Log.d("AE_AUDIO",
						logTag()
								+ "_dequeueAndRender_decode_frame: audio buffer size:"
								+ bufferInfo.size + "\tpts:" + pts
								+ ",isBgMusic:" + bgMusic);
			}
			// decode audio data to pcm
			ByteBuffer outBuffer = outputBuffers[audioData];
			((Buffer) outBuffer).rewind();

			// Output is read as 16-bit little-endian samples: a 4,096-byte buffer gives 2,048
			// shorts.
			short[] pcm = new short[bufferInfo.size / 2];
			outBuffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer()
					.get(pcm, 0, pcm.length);

			// set volum
			float volumeRatio = computeVolume(pts);

			if (DebugFlags.debugAudio) {
				Log.d("AE_AUDIO", logTag()
						+ "_dequeueAndRender_decoded mix_audio Frame: pts:"
						+ pts + ", decodeLastPt:" + decodeLastPts
						+ ", volume:" + volumeRatio + ", size:"
						+ bufferInfo.size + ",isBgMusic:" + bgMusic);
			}
			if (syncedToVideo && bgMusic) {// only sync in player mode;
				initRenderClock();
				// renderStartTime is shifted back by the starting pts, so the difference is in the
				// same millisecond timeline as decodeLastPts / 1000.
				long timeDiff = System.currentTimeMillis() - renderStartTime;// 计算time
																				// diff
				while (Math.round(decodeLastPts / 1000l) >= timeDiff) {// wait until this frame is due
					if (DebugFlags.debugVideoSync) {
						Log.d("AE_VIDEO",
								logTag()
										+ "_AudioDecoderThread_dequeueAndRender_render_sleep pts="
										+ decodeLastPts + ", timeDiff:"
										+ timeDiff);
					}

					try {
						sleep(10);
						timeDiff = System.currentTimeMillis() - renderStartTime;
					} catch (Exception e) {
						e.printStackTrace();
						break;
					}
				}

				if (DebugFlags.debugVideoSync) {
					Log.d("AE_VIDEO",
							logTag()
									+ "_AudioDecoderThread_dequeueAndRender_render_chunkIndex pts="
									+ decodeLastPts + ", timeDiff:"
									+ timeDiff);
				}
			}
			// send the audio to render
			if (volumeRatio > 0) {
				listener.onAudioData(this, pcm, volumeRatio, bgMusic);
			}
			// The buffer is returned to the codec only after the PCM has been copied out.
			audioDecoder.releaseOutputBuffer(audioData, false);
			if (volumeRatio < 0) {
				return -1;
			} else {
				return decodeLastPts;
			}
		}

	}

	/**
	 * Sets the clock base once per start or resume; resumePlay raises firstRender so the base is
	 * recomputed from the current decodeLastPts.
	 */
	public final void initRenderClock() {
		if (!firstRender) {
			return;
		}
		firstRender = false;
		renderStartTime = System.currentTimeMillis();
		if (decodeLastPts > 0) {
			// Example: resuming at decodeLastPts 2,500,000 moves the base 2,500 ms into the past,
			// so playback continues from that point.
			renderStartTime -= Math.round(decodeLastPts / 1000l);
		}
	}

	// pushes silent pcm covering the audio file's duration
	public final void playSilence(AudioFile audioFile) {
		// Length counts interleaved samples: 20,000 us at 44,100 Hz stereo gives 20,000 × 44,100 ×
		// 2 / 1,000,000 = 1,764 shorts.
		int bufferSize = Math.round((audioFile.getDurationUs() * audioFile
				.getSampleRate() * (audioFile.getChannelCount())) / (1000000));
		short[] pcm = new short[bufferSize];
		Arrays.fill(pcm, (short) 0);
		// Sent with volume 0, so the listener can tell the data is silence.
		listener.onAudioData(this, pcm, 0, bgMusic);
	}

	public void setChunkExtractor(AudioChunkExtractor extractor) {
		this.extractor = extractor;
		chunkSwitched = true;
	}

	/**
	 * init audio decoder
	 */
	public final void init() throws Exception {
		decodeLastPts = -1l;
		extractPts = 0;
		paused = false;
		stoped = false;
		eos = false;
		// Without a switch a new codec is created for the extractor's MIME type; after a switch
		// the existing one is stopped and reconfigured with the new format.
		if (!chunkSwitched) {
			audioDecoder = MediaCodec.createDecoderByType(extractor.getFormat()
                    .getString(MediaFormat.KEY_MIME));
		} else {
			audioDecoder.stop();
		}

		audioDecoder.configure(extractor.getFormat(), null, null, 0 /* Decoder */);

		audioDecoder.start();

		inputBuffers = audioDecoder.getInputBuffers();
		outputBuffers = audioDecoder.getOutputBuffers();
		if (DebugFlags.debugAudio) {
			Log.d("AE_AUDIO", logTag()
					+ "_init_audioDecoder formart:" + extractor.getFormat());
		}

	}

	/**
	 * pause
	 *
	 * @return request stuats
	 */
	public boolean tryPause() {
		// Returns false if already paused; otherwise sets paused even when the thread is stopping,
		// and then returns false in that case.
		if (paused) {
			return false;
		}
		synchronized (pausingLock) {
			paused = true;
		}
		if (stoped || stoping) {
			return false;
		}
		return true;
	}

	/**
	 * resume decode, and reset the render clock.
	 */
	public boolean resumePlay() {
		// Notifying under the lock wakes the loop if it is waiting; the returned value is always
		// false.
		synchronized (pausingLock) {
			paused = false;
			pausingLock.notifyAll();
		}
		firstRender = true;
		return false;
	}

	/**
	 * request stop this thread decoding
	 */
	public void stopDecode() {
		if (DebugFlags.debugAudio) {
			Log.d("AE_AUDIO", logTag() + "_"
					+ AudioMixer.channelName(bgMusic) + " stopDecode");
		}
		// Raised before waking pausingLock so a paused loop sees it and exits instead of waiting
		// again.
		stoping = true;
		synchronized (pausingLock) {
			pausingLock.notifyAll();
		}
		if (!stoped) {
			synchronized (startedLock) {
				try {
					// Waits at most 800 ms for postLoop's notify; the method returns after that
					// even if the thread is still running.
					startedLock.wait(800);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public final boolean isStopping() {
		return stoping;
	}

	/**
	 * release
	 */
	public void release() {
		// stop and release are attempted separately so a failing stop still lets release run.
		if (audioDecoder != null) {
			try {
				if (DebugFlags.debugAudio) {
					Log.d("AE_AUDIO",
							logTag()
									+ "_release"
									+ AudioMixer.channelName(bgMusic)
									+ " stop  audioDecoder....");
				}
				audioDecoder.stop();
			} catch (Exception e) {
				if (DebugFlags.debugAudio) {
					Log.w("AE_AUDIO", logTag() + "_release"
							+ AudioMixer.channelName(bgMusic)
							+ "stop audioDecoder  error:", e);
				}
			}
			try {
				if (DebugFlags.debugAudio) {
					Log.d("AE_AUDIO",
							logTag()
									+ "_release"
									+ AudioMixer.channelName(bgMusic)
									+ "release audioDecoder....");
				}
				audioDecoder.release();
			} catch (Exception e) {
				if (DebugFlags.debugAudio) {
					Log.w("AE_AUDIO",
							logTag() + "_release"
									+ AudioMixer.channelName(bgMusic)
									+ "release audioDecoder  error:", e);
				}
			}
			audioDecoder = null;
			Log.i("AE_AUDIO",
					logTag() + "_release"
							+ AudioMixer.channelName(bgMusic)
							+ "release audioDecoder ");
		}
	}

	/**
	 * get thread tag
	 */
	public final String logTag() {
		return AudioMixer.channelName(bgMusic) + "_AudioDecoderThread";
	}

	
	public final float computeVolume(long pts) {
		float volume = 1.0f;
		// A negative volume tells dequeueAndRender to end the stream.
		if (bgMusic) {
			volume = computeBgmVolume(pts);
		} else {
			volume = computeVideoChunkVolume(pts);
		}
		return volume;

	}

	/**
	 * compute volume of the background music
	 */
	public final float computeBgmVolume(long pts) {
		float volume;
		float micros = pts; // PTS in micro seconds.
		// At or beyond the channel's total duration the volume is -1, which ends the background
		// music.
		if (micros >= channel.getTotalDuration() * (1000f * 1000f)) {
			volume = -1;
		} else {
			// Time past the end of the chunks; before that point the music plays at its set
			// volume.
			float channelMicros = micros - channel.getChunksDuration() * (1000f
					* 1000f);
			if (channelMicros < 0) {
				volume = project.getBackgroundMusic().getVolume();
			} else if (DebugFlags.bgmFadeSeconds != 0) {
				// Linear fade after the chunks end: with volume 0.8, a 5 s fade and 2 s past the
				// chunks, 0.8 × (1 − 2/5) = 0.48; past 5 s the result turns negative and playback
				// ends.
				volume = project.getBackgroundMusic().getVolume()
						* (1f - channelMicros / (1000f * 1000f * DebugFlags.bgmFadeSeconds));
			} else {
				volume = project.getBackgroundMusic().getVolume();

			}
		}
		if (DebugFlags.debugAudio) {
			Log.d("AE_AUDIO", logTag()
					+ "_computeBGMChannelVolume : pts:" + pts + ",\tvolume:"
					+ volume);

		}
		return volume;
	}

	public final float computeVideoChunkVolume(long pts) {
		float volume;
		// Any extractor of another type plays at full volume, with a warning logged.
		if (!(extractor instanceof AudioChunkExtractor)) {
			Log.w("AE_COMMON", logTag()
					+ "_computeVideoChunkVolume invalid state:audioExtractor is not instance of AudioChunkExtractor");
			return 1f;
		}
		Chunk chunk = ((AudioChunkExtractor) extractor).getVideoFile();
		if (chunk == null) {
			return 1f;
		}

		// Slow-motion chunks ignore the chunk's own volume and use 1.
		if (chunk != null && chunk.hasSlowMotion()) {
			volume = 1f;
		} else {
			volume = chunk == null ? 1 : chunk.getVolume();
		}
		if (DebugFlags.debugAudio) {
			Log.d("AE_AUDIO", logTag()
					+ "_computeVideoChunkVolume : pts:" + pts + ",\tvolume:"
					+ volume + ",\tchunk:"
					+ chunk);

		}
		return volume;
	}

}
