/*
 * Exports a project's audio by running up to two decoder threads: one for the main video channel's
 * chunks and one for optional background music. Each thread reports samples through the listener
 * callbacks below, which pass them through one shared mixer. The mixed output is written to the
 * export encoder in blocks of at most 2048 samples. startExport must run first, because it sets
 * the project and sink that every callback reads. When the mixer reports eos, the encoder's audio
 * track is ended, and any decoder error stops everything and fails the export.
 */
package app.audio;

import android.content.Context;
import android.util.Log;

import app.export.DebugFlags;
import app.encode.AudioMixer;
import app.project.Chunk;
import app.project.Project;
import cn.jaltetra.ae.exceptions.EffectException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

/**
 * Each AudioDecoderThread built here gets this object as its listener, so all decoding, mixing and
 * encoding steps happen inside these callbacks.
 */
public class AudioExportTrackManager extends AudioEventListener {

    /**
     * Set only by startExport and never cleared by release, so callbacks arriving after a stop
     * still reach the same encoder.
     */
    public ExportEncoder sink;

    /**
     * Replaced on every chunk switch in onSeek, while chunkAudioDecoder keeps running with the new
     * extractor.
     */
    public AudioChunkExtractor chunkExtractor;
    public AudioChannelExtractor bgExtractor;
    public AudioDecoderThread chunkAudioDecoder;

    /**
     * Both background fields stay null when the project has no background music file.
     */
    public AudioDecoderThread bgAudioDecoder;
    /**
     * Created fresh by startChunkDecoder and shared by both decoders' callbacks; null after any
     * release.
     */
    public AudioMixer mixer;


    public AudioExportTrackManager(Context context) {
        // Only the context is stored here; project and sink stay unset until startExport.
        this.context = context;
    }

    /**
     * Runs after every mixing step, so once the mixer is at eos each later callback calls
     * markAudioEos again.
     */
    public final void endTrackIfMixEos() {
        if (mixer != null && mixer.isEos()) {
            if (DebugFlags.DEBUG_EXPORT)
                Log.i("AE_EXPORT_MANAGER", "AudioExporterTrackManager_endAudioTrackifNeed audioMixer.isEos()");
            sink.markAudioEos();
        }
    }


    /**
     * Each release method stops or releases its object and then nulls the field, so calling it
     * twice does nothing the second time.
     */
    public final void releaseBgAudioDecoder() {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioExporterTrackManager_relaseBgAudioDecoderThread");

        if (bgAudioDecoder != null) {
            bgAudioDecoder.stopDecode();
            bgAudioDecoder = null;
        }
    }

    public final void releaseBgExtractor() {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioExporterTrackManager_relaseBgChannelExtractor");
        if (bgExtractor != null) {
            bgExtractor.release();
            bgExtractor = null;
        }
    }

    public final void releaseChunkExtractor() {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioExporterTrackManager_relaseChunkAudioChannelExtractor");
        if (chunkExtractor != null) {
            chunkExtractor.release();
            chunkExtractor = null;
        }
    }

    public final void releaseChunkAudioDecoder() {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioExporterTrackManager_relaseChunkDecoderThread");
        if (chunkAudioDecoder != null) {
            chunkAudioDecoder.stopDecode();
            chunkAudioDecoder = null;
        }
    }

    public final void releaseMixer() {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioExporterTrackManager_relaseMixer");
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
    }

    /**
     * The old mixer is released before a new one is made. With export debugging on, the log line
     * reads project, so project must already be set.
     */
    public final void createMixer() {
        releaseMixer();
        if (DebugFlags.DEBUG_EXPORT) {
            Log.d("AE_AUDIO", "AudioExporterTrackManager createAndPlaye "
                    + ":music:" + (project.hasBackgroundMusicFile() ? project.getBackgroundMusic().getAudioFile().toString() : "null")
                    + ",videoAudio:" + project.getVideoChannel().toString());
        }
        mixer = new AudioMixer();
    }

    /**
     * Each decoder is stopped before its extractor is released, and the mixer goes last. Being
     * synchronized, this cannot interleave with encodeBuffer on the same object.
     */
    public final synchronized void stopAndRelease() {
        if (DebugFlags.VERBOSE)
            Log.i("AE_AUDIO", "AudioExporterTrackManager_stopAndRelease");

        releaseBgAudioDecoder();
        releaseBgExtractor();

        releaseChunkAudioDecoder();
        releaseChunkExtractor();

        releaseMixer();
    }

    public void startExport(Project project, ExportEncoder encoder) {
        // Releasing first lets a second export on the same manager start without leftover threads
        // or mixer state.
        release();
        this.project = project;
        this.sink = encoder;
        try {
            {
                // The main channel starts at its first chunk, at the pts of that chunk's first
                // file frame. An empty chunk list throws, and the export is reported failed.
                Chunk chunk = project.getVideoChannel().getChunks().get(0);
                long ptsInFile = chunk.getFileFrameByChunkIndex(0).getPts();
                // The main decoder starts before the background one because startChunkDecoder
                // creates the mixer, and onAudioData drops any data that arrives while the mixer
                // is null.
                startChunkDecoder(chunk, ptsInFile );
            }
            // Background music starts at channel position 0.
            startBgAudioDecoder(project, 0);

            if (DebugFlags.VERBOSE)
                Log.d("AE_AUDIO", "AudioExporterTrackManager_doExport...");

        } catch (Exception e) {
            Log.e("AE_AUDIO", "error", e);
            // Failure is reported through the sink's callback instead of being thrown to the
            // caller.
            sink.callback.onExportFailed(e);
        }
    }

    /**
     * release and stop do exactly the same work.
     */
    public void release() {
        if (DebugFlags.VERBOSE)
            Log.i("AE_AUDIO", "AudioExporterTrackManager_release");
        stopAndRelease();
    }

    public void stop() {
        if (DebugFlags.VERBOSE)
            Log.i("AE_AUDIO", "AudioExporterTrackManager_stop");
        stopAndRelease();
    }

    @Override
    public boolean onAudioData(AudioDecoderThread track, final short[] decodeBuffer, float volumeLeft, boolean isBgMusic)  {
        if (DebugFlags.DEBUG_AUDIO_TRACK)
            Log.d("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioTrackDecoderThread_onFrameArrive. sampleSize:" +
                    (decodeBuffer != null ? decodeBuffer.length : -1));

        if (mixer != null) {
            short[] mixedBuffer = mixer.mix(isBgMusic, decodeBuffer, volumeLeft, false);
            if (mixedBuffer != null && mixedBuffer.length > 0) {
                encodeBuffer(mixedBuffer);
            }
        }

        endTrackIfMixEos();
        return mixer != null ? mixer.isEos() : false;
    }

    public final synchronized void encodeBuffer(short[] mixedBuffer) {
        // Example: 5000 mixed samples are written as blocks of 2048, 2048 and 904, with position
        // taking the values 0, 2048, 4096 and then 6144, which ends the loop.
        int readRawDataCount = 2048;
        int position = 0;
        short[] rawData;
        while ((mixedBuffer.length - position) > 0) {
            int length = Math.min(mixedBuffer.length - position, readRawDataCount);
            rawData = new short[length];

            if (DebugFlags.VERBOSE)
                Log.d("AE_EXPORT_MANAGER", "AudioExporterTrackManager_encodeBuffer: mixedBuffer:" + mixedBuffer.length + ",pos" + position + "rawData:" + rawData.length + ",length:" + length);

            System.arraycopy(mixedBuffer, position, rawData, 0, length);
            // Advancing by the full block size is enough, because only the last block can be short
            // and the overshoot just ends the loop.
            position = position + readRawDataCount;
            sink.writeAudioSample(rawData);
        }
    }

    @Override
    public void onProgress(AudioDecoderThread track, int oriSampleRate, int targetSampleRate, boolean isBgMusic)  {
        try {
            // The resample setup is tied to the channel named by isBgMusic. If setup throws, only
            // the stack trace is printed and decoding carries on.
            mixer.configureResample(oriSampleRate, targetSampleRate, isBgMusic);
        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(AudioDecoderThread track, boolean isBgMusic, Exception exception) {
        // A non-EffectException is wrapped so the export callback always receives an
        // EffectException.
        EffectException effectException;
        if (exception instanceof EffectException) {
            effectException = (EffectException) exception;
        } else {
            effectException = new EffectException("AudioPlayer codec error", exception);
        }
        // Any decoder error, whatever its type, stops and releases every decoder, extractor and
        // the mixer, and the wrapped exception fails the export.
        stopAndRelease();
        sink.callback.onExportFailed(effectException);
    }

    /**
     * 如果是主频道且有下一个片段，就切换片段且返回true; 否则返回false。
     */

    @Override
    public boolean onSeek(AudioDecoderThread track, boolean isEos, final long lastPtsInChannel, boolean isBgMusic)  {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioExporterTrackManager_OnChunkEos" +
                    ".thread:" + track.getId() + ", lastPtsInChannel:" + lastPtsInChannel + ",isBgMusic:" + isBgMusic + ",decoderEos:" + isEos);

        // When background music ends, this only logs and returns false, so that decoder is not
        // switched to new input.
        if (isBgMusic) {



            if (project.getBackgroundMusic().getAudioFile().getDurationUs() + lastPtsInChannel <= project.getVideoChannel().getTotalDuration() * 1e6f) {
                Log.w("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioExporterTrackManager_OnChunkEos bgmusic exceed total duration..." +
                        "lastPtsInChannel:" + lastPtsInChannel);
            }
            if (DebugFlags.VERBOSE)
                Log.i("AE_AUDIO", AudioMixer.channelName( isBgMusic ) + "_AudioExporterTrackManager_OnChunkEos_bgmusic eos ");
            return false;
        } else {
            // The next chunk is looked up from the current extractor's video file.
            Chunk chunk = project.getVideoChannel().getNextChunk(chunkExtractor.getVideoFile());
            if (chunk != null) {
                if (DebugFlags.VERBOSE)
                    Log.i("AE_AUDIO", AudioMixer.channelName( isBgMusic ) +  "_AudioExporterTrackManager_OnChunkEos_start next chunk ");
                releaseChunkExtractor();
                // The chunk's audio begin is scaled by 1e6 and rounded, so 1.5 gives a start
                // position of 1,500,000.
                chunkExtractor = new AudioChunkExtractor(chunk, Math.round(chunk.getAudioBegin() * 1e6f));
                // The old extractor is released first, then the same decoder thread is given the
                // new one. Returning true tells it the switch happened and decoding continues.
                track.setChunkExtractor(chunkExtractor);
                return true;
            } else {
                if (DebugFlags.VERBOSE)
                    Log.i("AE_AUDIO", AudioMixer.channelName( isBgMusic ) +  "_AudioExporterTrackManager_OnChunkEos_will end. no next chunk ");
            }

            if (DebugFlags.VERBOSE)
                Log.i("AE_AUDIO", AudioMixer.channelName( isBgMusic ) + "_AudioExporterTrackManager_OnChunkEos_set mix null buffer and eos" +
                        ".thread:" + track.getId() + ", lastPtsInChannel:" + lastPtsInChannel + ",isBgMusic:" + isBgMusic + ",decoderEos:" + isEos);
            // 这里就是eos了
            short[] mixedBuffer = mixer.mix(isBgMusic, null, -1, true);
            if (mixedBuffer != null && mixedBuffer.length > 0) {
                encodeBuffer(mixedBuffer);
            }

            endTrackIfMixEos();
            return false;
        }
    }

    @Override
    public void onComplete(AudioDecoderThread track, boolean isBgMusic)  {
        if (DebugFlags.DEBUG_AUDIO_TRACK)
            Log.i("AE_AUDIO", AudioMixer.channelName( isBgMusic) + "_AudioExporterTrackManager_OnTrackEos,isBgMusic=" + isBgMusic);
        // Once the mixer has reached eos the audio track has already been ended, and after release
        // there is no mixer, so nothing more is flushed.
        if (mixer == null || mixer.isEos()) {
            if (DebugFlags.DEBUG_AUDIO_TRACK)
                Log.i("AE_AUDIO", AudioMixer.channelName( isBgMusic) + "_AudioExporterTrackManager_OnTrackEos_MixEOS");
            return;
        }
        if (DebugFlags.DEBUG_AUDIO_TRACK)
            Log.d("AE_AUDIO", AudioMixer.channelName( isBgMusic) + "_AudioExporterTrackManager_OnTrackEos_NOT_MixEOS_shouldDump:" + mixer.isDrained());
        // Once the mixer is drained, it is asked repeatedly with the eos flag until it returns
        // null or empty, and each non-empty result is encoded.
        if (mixer.isDrained()) {
            short[] mixedBuffer = mixer.mix(isBgMusic, null, -1, true);
            while (mixedBuffer != null && mixedBuffer.length > 0) {
                encodeBuffer(mixedBuffer);
                mixedBuffer = mixer.mix(isBgMusic, null, -1, true);
                if (DebugFlags.DEBUG_AUDIO_TRACK) Log.d("AE_AUDIO", AudioMixer.channelName( isBgMusic) + "_AudioExporterTrackManager_OnTrackEos_afterDump:" + (mixer != null && mixer.isEos()));
            }
        }

        // Ends the audio track if the flush brought the mixer to eos.
        endTrackIfMixEos();

    }

    /**
     * Any earlier chunk decoder and extractor are released, and a new mixer is created. Calling
     * this mid-export would therefore drop the mixer state shared with the background channel.
     */
    public final void startChunkDecoder(Chunk chunk, long ptsInFile) {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioExporterTrackManager_safeStartMainDecoderThread_ptsInFile:" + ptsInFile + ",chunk:" + chunk);
        releaseChunkAudioDecoder();
        releaseChunkExtractor();
        createMixer();
        chunkExtractor = new AudioChunkExtractor(chunk, ptsInFile);
        chunkAudioDecoder = new AudioDecoderThread(this, project, chunkExtractor, false);
        // Decoding begins from ptsInFile in the chunk's file.
        chunkAudioDecoder.start();
    }

    public final void startBgAudioDecoder(Project project, long ptsInChannel)  {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioExporterTrackManager_safeStartBgAudioDecoderThread_ptsInChannel:" + ptsInChannel);
        releaseBgAudioDecoder();
        releaseBgExtractor();
        // Without a background music file, only the release steps run, and the mixer receives
        // main-channel data alone.
        if (project.hasBackgroundMusicFile()) {
            bgExtractor = new AudioChannelExtractor(project, project.getBackgroundMusic(), ptsInChannel);
            bgAudioDecoder = new AudioDecoderThread(this, project, bgExtractor, false);
            bgAudioDecoder.start();
        }
    }
}
