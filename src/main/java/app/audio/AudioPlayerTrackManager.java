/*
 * Plays a project's audio through one Android AudioTrack by running a main decoder thread over the
 * video channel's chunks and, when the project has a background music file, a second decoder
 * thread for that music. Both decoders call back through the AudioEventListener methods:
 * onAudioData hands samples to a shared AudioMixer and writes any mixed output to the track in
 * slices, onSeek either moves the main decoder on to the next chunk or flushes the mixer, and
 * onComplete drains what is left. Whole-project playback (startPlayProject) runs both decoders,
 * while single-chunk playback (startPlayChunk, with playingChunk set) runs only the main one.
 * stop, release and seekTo all end up in stopAndRelease, which tears down every decoder,
 * extractor, track and mixer.
 */
package app.audio;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import app.export.DebugFlags;
import app.encode.AudioMixer;
import app.project.Chunk;
import app.project.FrameInfo;
import app.project.Project;
import app.project.VideoPosition;

import cn.jaltetra.ae.exceptions.EffectException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

public class AudioPlayerTrackManager extends AudioEventListener {
    /**
     * Set by resumeChunk and switchChunk and cleared by resume and playAudio; onSeek reads it to
     * decide whether the main decoder continues into the next chunk.
     */
    public Chunk playingChunk;//非空表示单段播放
    /**
     * Created together with audioTrack in createAndPlayTrack and released with it; onAudioData and
     * onComplete skip their work when it is null after a release.
     */
    public AudioMixer mixer;
    public AudioDecoderThread mainDecoder;//主音轨解码线程
    /**
     * Source for mainDecoder; onSeek replaces it with an extractor for the next chunk and hands
     * that extractor to the running thread.
     */
    public AudioChunkExtractor videoChannelExtractor;
    public AudioTrack audioTrack;
    public AudioDecoderThread bgDecoder;//背景音乐解码线程
    public AudioChannelExtractor bgChannelExtractor;
    /**
     * Becomes true only when at least one decoder accepts tryPause; while it is true, resume and
     * resumeChunk restart the existing decoders in place instead of rebuilding them from
     * playPosition.
     */
    public boolean paused = false;
    /**
     * Where the next non-paused resume starts; seekTo sets it, and startPlayProject and
     * stopAndRelease clear it, so a resume after either of those starts from the first chunk.
     */
    public VideoPosition playPosition = null;

    /**
     * context and project are inherited fields; no decoder, track or mixer exists until playback
     * starts.
     */
    public AudioPlayerTrackManager(Context context, Project mProject) {
        this.context = context;
        project = mProject;
    }

    /**
     * Null-safe, so it can be called on every start and stop path; the reference is dropped after
     * stopDecode so a later start creates a fresh thread.
     */
    public final void releaseBgDecoder() {
        if (bgDecoder != null) {
            bgDecoder.stopDecode();
            bgDecoder = null;
        }
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_relaseBgAudioDecoderThread");
    }

    public final void releaseBgChannelExtractor() {
        if (bgChannelExtractor != null) {
            if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "release bgChannelExtractor");
            bgChannelExtractor.release();
            bgChannelExtractor = null;
        }
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_relaseBgChannelExtractor");
    }

    //关键步骤：停止各种资源
    public final synchronized void stopAndRelease() {
        // Each decoder is stopped before the extractor it reads from is released, and the track
        // and mixer go last; resetting paused and playPosition makes the next resume start from
        // the first chunk.
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_stopAndRelease audio stop");
        paused = false;
        playPosition = null;
        releaseBgDecoder();
        releaseBgChannelExtractor();
        releaseMainDecoder();
        releaseVideoChannelExtractor();
        releasePlayerAndMixer();
    }

    /**
     * Starts whole-project playback from file frame 0 of the first chunk in the video channel and
     * returns true unconditionally; an empty chunk list makes get(0) throw.
     */
    public boolean playAudio() {
        playingChunk = null;
        Chunk chunk = project.getVideoChannel().getChunks().get(0);
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioPlayerTrackManager_playAudio.,firstChunk:" + chunk);
        // Maps chunk index 0 to its frame in the source file, then maps that file index back to
        // the chunk frame, giving VideoPosition both coordinates.
        FrameInfo fileFrame = chunk.getFileFrameByChunkIndex(0);
        FrameInfo chunkFrame = chunk.getChunkFrameByFileIndex(fileFrame.getIndex());
        // The field must be set before startPlayProject, because that method reads playPosition
        // rather than its argument.
        playPosition = new VideoPosition(chunk, fileFrame, chunkFrame);
        startPlayProject(playPosition);
        return true;
    }

    public final void releaseVideoChannelExtractor() {
        if (videoChannelExtractor != null) {
            videoChannelExtractor.release();
            videoChannelExtractor = null;
        }
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioPlayerTrackManager_release videoChannelExtractor");
    }

    public final void releaseMainDecoder() {
        if (mainDecoder != null) {
            mainDecoder.stopDecode();
            mainDecoder = null;
        }
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_relaseMainDecoderThread");
    }

    /**
     * The AudioTrack is stopped before it is released, and the mixer is dropped with it so the
     * next createAndPlayTrack starts from empty mixer state.
     */
    public final void releasePlayerAndMixer() {
        if (audioTrack != null) {
            audioTrack.stop();
            audioTrack.release();
            audioTrack = null;
        }
        if (mixer != null) {
            mixer.release();
            mixer = null;
        }
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_relasePlayerAndMixer");
    }

    /**
     * Any previous track and mixer are discarded first, so every call from startMainDecoder begins
     * with an empty mixer.
     */
    public final void createAndPlayTrack() {
        releasePlayerAndMixer();
        if (DebugFlags.VERBOSE_TRACK)
            Log.d("AE_AUDIO", "AudioPlayerTrackManager createAndPlaye :music:" +
                    (project.hasBackgroundMusicFile() ? project.getBackgroundMusic().getAudioFile().toString() : "null") + ",videoAudio:" + project.getVideoChannel().toString());
        int sampleRateInHz = DebugFlags.SAMPLE_RATE;
        int channelConfig = DebugFlags.CHANNEL_CONFIG;
        // The buffer is twice the platform minimum for the configured rate and channel layout in
        // 16-bit PCM stream mode; the short[] writes in writeBuffer block while this buffer is
        // full.
        audioTrack = new AudioTrack(//
                AudioManager.STREAM_MUSIC,
                sampleRateInHz,
                channelConfig,
                AudioFormat.ENCODING_PCM_16BIT, //pcm16
                AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, AudioFormat.ENCODING_PCM_16BIT) * 2,
                AudioTrack.MODE_STREAM //stream
        );
        // A failure to start playback is only logged; the mixer is still created and later writes
        // still go to this track.
        try {
            audioTrack.play();
        } catch (Exception e) {
            Log.e("AE_AUDIO", "audio play Err:" + e.getMessage());
        }
        if (DebugFlags.VERBOSE_TRACK)
            Log.d("AE_AUDIO", "AudioPlayerTrackManager_safeStartPlayerAndMixer create AudioTrack :sampleRateInHz:" + sampleRateInHz + ",channelConfig:" + channelConfig);
        mixer = new AudioMixer();
    }

    //定位
    public void seekTo(VideoPosition videoPosition) throws InvalidVideoSourceException {
        // Tears down all playback and then records the target; nothing plays until resume or
        // resumeChunk starts from playPosition.
        stop();
        playPosition = videoPosition;
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_seekTo " + videoPosition);
    }

    public final void startPlayChunk(VideoPosition videoPosition) {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioPlayerTrackManager_startPlayChunk_videoPosition:" + videoPosition);
        // The start time defaults to the chunk's channel begin scaled by 1E6, e.g. 2.5 gives
        // 2,500,000; a file frame on the position overrides it with that frame's pts.
        long framePtsinchannel = Math.round(videoPosition.getChunk().getChannelBegin() * 1E6F);
        if (videoPosition.getFrameInFile() != null)
            framePtsinchannel = videoPosition.getFrameInFile().getPts();
        // With playChunkModel true, only the main decoder runs and no background music decoder is
        // started.
        startMainDecoder(videoPosition.getChunk(), framePtsinchannel, true);
        paused = false;
    }

    /**
     * Reads the playPosition field rather than the videoPosition argument, so callers assign the
     * field first; returns without playing if there is no project.
     */
    public final void startPlayProject(VideoPosition videoPosition) {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioPlayerTrackManager_startPlayProject_videoPosition:" + playPosition);
        if (project == null) {
            Log.i("AE_AUDIO", "AudioPlayerTrackManager_startPlayProject_ERROE　project=" + project);
            return;
        }
        if (playPosition == null && playPosition.getChunk() == null) {
            Log.i("AE_AUDIO", "AudioPlayerTrackManager_startPlayProject_ERROE　videoPosition=" + playPosition + ";videoPosition.getChunk()=" + playPosition.getChunk());
            return;
        }

        long framePtsinchannel = Math.round(playPosition.getChunk().getChannelBegin() * 1E6F);
        if (playPosition.getFrameInFile() != null)
            framePtsinchannel = playPosition.getFrameInFile().getPts();

        // The main track starts from the file frame's pts, while the background music starts from
        // the chunk frame's pts, or from 0 when there is none. The background decoder starts after
        // startMainDecoder has recreated the mixer, so both decoders feed the same fresh mixer.
        startMainDecoder(playPosition.getChunk(), framePtsinchannel, false);
        long bgFramePtsinchannel = 0;
        if (playPosition.getFrameInChunk() != null)
            bgFramePtsinchannel = playPosition.getFrameInChunk().getPts();
        startBgDecoder(project, bgFramePtsinchannel);
        paused = false;
        // Cleared so that a later non-paused resume starts over from the first chunk unless a seek
        // sets it again.
        playPosition = null;
    }

    /**
     * When paused, restarts the existing decoders and track in place; otherwise it builds a
     * position at the chunk's begin (unless a seek already set one) and starts single-chunk
     * playback.
     */
    public void resumeChunk(Chunk chunk) {
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_resume_chunk,chunk:" + chunk);
        playingChunk = chunk;
        if (paused) {
            if (bgDecoder != null)
                bgDecoder.resumePlay();
            if (mainDecoder != null)
                mainDecoder.resumePlay();
            audioTrack.play();
        } else {
            if (playPosition == null) {
                // Uses chunk.getBegin() as the chunk index, where resume and playAudio use 0.
                FrameInfo fileFrame = chunk.getFileFrameByChunkIndex(chunk.getBegin());
                FrameInfo chunkFrame = chunk.getChunkFrameByFileIndex(fileFrame.getIndex());
                playPosition = new VideoPosition(chunk, fileFrame, chunkFrame);
            }
            startPlayChunk(playPosition);
        }
    }

    /**
     * Only a different chunk stops playback; passing the chunk that is already set leaves it
     * playing or paused.
     */
    public void switchChunk(Chunk chunk) {
        if (playingChunk != chunk) {
            playingChunk = chunk;
            stop();
        }
    }

    /**
     * The track is paused in every case, but paused becomes true only if a decoder accepted
     * tryPause; with no decoders it stays false, and the next resume starts from playPosition.
     */
    public void pause() {
        if (bgDecoder != null && bgDecoder.tryPause()) {
            paused = true;
        }
        if (mainDecoder != null && mainDecoder.tryPause()) {
            paused = true;
        }
        if (audioTrack != null) {
            audioTrack.pause();
        }
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_pause");
    }

    public void release() {
        stopAndRelease();
    }

    /**
     * Whole-project counterpart of resumeChunk: it clears playingChunk, so when onSeek reaches the
     * end of a chunk it moves on to the next one.
     */
    public void resume() {
        playingChunk = null;
        if (DebugFlags.VERBOSE) Log.d("AE_AUDIO", "AudioPlayerTrackManager_resume:" + playPosition);
        if (paused) {
            if (bgDecoder != null)
                bgDecoder.resumePlay();
            if (mainDecoder != null)
                mainDecoder.resumePlay();
            audioTrack.play();
        } else {
            if (playPosition == null) {
                Chunk chunk = project.getVideoChannel().getChunks().get(0);
                FrameInfo fileFrame = chunk.getFileFrameByChunkIndex(0);
                FrameInfo chunkFrame = chunk.getChunkFrameByFileIndex(fileFrame.getIndex());
                playPosition = new VideoPosition(chunk, fileFrame, chunkFrame);
            }
            startPlayProject(playPosition);
        }
    }

    public void stop() {
        stopAndRelease();
    }

    /**
     * Replacing the main decoder also recreates the track and mixer through createAndPlayTrack,
     * then starts a new thread on an extractor positioned at ptsInFile.
     */
    public final void startMainDecoder(Chunk chunk, long ptsInFile, boolean playChunkModel) {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioPlayerTrackManager_safeStartMainDecoderThread_ptsInFile:" + ptsInFile + ",chunk:" + chunk + ",playChunkModel:" + playChunkModel);
        releaseMainDecoder();
        releaseVideoChannelExtractor();
        createAndPlayTrack();
        videoChannelExtractor = new AudioChunkExtractor(chunk, ptsInFile);
        mainDecoder = new AudioDecoderThread(this, project, videoChannelExtractor, playChunkModel);
        mainDecoder.start();
    }

    /**
     * Without a background music file, any old background decoder is still released and no new one
     * is started.
     */
    public final void startBgDecoder(Project project, long ptsInChannel) {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", "AudioPlayerTrackManager_safeStartBgAudioDecoderThread_ptsInChannel:" + ptsInChannel);
        releaseBgDecoder();
        releaseBgChannelExtractor();
        if (project.hasBackgroundMusicFile()) {
            bgChannelExtractor = new AudioChannelExtractor(project, project.getBackgroundMusic(), ptsInChannel);
            bgDecoder = new AudioDecoderThread(this, project, bgChannelExtractor, false);
            bgDecoder.start();
        }
    }

    @Override
    public boolean onAudioData(AudioDecoderThread thread, short[] samples, float volumn, boolean isBgMusic) {
        if (DebugFlags.VERBOSE_MIX)
            Log.d("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioTrackDecoderThread_onFrameArrive. sampleSize:" + (samples != null ? samples.length : -1));
        if (mixer != null) {
            if (DebugFlags.VERBOSE_MIX) {
                if (isBgMusic)
                    Log.d("AE_AUDIO", "-------------------->" + AudioMixer.channelName(isBgMusic) + ":音量为：" + volumn);
            }
            short[] ptsMix = mixer.mix(isBgMusic, samples, volumn, false);
            if (ptsMix != null && ptsMix.length > 0) {
                writeBuffer(ptsMix, isBgMusic);
            }
        }
        //返回混音是否已结束
        return mixer != null ? mixer.isEos() : false;
    }

    //分块写入AudioTrack
    public final synchronized void writeBuffer(short[] ptsMix, boolean isBgMusic) {
        // Synchronized on the manager, like stopAndRelease, so a stop cannot release the track
        // halfway through a write, and the two decoder threads never interleave their slices. Each
        // slice is at most 2048 shorts: 5000 shorts are written as 2048, 2048 and 904.
        int pos = 0;

        while (ptsMix.length - pos > 0) {
            int size = Math.min(ptsMix.length - pos, 2048);
            long s = System.nanoTime();
            if (DebugFlags.VERBOSE)
                Log.d("AE_AUDIO", "AudioPlayerTrackManager_playBuffer: outbuffer:" + ptsMix.length + ", pos:" + pos + "writingSize:" + size + ",index=" + s);
            int i = 0;
            // After a release audioTrack is null and the slice is skipped.
            if (audioTrack != null)
                i = audioTrack.write(ptsMix, pos, size);
            pos += 2048;
            if (DebugFlags.VERBOSE_MIX)
                Log.d("AE_AUDIO", (AudioMixer.channelName(isBgMusic)) + "AudioPlayerTrackManager_playBuffer_write_result. return:" + i + ",index=" + s);
        }
    }

    @Override
    public boolean onSeek(AudioDecoderThread thread, boolean decoderEos, long lastPtsInChannel, boolean isBgMusic) {
        if (DebugFlags.VERBOSE)
            Log.d("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioPlayerTrackManager_OnChunkEos.thread:" + thread.getId() + ", lastPtsInChannel:" + lastPtsInChannel + ",isBgMusic:" + isBgMusic + ",decoderEos:" + decoderEos);
        if (isBgMusic) {
            // Logs a warning when the music duration plus lastPtsInChannel is at most the video
            // channel duration scaled by 1E6, e.g. 30,000,000 plus 0 against 60 gives 60,000,000;
            // either way the background channel is flushed afterwards.
            long bgMusicTotalDuration = project.getBackgroundMusic().getAudioFile().getDurationUs();
            if (bgMusicTotalDuration + lastPtsInChannel <= project.getVideoChannel().getTotalDuration() * 1E6F) {
                Log.w("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioPlayerTrackManager_OnChunkEos bgmusic exceed total duration...lastPtsInChannel:" + lastPtsInChannel);
            }
            if (DebugFlags.VERBOSE)
                Log.i("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioPlayerTrackManager_OnChunkEos_bgmusic eos ");
        } else {
            if (playingChunk == null) {
                // The next chunk is found from the video file of the extractor that just ran out.
                Chunk nextChunk = project.getVideoChannel().getNextChunk(videoChannelExtractor.getVideoFile());
                if (nextChunk != null) {
                    if (DebugFlags.VERBOSE)
                        Log.i("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioPlayerTrackManager_OnChunkEos_start next chunk ");
                    releaseVideoChannelExtractor();
                    // The new extractor starts at the next chunk's audio begin scaled by 1E6, e.g.
                    // 1.25 gives 1,250,000.
                    long firstPtsInNextFileInChannel = Math.round(nextChunk.getAudioBegin() * 1E6F);
                    videoChannelExtractor = new AudioChunkExtractor(nextChunk, firstPtsInNextFileInChannel);
                    thread.setChunkExtractor(videoChannelExtractor);
                    return true;
                } else {
                    if (DebugFlags.VERBOSE)
                        Log.i("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioPlayerTrackManager_OnChunkEos_will end. no next chunk ");
                }
            } else {//单段音频播放
                if (DebugFlags.VERBOSE)
                    Log.i("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "_AudioPlayerTrackManager_OnChunkEos_playingChunkModel end");
            }
        }
        if (DebugFlags.VERBOSE)
            Log.i("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "AudioPlayerTrackManager_OnChunkEos_set mix null buffer and eos.thread:" + thread.getId() + ", lastPtsInChannel:" + lastPtsInChannel + ",isBgMusic:" + isBgMusic + ",decoderEos:" + decoderEos);
        // Passing null samples with the end flag asks the mixer to flush what it still holds for
        // this channel.
        short[] ptsMixed = mixer.mix(isBgMusic, null, -1, true);
        if (ptsMixed != null && ptsMixed.length > 0) {
            writeBuffer(ptsMixed, isBgMusic);
        }
        return false;
    }

    @Override
    public void onProgress(AudioDecoderThread thread, int inSampleRate, int inChannelCount, boolean isBgMusic) {
        //配置重采样器
        if (DebugFlags.VERBOSE_MIX)
            Log.d("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "AudioPlayerTrackManager_configureRsample. inSampleRate" + inSampleRate + ", inChannelCount:" + inChannelCount + ",isBgMusic=" + isBgMusic);
        try {
            mixer.configureResample(inSampleRate, inChannelCount, isBgMusic);
        } catch (InvalidVideoSourceException e) {
            Log.e("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "AudioPlayerTrackManager_configureRsample error.", e);
        }
    }

    @Override
    public void onError(AudioDecoderThread thread, boolean isBgMusic, Exception e) {
        EffectException effectException;
        if (e instanceof EffectException) {
            effectException = (EffectException) e;
        } else {
            effectException = new EffectException("AudioPlayer codec error", e);
        }
        stop();
    }

    @Override
    public void onComplete(AudioDecoderThread thread, boolean isBgMusic) {
        if (DebugFlags.VERBOSE_MIX)
            Log.i("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "AudioPlayerTrackManager_OnTrackEos,isBgMusic=" + isBgMusic);
        if (mixer != null && mixer.isEos()) {
            if (DebugFlags.VERBOSE_MIX)
                Log.i("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "AudioPlayerTrackManager_OnTrackEos_MixEOS");
            paused = false;
            playPosition = null;
        } else if (mixer != null) {
            if (DebugFlags.VERBOSE_MIX)
                Log.d("AE_AUDIO", AudioMixer.channelName(isBgMusic) + "AudioPlayerTrackManager_OnTrackEos_NOT_MixEOS_shouldDump:" + mixer.isDrained());
            if (mixer.isDrained()) {
                short[] ptsMixed = mixer.mix(isBgMusic, null, -1, true);
                while (ptsMixed != null && ptsMixed.length > 0) {
                    writeBuffer(ptsMixed, isBgMusic);
                    ptsMixed = mixer.mix(isBgMusic, null, -1, true);
                    if (DebugFlags.VERBOSE_MIX)
                        Log.d("AE_AUDIO", (AudioMixer.channelName(isBgMusic)) + "AudioPlayerTrackManager_OnTrackEos_afterDump:" + (mixer != null && mixer.isEos()));
                }
            }
        }
    }
}
