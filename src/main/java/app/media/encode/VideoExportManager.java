/*
 * Renders an edited timeline into a video file by decoding each video track into its own
 * SurfaceTexture and compositing the decoded frames on the GPU. Each frame-available callback
 * finds the chunks active at the frame's time and builds a filter graph for them: track filters,
 * effect groups, an optional transition, masks, colour filters and a picture overlay. The graph
 * draws onto the encoder's input surface, stamps the frame's timestamp and drains the video
 * encoder into the muxer. Audio chunks are decoded on one thread each and combined by AudioMixer.
 * A HandlerThread orders setup and teardown: initPgl posts render setup and then decoder start,
 * and stopExport tears down decoders and audio before posting a stop that releases the encoders
 * and quits the looper.
 */
package app.media.encode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.AudioRecord;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.Size;
import android.view.Surface;

import com.czt.mp3recorder.util.LameUtil;
import com.zallenia.reee.VideoEditCore.EditCore.VideoDecoderThread;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import com.zallenia.reee.VideoEditCore.modle.MediaType;
import com.zallenia.reee.VideoEditCore.modle.TrackType;
import com.zallenia.reee.VideoEditCore.modle.Transition.Origentation;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.VideoEditCore.modle.Transition.VNITransitionRotateType;
import com.zallenia.reee.VideoEditCore.modle.Transition.VNITransitionZoomType;
import com.zallenia.reee.VideoEditCore.modle.effectModel.EffectType;
import com.zallenia.reee.VideoEditCore.utils.Resample;
import com.zallenia.reee.application.MyApplication;

import app.base.EditConstants;
import app.base.TimelineEditor;
import app.gpu.effects.EffectFilterGroup;
import app.gpu.effects.FadeFilter;
import app.gpu.effects.FadeTransitionFilter;
import app.gpu.effects.MixFilter2;
import app.gpu.effects.RotateTransitionFilter;
import app.gpu.effects.StickerFilter;
import app.gpu.effects.TransitionFilter;
import app.gpu.effects.ZoomAnimFilter;
import app.gpu.effects.ZoomTransition;
import app.gpu.filter.BaseFilter;
import app.gpu.filter.GpuFilter;
import app.gpu.filter.OutputFilter;
import app.gpu.filter.TrackFilter;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.RenderPipeline;
import app.export.gl.EglCore;
import gpu.framebuffer.Size2;
import gpu.framebuffer.SurfaceTarget;
import app.encode.AudioMixer;
import audio.track.AudioChunkTrack;
import audio.track.AudioEncoderThread;
import app.timeline.model.AudioChunk;
import app.timeline.model.Chunk;
import app.timeline.model.MediaComposition;
import app.timeline.model.MediaTrack;
import app.timeline.model.TimelineProject;
import effect.layer.EffectItem;
import app.media.video.AnalyticsHelper;
import app.media.video.BitmapUtil;
import app.media.video.CodecUtils;
import app.media.video.ValueComparator;
import app.util.TranscodeUploader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.UUID;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * 视频导出管理器
 * 负责将时间线编辑的内容导出为视频文件
 */
public class VideoExportManager implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * Last helper made current, shared by every instance. EglEncodeHelper.makeCurrent records
     * itself here, and makeCurrentEgl compares against this value so it can skip a makeCurrent
     * call that is already in effect.
     */
    private static EglEncodeHelper currentEglHelper;

    AudioMixer audioMixer;
    /**
     * Starts false, and setupAudioTracks only ever sets it to false. The mp3 recording path runs
     * only while it is true and the composition has at least one audio track.
     */
    private boolean useOriginalAudio = false;
    final Object executor = new Object();
    /**
     * Counts every onFrameAvailable call, including frames that drawFrame later drops by
     * throttling or cancellation.
     */
    int frameCount = 0;
    int stopCount = 0;
    /**
     * Counts every drawFrame entry, including calls that return early.
     */
    private int drawCount = 0;
    /**
     * The five role fields are filled by startVideoDecoders from each track's type. A role stays
     * null when no track has that type, and drawFrame's branches test these nulls to choose
     * between single-track, two-track, mask and tail layouts.
     */
    MediaTrack mainVideoTrack;
    MediaTrack secondVideoTrack;
    MediaTrack maskTrack;
    MediaTrack maskExtTrack;
    MediaTrack transitionTrack;
    TimelineProject project;
    ArrayList<MediaTrack> videoTrackList;
    MediaComposition mediaComposition;
    ArrayList<EffectItem> effectItems;
    EffectItem pictureEffect;
    Context context;
    /**
     * Chunk lookup, the selected chunk, the chunk count, the project duration and the rotation are
     * all read through this reference while frames render. Only the effect list is copied up
     * front, in copyEffectItems.
     */
    WeakReference<TimelineEditor> editorRef;
    Bitmap logoBitmap;
    Bitmap infoBitmap;
    GpuFilter logoFilter;
    GpuFilter infoFilter;
    FadeFilter imageFilter;
    ZoomAnimFilter zoomAnimFilter;
    FadeFilter fadeFilter;
    /**
     * Makes startVideoDecoders run once per run. stopExport clears it so a later start rebuilds
     * the decoders.
     */
    boolean inited = false;
    boolean inFrameCallback = false;
    /**
     * Size returned by CodecUtils.getSupportedSize for the requested size. It is used for decoder
     * output, track filter output, chunk video matrices and the VideoEncoder, so every stage
     * renders at the same dimensions.
     */
    Size2 renderSize;
    private String TAG = "VideoExportManager";

    /**
     * 初始化解码器
     */
    private void startVideoDecoders() {
        // A second MSG_START_VIDEO_DECODE is ignored until stopExport resets inited.
        if (inited) {
            return;
        }
        // The timestamp fallback queues start empty for each run. lastAcceptedTime is reset to 0
        // so that the first frame of the new run passes shouldRender unconditionally.
        buffer_video_main = new LinkedList<Long>();
        buffer_video_second = new LinkedList<Long>();
        firstFrameDone = false;
        lastAcceptedTime = 0;

        // 初始化音频进行处理
        setupAudioTracks();
        // 初始化视频解码器进行处理
        for (int i = 0; i < videoTrackList.size(); i++) {

            // Track i is bound to textureIds[i], which generateTextures filled on the handler
            // thread. The array has five entries, so at most five video tracks can be set up here.
            MediaTrack track = videoTrackList.get(i);
            track.setTextureId(textureIds[i]);
            // Each decoder writes into a Surface wrapping a SurfaceTexture on the track's GL
            // texture, so decoded frames become textures that drawFrame samples after
            // updateTexImage.
            SurfaceTexture surface = new SurfaceTexture(track.getTextureId());
            Surface displaySurface = new Surface(surface);
            VideoDecoderThread decoder = new VideoDecoderThread(track, displaySurface, renderSize.width, renderSize.height, null, textureIds[i], frameListener);
            decoderThreads.add(decoder);
            surfaceTextures.add(surface);
            // Registering this listener makes every decoded frame of any track end up in
            // onFrameAvailable and from there in drawFrame.
            surface.setOnFrameAvailableListener(this);
            track.setSurfaceTexture(surface);
            // 主轨道
            if (track.getTrackType() == TrackType.TrackType_Video_Main) {
                mainVideoTrack = track;
            } else if (track.getTrackType() == TrackType.TrackType_Video_Second) {
                secondVideoTrack = track;
            } else if (track.getTrackType() == TrackType.TrackType_Video_Mask) {
                maskTrack = track;
            } else if (track.getTrackType() == TrackType.TrackType_Video_Mask_Ext) {
                maskExtTrack = track;
            } else if (track.getTrackType() == TrackType.TrackType_Video_Transition) {
                transitionTrack = track;
            }

            // Each decoder starts only after its SurfaceTexture, Surface and listener are wired,
            // so its first frame reaches a listener that is already registered.
            decoder.start();
        }
        inited = true;
    }

    /**
     * mainEffectGroup renders effects for the first active chunk. secondEffectGroup is used only
     * for the second chunk while two chunks overlap.
     */
    EffectFilterGroup mainEffectGroup;
    EffectFilterGroup secondEffectGroup;
    private ArrayList<VideoDecoderThread> decoderThreads;
    private ArrayList<SurfaceTexture> surfaceTextures;
    ArrayList<AudioEncoderThread> audioEncodeThreadList;
    /**
     * Lets the very first frame through even when its timestamp is 0. After that, drawFrame drops
     * frames whose timestamp resolves to 0.
     */
    private boolean firstFrameDone = false;
    private int renderCount = 0;

    /**
     * 初始化渲染状态
     */
    private void initRenderState() {

        // Filter init runs after the encoder context is made current on this thread, so GL objects
        // the filters create belong to the encoder's context.
        makeCurrentEgl();

        // Initialize filters

        mainEffectGroup.init();
        secondEffectGroup.init();

        output.init();
        mainTrackFilter.init();
        secondTrackFilter.init();
        maskExtTrackFilter.init();
        maskTrackFilter.init();
        transitionTrackFilter.init();
        mixFilter.init();


        // Only the five track filters get an explicit output size. The mix and output filters are
        // initialized without one here.
        mainTrackFilter.setOutputSize(renderSize.width, renderSize.height);
        secondTrackFilter.setOutputSize(renderSize.width, renderSize.height);
        maskTrackFilter.setOutputSize(renderSize.width, renderSize.height);
        maskExtTrackFilter.setOutputSize(renderSize.width, renderSize.height);
        transitionTrackFilter.setOutputSize(renderSize.width, renderSize.height);

        screenFilter.init();
        // The logo and info filters exist only when initFilters found a usable bitmap, hence the
        // null checks.
        if (logoFilter != null)
            logoFilter.updateTexture();
        if (infoFilter != null)
            infoFilter.updateTexture();
        imageFilter.init();
        zoomAnimFilter.init();
        fadeFilter.init();
        // Turns on the zoom animation used by the tail-chunk composition in drawFrame.
        zoomAnimFilter.setAnimationEnabled(true);


    }

    private void generateTextures() {
        // Fills all five textureIds in the current context. reinitialize runs this after
        // getEglHelper has made the encoder context current, and before MSG_START_VIDEO_DECODE
        // creates SurfaceTextures on these ids.
        GLES20.glGenTextures(textureIds.length, textureIds, 0);

    }

    /**
     * The encoder fields are set through setVideoEncoder and setAudioEncoder. startRecording
     * creates the encoders but does not assign them here.
     */
    private VideoEncoder videoEncoder;
    private AudioEncoder audioEncoder;
    private MediaMuxerWrapper muxer;
    private long beginTime;
    private File mp3File;
    /**
     * Thread that encodes the original-audio PCM into mp3File. It is created only by
     * startOriginalAudioRecording.
     */
    private HandlerThread mp3Encoder;              // mp3recorder 的 DataEncodeThread
    private int pcmBufferSize;
    private int sampleRate = EditConstants.sampleRate;
    private int audioChunkCount = 0;               // 当前音频块的数量
    private int remainingAudioChunks = 0;          // 剩余的音频块数量，用于跟踪音频编码进度
    /**
     * These listeners are built during field initialization and hold this manager. They read and
     * update the shared counters and flags declared below.
     */
    private final BaseMediaEncoder.EncoderListener encoderListener = new ProgressListener(this);
    private AudioEncoderThread.Listener audioListener = new AudioEncoderListener(this);
    private VideoDecoderThread.FrameListener frameListener = new VideoFrameListener(this);

    // State shared with the listeners above.
    int stop_audio_thread_count = 0;               // 尚未就绪的音频线程数，为 0 时全部开始解码
    int stop_audio_count = 0;                      // 尚未输入完毕的音频线程数，为 0 时结束音频编码
    long totalSampleCount = 0;                     // 已写入编码器的音频字节数
    long totalDuration = 0;                        // 当前音频块的时间戳(微秒)
    final ExportAudioResampler audioPlayer = new ExportAudioResampler();
    boolean isSpeechRecognise = false;
    AudioProcessing audioProcessing;
    /**
     * Volatile because the listeners update these presentation times from encoder or decoder
     * threads, while other threads read them through the getters.
     */
    private volatile long videoPtsUs = 0;
    private volatile long audioPtsUs = 0;
    private int stopCode = 0;

    /**
     * Receives the mixed export audio as mono PCM while speech recognition runs.
     */
    public interface AudioProcessing extends AudioRecord.OnRecordPositionUpdateListener {
        void processStreamByteBuffer(short[] data, int size);

        void finish();
    }

    public long getVideoPtsUs() {
        return videoPtsUs;
    }

    public void setVideoPtsUs(long videoPtsUs) {
        this.videoPtsUs = videoPtsUs;
    }

    public long getAudioPtsUs() {
        return audioPtsUs;
    }

    public void setAudioPtsUs(long audioPtsUs) {
        this.audioPtsUs = audioPtsUs;
    }

    public MediaComposition getTimeLineRoot() {
        return mediaComposition;
    }

    public ArrayList<VideoDecoderThread> getDecoderThreadList() {
        return decoderThreads;
    }

    /**
     * True while stopExport is tearing down, and permanently after release() sets stoped.
     */
    public boolean isCancelled() {
        return stoping || stoped;
    }

    /**
     * True while a frame is being drawn; decoders wait on executor until it is done.
     */
    public boolean isPaused() {
        return inFrameCallback;
    }

    /**
     * Stores the video end-of-decode flag that isVideoDecodeOver reports.
     */
    public void setIsStopVideoCount(boolean videoEnded) {
        this.videoEnded = videoEnded;
    }

    public boolean isVideoDecodeOver() {
        return videoEnded;
    }

    public void setStopCode(int stopCode) {
        this.stopCode = stopCode;
    }

    public void setVideoEncoder(VideoEncoder videoEncoder) {
        this.videoEncoder = videoEncoder;
    }

    /**
     * Must be called before initPgl. The first getEglHelper call, made by reinitialize on the
     * handler thread, builds the EGL surface on this field, and later calls reuse that helper.
     */
    public void setVideoEncoderSurface(Surface surface) {
        this.outputSurface = surface;
    }

    public void setAudioEncoder(AudioEncoder audioEncoder) {
        this.audioEncoder = audioEncoder;
    }

    public AudioEncoder getAudioEncoder() {
        return audioEncoder;
    }

    public MediaMuxerWrapper getMuxerWrapper() {
        return muxer;
    }

    public TimelineEditor.ExportListener getExportProgressUIListener() {
        return exportListener;
    }

    public String getExportResult() {
        return outputPath;
    }

    /**
     * The encoder surface is ready: rendering is set up on it and decoding starts.
     */
    public void initPgl() {
        // Only posts messages, so the render setup and the decoder start run later on the VEncoder
        // thread, in that order.
        sendStartMessages();
    }

    /**
     * The file is complete: decoders and audio threads are released and the render thread quits.
     */
    public void deInitPgl() {
        // quitSafely lets messages that are already due run before the looper exits. A MSG_STOP
        // queued earlier is therefore still handled.
        finished = true;
        releaseDecodersAndAudio();
        encodeThread.quitSafely();
    }

    /**
     * Sets up audio for the export. It builds one decoding thread per usable audio chunk of the
     * project, hands them all to the mixer and starts them. It also decides whether the original
     * audio is recorded to mp3.
     */
    private void setupAudioTracks() {
        /*检查是否需要录制原始音频(useOriginalAudio)：
            如果存在背景音频或录音，则不需要录制和编码原始音频
         */
        for (int i = 0; i < mediaComposition.getTracksOfType(MediaType.MEDIA_TYPE_Audio).size(); i++) {
            MediaTrack track = mediaComposition.getTracksOfType(MediaType.MEDIA_TYPE_Audio).get(i);
            if (track.getTrackType() == TrackType.TrackType_Audio_BackGround ||
                    track.getTrackType() == TrackType.TrackType_Audio_Recoder) {
                // A background or recording track turns original-audio capture off.
                useOriginalAudio = false;
                break;
            }
        }

        if (useOriginalAudio && mediaComposition.getTracksOfType(MediaType.MEDIA_TYPE_Audio).size() > 0) {
            startOriginalAudioRecording();
        }

        // When the project has no audio chunks, no threads are created and both readiness counters
        // stay at 0.
        ArrayList<AudioChunk> chunks = project.getAudioTracks();
        if (chunks != null && !chunks.isEmpty()) {
            audioChunkCount = chunks.size();
            remainingAudioChunks = audioChunkCount;

            // Threads left from a previous run are paused and released before the list is rebuilt.
            if (audioEncodeThreadList.size() > 0) {
                for (AudioEncoderThread audioTrackThread : audioEncodeThreadList) {
                    audioTrackThread.pause();
                    audioTrackThread.release();
                }
            }
            audioEncodeThreadList.clear();
            // Every chunk that gets a thread below reports ready and end of input once; the silent
            // daemon added after the loop reports neither, so it is not counted.
            stop_audio_thread_count = 0;
            for (AudioChunk audioChunk : chunks) {
                if (audioChunk.isValid() || audioChunk.isMuted()) stop_audio_thread_count++;
            }
            stop_audio_count = stop_audio_thread_count;
            boolean hasBGS = false;
            // A valid chunk becomes a decoding AudioEncoderThread, and a muted chunk becomes an
            // AudioChunkTrack. A chunk that is neither is logged and skipped, so it gets no thread
            // and no count.
            for (int i = 0; i < chunks.size(); i++) {
                AudioChunk audioChunk = chunks.get(i);
                if (audioChunk.isValid()) {
                    audioEncodeThreadList.add(new AudioEncoderThread(audioChunk, null, audioListener));
                } else if (audioChunk.isMuted()) {
                    hasBGS = true;
                    audioEncodeThreadList.add(new AudioChunkTrack(audioChunk, null, audioListener));
                } else {
                    Log.e(TAG, "AudioChunk PrePare Filed!");
                }
            }

            // 多个音轨且没有 AudioChunkTrack 时，补一个静音的守护轨道
            if (audioEncodeThreadList.size() > 1 && !hasBGS) {
                // For example, two valid chunks and no muted chunk give two threads, so this
                // silent daemon track makes three in the mixer while stop_audio_thread_count stays
                // 2.
                AudioChunk audioChunk = new AudioChunk("", null, MyApplication.getAppContext(), TrackType.TrackType_Audio_BackGround_Daemon);
                float volume = 0.f;
                audioChunk.setVolume(volume);
                audioEncodeThreadList.add(new AudioChunkTrack(audioChunk, null, audioListener));
            }

            // The mixer receives the complete list, including any daemon track, before any thread
            // is started.
            audioMixer.setTracks(audioEncodeThreadList);

            for (AudioEncoderThread audioChunkTrack : audioEncodeThreadList) {
                audioChunkTrack.start();
            }
            // Muted chunks report ready while they are built; when nothing else is pending, all
            // threads are resumed here, now that the list is complete.
            if (stop_audio_thread_count == 0) {
                for (AudioEncoderThread audioChunkTrack : audioEncodeThreadList) {
                    audioChunkTrack.resumeDecode();
                }
            }

        }
    }

    private void startOriginalAudioRecording() {
        try {
            // Derives the mp3 path from the export path, for example "clip.mp4" becomes
            // "clip_original_audio.mp3". Every ".mp4" occurrence in the path is replaced.
            String mp3FilePath = outputPath.replace(".mp4", "_original_audio.mp3");
            mp3File = new File(mp3FilePath);

            // One second of PCM at four bytes per sample per channel; for example, 44100 Hz with 2
            // channels gives 352800.
            pcmBufferSize = EditConstants.sampleRate * EditConstants.channelCount * 4;
            LameUtil.init(EditConstants.sampleRate, 1, EditConstants.sampleRate, 32, 7);
            mp3Encoder = new com.czt.mp3recorder.DataEncodeThread(mp3File, pcmBufferSize);
            mp3Encoder.start();

        } catch (FileNotFoundException e) {
            // If the mp3 file cannot be opened, the exception is printed and the export continues
            // without the original-audio recording.
            e.printStackTrace();
        }
    }

    /**
     * The handler processes messages in order, so textures and filters exist before
     * startVideoDecoders binds SurfaceTextures to them.
     */
    private void sendStartMessages() {
        // 消息1: 初始化渲染器
        Message msg1 = mHandler.obtainMessage(ExportHandler.MSG_INIT_RENDER);
        mHandler.sendMessage(msg1);

        // 消息2: 开始视频解码
        Message msg2 = mHandler.obtainMessage(ExportHandler.MSG_START_VIDEO_DECODE);
        mHandler.sendMessage(msg2);
    }

    private void startRecording() {
        // Wall-clock start of this recording run, in milliseconds.
        beginTime = System.currentTimeMillis();

        try {
            // An IOException while setting up the muxer or encoders reports a failure to the
            // listener and does not start recording.
            muxer = new MediaMuxerWrapper(outputPath);

            // 编码器实例不在此处保存
            new VideoEncoder(muxer, encoderListener, renderSize.width, renderSize.height);

            // An audio encoder is added to the muxer only when the project has audio chunks,
            // matching the threads that setupAudioTracks creates.
            if (project.getAudioTracks() != null && !project.getAudioTracks().isEmpty()) {
                new AudioEncoder(muxer, encoderListener);
            }
            // The muxer is prepared only after all encoders are added. The return in the catch
            // skips startRecording, so a failed setup never starts recording.
            muxer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            exportListener.onFailed(outputPath);

            return;
        }

        muxer.startRecording();
    }

    private String outputPath;
    private TimelineEditor.ExportListener exportListener;

    /**
     * Builds the export around a codec-supported size. It also creates the filter objects, the
     * VEncoder handler thread and its handler, the audio resampler and mixer, and a copy of the
     * editor's effect list. No GL work happens here; that waits for initPgl.
     */
    public VideoExportManager(Context context, MediaComposition mediaComposition, Size2 size, TimelineProject timelineProject, String outputPath, WeakReference<TimelineEditor> weakRef, TimelineEditor.ExportListener listener) {
        this.project = timelineProject;
        int VideoCodecId = CodecUtils.getVideoCodecId();
        // The requested size may be adjusted to one the selected video codec supports. Only this
        // adjusted size is used for rendering.
        Size s = CodecUtils.getSupportedSize(size.width, size.height, VideoCodecId);

        int width = s.getWidth();
        int height = s.getHeight();
        renderSize = new Size2(width, height);
        this.mediaComposition = mediaComposition;
        this.context = context;
        this.editorRef = weakRef;
        this.exportListener = listener;
        // Five texture ids, one per video track, which caps the number of tracks
        // startVideoDecoders can bind.
        textureIds = new int[5];
        this.outputPath = outputPath;
        // Creates the output directory, taken as everything up to and including the last '/';
        // "a/b/out.mp4" gives "a/b/".
        AnalyticsHelper.createDir(outputPath.substring(0, outputPath.lastIndexOf("/") + 1));
        if (weakRef.get().getRenderer() != null) {
            weakRef.get().getRenderer().getBitmap();
        }
        initFilters();
        surfaceTextures = new ArrayList<>();
        // The thread must be started before getLooper, which blocks until the thread's looper
        // exists.
        encodeThread = new HandlerThread("VEncoder");
        encodeThread.start();
        // The handler keeps the requested size, not the adjusted renderSize.
        mHandler = new ExportHandler(encodeThread.getLooper(), context, mediaComposition, size, timelineProject, new WeakReference<>(this));
        decoderThreads = new ArrayList<VideoDecoderThread>();
        audioEncodeThreadList = new ArrayList<AudioEncoderThread>();
        resample = new Resample(sampleRate);
        audioMixer = new AudioMixer();
        if (null != mediaComposition) {
            videoTrackList = mediaComposition.getTracksOfType(MediaType.MEDIA_TYPE_Video);
        }

        effectItems = new ArrayList<>();

        // Frees cached framebuffers before the export renders at its own size.
        FramebufferCache.getInstance().releaseAll();

        // Runs after effectItems is created, since the copies are added to it.
        copyEffectItems();
    }

    private void copyEffectItems() {
        // With no editor effects the list stays empty, and applyEffects adds only the picture
        // overlay.
        if (editorRef == null || editorRef.get().getEffectList() == null || editorRef.get().getEffectList().size() == 0) {
            return;
        }
        for (int i = 0; i < editorRef.get().getEffectList().size(); i++) {
            EffectItem effectItemOrigin = editorRef.get().getEffectList().get(i);
            EffectItem effectItemCopy = new EffectItem(effectItemOrigin.getEffectId(), effectItemOrigin.getEffectType());
            effectItemCopy.setTimeRange(effectItemOrigin.getTimeRange());
            effectItemCopy.setBitmap(effectItemOrigin.getBitmap());
            effectItemCopy.setOutSlot(effectItemOrigin.getOutSlot());
            effectItemCopy.setInSlot(effectItemOrigin.getInSlot());
            // Sticker filters are taken out of edit mode before they are handed to the export
            // copies.
            if (effectItemOrigin.getFilter() instanceof StickerFilter) {
                ((StickerFilter) effectItemOrigin.getFilter()).setEditMode(false);
            }

            effectItemCopy.setFilter(effectItemOrigin.getFilter());
            effectItemCopy.setPosition(effectItemOrigin.getPosition());
            effectItemCopy.setAttachment(effectItemOrigin.getAttachment());
            effectItemCopy.setLabel(effectItemOrigin.getLabel());
            effectItems.add(effectItemCopy);
        }

    }

    private long timeOffset = 0;
    private long lastVideoTime = 0;
    boolean videoReady = false;
    boolean audioReady = false;
    boolean videoEnded = false;
    boolean audioEnded = false;
    boolean muxerStopped = false;

    /**
     * 初始化所有滤镜
     */
    private void initFilters() {
        // Builds new filter objects without touching GL. reinitialize calls this again on the
        // handler thread, so the filters the constructor made are replaced before initRenderState
        // initializes them.
        mainEffectGroup = new EffectFilterGroup(context);
        secondEffectGroup = new EffectFilterGroup(context);
        mainTrackFilter = new TrackFilter();
        secondTrackFilter = new TrackFilter();
        maskTrackFilter = new TrackFilter();
        maskExtTrackFilter = new TrackFilter();
        transitionTrackFilter = new TrackFilter();
        mixFilter = new MixFilter2();
        output = new OutputFilter();
        screenFilter = new OutputFilter();

        // The logo and info filters are built only from bitmaps that are present and not recycled.
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            logoFilter = new GpuFilter(logoBitmap);
        }

        if (infoBitmap != null && !infoBitmap.isRecycled()) {
            infoFilter = new GpuFilter(infoBitmap);
        }
        imageFilter = new FadeFilter();
        zoomAnimFilter = new ZoomAnimFilter();
        fadeFilter = new FadeFilter();

    }

    public void release() {
        // Runs a normal stop without the success flag, then marks the manager stopped for good.
        // After this, drawFrame ignores frames and isCancelled stays true.
        stopExport(false);
        stoped = true;

    }

    /**
     * 停止并释放所有编码资源
     */
    private void releaseEncoders(boolean stopAll) {
        // For each encoder, its muxer track is stopped first, then the encoder is stopped and
        // released. Each step has its own try, so one failure does not skip the rest.
        if (videoEncoder != null) {
            try {
                muxer.stopMuxer(videoEncoder.getName());
            } catch (Exception e) {
                Log.w("AE_ENCODER", "VideoExportManager_stopExport_mediaMuxerWrapper.stop(videoEncoder.getName()");
            }

            try {
                videoEncoder.stopRecording();
                videoEncoder.release();
            } catch (Exception e) {
                Log.w("AE_ENCODER", "VideoExportManager_stopExport_videoEncoder.release()");
            }

        }

        if (audioEncoder != null) {
            try {
                muxer.stopMuxer(audioEncoder.getName());
            } catch (Exception e) {
                Log.w("AE_ENCODER", "VideoExportManager_stopExport_mediaMuxerWrapper.stop(audioEncoder.getName());");
            }
            try {
                audioEncoder.stopRecording();
                audioEncoder.release();
            } catch (Exception e) {
                Log.w("AE_ENCODER", "VideoExportManager_stopExport_audioEncoder.release()");
            }


        }

        // MSG_STOP passes its Boolean as this flag, so onCancel fires only when stopExport was
        // called with true.
        if (stopAll) {
            exportListener.onCancel();
        }
    }

    /**
     * 发送音频EOS到编码器
     */
    private void signalAudioEndOfStream() {
        // Sends end of input to the audio encoder only once a muxer exists, that is, after
        // startRecording has run.
        if (muxer != null) {
            audioEncoder.signalEndOfInputStream();
        }

    }

    /**
     * 释放解码器和音频资源
     */
    private void releaseDecodersAndAudio() {
        // 停止并释放所有视频解码器
        for (VideoDecoderThread decoder : decoderThreads) {
            // stopDecode and release are tried separately for each decoder, so a failure in one
            // does not keep the others from being released.
            try {
                decoder.stopDecode();
            } catch (Exception e) {
                Log.e("AE_ENCODER", "VideoExportManager_stopExport_VideoDecoderThread.stop error:" + e.getMessage());
            }

            try {
                decoder.release();
            } catch (Exception e) {
                Log.e("AE_ENCODER", "VideoExportManager_stopExport_VideoDecoderThread.release error:" + e.getMessage());
            }
        }
        if (decoderThreads != null) {
            decoderThreads.clear();
        }

        // 停止并释放所有音频线程
        for (AudioEncoderThread audioThread : audioEncodeThreadList) {
            try {
                // Each audio thread is paused and then given 300 ms before release. With three
                // threads this blocks the caller for about 0.9 s.
                audioThread.pause();
                Thread.sleep(300);
            } catch (Exception e) {
                Log.e("AE_ENCODER", "VideoExportManager_stopExport_AudioTrackDecoderThread.stop error:" + e.getMessage());
            }

            try {
                audioThread.release();
            } catch (Exception e) {
                Log.e("AE_ENCODER", "VideoExportManager_stopExport_AudioTrackDecoderThread.release error:" + e.getMessage());
            }
        }
        if (audioEncodeThreadList != null) {
            audioEncodeThreadList.clear();
        }

        // 释放音频混合器
        if (audioMixer != null) {
            try {
                audioMixer.release();
            } catch (Exception e) {
                Log.e("AE_ENCODER", "VideoExportManager_stopExport_AudioMixer.release error:" + e.getMessage());
            }
        }
    }

    /**
     * 清除所有滤镜的输出目标
     */
    private void resetAllFilters() {
        // drawFrame rebuilds the filter links on every frame, so the links from the previous
        // frame's branch are cut here first.
        mainTrackFilter.removeAllTargets();
        secondTrackFilter.removeAllTargets();
        maskTrackFilter.removeAllTargets();
        maskExtTrackFilter.removeAllTargets();
        mainEffectGroup.removeAllTargets();
        secondEffectGroup.removeAllTargets();
    }

    /**
     * 重新初始化环境和滤镜
     */
    private void reinitialize() {
        // 获取新的编码环境
        getEglHelper(outputSurface);

        // 重新生成纹理
        generateTextures();

        // 重新初始化滤镜
        initFilters();

        // 重新初始化渲染状态
        initRenderState();
    }

    /**
     * 通知编码线程视频EOS
     */
    private void encodeVideoEos(int eosCount) {
        // Errors from signalling end of input are logged and not rethrown.
        if (videoEncoder != null) {
            try {
                videoEncoder.signalEndOfInputStream();
            } catch (Exception e) {
                Log.e("AE_ENCODER", "encodeVideoEos_signalEndOfInputStream", e);
            }
        }
    }

    /**
     * 绘制一帧并送入编码器
     *
     * @param track 产生新帧的轨道
     */
    private void drawFrame(MediaTrack track) {
        // The stop check comes first, so frames that arrive during or after teardown touch no GL
        // state.
        drawCount++;
        if (stoping || stoped) {

            return;
        }
        if (editorRef == null) {
            return;
        }
        // Links are cleared and the encoder context is bound before updateTexImage, which needs a
        // current context on this thread.
        resetAllFilters();
        makeCurrentEgl();
        // 清除颜色缓冲区
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        long timeUS = 0;
        // With only the main track, its texture is latched and its timestamp is the frame time.
        if (secondVideoTrack == null && mainVideoTrack != null) {// 只有主轨
            mainVideoTrack.getSurfaceTexture().updateTexImage();
            timeUS = getFrameTimestamp(mainVideoTrack, track == mainVideoTrack);
        } else if (secondVideoTrack == null && mainVideoTrack == null) {
            timeUS = 0;
        } else {// 多轨
            // With two tracks, both textures are latched and the later timestamp wins; for
            // example, main at 2.00 s and second at 2.03 s give 2.03 s.
            mainVideoTrack.getSurfaceTexture().updateTexImage();
            secondVideoTrack.getSurfaceTexture().updateTexImage();
            long timeUSMain = getFrameTimestamp(mainVideoTrack, track == mainVideoTrack);
            long timeUSSub = getFrameTimestamp(secondVideoTrack, track == secondVideoTrack);
            timeUS = Math.max(timeUSMain, timeUSSub);
        }

        // 等待第一帧到来
        if (firstFrameDone && timeUS == 0) {
            return;
        }
        firstFrameDone = true;


        // Throttles output: frames closer than RENDER_FRAME_DURATION_NS to the last accepted frame
        // are dropped.
        if (!shouldRender(timeUS)) {
            return;
        }

        // The timestamps are SurfaceTexture nanoseconds, hence the timescale of 1e9; for example,
        // 1500000000 gives 1.5 s for the chunk lookup.
        currentTime = new CMTime(timeUS, (long) 1e9);
        float timeInSec = (float) timeUS / (float) 1e9;
        currentFrameNanos = timeUS;


        ArrayList<Chunk> chunks = getChunksAt(timeInSec);
        //末段动画
        if (chunks.size() == 1 && chunks.get(0).chunkIndex == (editorRef.get().getChunks().size())) {
            mainTrackFilter.removeAllTargets();
            secondTrackFilter.removeAllTargets();

            Chunk chunk = chunks.get(0);
            imageFilter.setStartTime(chunk.getStartTime().getSecond());
            fadeFilter.setStartTime(chunk.getStartTime().getSecond());
            zoomAnimFilter.setStartTime(chunk.getStartTime().getSecond());

            // Chunk parity picks the decoder: even indexes play on the main track, odd indexes on
            // the second track.
            if ((chunks.get(0).chunkIndex % 2) == 0) {

                int inputTexid = mainVideoTrack.getTextureId();
                mainVideoTrack.getSurfaceTexture().updateTexImage();

                // The track feeds imageFilter input 0 and the logo feeds input 1. The info image
                // passes through zoomAnimFilter, and fadeFilter blends imageFilter (input 0) with
                // the zoomed info image (input 1) into output.
                infoFilter.addTarget(zoomAnimFilter);
                mainTrackFilter.addTarget(imageFilter, 0);
                logoFilter.addTarget(imageFilter, 1);
                imageFilter.addTarget(fadeFilter, 0);
                zoomAnimFilter.addTarget(fadeFilter, 1);
                fadeFilter.addTarget(output);


                logoFilter.setTimestamp(timeUS);
                infoFilter.setTimestamp(timeUS);

                // Drawing the track texture is what pushes this frame through the graph wired
                // above.
                mainTrackFilter.setViewportRange(chunk.getEffectParams());
                mainTrackFilter.drawTexture(inputTexid, timeUS);
            } else {
                int inputTexid = secondVideoTrack.getTextureId();
                secondVideoTrack.getSurfaceTexture().updateTexImage();

                infoFilter.addTarget(zoomAnimFilter);
                secondTrackFilter.addTarget(imageFilter, 0);
                logoFilter.addTarget(imageFilter, 1);
                imageFilter.addTarget(fadeFilter, 0);
                zoomAnimFilter.addTarget(fadeFilter, 1);
                fadeFilter.addTarget(output);
                logoFilter.setTimestamp(timeUS);
                infoFilter.setTimestamp(timeUS);
                secondTrackFilter.setViewportRange(chunk.getEffectParams());
                secondTrackFilter.drawTexture(inputTexid, timeUS);

            }

            // The presentation time is set before the swap so the encoder frame carries the
            // timestamp. drain then moves any encoded output to the muxer.
            GLES20.glFlush();

            getEglHelper(outputSurface).setPresentationTime(timeUS);
            getEglHelper(outputSurface).swapBuffers();

            if (videoEncoder != null) {
                videoEncoder.drain();
            }

        } else if (chunks.size() == 1 && (chunks.get(0).chunkIndex % 2) == 0 && mainVideoTrack != null) {// 单轨
            Chunk chunk = chunks.get(0);
            // Recomputes the chunk's video transform for the export size before drawing.
            chunk.updateVideoMatrix(new Size2(renderSize.width, renderSize.height));

            mainTrackFilter.removeAllTargets();
            mainEffectGroup.setEffects(effectItems);
            // 渲染效果
            mainEffectGroup.renderFrame(chunk, currentTime);
            mainTrackFilter.addTarget(mainEffectGroup.getInputFilter());
            BaseFilter effectFinal = mainEffectGroup.getOutputFilter();
            effectFinal.removeAllTargets();
            RenderPipeline filterTarget = null;
            // A chunk whose file path contains "tailer.mp4" gets the info picture overlay instead
            // of the logo.
            if (chunk.getFilePath().contains("tailer.mp4")) {
                filterTarget = applyEffects(effectFinal, timeInSec, true);
            } else {
                filterTarget = applyEffects(effectFinal, timeInSec, false);
            }

            // The main texture is drawn first, then the mask and mask-ext textures, which feed
            // mixFilter inputs 1 and 2 as wired by applyEffects.
            if (hasVideoEffect && maskTrack != null && maskExtTrack != null && !hasStickerEffect) {
                filterTarget.removeAllTargets();
                filterTarget.addTarget(output);
                int inputTexid = mainVideoTrack.getTextureId();
                mainVideoTrack.getSurfaceTexture().updateTexImage();
                mainTrackFilter.setViewportRange(chunk.getEffectParams());
                mainTrackFilter.drawTexture(inputTexid, timeUS);
                int maskTexid = maskTrack.getTextureId();
                maskTrack.getSurfaceTexture().updateTexImage();
                maskTrackFilter.drawTexture(maskTexid, timeUS);
                int maskExtTexid = maskExtTrack.getTextureId();
                maskExtTrack.getSurfaceTexture().updateTexImage();
                maskExtTrackFilter.drawTexture(maskExtTexid, timeUS);

                GLES20.glFlush();
                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();

                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else if (!hasVideoEffect && hasStickerEffect) {// 有贴纸
                filterTarget.removeAllTargets();
                filterTarget.addTarget(output);
                int inputTexid = mainVideoTrack.getTextureId();
                mainVideoTrack.getSurfaceTexture().updateTexImage();
                mainTrackFilter.setViewportRange(chunk.getEffectParams());
                mainTrackFilter.drawTexture(inputTexid, timeUS);
                GLES20.glFlush();
                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();
                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else if (hasVideoEffect && maskTrack != null && maskExtTrack != null && hasStickerEffect) {
                filterTarget.removeAllTargets();
                filterTarget.addTarget(output);
                int inputTexid = mainVideoTrack.getTextureId();
                mainVideoTrack.getSurfaceTexture().updateTexImage();
                mainTrackFilter.setViewportRange(chunk.getEffectParams());
                mainTrackFilter.drawTexture(inputTexid, timeUS);
                int maskTexid = maskTrack.getTextureId();
                maskTrack.getSurfaceTexture().updateTexImage();
                maskTrackFilter.drawTexture(maskTexid, timeUS);
                int maskExtTexid = maskExtTrack.getTextureId();
                maskExtTrack.getSurfaceTexture().updateTexImage();
                maskExtTrackFilter.drawTexture(maskExtTexid, timeUS);

                GLES20.glFlush();
                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();
                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else {
                filterTarget.removeAllTargets();
                filterTarget.addTarget(output);
                //使主轨的 surface更新内容
                mainVideoTrack.getSurfaceTexture().updateTexImage();
                int inputTexid = mainVideoTrack.getTextureId();
                mainTrackFilter.setViewportRange(chunk.getEffectParams());
                mainTrackFilter.drawTexture(inputTexid, timeUS);

                GLES20.glFlush();
                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();

                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            }

        }
        else if (chunks.size() == 1 && (chunks.get(0).chunkIndex % 2) == 1 && secondVideoTrack != null) {

            Chunk chunk = chunks.get(0);
            chunk.updateVideoMatrix(new Size2(renderSize.width, renderSize.height));

            secondTrackFilter.removeAllTargets();
            mainEffectGroup.setEffects(effectItems);
            mainEffectGroup.renderFrame(chunk, currentTime);
            secondTrackFilter.addTarget(mainEffectGroup.getInputFilter());
            BaseFilter effectFinal = mainEffectGroup.getOutputFilter();
            effectFinal.removeAllTargets();

            RenderPipeline filterTarget = null;
            if (chunk.getFilePath().contains("tailer.mp4")) {
                filterTarget = applyEffects(effectFinal, timeInSec, true);
            } else {
                filterTarget = applyEffects(effectFinal, timeInSec, false);
            }

            if (hasVideoEffect && maskTrack != null && maskExtTrack != null && !hasStickerEffect) {
                filterTarget.removeAllTargets();
                filterTarget.addTarget(output);


                int inputTexid = secondVideoTrack.getTextureId();
                secondVideoTrack.getSurfaceTexture().updateTexImage();
                secondTrackFilter.setViewportRange(chunk.getEffectParams());
                secondTrackFilter.drawTexture(inputTexid, timeUS);
                int maskTexid = maskTrack.getTextureId();
                maskTrack.getSurfaceTexture().updateTexImage();
                maskTrackFilter.drawTexture(maskTexid, timeUS);
                int maskExtTexid = maskExtTrack.getTextureId();
                maskExtTrack.getSurfaceTexture().updateTexImage();
                maskExtTrackFilter.drawTexture(maskExtTexid, timeUS);

                GLES20.glFlush();
                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();

                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else if (!hasVideoEffect && hasStickerEffect) {
                filterTarget.removeAllTargets();
                filterTarget.addTarget(output);
                int inputTexid = secondVideoTrack.getTextureId();
                secondVideoTrack.getSurfaceTexture().updateTexImage();
                secondTrackFilter.setViewportRange(chunk.getEffectParams());
                secondTrackFilter.drawTexture(inputTexid, timeUS);
                GLES20.glFlush();
                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();
                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else if (hasVideoEffect && maskTrack != null && maskExtTrack != null && hasStickerEffect) {
                filterTarget.addTarget(output);

                int inputTexid = secondVideoTrack.getTextureId();
                secondVideoTrack.getSurfaceTexture().updateTexImage();
                secondTrackFilter.setViewportRange(chunk.getEffectParams());
                secondTrackFilter.drawTexture(inputTexid, timeUS);
                int maskTexid = maskTrack.getTextureId();
                maskTrack.getSurfaceTexture().updateTexImage();
                maskTrackFilter.drawTexture(maskTexid, timeUS);
                int maskExtTexid = maskExtTrack.getTextureId();
                maskExtTrack.getSurfaceTexture().updateTexImage();
                maskExtTrackFilter.drawTexture(maskExtTexid, timeUS);

                GLES20.glFlush();
                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();
                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else {
                filterTarget.addTarget(output);
                secondVideoTrack.getSurfaceTexture().updateTexImage();
                int inputTexid = secondVideoTrack.getTextureId();
                secondTrackFilter.setViewportRange(chunk.getEffectParams());
                secondTrackFilter.drawTexture(inputTexid, timeUS);
                GLES20.glFlush();

                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();

                if (videoEncoder != null) {
                    videoEncoder.drain();
                }

            }


        } else if (chunks.size() == 2 && mainVideoTrack != null && secondVideoTrack != null) {

            Chunk mainChunk = chunks.get(0);
            int mainIndex = mainChunk.chunkIndex;
            Chunk secondChunk = chunks.get(1);
            int secondIndex = secondChunk.chunkIndex;
            mainEffectGroup.setEffects(effectItems);
            mainEffectGroup.renderFrame(mainChunk, currentTime);

            mainChunk.updateVideoMatrix(new Size2(renderSize.width, renderSize.height));
            secondChunk.updateVideoMatrix(new Size2(renderSize.width, renderSize.height));

            secondEffectGroup.setEffects(effectItems);
            secondEffectGroup.renderFrame(secondChunk, currentTime);

            // Each chunk gets its own effect group so their effects render independently before
            // they are combined.
            mainTrackFilter.addTarget(mainEffectGroup.getInputFilter());
            BaseFilter mainEffect = mainEffectGroup.getOutputFilter();
            mainEffect.removeAllTargets();

            secondTrackFilter.addTarget(secondEffectGroup.getInputFilter());
            RenderPipeline multEffect = secondEffectGroup.getOutputFilter();
            multEffect.removeAllTargets();


            // The transition comes from the incoming chunk and blends the first chunk's effect
            // output (input 0) with the second's (input 1). Effects are then applied after the
            // blend.
            TransitionFilter transitionFilter = secondChunk.getTransitionEffect();
            if (transitionFilter != null) {
                transitionFilter.removeAllTargets();
                mainEffect.addTarget(transitionFilter, 0);
                multEffect.addTarget(transitionFilter, 1);
                mainEffect = transitionFilter;
            }

            // 转场
            if (transitionFilter != null && !transitionFilter.isInitialized()) {
                transitionFilter.init();

                if (secondChunk.getTransitionStyle() == TransitionStyle.VNITransitionTypeWhiteFade && transitionFilter instanceof FadeTransitionFilter) {
                    ((FadeTransitionFilter) transitionFilter).setFadeColor(new float[]{1.0f, 1.0f, 1.0f, 1.0f});
                } else if (secondChunk.getTransitionStyle() == TransitionStyle.VNITransitionTypeSmoothZoomOut && transitionFilter instanceof ZoomTransition) {
                    ZoomTransition zoomTransitionFilter = (ZoomTransition) transitionFilter;
                    zoomTransitionFilter.setZoomType(VNITransitionZoomType.VNITransitionZoomTypeOut);
                    // Vertical chunks set ratio 0.5625 and horizontal ones 1.7777777777778. Other
                    // orientations leave the ratio unchanged.
                    if (secondChunk.getOrientation() == Origentation.kVideo_Vertical) {
                        zoomTransitionFilter.setRatio(0.5625f);
                    } else if (secondChunk.getOrientation() == Origentation.kVideo_Horizontal) {
                        zoomTransitionFilter.setRatio(1.7777777777778f);
                    }
                } else if (secondChunk.getTransitionStyle() == TransitionStyle.VNITransitionTypeSmoothRotateRight && transitionFilter instanceof RotateTransitionFilter) {
                    RotateTransitionFilter rotateTransitionFilter = (RotateTransitionFilter) transitionFilter;
                    rotateTransitionFilter.setRotateType(VNITransitionRotateType.VNITransitionRotateTypeRight);
                    if (secondChunk.getOrientation() == Origentation.kVideo_Vertical) {
                        rotateTransitionFilter.setRatio(0.5625f);
                    } else if (secondChunk.getOrientation() == Origentation.kVideo_Horizontal) {
                        rotateTransitionFilter.setRatio(1.7777777777778f);
                    }

                } else if (secondChunk.getTransitionStyle() == TransitionStyle.VNITransitionTypeSmoothRotateLeft && transitionFilter instanceof RotateTransitionFilter) {
                    RotateTransitionFilter rotateTransitionFilter = (RotateTransitionFilter) transitionFilter;
                    rotateTransitionFilter.setRotateType(VNITransitionRotateType.VNITransitionRotateTypeLeft);
                    if (secondChunk.getOrientation() == Origentation.kVideo_Vertical) {
                        rotateTransitionFilter.setRatio(0.5625f);
                    } else if (secondChunk.getOrientation() == Origentation.kVideo_Horizontal) {
                        rotateTransitionFilter.setRatio(1.7777777777778f);
                    }

                }
            }
            // 计算转场进度
            if (transitionFilter != null) {

                // For example, with an outgoing chunk ending at 10 s and a chunkDuration of 1 s,
                // p0 is 9 s, so at 9.25 s the progress is 0.25. For an incoming chunk with an
                // effective start of 10 s and an edit duration of 2 s, 10.5 s gives 0.5/2+0.5 =
                // 0.75. When both conditions hold, the second value wins; when neither holds, the
                // progress stays 0.
                float progress = 0.f;

                // 第一个视频的进度,根据片段编辑换算进度值[0.0-0.5]
                CMTime mainOfferTime = mainChunk.getEffectiveEndTime();
                if (currentTime.getSecond() <= mainOfferTime.getSecond()) {
                    CMTime p0 = CMTime.subTime(mainChunk.getEndTime(), mainChunk.chunkDuration);
                    CMTime p = CMTime.subTime(currentTime, p0);

                    progress = p.getSecond() / mainChunk.chunkDuration.getSecond();
                }
                // 第二个视频的进度,根据片段编辑换算进度值[0.5-1.0]
                CMTime punchTime = secondChunk.getEffectiveStartTime();
                if (currentTime.getSecond() >= punchTime.getSecond()) {
                    CMTime p = CMTime.subTime(currentTime, punchTime);

                    progress = p.getSecond() / (secondChunk.getEditDuration().getSecond()) + 0.5f;
                }
                transitionFilter.setProgress(progress);
            }


            // 添加特效
            RenderPipeline filterTarget = null;
            // Tail detection here looks at the incoming chunk's file path.
            if (secondChunk.getFilePath().contains("tailer.mp4")) {
                filterTarget = applyEffects(mainEffect, timeInSec, true);
            } else {
                filterTarget = applyEffects(mainEffect, timeInSec, false);
            }

            if (hasVideoEffect && maskTrack != null && maskExtTrack != null && !hasStickerEffect) {

                filterTarget.removeAllTargets();

                filterTarget.addTarget(output);

                // With an odd first-chunk index, the first chunk is on the second decoder. For
                // index 3, the secondVideoTrack texture is drawn through mainTrackFilter, and the
                // mainVideoTrack texture through secondTrackFilter.
                if (mainIndex % 2 == 0) {
                    int inputTexid = mainVideoTrack.getTextureId();
                    mainVideoTrack.getSurfaceTexture().updateTexImage();
                    mainTrackFilter.setViewportRange(mainChunk.getEffectParams());
                    mainTrackFilter.drawTexture(inputTexid, timeUS);

                    int securInputTexid = secondVideoTrack.getTextureId();
                    secondVideoTrack.getSurfaceTexture().updateTexImage();
                    secondTrackFilter.setViewportRange(secondChunk.getEffectParams());
                    secondTrackFilter.drawTexture(securInputTexid, timeUS);
                } else {
                    int inputTexid = secondVideoTrack.getTextureId();
                    secondVideoTrack.getSurfaceTexture().updateTexImage();
                    mainTrackFilter.setViewportRange(mainChunk.getEffectParams());
                    mainTrackFilter.drawTexture(inputTexid, timeUS);

                    int securInputTexid = mainVideoTrack.getTextureId();
                    mainVideoTrack.getSurfaceTexture().updateTexImage();
                    secondTrackFilter.setViewportRange(secondChunk.getEffectParams());
                    secondTrackFilter.drawTexture(securInputTexid, timeUS);
                }


                int maskTexid = maskTrack.getTextureId();
                maskTrack.getSurfaceTexture().updateTexImage();
                maskTrackFilter.drawTexture(maskTexid, timeUS);
                int maskExtTexid = maskExtTrack.getTextureId();
                maskExtTrack.getSurfaceTexture().updateTexImage();
                maskExtTrackFilter.drawTexture(maskExtTexid, timeUS);

                GLES20.glFlush();

                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();

                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else if (!hasVideoEffect && hasStickerEffect) {
                filterTarget.removeAllTargets();

                filterTarget.addTarget(output);

                if (mainIndex % 2 == 0) {
                    int inputTexid = mainVideoTrack.getTextureId();
                    mainVideoTrack.getSurfaceTexture().updateTexImage();
                    mainTrackFilter.setViewportRange(mainChunk.getEffectParams());
                    mainTrackFilter.drawTexture(inputTexid, timeUS);

                    int securInputTexid = secondVideoTrack.getTextureId();
                    secondVideoTrack.getSurfaceTexture().updateTexImage();
                    secondTrackFilter.setViewportRange(secondChunk.getEffectParams());
                    secondTrackFilter.drawTexture(securInputTexid, timeUS);
                } else {
                    int inputTexid = secondVideoTrack.getTextureId();
                    secondVideoTrack.getSurfaceTexture().updateTexImage();
                    mainTrackFilter.setViewportRange(mainChunk.getEffectParams());
                    mainTrackFilter.drawTexture(inputTexid, timeUS);

                    int securInputTexid = mainVideoTrack.getTextureId();
                    mainVideoTrack.getSurfaceTexture().updateTexImage();
                    secondTrackFilter.setViewportRange(secondChunk.getEffectParams());
                    secondTrackFilter.drawTexture(securInputTexid, timeUS);
                }

                GLES20.glFlush();

                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();

                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else if (hasVideoEffect && maskTrack != null && maskExtTrack != null && hasStickerEffect) {
                filterTarget.removeAllTargets();

                filterTarget.addTarget(output);

                if (mainIndex % 2 == 0) {
                    int inputTexid = mainVideoTrack.getTextureId();
                    mainVideoTrack.getSurfaceTexture().updateTexImage();
                    mainTrackFilter.setViewportRange(mainChunk.getEffectParams());
                    mainTrackFilter.drawTexture(inputTexid, timeUS);

                    int securInputTexid = secondVideoTrack.getTextureId();
                    secondVideoTrack.getSurfaceTexture().updateTexImage();
                    secondTrackFilter.setViewportRange(secondChunk.getEffectParams());
                    secondTrackFilter.drawTexture(securInputTexid, timeUS);
                } else {
                    int inputTexid = secondVideoTrack.getTextureId();
                    secondVideoTrack.getSurfaceTexture().updateTexImage();
                    mainTrackFilter.setViewportRange(mainChunk.getEffectParams());
                    mainTrackFilter.drawTexture(inputTexid, timeUS);

                    int securInputTexid = mainVideoTrack.getTextureId();
                    mainVideoTrack.getSurfaceTexture().updateTexImage();
                    secondTrackFilter.setViewportRange(secondChunk.getEffectParams());
                    secondTrackFilter.drawTexture(securInputTexid, timeUS);
                }

                int maskTexid = maskTrack.getTextureId();
                maskTrack.getSurfaceTexture().updateTexImage();
                maskTrackFilter.drawTexture(maskTexid, timeUS);
                int maskExtTexid = maskExtTrack.getTextureId();
                maskExtTrack.getSurfaceTexture().updateTexImage();
                maskExtTrackFilter.drawTexture(maskExtTexid, timeUS);

                GLES20.glFlush();

                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();

                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            } else {
                filterTarget.removeAllTargets();

                filterTarget.addTarget(output);

                if (mainIndex % 2 == 0) {
                    int inputTexid = mainVideoTrack.getTextureId();
                    mainVideoTrack.getSurfaceTexture().updateTexImage();
                    mainTrackFilter.setViewportRange(mainChunk.getEffectParams());
                    mainTrackFilter.drawTexture(inputTexid, timeUS);

                    int securInputTexid = secondVideoTrack.getTextureId();
                    secondVideoTrack.getSurfaceTexture().updateTexImage();
                    secondTrackFilter.setViewportRange(secondChunk.getEffectParams());
                    secondTrackFilter.drawTexture(securInputTexid, timeUS);
                } else {
                    int inputTexid = secondVideoTrack.getTextureId();
                    secondVideoTrack.getSurfaceTexture().updateTexImage();
                    mainTrackFilter.setViewportRange(mainChunk.getEffectParams());
                    mainTrackFilter.drawTexture(inputTexid, timeUS);

                    int securInputTexid = mainVideoTrack.getTextureId();
                    mainVideoTrack.getSurfaceTexture().updateTexImage();
                    secondTrackFilter.setViewportRange(secondChunk.getEffectParams());
                    secondTrackFilter.drawTexture(securInputTexid, timeUS);
                }

                GLES20.glFlush();

                getEglHelper(outputSurface).setPresentationTime(timeUS);
                getEglHelper(outputSurface).swapBuffers();

                if (videoEncoder != null) {
                    videoEncoder.drain();
                }
            }
        }
    }

    /**
     * Does nothing; MSG_REINIT is routed here.
     */
    private void emptyStep() {
    }

    /**
     * Does nothing; stopExport calls it between posting MSG_STOP and resetting its flags.
     */
    private void emptyFinish() {
    }

    /**
     * Minimum gap between rendered frames, in nanoseconds, which is 30 ms.
     */
    private static final int RENDER_FRAME_DURATION_NS = 30000000;
    private long lastAcceptedTime = 0;
    /**
     * A lastAcceptedTime of 0 accepts any frame. Otherwise a frame passes only if at least 30 ms
     * have elapsed since the last accepted one; for example, after 1.000 s, 1.020 s is dropped and
     * 1.033 s is rendered.
     */
    private boolean shouldRender(long timeUS) {
        if (lastAcceptedTime == 0 || timeUS - lastAcceptedTime >= RENDER_FRAME_DURATION_NS) {
            lastAcceptedTime = timeUS;
            return true;
        }
        return false;
    }

    /**
     * Owns the looper of mHandler, which runs render setup, decoder start, end-of-stream signals
     * and stop.
     */
    private HandlerThread encodeThread;
    ExportHandler mHandler;
    Resample resample;

    /**
     * SurfaceTexture回调方法 - 当新帧可用时调用
     * @param surface
     */
    @Override
    public void onFrameAvailable(SurfaceTexture surface) {
        // inFrameCallback is set under executor so another thread can wait on executor until the
        // current frame has finished drawing. The notifyAll at the end wakes those waiters.
        synchronized (executor) {
            inFrameCallback = true;
        }
        frameCount++;

        // 确定是哪个轨道的纹理获得了新帧
        MediaTrack targetTrack = null;
        // Each track has its own SurfaceTexture, so at most one of these checks matches. A frame
        // from a track with no role leaves targetTrack null.
        if (mainVideoTrack != null && surface == mainVideoTrack.getSurfaceTexture()) {
            targetTrack = mainVideoTrack;
        }
        if (secondVideoTrack != null && surface == secondVideoTrack.getSurfaceTexture()) {
            targetTrack = secondVideoTrack;
        }
        if (maskExtTrack != null && surface == maskExtTrack.getSurfaceTexture()) {
            targetTrack = maskExtTrack;
        }
        if (maskTrack != null && surface == maskTrack.getSurfaceTexture()) {
            targetTrack = maskTrack;
        }
        if (transitionTrack != null && surface == transitionTrack.getSurfaceTexture()) {
            targetTrack = transitionTrack;
        }
        try {
            // 使用OpenGL ES渲染帧
            drawFrame(targetTrack);
        }
        catch (Exception e) {
            // Any rendering exception ends the export. Resources are released first, then the
            // listener is told the export failed.
            release();
            exportListener.onFailed(outputPath);
            Log.e("AE_ENCODER", "Export Video Error:" + e.getMessage());
        }

        synchronized (executor) {
            inFrameCallback = false;
            executor.notifyAll(); // 通知所有等待的线程

        }
    }


    /**
     * 获取指定时间点的片段
     * @param position 时间位置（秒）
     * @return 片段列表
     */
    private ArrayList<Chunk> getChunksAt(float position) {
        // The editor's selected chunk takes priority when the position lies within its start and
        // end, inclusive of both ends; the result then holds only that chunk.
        ArrayList<Chunk> chunks = new ArrayList<Chunk>();
        if (editorRef.get().getSelectedChunk() != null &&
                position >= editorRef.get().getSelectedChunk().getStartTime().getSecond() &&
                position <= editorRef.get().getSelectedChunk().getEndTime().getSecond()) {
            chunks.add(editorRef.get().getSelectedChunk());
        } else {
            chunks = editorRef.get().getChunksAtTime(position);
        }
        return chunks;
    }


    private int[] textureIds;

    private EglEncodeHelper mEGLContext = null;
    /**
     * Builds the helper once, on the outputSurface field, and makes it current. Every later call
     * returns the same helper, so the encoder surface cannot change after the first call.
     */
    private EglEncodeHelper getEglHelper(Surface surface) {

        if (mEGLContext == null) {

            mEGLContext = new EglEncodeHelper();
            mEGLContext.init(outputSurface);
            mEGLContext.makeCurrent();
            // Depth testing is switched off once, when the context is created.
            GLES20.glDisable(GLES20.GL_DEPTH_TEST);
        }

        return mEGLContext;

    }

    private long startOffset = 0;
    private long secondStartOffset = 0;
    /**
     * stoping is true only during stopExport. stoped is set by release() and cleared by
     * reStartExport.
     */
    private boolean stoping = false;
    private boolean stoped = false;

    /**
     * 重置导出状态并开始新的录制
     */
    public void reStartExport() {

        // Clears each track's ended flag and the stop flags so that a new run can render and
        // finish again.
        for (MediaTrack track : mediaComposition.getTracks()) {
            track.setEnded(false);
        }

        finished = false;
        startOffset = 0;

        stoping = false;
        stoped = false;
        // Only the muxer and encoders are recreated here. Decoders and rendering start again
        // through initPgl once the new encoder surface is set.
        startRecording();
    }

    private CMTime currentTime = CMTime.zeroTime();

    /**
     * Nanosecond timestamp of the frame being drawn, updated in drawFrame.
     */
    private long currentFrameNanos = 0;

    /**
     * 发送停止消息给导出处理器
     * @param isSaveSucceed
     */
    private void sendStopMessage(Boolean isSaveSucceed) {
        // The Boolean travels in msg.obj. MSG_STOP treats any object that is not a Boolean as
        // false.
        mHandler.sendMessage(mHandler.obtainMessage(ExportHandler.MSG_STOP, isSaveSucceed));
    }

    /**
     * 停止导出过程
     * @param isSaveSucceed 保存操作是否成功
     */
    public void stopExport(boolean isSaveSucceed) {
        TranscodeUploader.logInfo("==========>", " VideoExportManager stopExport 1！");
        // While stoping is set, drawFrame drops incoming frames, so the decoders can be torn down
        // without GL work racing them.
        stoping = true;

        // 停止并释放所有解码器和音频线程
        releaseDecodersAndAudio();

        // 停止视频编码器
        if (this.videoEncoder != null) {
            // Recording stops here on the calling thread. The encoders themselves are released
            // later, on the handler thread, by MSG_STOP.
            this.videoEncoder.stopRecording();
        }

        // 停止音频编码器

        if (this.audioEncoder != null) {
            audioEncoder.stopRecording();
        }

        // 发送停止消息，在编码线程中释放编码器
        sendStopMessage(isSaveSucceed);

        emptyFinish();

        // With inited reset, startVideoDecoders can rebuild the decoders. Clearing stoping lets
        // frames render again unless release() has set stoped.
        inited = false;
        stoping = false;

        try {
            // Failures while clearing special effects are logged so the stop still completes.
            if (mainEffectGroup != null) {
                mainEffectGroup.clearSpecialEffects();
            }
            if (secondEffectGroup != null) {
                secondEffectGroup.clearSpecialEffects();
            }
        } catch (Exception e) {
            Log.e("AE_ENCODER", "ClearSpecialEffect ERROR:" + e.getMessage());
        }

        TranscodeUploader.logInfo("==========>", " VideoExportManager stopExport 2！");

    }

    // 标记
    private boolean hasVideoEffect = false;
    /**
     * applyEffects only sets these flags to true, and drawFrame reads them to choose which
     * textures to draw.
     */
    private boolean hasStickerEffect = false;
    /**
     * Per-track timestamp queues that getFrameTimestamp consults when a SurfaceTexture reports no
     * timestamp.
     */
    LinkedList<Long> buffer_video_main = null;
    LinkedList<Long> buffer_video_second = null;

    /**
     * 应用视频、贴纸和滤镜效果
     * @param dstTarget 起始滤镜
     * @param timeInSec 当前时间（秒）
     * @param isTailer 是否为片尾（使用另一张图片）
     * @return 最后一个滤镜
     */
    private BaseFilter applyEffects(BaseFilter dstTarget, float timeInSec, boolean isTailer) {
        // Appends the effects active at timeInSec to dstTarget and returns the last filter, which
        // drawFrame connects to output. Video effects come first (the mask mix), then sticker time
        // updates, then colour filters, then the picture overlay. Every effect window is
        // half-open: start ≤ t < end.
        BaseFilter filterTarget = null;

        // Sorted on every frame, so the chain follows ValueComparator's order.
        Collections.sort(effectItems, new ValueComparator());

        // dstTarget's old links are dropped so only this frame's chain hangs off it.
        dstTarget.removeAllTargets();
        filterTarget = dstTarget;

        // 应用视频效果（蒙版）
        for (int i = 0; i < effectItems.size(); i++) {
            EffectItem item = effectItems.get(i);
            if (item.getEffectType() == EffectType.EffectType_Video &&
                    CMTime.getSecond(item.getTimeRange().getStartTime()) <= timeInSec &&
                    CMTime.getSecond(item.getTimeRange().getEnd()) > timeInSec &&
                    item.getOutSlot() != null &&
                    item.getInSlot() != null) {
                hasVideoEffect = true;
                mixFilter.removeAllTargets();
                filterTarget.addTarget(mixFilter, 0);
                maskTrackFilter.addTarget(mixFilter, 1);
                maskExtTrackFilter.addTarget(mixFilter, 2);
                filterTarget = mixFilter;
            }
        }

        // 应用贴纸效果
        for (int i = 0; i < effectItems.size(); i++) {
            // Stickers are not added to the chain here; only their attachment's local time is
            // updated. For example, an item starting at 2.0 s gets 1.5 at timeInSec 3.5.
            EffectItem item = effectItems.get(i);
            if (item.getEffectType() != EffectType.EffectType_Pic && item.getEffectType() == EffectType.EffectType_Sticker) {
                if (CMTime.getSecond(item.getTimeRange().getStartTime()) <= timeInSec && CMTime.getSecond(item.getTimeRange().getEnd()) > timeInSec) {
                    hasStickerEffect = true;
                    if (item.getAttachment() != null) {
                        float currentTime = (timeInSec - CMTime.getSecond(item.getTimeRange().getStartTime()));
                        item.getAttachment().setCurrentTime(currentTime);
                    }
                }
            }
        }

        // 应用滤镜
        for (int i = 0; i < effectItems.size(); i++) {
            EffectItem item = effectItems.get(i);
            if (item.getEffectType() == EffectType.EffectType_Filter && CMTime.getSecond(item.getTimeRange().getStartTime()) <= timeInSec && CMTime.getSecond(item.getTimeRange().getEnd()) > timeInSec) {
                item.getFilter().removeAllTargets();
                // Each active filter is unlinked and init is called on it every frame before it is
                // appended, so filters chain in sorted order.
                item.getFilter().init();

                filterTarget.addTarget(item.getFilter());
                filterTarget = item.getFilter();
            }
        }
        // 叠加图片效果
        if (isTailer) {
            return applyPictureEffect(filterTarget);
        } else {
            return applyPicture(filterTarget);
        }
    }

    /**
     * 确保当前OpenGL上下文绑定到编码器的EGL环境
     */
    private void makeCurrentEgl() {
        // Skips makeCurrent when the static currentEglHelper already points at this helper.
        EglEncodeHelper eglHelper = getEglHelper(outputSurface);
        if (currentEglHelper != eglHelper) {
            currentEglHelper = eglHelper;
            currentEglHelper.makeCurrent();
        }
    }

    /**
     * 使用GPU滤镜叠加静态图片
     * @param dstTarget 上一级滤镜
     * @return 图片效果的滤镜
     */
    private BaseFilter applyPicture(BaseFilter dstTarget) {
        // The logo picture item is created on first use and spans the whole project duration. The
        // bitmap choice depends on whether the project rotation value is 0.
        if (pictureEffect == null) {
            pictureEffect = new EffectItem(UUID.randomUUID().toString(), EffectType.EffectType_Pic);
            pictureEffect.setTimeRange(new CMTimeRange(CMTime.zeroTime(), new CMTime(editorRef.get().getProjectDuration())));
            pictureEffect.setBitmap(BitmapUtil.createLogoBitmap(MyApplication.getAppContext(), editorRef.get().getProject().getRotation().getValue() == 0));
        }
        pictureEffect.getFilter().removeAllTargets();
        pictureEffect.getPicture().removeAllTargets();
        // The picture feeds overlay input 1, and dstTarget is linked to input 0 below.
        // processImage then pushes the picture so it is ready when the frame arrives.
        pictureEffect.getPicture().addTarget(pictureEffect.getFilter(), 1);
        pictureEffect.getPicture().updateTexture();
        pictureEffect.getFilter().init();
        dstTarget.addTarget(pictureEffect.getFilter(), 0);
        pictureEffect.getPicture().processImage();
        return pictureEffect.getFilter();
    }

    /**
     * 片尾使用的图片效果，每次重新创建
     * @param dstTarget 上一级滤镜
     * @return 图片效果的滤镜
     */
    private BaseFilter applyPictureEffect(BaseFilter dstTarget) {
        // Builds a new info-picture item on every call and stores it in pictureEffect. Because
        // applyPicture creates an item only while the field is null, later non-tail frames keep
        // using this item.
        pictureEffect = new EffectItem(UUID.randomUUID().toString(), EffectType.EffectType_Pic);
        pictureEffect.setTimeRange(new CMTimeRange(CMTime.zeroTime(), new CMTime(editorRef.get().getProjectDuration())));
        pictureEffect.setBitmap(BitmapUtil.createInfoBitmap(MyApplication.getAppContext(), editorRef.get().getProject().getRotation().getValue() == 0));
        pictureEffect.getFilter().removeAllTargets();
        pictureEffect.getPicture().removeAllTargets();
        pictureEffect.getPicture().addTarget(pictureEffect.getFilter(), 1);
        pictureEffect.getPicture().updateTexture();
        pictureEffect.getFilter().init();
        dstTarget.addTarget(pictureEffect.getFilter(), 0);
        pictureEffect.getPicture().processImage();
        return pictureEffect.getFilter();
    }

    private Surface outputSurface;

    TrackFilter mainTrackFilter;
    TrackFilter secondTrackFilter;
    TrackFilter maskTrackFilter;
    TrackFilter maskExtTrackFilter;
    TrackFilter transitionTrackFilter;

    MixFilter2 mixFilter;
    OutputFilter output;
    OutputFilter screenFilter;

    /**
     * 提取视频帧时间戳
     * @param track 媒体轨道
     * @param isSourceTrack 是否为产生新帧的轨道（是则取出缓存的时间戳，否则只查看）
     * @return 帧时间戳（纳秒）
     */
    private long getFrameTimestamp(MediaTrack track, boolean isSourceTrack) {


        // getTimestamp is in nanoseconds and is auto-boxed here. Any positive value is used
        // directly; otherwise the track's queue is consulted.
        Long sourceTimeUS = track.getSurfaceTexture().getTimestamp();
        if (sourceTimeUS > 0) {
            return sourceTimeUS;
        }
        if (track == mainVideoTrack) {

            if (isSourceTrack) {
                // The track that produced this frame takes its queued timestamp with poll, while
                // the other track only peeks so its entry stays queued for its own frame.
                sourceTimeUS = buffer_video_main.poll();
            } else {
                sourceTimeUS = buffer_video_main.peek();
            }
        } else if (track == secondVideoTrack) {
            if (isSourceTrack) {
                sourceTimeUS = buffer_video_second.poll();
            } else {
                sourceTimeUS = buffer_video_second.peek();
            }
        }
        // An empty queue, or a track that is neither main nor second, resolves to 0, which
        // drawFrame treats as having no timestamp.
        if (sourceTimeUS == null) {
            sourceTimeUS = 0L;
        }
        return sourceTimeUS;
    }

    /**
     * 同步其他音频线程
     * @param track 发起同步的音频线程
     * @param durationUS 同步到的时间
     */
    public void onAudioFrameProcessed(AudioEncoderThread track, long durationUS) {
        // Passes the reporting thread's duration plus 100000 to every other audio thread. For
        // example, a report of 2000000 wakes the others with 2100000. An empty or missing list
        // does nothing.
        if (audioEncodeThreadList == null || audioEncodeThreadList.size() == 0) {
            return;
        }
        for (AudioEncoderThread thread : audioEncodeThreadList) {
            if (track != thread) {
                thread.wakeUpIfNeeded(durationUS + 100000l);
            }
        }
    }

    /**
     * 视频导出处理的Handler
     */
    class ExportHandler extends Handler {
        /**
         * Held weakly; each case dereferences it when the message runs.
         */
        private WeakReference<VideoExportManager> helper;
        private Context context;
        private MediaComposition mediaComposition;
        private Size2 renderSize;
        private TimelineProject project;

        // 消息类型常量
        public static final int MSG_INIT_RENDER = 1;
        public static final int MSG_START_VIDEO_DECODE = 2;
        public static final int MSG_SIGNAL_END_VIDEO = 64;
        public static final int MSG_SIGNAL_END_AUDIO = 128;
        public static final int MSG_STOP = 256;
        public static final int MSG_REINIT = 8;
        public static final int MSG_RESET = 32;

        public ExportHandler(Looper looper, Context context, MediaComposition mediaComposition, Size2 renderSize, TimelineProject project, WeakReference<VideoExportManager> ref) {
            super(looper);
            this.helper = ref;
            this.context = context;
            this.mediaComposition = mediaComposition;
            this.renderSize = renderSize;
            this.project = project;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_STOP:
                    // 停止导出过程
                    // 接收一个参数，指示是否成功保存视频
                    Object object = msg.obj;
                    boolean isSaveSucceed = false;
                    if (object != null && object instanceof Boolean) {
                        isSaveSucceed = (boolean) object;
                    }
                    // Runs on the VEncoder thread after stopExport has already stopped recording
                    // on both encoders.
                    releaseEncoders(isSaveSucceed);

                    // 安全退出Looper
                    Looper.myLooper().quitSafely();

                    break;

                case MSG_INIT_RENDER:
                    // 初始化渲染状态（纹理、过滤器等）
                    helper.get().reinitialize();
                    break;

                case MSG_START_VIDEO_DECODE:
                    // 开始视频解码过程
                    helper.get().startVideoDecoders();
                    break;

                case MSG_SIGNAL_END_AUDIO:
                    // 通知音频轨道编码结束
                    helper.get().signalAudioEndOfStream();
                    break;

                case MSG_SIGNAL_END_VIDEO:
                    // 通知视频轨道编码结束
                    helper.get().encodeVideoEos(0);
                    break;

                case MSG_REINIT:
                    helper.get().emptyStep();
                    break;

                // Initializes the filters again on the current context without recreating them.
                case MSG_RESET:
                    // 初始化渲染状态
                    helper.get().initRenderState();
                    break;
            }
        }
    }

    private boolean finished = false;

    /**
     * 编码器输入Surface的EGL辅助类
     */
    public static class EglEncodeHelper {
        /**
         * Wraps the encoder input surface; swap, make-current and presentation-time calls all go
         * through it.
         */
        SurfaceTarget surfaceTarget;
        private static final String TAG = EglEncodeHelper.class.getSimpleName();
        private EGLContext eglContext = null;
        private EGLDisplay mDisplay = null;
        EGL10 egl;
        private EglCore renderer = null;

        private int[] configAttribs =
                {
                        EGL14.EGL_RED_SIZE, 5,
                        EGL14.EGL_GREEN_SIZE, 6,
                        EGL14.EGL_BLUE_SIZE, 5,

                        EGL14.EGL_DEPTH_SIZE, 16,   // 16 位深度
                        EGL14.EGL_NONE};

        public void swapBuffers() {
            surfaceTarget.swapBuffers();
        }

        public void makeCurrent() {

            // Also records this helper as the process-wide current one, which makeCurrentEgl
            // relies on.
            surfaceTarget.makeCurrent();
            currentEglHelper = this;
        }

        /**
         * Takes nanoseconds, matching the SurfaceTexture timestamps that drawFrame passes in.
         */
        public void setPresentationTime(long presentationTimeNsecs) {
            surfaceTarget.setPresentationTime(presentationTimeNsecs);
        }

        public EglEncodeHelper init(Surface surface) {
            // Creates the EGL core and a window surface for the encoder's input Surface. It does
            // not make the context current; getEglHelper does that next.
            renderer = new EglCore(null, 1);
            this.surfaceTarget = new SurfaceTarget(renderer, surface, false);
            return this;
        }
    }

}
