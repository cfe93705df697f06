/*
 * Coordinates one editing session over a Project. Chunk, transition, volume, music, zoom and
 * slow-motion edits update the Project, persist it through ProjectManager and bump editCount.
 * Playback pairs a video track manager drawing on a GLSurfaceView with an audio player manager,
 * and play, pause, seek and stop calls drive the video side first and then the audio side.
 * Single-chunk editing works on a copy from getEditChunk, whose changes reach the project's chunk
 * list through saveEditChunk. Export starts the video exporter, then hands its encoder to the
 * audio exporter, and the ExportListener callbacks below relay progress and playback events to the
 * EffectListener.
 */
package app.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import cn.jaltetra.ae.exceptions.EffectException;
import cn.jaltetra.ae.exceptions.EffectRuntimeException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import cn.jaltetra.ae.model.TransitionStyle;

import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.MusicItem;

import app.audio.AudioExportTrackManager;
import app.audio.AudioPlayerTrackManager;
import app.audio.EffectSdk;
import app.audio.ExportEncoder;
import app.audio.VideoExportTrackManager;
import app.audio.VideoPlayTrackManager;

import app.download.DownloadUtils;

import app.encode.BitmapRecycler;
import app.encode.BitmapToMp4Encoder;
import app.encode.EncoderCapabilities;
import app.encode.ThumbExtractor;

import app.project.AudioChannel;
import app.project.AudioFile;
import app.project.Chunk;
import app.project.FrameBitmap;
import app.project.Project;
import app.project.VideoPosition;
import app.project.persistence.ProjectManager;

import app.util.GsonUtil;
import app.util.ScreenUtil;
import app.util.SharedPrefs;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class EffectEditor implements EffectListener.ExportListener{
    /**
     * Application context passed to every track manager and to Chunk text rendering; also
     * reachable statically through contextOf for background tasks.
     */
    public  Context context;
    /**
     * Sample width and height given at construction; they size the preview manager and are the
     * canvas size passed when title or timed text is rendered into a chunk.
     */
    public  int width;
    public  int height;




    /**
     * Video exporter; startExport drives it and onExportFailed and release stop it. It is set to
     * null by release, so calls after release reach a null field.
     */
    public VideoExportTrackManager exportManager;

    public AudioExportTrackManager audioExporter;
    public VideoPlayTrackManager playerTrackManager;

    public AudioPlayerTrackManager audioPlayer;
    /**
     * Weak so the editor does not keep the view alive; setGLSurfaceView swaps in a new reference,
     * and the lifecycle methods call get() on it.
     */
    public WeakReference<GLSurfaceView> glSurfaceRef;

    /**
     * Current end-card image built by createTailer or set through setTailerBitmap; it is also
     * pushed into the player and exporter, and recycled when replaced or on release.
     */
    public  Bitmap  tailerBitmap;
    public  Bitmap  logoBitmap;

    /**
     * Thumbnail lists keyed by the source file path, so chunks cut from the same file share one
     * list; generateThumbs fills it, releaseChunkIfNeeded and release empty or free it.
     */
    public Map<String,ArrayList<FrameBitmap>>  videoThumbs = new HashMap<>();

    public  Project project;

    public  EffectListener listener;
    public  ProjectManager projectSaver;
    /**
     * needsRefresh is set true by every structural or audio edit and cleared after a whole-channel
     * seek.
     */
    public boolean suspended = false;
    public boolean needsRefresh = true;
    public ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Number of edits since the last save or reset; getEditChunk, saveEditChunk, saveAsDraft and
     * resetEditCount set it to 0, and isEditing reports whether it is above 0.
     */
    public int editCount = 0;
    public final EffectEditor self;
    public  static  EncoderCapabilities capabilities = new EncoderCapabilities();

    /**
     * Guards startExport against a second concurrent export; set by startExport, onExportStart and
     * onPositionChanged, cleared by onExportFinished and onExportFailed.
     */
    public  boolean exporting = false;

    /**
     * The SDK singleton is initialised with the context before any manager is built. A null
     * templateProject is replaced by a new Project with an id from the ProjectManager, so the
     * editor always holds a project. The preview manager receives the view through the weak
     * reference that was set just before, while the caller's argument still holds it strongly.
     */
    public EffectEditor(Context context, Project  templateProject, GLSurfaceView glSurfaceView, EffectListener eventListener, int sampleWidth,int sampleHeight,String rootDir) {
        this.context = context;
        EffectSdk.getInstance(this.context);
        this.width = sampleWidth;
        this.height = sampleHeight;
        this.projectSaver = new ProjectManager(context,rootDir);
        if(templateProject == null) {
            templateProject = new Project(projectSaver.generateProjectId());
        }
        this.project = templateProject;
        this.glSurfaceRef = new WeakReference<>(glSurfaceView) ;
        this.listener = eventListener;
        this.playerTrackManager = new VideoPlayTrackManager(this.getContext(),this.glSurfaceRef.get() ,this,project,sampleWidth,sampleHeight);
        this.exportManager = new VideoExportTrackManager(this.getContext(), this);
        this.audioExporter =new AudioExportTrackManager(this.getContext());
        this.audioPlayer = new AudioPlayerTrackManager(this.getContext(),this.project);
        this.self = this;
    }

    /**
     * Forwards the activity resume to the GLSurfaceView so its render thread restarts.
     */
    public void onActivityResume(){
        glSurfaceRef.get().onResume();
        if(DebugFlags.VERBOSE) {
            Log.d("AE_COMMON","AfterEffect.onActivityResume ");
        }


    }

    /**
     * Pauses the surface's rendering and then both playback tracks, so audio does not keep playing
     * behind a paused activity.
     */
    public void onActivityPause() {
        glSurfaceRef.get().onPause();
        this.pausePlayback();
        if(DebugFlags.VERBOSE) {
            Log.i("AE_LIFECYCLE","AfterEffect.onActivityPause ");
        }

    }




    public Context getContext(){
        return context;
    }

    /**
     * 设置播放界面，若编辑，需要传要编辑的视频片段，仅编辑此视频片段
     * @param glSurfaceView
     * @param editChunk
     */
    public void setGLSurfaceView(GLSurfaceView glSurfaceView, Chunk editChunk){
        logSdkInfo("setGLSurfaceView(GLSurfaceView glSurfaceView, Chunk editingChunk),chunk:"+editChunk);
        this.glSurfaceRef = new WeakReference<>(glSurfaceView) ;
        if(playerTrackManager == null) {
            this.playerTrackManager = new VideoPlayTrackManager(this.getContext(), this.glSurfaceRef.get(), this, project, width, height);
        }else{
            this.playerTrackManager.attachSurface(glSurfaceView);
        }
        this.playerTrackManager.setEditChunk(editChunk);

        if(audioPlayer == null) {
            this.audioPlayer = new AudioPlayerTrackManager(this.getContext(), this.project);
        }
        this.audioPlayer.switchChunk(editChunk);
    }

    /**
     * With autoRotate false this is a plain decode. Otherwise the EXIF orientation is read; only
     * ROTATE_90, ROTATE_180 and ROTATE_270 produce a rotation, and an unreadable EXIF block is
     * treated as orientation 0. For example, a 4000x3000 photo tagged ROTATE_90 comes back as a
     * new 3000x4000 bitmap.
     */
    public static Bitmap loadBitmapWithRotation(String path,boolean autoRotate) {
        if(!autoRotate){
            return decodeBitmap(path);
        }
        Bitmap bmp = decodeBitmap(path);
        ExifInterface exifInterface = null;
        try {
            exifInterface = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 考虑旋转处理
        int orientation = exifInterface!=null?exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0):0;
        int rotate = 0;
        //判断照片旋转角度
        switch(orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotate = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotate = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotate = 270;
                break;
        }
        //旋转
        if(rotate!=0) {
            Matrix m = new Matrix();
            m.postRotate(rotate);
            // createBitmap with a rotation matrix returns a new bitmap whose width and height are
            // swapped for 90 and 270 degrees.
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        }

        return bmp;
    }



    /**
     * 设置素材编辑标题文本
     * @param textChunk
     * @param text
     * @param typeface
     * @param textColor
     * @param backgroundColor
     * @param textSize
     * @param leftOffset  左边偏移像素
     * @param topOffset   上边偏移像素
     */
    public void setTitleText(Chunk textChunk,String text,String  typeface,int textColor,int backgroundColor,int textSize,float leftOffset,float topOffset){
        logSdkInfo("editChunkTitleText,textString:"+text+"font:"+typeface+"textColor:"+textColor+
                 "bgColor:"+backgroundColor+"textSize:"+textSize+"x:"+leftOffset+"y:"+topOffset);
        if(textChunk.getChunkType() !=2){
            Log.w("AE_COMMON","AfterEffect_editChunkTitleText chunk is not type of title.current title:"+textChunk.getChunkType());
        }


        textChunk.setTextFixed(this.getContext(),text,typeface,textColor,backgroundColor,textSize,Math.round(leftOffset),Math.round(topOffset),this.width,this.height);
        // Rebuilds the channel so the new text takes effect in playback.
        project.refreshVideoChannel();

        editCount ++;
        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","AfterEffect_editChunkTitleText chunk:"+textChunk);
            Log.d("AE_COMMON","AfterEffect_editChunkTitleText text:"+textChunk.getText());
        }



    }

    /**
     * 保存编辑信息，若是编辑后不使用，则不调用此方法
     * @param chunk 编辑的视频片段
     */
    public void saveEditChunk(Chunk chunk){
        logSdkInfo("saveEditChunk,copy:"+chunk);
        //  render title cover
        if(chunk.getChunkType() == 2 && chunk.getText()!=null){
            chunk.setCoverBitmap(project.resizeCoverImage(chunk.getText().getPreviewImage(),project.getCoverHeight()));
        }
        Chunk savedChunk;
        if(chunk.getChunkType() == 2 && chunk.isInserted()){
            if(DebugFlags.VERBOSE) {
                Log.d("AE_COMMON", "AfterEffect_saveEditChunk chunk is title and should be insert");
            }

            chunk.setInserted(false);
            project.addVideoChunk(chunk);
            savedChunk = chunk;


        }else {
            // Relies on the copy keeping the chunk index of the chunk it was made from; an index
            // outside the list throws IndexOutOfBoundsException.
            Chunk src = project.getVideoChannel().getChunks().get(chunk.getChunkIndex());
            src.copyFrom(chunk);
            savedChunk = src;
        }


        project.refreshVideoChannel();

        // For the first chunk the project cover is cleared and the save is told to include the
        // cover, since the project cover comes from chunk 0.
        if(chunk.getChunkIndex()==0){
            project.setCoverImage(null);
        }
        projectSaver.updateProject(this.project,chunk.getChunkIndex()==0?true:false);

        editCount = 0;

        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","AfterEffect_saveEditChunk chunk:"+savedChunk);
            Log.d("AE_COMMON","AfterEffect_saveEditChunk_project:"+project);
        }

    }



    public static Bitmap decodeBitmap(String path) {


        return BitmapFactory.decodeFile(path);
    }

    /**
     * 获取子片段的编辑副本
     * @param index
     * @return 片段副本
     */
    public Chunk getEditChunk(int index){
        logSdkInfo("getEditChunk index:"+index);
        Chunk src = project.getVideoChannel().getChunks().get(index);
        Chunk copy = new Chunk(src);
        this.editCount = 0;

        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","AfterEffect_getEditChunk chunk:"+src);
            Log.d("AE_COMMON","AfterEffect_getEditChunk copy:"+copy);
        }
        return  copy;
    }

    /**
     * 获取视频结尾广告图片
     * @return
     */
    public Bitmap createTailer(Bitmap bitmap,String nickName,String pulishDate,Typeface font){
        logSdkInfo("createTailer,nickName"+nickName+",dateString:"+pulishDate+"font:"+font);
        Bitmap effectBitmap;

        String name = SharedPrefs.getInstance().getString("TrailerAD");
        // Default text anchors in pixels of the base image, used when no downloaded ad supplies
        // its own positions.
        float nameX =  956;
        float nameY =  504;

        float dateX = 956;
        float dateY =  640;

        float textSize = 56;
        int textColor = Color.WHITE;

        if (!TextUtils.isEmpty(name)) {
            Ad ad = GsonUtil.parseJson(name, Ad.class);
            if (ad != null) {
                if(ad.checkIsDown()) {
                    EffectSdk.getInstance().getContext();
                    // Assignments made before a failing step remain. For example, if the colour
                    // string fails to parse, the ad's text size is kept, but the default positions
                    // and the caller's bitmap are used.
                    try {
                        String path = DownloadUtils.getAdFilePath(ad.getFileName());
                        effectBitmap = ScreenUtil.loadBitmap(path);


                        textSize = ad.getSize();

                        textColor = Color.parseColor(ad.getColor());

                        nameX = ad.getName().getX();
                        nameY = ad.getName().getY();

                        dateX = ad.getTime().getX();
                        dateY = ad.getTime().getY();

                        // 使用下载的广告图作为片尾底图
                        bitmap = effectBitmap;

                    } catch (Exception e) {
                        Log.e("", "生成片尾图报错，err：" + e.getMessage());
                    }
                }
            }



        }

        // The card has the base image's size, starts fully transparent, and the base is drawn at
        // the origin before the text.
        Bitmap screenShot = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(screenShot);
        screenShot.eraseColor(0);
        canvas.drawARGB(0, 0,0, 0);
        canvas.drawBitmap(bitmap,0,0,null);



        Paint textPaint = new Paint();


        Typeface cureentTypeface = font;
        if(cureentTypeface == null){
            cureentTypeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL);
        }
        textPaint.setTypeface(cureentTypeface);
        textPaint.setTextSize(textSize);

        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);

        canvas.drawText(nickName,nameX,nameY,textPaint);
        canvas.drawText(pulishDate,dateX,dateY,textPaint);

        // The old card is recycled and nulled here first, so the setTailerBitmap call below does
        // not recycle it a second time.
        if(tailerBitmap!=null){
            try {
                tailerBitmap.recycle();
                tailerBitmap = null;
            }catch (Exception e){
                tailerBitmap = null;
            }
        }

        setTailerBitmap(screenShot);
        BitmapRecycler.recycleBitmap(bitmap);
        return screenShot;
    }



    /**
     * 获取视频片段缩略图，结果将缓存在Chunk中，若已经存在，则不会再次生成
     *
     *
     * @param chunk
     * @param totalWidth  缩略总宽度
     * @param height   缩略图高度
     * @param expectOverleyCount  用户设置的一个选择值，实际缩略图数量取决于此值，片段长度和总宽度比，根据存在最小值进行抽取
     */

    public final Chunk  generateThumbs(Chunk chunk,int totalWidth,int height,int expectOverleyCount){
        long starttime = System.currentTimeMillis();
        int originWidth = chunk.getVideoFile().getWidth();
        int originHeight = chunk.getVideoFile().getHeight();

        int itemWith = Math.round(originWidth*height/originHeight);
        int thumbCount = (int)Math.ceil(totalWidth/(double)itemWith);
        float duration = chunk.getVideoFile().getDuration();
        // One thumbnail per whole second of video is the baseline count; an expected count above 0
        // can only lower it.
        int minOverleys = (int)Math.floor(duration/1);
        if(expectOverleyCount>0){
            minOverleys = Math.min(expectOverleyCount,minOverleys);
        }

        thumbCount = Math.max(minOverleys,thumbCount);
        float stepSecond = (duration)/thumbCount;
        //inorore step ,when duration is too short
        if(stepSecond<1){
            stepSecond = 1;
        }
        ArrayList<FrameBitmap> overlays = videoThumbs.get(chunk.getVideoFile().getFilePath());

        if(overlays==null) {

            if(DebugFlags.VERBOSE) {
                Log.d("AE_COMMON", "generateThumb of File:" + chunk.getVideoFile());
            }
            overlays = new ArrayList<>();
            //create thumbs
            String path = chunk.getVideoFile().getFilePath();
            chunk.getVideoFile().getDuration();

            Pair<ArrayList<Bitmap>,Boolean> pair = ThumbExtractor.extractThumbs(path,height,stepSecond,thumbCount);
            ArrayList<Bitmap> thumbs = pair.first;

            // The extractor's boolean result is stored on the video file as its thumb flag.
            chunk.getVideoFile().setThumbFlag(pair.second);

            for (int i = 0; i < thumbs.size(); i++) {
                Bitmap thumb = thumbs.get(i);
                FrameBitmap overlay = new FrameBitmap();
                overlay.setBitmap(thumb);
                overlay.setPath(path);
                // Each thumbnail's time is its index times the step, in seconds from the file
                // start, and buildKey derives its key from the path and time set just before.
                overlay.setTime(i*stepSecond);
                overlay.buildKey();
                overlays.add(overlay);
            }

            videoThumbs.put(chunk.getVideoFile().getFilePath(),overlays);

        }
        chunk.setOverlays(overlays);
        if(DebugFlags.VERBOSE) {
            Log.d("AE_PERFORMENCE", "generate thumb elapsed time:" + (System.currentTimeMillis() - starttime) + ". thumb count:" + overlays.size()+". fileInfo:"+chunk.getVideoFile().prettyString());
        }
        return chunk;
    }


    /**
     * 异步生成视频片段的缩略图
     * @param chunk 视频片段
     * @param totalWidth 缩略图轨道总宽度
     * @param height 缩率图高度
     * @param expectOverleyCount 期望生成的缩略图缩略图，算法决定最终数量，此处非精确值
     */
    public void generateThumbAsync(Chunk chunk,int totalWidth,int height,int expectOverleyCount){
        logSdkInfo("generateThumbAsyn,thumbTotalWidth:"+totalWidth+",height:"+height+",expectThumbCount:"+expectOverleyCount+",chunk:"+chunk);
        new Thread(new FrameInfo(this,chunk,totalWidth,height,expectOverleyCount),"thumbGenerateThread").start();


    }

    /**
     * 生成滤镜预览图
     * @param chunkPreview
     * @param filterList
     * @param listener
     */
    public void generateFilterPreview(Chunk chunkPreview,List<String> filterList,EffectListener.FilterPreviewCallback listener){
        logSdkInfo("generateFilterPreViewIcon");
        new Thread(new FilterPreviewTask(this,filterList,chunkPreview,listener)).start();
    }


    /**
     * Seeks within the file of the chunk being edited and returns where the landed frame sits in
     * the chunk, in seconds. It returns -1 when the chunk is not the player's edit chunk, when the
     * seek yields no position or when it throws InvalidVideoSourceException. Example: a frame pts
     * of 5,400,000 µs with ptsBegin 4.0 s gives 1.4 s.
     */
    public float seekToSrcFile(Chunk editChunk,float secondOfChunk){
        logSdkInfo("seekToSrcFile(Chunk editChunk, float secondOfChunk)");
        if(DebugFlags.VERBOSE){
            Log.d("AE_COMMON","seekToSrcFile_seek to:"+secondOfChunk+", of chunk"+editChunk.toString());
        }
        if(editChunk==null || editChunk!=playerTrackManager.getEditChunk()){
            Log.w("AE_COMMON","seekTo error. chunk is null or editChunk!=videoPlayerTrackManager.getEditingChunk() .secondOfChunk:"+secondOfChunk);
            return -1;
        }
        // Playback stops before seeking, and audio follows the video's landed position, not the
        // requested time, so the two stay aligned.
        stopPlayback();
        VideoPosition seekResult = null;
        try {
            seekResult = playerTrackManager.seekToSrc(secondOfChunk);
            if(seekResult == null){
                if(DebugFlags.VERBOSE){
                    Log.d("AE_COMMON","seekToSrcFile_seek to:"+secondOfChunk+", result:"+seekResult);
                }
                return -1;
            }
            this.audioPlayer.seekTo(seekResult);
        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }
        if(seekResult == null){
            return -1;
        }

        float result_secInChunk= seekResult.getFrameInFile().getPts()/1000000f-editChunk.getPtsBegin();
        if(DebugFlags.VERBOSE){
            Log.d("AE_COMMON","seekToSrcFile_seek to:"+secondOfChunk+", result_secInChunk"+result_secInChunk
                    +", seekResult:"+seekResult);
        }
        return result_secInChunk;

    }

    /**
     * 跳转到整个项目中的指定时间
     * @param secondInChannel
     */
    public void seekTo(float secondInChannel){
        logSdkInfo("seekTo(float secondInChannel)");
        if(DebugFlags.VERBOSE){
            Log.d("AE_COMMON","seek to:"+secondInChannel);
        }
        stopPlayback();
        boolean invalid = project.getVideoChannel().getTotalDuration()<=0||project.getVideoChannel().getChunks()==null||project.getVideoChannel().getChunks().size()==0;
        if(invalid){
            Log.w("AE_COMMON","seek to error. project has no chunks");
            return;
        }
        try {
            VideoPosition seekResult = playerTrackManager.seekTo(secondInChannel);
            needsRefresh = false;
            if(seekResult == null){
                return;
            }
            this.audioPlayer.seekTo(seekResult);
        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转到编辑片段中的指定时间
     * @param editChunk
     * @param secondOfChunk
     */
    public void seekTo(Chunk editChunk,float secondOfChunk){
        logSdkInfo("seekTo(Chunk editChunk, float secondOfChunk)");
        if(DebugFlags.VERBOSE){
            Log.d("AE_COMMON","seek to:"+secondOfChunk+", of chunk"+editChunk.toString());
        }
        if(editChunk==null || editChunk!=playerTrackManager.getEditChunk()){
            Log.w("AE_COMMON","seekTo error. chunk is null or editChunk!=videoPlayerTrackManager.getEditingChunk() .secondOfChunk:"+secondOfChunk);
            return;
        }
        stopPlayback();
        try {
            VideoPosition seekResult = playerTrackManager.seekTo(secondOfChunk);
            if(seekResult == null){
                return;
            }
            this.audioPlayer.seekTo(seekResult);
        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }
    }



    /**
     * 滤镜，并立即保存
     * @param chunk 编辑中的片段
     * @param filterName 新滤镜名称
     * @param applyAll 应用到所有
     */
    public void setFilter(Chunk chunk,String filterName,boolean applyAll){
        logSdkInfo("editChunkFilter:"+filterName+",applyAll:"+applyAll +", chunk:"+chunk.prettyString());
        if(applyAll){
            List<Chunk> all = getChunks();
            for(Chunk c:all){
                c.setFilterName(filterName);
            }

        }
        chunk.setFilterName(filterName);

        projectSaver.updateTempChunk(project,chunk);

        editCount ++;
    }

    /**
     * 裁剪
     * @param chunk 编辑中的片段
     * @param  startOffsetInChunk 裁剪开始，在原视频中的位置
     * @param durationOfChunk 裁剪结束
     */
    public void resizeChunk(Chunk chunk, float  startOffsetInChunk, float durationOfChunk){
        logSdkInfo("editResizeChunk: srcBegin"+startOffsetInChunk+",srcEnd:"+durationOfChunk+",chunk:"+chunk);
        this.pausePlayback();
        boolean invalid = project.getVideoChannel().getTotalDuration()<=0||project.getVideoChannel().getChunks()==null||project.getVideoChannel().getChunks().size()==0;
        if(invalid){
            Log.w("AE_COMMON","editResizeChunk error.  project is null :");

        }
        project.resizeChunk(chunk,startOffsetInChunk,durationOfChunk);

        needsRefresh = true;

        // save data
        if(!chunk.isInserted())
        {
            projectSaver.updateTempChunk(project,chunk);
        }

        editCount++;


    }

    /**
     * 删除指定子片段
     * @param index 片段下标
     */
   public void removeChunk(int index){
            logSdkInfo("editRemoveChunk,index:"+index);
            this.stopPlayback();
            Chunk data = project.removeVideoChunk(index);
            // save data
            needsRefresh = true;

        if(index == 0){
            projectSaver.saveAll(project);
        }else {
            projectSaver.updateProject(project,index==0?true:false);
        }


            releaseChunkIfNeeded(data);

            editCount++;


    }

    /**
     * 复制子片段
     * @param index
     * @return
     */
    public Chunk cloneChunk(int index){
        logSdkInfo("editCloneChunk,chunkIndex:"+index);
       this.stopPlayback();

        needsRefresh = true;

        Chunk  c = project.getVideoChunk(index);

        //  save data
        projectSaver.updateProject(project,false);

        editCount ++;

        return c;


    }

    /**
     *  slow motion
     * @param editChunk 切换到该片段，并绘制第一帧,
     */
    public float beginSlowMotion(Chunk editChunk){
        logSdkInfo("editChunkBeginSlowMotion,chunk:"+editChunk);
        float startFrameTimeInChunk = this.playerTrackManager.getStartSlowMotionTime();
        projectSaver.updateTempChunk(project,editChunk);
        editCount ++;
        return startFrameTimeInChunk;
    }

    /**
     * end slow motion
     * @param editChunk 切换到该片段，绘制最后一帧
     */
    public float endSlowMotion(Chunk editChunk){
        // A failure reading the end time is logged and 0 is returned, and the chunk is still
        // persisted.
        logSdkInfo("editChunkEndSlowMotion,chunk:"+editChunk);
        float endFrameTime = 0;
        try{
            endFrameTime =this.playerTrackManager.getEndSlowMotionTime();
        }catch (Exception e) {
            Log.e("AfterEffect", "stop Slow Motion Err:" + e.getMessage());
        }

        projectSaver.updateTempChunk(project,editChunk);
        editCount ++;
        return endFrameTime;

    }

    /**
     * The slow-motion range is committed before the chunk's frame list is rebuilt, so the rebuilt
     * frames include it.
     */
    public void confirmSlowMotion(Chunk editChunk){

        logSdkInfo("editChunkConfirmSlowMotion,chunk"+editChunk);
        editChunk.commitSlowMotion();
        editChunk.rebuildFrames();
        if(DebugFlags.VERBOSE) {
            Log.d("AE_EDIT", "after editChunkEndSlowMotion :" +  getProject().getVideoChannel().prettyString());
        }
        editCount ++;

        projectSaver.updateTempChunk(project,editChunk);

    }

         /*clear slowmotion*/
    public void cleanSlowMotion(Chunk editChunk){
        logSdkInfo("editChunkCleanSlowMotion,chunk"+editChunk);
        this.playerTrackManager.clearSlowMotion();
        project.getVideoChannel().clearSlowMotion();
        if(DebugFlags.VERBOSE) {
            Log.d("AE_EDIT", "editChunkCleanSlowMotion :" +  getProject().getVideoChannel().prettyString());
        }
        projectSaver.updateTempChunk(project,editChunk);
        editCount ++;

    }

    /**
     * 交换两个片段顺序
     * @param indexA 要互换的片段下标
     * @param indexB
     */
   public void exchangeChunks(int indexA,int indexB){
       logSdkInfo("editExchangeChunk, chunkIndexA:"+indexA+",chunkIndexB:"+indexB);
       this.stopPlayback();
       project.swapVideoChunks(indexA,indexB);
       needsRefresh = true;
       // Swaps that do not involve the first chunk save normally. Swaps that move the first chunk
       // save everything if the two covers differ; identical covers leave the project cover
       // unchanged, so those save without it.
       if(indexA!=0 && indexB!=0)
       {
           projectSaver.updateProject(project,(indexA==0||indexB==0)?true:false);
       }else{
//            swap first chunk and others,need save all
           Chunk chunkA = project.getVideoChannel().getChunks().get(indexA);
           Chunk chunkB = project.getVideoChannel().getChunks().get(indexB);

           if(chunkA.getCoverBitmap()!=chunkB.getCoverBitmap()){
               projectSaver.saveAll(project);
           }else{
               projectSaver.updateProject(project,false);
           }

       }
       editCount ++;

    }

    /**
     * Audio resumes only when the video player reports that it resumed; a video exception is
     * logged and counts as not resumed.
     */
    public void resumePlayback(){
        logSdkInfo("playResume.project:"+project.toString());
        boolean invalid = project.getVideoChannel().getTotalDuration()<=0||project.getVideoChannel().getChunks()==null||project.getVideoChannel().getChunks().size()==0;
        if(invalid){
            Log.w("AE_COMMON","playResume error. chunk or project is null :");
            return;
        }
        boolean resumed = false;
        try {
            resumed = this.playerTrackManager.resume();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("AE_COMMON", "playResume error.", e);
        }

        if(resumed) {
            audioPlayer.resume();
        }
    }
    /**
     * Uses the boolean from the player's endChunk call to decide whether the audio player resumes
     * on the same chunk.
     */
    public void resumeChunk(Chunk editChunk){
        logSdkInfo("playResume(Chunk chunk):"+editChunk);
        boolean invalid = editChunk==null;
        if(invalid){
            Log.w("AE_COMMON","playResume error. chunk or project is null :");
            return;
        }
        if(DebugFlags.VERBOSE){
            Log.d("AE_PLAYBACK","AfterEffect.playOrResume, chunk"+editChunk.prettyString());
        }
        boolean resumed = false;
        try {
            resumed = this.playerTrackManager.endChunk(editChunk);
        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }

        if(resumed) {

            audioPlayer.resumeChunk(editChunk);
        }

    }
    /**
     * Refuses an empty project with a warning; otherwise the video starts before the audio. An
     * InvalidVideoSourceException from the player reaches the caller and the audio is not started.
     */
    public void play() throws InvalidVideoSourceException {
        logSdkInfo("play.project:"+project);
        if(DebugFlags.VERBOSE){
            Log.d("AE_PLAYBACK","AfterEffect.playOrResume, "+project.prettyString());
        }
        boolean invalid = project.getVideoChannel().getTotalDuration()<=0||project.getVideoChannel().getChunks()==null||project.getVideoChannel().getChunks().size()==0;
        if(invalid){
            Log.w("AE_COMMON","play error. chunk or project is null :");
            return;
        }

        this.playerTrackManager.play();
        audioPlayer.playAudio();

    }

    /**
     * 暂停播放
     */
    public void pausePlayback(){
        logSdkInfo("playPause");
        try {
            this.playerTrackManager.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            this.audioPlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 停止播放
     */
    public void stopPlayback(){
        logSdkInfo("playStop");
        try {
            this.playerTrackManager.stop();
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            this.audioPlayer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }







    /**
     * 滤镜转场效果
     * @param index
     * @param transitionStyle
     * @param applyAll
     */
    public void setTransition(int index,TransitionStyle transitionStyle,boolean applyAll){
        logSdkInfo("editTransition,transitonIndex:"+index+",transitionStyle:"+transitionStyle+",applyAll:"+applyAll);
        project.setChunkTransition(index,transitionStyle,applyAll);
        editCount ++;
        needsRefresh = true;
        //  save data
        projectSaver.updateProject(project,false);


    }

    public ArrayList<Chunk> getChunks(){
        return project.getVideoChannel().getChunks();
    }

    public Project getProject(){
        return project;
    }

    /**
     * 可用的转场效果
     * @return
     */
    public TransitionStyle[] getTransitionStyles(){

        return TransitionStyle.allStyles;
    }

    /**
     * 更改音乐音量大小
     * @param volume 0.0-1.0
     */
    public void setBgmVolume(float volume){
        logSdkInfo("editBGMVolume,volume:"+volume);
        if(DebugFlags.VERBOSE) {
            Log.d("AE_AUDIO", "editBGMVolume ,volume:" + volume);
        }
        if(volume<0||volume>DebugFlags.MAX_VOLUME){
            throw  new EffectRuntimeException("volume 0-1");
        }

        project.setBackgroundMusicVolume(volume);

        needsRefresh = true;
        //  save data
        projectSaver.updateProject(project,false);
    }

    /**
     * 更改视频原声音量
     * @param volume 0.0-1.0
     */
    public void setChannelVolume(float volume){
        logSdkInfo("editChannelVolume,volume:"+volume);
        if(DebugFlags.VERBOSE) {
            Log.d("AE_AUDIO", "editChannelVolume ,volume:" + volume);
        }
        if(volume<0||volume>DebugFlags.MAX_VOLUME){
            throw  new EffectRuntimeException("volume 0-1");
        }

        project.setVideoVolume(volume);

        needsRefresh = true;
        //  save data
        projectSaver.updateProject(project,false);
    }

    /**
     * 添加子片段
     * @param filePaths
     * @param index
     */
    public void addChunks(final ArrayList<String> filePaths, int index){
        logSdkInfo("editAddChunks mediaPaths:"+filePaths);
        this.stopPlayback();
        Thread t = new Thread(new AddChunksTask(this,filePaths,index),"editAddChunksThread");
        t.start();
        needsRefresh = true;
    }



    /**
     * 添加单图应用
     * @param imagePath
     * @param index
     * @param coverHeight 封面图片高度
     */
    public void addImageChunkAsync(String imagePath,int index,final int coverHeight){
        logSdkInfo("editAddImageChunk, index:"+index+", coverHeight:"+coverHeight+", imagePath:"+ imagePath);
        this.stopPlayback();
        Thread t = new Thread(new AddImageChunkTask(this,imagePath,index,coverHeight),"addImageChunkThread");
        t.start();

        needsRefresh = true;
    }

    /**
     *
     * @param mediaPath
     * @param index
     * @param coverHeight 封面图片高度
     */

    public void addChunkAsync(String mediaPath,int index,final int coverHeight){
        logSdkInfo("editAddChunk, index:"+index);
        this.stopPlayback();
        Thread t = new Thread(new AddChunkTask(this,mediaPath,index,coverHeight),"addChunkThread");
        t.start();

        needsRefresh = true;


    }

    /**
     * 添加标题
     * @param index 要插入的位置
     * @param coverHeight
     */
    public void addTitleChunkAsync(int index,final int coverHeight){
        // The cover height is set on the project before the thread starts, so the task sees it.
        logSdkInfo("editAddTitleChunk, index:"+index);
        project.setCoverHeight(coverHeight);
        this.stopPlayback();
        Thread t = new Thread(new AddTitleChunkTask(this,index),"addTitleChunkThread");
        t.start();

        needsRefresh = true;
    }

    /**
     * 开始输出视频，异步
     * @param fileName 视频的输出路径
     */
    public void exportVideo(String fileName){
        logSdkInfo("AfterEffect.export. :"+fileName);
        if(DebugFlags.DEBUG_EXPORT){
            Log.i("AE_COMMON",project.toString());
            for(Chunk chunk:project.getVideoChannel().getChunks()){
                chunk.logFrameInfo();
            }
        }
        startExport(fileName, 960,540,25,1048576);
    }

    /**
     * Throws EffectRuntimeException if an export is running or the project has no chunks or no
     * duration. A restricted device with HD or defective video gets the failure through
     * onExportFailed instead, so the listener hears of it. The video export starts first, and its
     * encoder is then handed to the audio exporter, which writes into the same output.
     */
    public void startExport(String fileName,int width,int height,int fps,int bps){
        logSdkInfo("AfterEffect.export. :"+fileName+",width:"+width+",height:"+height+",fps:"+fps+",bps:"+bps);
        if(this.exporting){
            throw new EffectRuntimeException("export already runing.use stop to stop and do again");
        }
        boolean invalid = project.getVideoChannel()==null||project.getVideoChannel().getTotalDuration()<=0||project.getVideoChannel().getChunks()==null||project.getVideoChannel().getChunks().size()==0;
        if(invalid){
            Log.w("AE_COMMON","export error.  project is null :");
            throw new EffectRuntimeException("project is null");
        }

        if(EncoderCapabilities.isRestricted1080pExportDevice()&& project.hasHdOrDefectiveVideo()){

            Log.i("AE_EXPORT_MANAGER"," isRestrictions1080PExportDevice and has1080POrDefectiveVideo, export failed");
            onExportFailed(new EffectException("device is restricted for export 1080P video"));
            return;
        }

        exportManager.export(project,fileName,width,height,fps,bps);
        exporting = true;
        ExportEncoder encoder = exportManager.getExportTrack();
        audioExporter.startExport(project,encoder);
    }



    /**
     * Turns a still image into a short mp4 under the project folder and inserts it as a chunk. The
     * file name joins the index and a millisecond timestamp, so repeated inserts at one index get
     * separate files. The image is fitted into 960x540 on opaque black, keeping its aspect ratio.
     */
    public final Chunk createImageChunk(String imagePath,int index,int coverHeight) throws EffectException {
        long starttime = System.currentTimeMillis();

        //  build mp4
        String baseDir= projectSaver.getProjectDir(project);

        SimpleDateFormat sdf = new SimpleDateFormat("yyMMddHHmmssSSS");
        StringBuilder imageMp4Path = new StringBuilder(baseDir).append("/").append(index).append("_").append(sdf.format(new Date())).append(".mp4");
        Bitmap src = loadBitmapWithRotation(imagePath, true);
        int videoWidth = 960;
        int videoHeight = 540;
        if(DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "AfterEffect_editAddImageChunk image to mp4. image:" + imagePath+"size:"+src.getWidth()+"x"+src.getHeight());
        }
        //绘制src到dest中间，自动伸缩
        Rect srcRect = new Rect(0,0,src.getWidth(),src.getHeight());
        Rect desRect = null;
        // > 16:9,宽满屏，高居中
        float rateWH = src.getWidth()/(float)src.getHeight();
        // Example: a 1920x800 image (2.4 wide) fills the width, scales to 960x400 and is offset 70
        // px down, giving the rectangle (0,70,960,470).
        if(rateWH>16/9f){
            Log.d("AE_COMMON","AfterEffect_editAddImageChunk rateWH > 16 / 9,horizontal image");
            int rHeight = Math.round(videoWidth/(float)src.getWidth()*src.getHeight());
            int offsetHeight = Math.round((videoHeight-rHeight)/2);
            desRect = new Rect(0,offsetHeight,videoWidth,rHeight+offsetHeight);
        }else if(rateWH<16/9f){
            Log.d("AE_COMMON","AfterEffect_editAddImageChunk_rateWH < 16 / 9,vertical image");
            int rWidth = Math.round(videoHeight/(float)src.getHeight()*src.getWidth());
            float offsetWidth = (videoWidth-rWidth)/2;
            desRect = new Rect(Math.round(offsetWidth),0,Math.round(offsetWidth+rWidth),videoHeight);
        }else{
            Log.d("AE_COMMON","AfterEffect_editAddImageChunk_rateWH = 16 / 9");
            desRect = new Rect(0,0,videoWidth,videoHeight);
        }
        Bitmap adjusted = Bitmap.createBitmap(videoWidth, videoHeight, Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(adjusted);
        adjusted.eraseColor(0);
        // The frame is painted opaque black so areas outside the fitted image become black bars.
        canvas.drawARGB(0xFF, 0,0, 0);
        canvas.drawBitmap(src,srcRect,desRect,null);

        // The decoded source is recycled once drawn; from here src refers to the fitted frame that
        // gets encoded.
        src.recycle();
        src = adjusted;


        new BitmapToMp4Encoder().encodeBitmap(src,imageMp4Path.toString(),videoWidth,videoHeight,5);
        if(DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "AfterEffect_editAddImageChunk_generated image to mp4. image:" + imagePath + ", mp4:" + imageMp4Path);
        }
        this.project.setCoverHeight(coverHeight);
        Chunk chunk = this.project.insertVideoChunk(imageMp4Path.toString(),index,1,true);
        this.project.generateChunkCover(chunk);
        if(DebugFlags.VERBOSE) {
            Log.d("AE_PERFORMENCE", "AfterEffect_editAddImageChunk_add chunk index:" + index + ", image path:" + imagePath + ",elapse time:" + (System.currentTimeMillis() - starttime));
        }
        // The project is saved with the cover when the new chunk lands at index 0.
        projectSaver.updateProject(project,chunk.getChunkIndex()==0?true:false);

        return chunk;
    }

    /**
     * Sets the cover height before inserting the chunk and generating its cover; the save includes
     * the cover only when the chunk lands at index 0.
     */
    public final Chunk createVideoChunk(String mediaPath,int index,int coverHeight) throws EffectException{
        long startTime = System.currentTimeMillis();
        //  create easy chunks
        this.project.setCoverHeight(coverHeight);
        Chunk chunk = this.project.insertVideoChunk(mediaPath,index,0,true);
        this.project.generateChunkCover(chunk);
        long endTime = System.currentTimeMillis();
        Log.d("AE_PERFORMENCE","add chunk elapse time:"+(endTime-startTime));
        projectSaver.updateProject(project,chunk.getChunkIndex()==0?true:false);

        return chunk;
    }

    /**
     * Static pass-throughs let the background task classes reach this editor's members through the
     * editor they hold.
     */
    public static Chunk createVideoChunkFor(EffectEditor editor, String mediaPath, int index, int coverHeight) throws EffectException {
        return editor.createVideoChunk(mediaPath,index,coverHeight);
    }

    public static Chunk createImageChunkFor(EffectEditor editor, String imagePath, int index, int coverHeight) throws EffectException {
        return editor.createImageChunk(imagePath,index,coverHeight);
    }

    public static Chunk generateThumbsFor(EffectEditor effectEditor, Chunk chunk, int totalWidth, int height, int expectOverleyCount) {
        return effectEditor.generateThumbs(chunk,totalWidth,height,expectOverleyCount);
    }
 public static EffectEditor getSelf(EffectEditor editor) {
        return editor.self;
    }


    public static Project getProject(EffectEditor editor) {
        return editor.project;
    }

    public static EffectListener getListener(EffectEditor  editor) {
        return editor.listener;
    }

    public static ProjectManager getProjectSaver(EffectEditor editor) {
        return editor.projectSaver;
    }

    public static Context contextOf(EffectEditor editor) {
        return editor.context;
    }

    /**
     * Post-increment: the value before the bump is returned, so a count of 3 returns 3 and leaves
     * 4.
     */
    public static int nextEditCount(EffectEditor editor) {
        return editor.editCount++;
    }

    /**
     *  释放被删除片段中不再被引用的资源
     * @param data
     */
    public final void releaseChunkIfNeeded(Chunk data) {
        boolean thumbListReferenced = false;
        boolean coverReferenced = false;
        ArrayList<Chunk> chunks = getChunks();
        for(Chunk other:chunks){
            if(data!=other && other.getCoverBitmap() == data.getCoverBitmap()){
                coverReferenced =true;
            }

            // Title chunks (type 2) skip the path test, so for them thumbListReferenced stays
            // false.
            if(data.getChunkType() != 2 && other !=data && other.getVideoFile().getFilePath().equalsIgnoreCase(data.getVideoFile().getFilePath())){
                thumbListReferenced=true;
            }

            if(thumbListReferenced && coverReferenced){
                break;
            }

        }

            if (DebugFlags.VERBOSE) {
                Log.i("AE_COMMON", "AfterEffect_relaseChunkIfNeed video:" + data.getVideoFile().getFilePath() + ", thumbListReferenced:" + thumbListReferenced + ",coverReferenced:" + coverReferenced);
            }

            if (!coverReferenced) {
                data.release();
                if (DebugFlags.VERBOSE) {
                    Log.i("AE_COMMON", "AfterEffect_relaseChunkIfNeed  released chunk for video:" + data.getVideoFile().getFilePath());
                }
            } else if (data.getText() != null) {
                data.getText().release();
                if (DebugFlags.VERBOSE) {
                    Log.i("AE_COMMON", "AfterEffect_relaseChunkIfNeed  chunk for:" + data.getVideoFile().getFilePath() + " has referenced, only release Text.previewImage");
                }
            }


        if(!thumbListReferenced && data.getOverlays()!=null){
            // Dropping the map entry means the next generateThumbs call for this file extracts
            // thumbnails again.
            videoThumbs.remove(data.getVideoFile().getFilePath());
            for(FrameBitmap overlay:data.getOverlays()){
                if(overlay.getBitmap().isRecycled()) {
                    overlay.recycleBitmap();
                }
            }
            if(DebugFlags.VERBOSE) {
                Log.i("AE_COMMON", "AfterEffect_relaseChunkIfNeed  released thumbList for video:" + data.getVideoFile().getFilePath());
            }
        }else{
            if(DebugFlags.VERBOSE) {
                Log.i("AE_COMMON", "AfterEffect_relaseChunkIfNeed  thumbList for:" + data.getVideoFile().getFilePath() + " has referenced, not release");
            }
        }




    }

    /**
     * 释放资源
     */
    public void release(){
        Log.i("AE_COMMON","AfterEffect  release ae stuff");

        if(exportManager!=null)
        {
            try{
                exportManager.stopExport();
            }catch (Exception e){
            }

            try {
                exportManager.release();
            }catch (Exception e){

            }
            exportManager = null;
        }

        if(playerTrackManager!=null)
        {
            try{
                playerTrackManager.stop();
            }catch (Exception e){
            }

            try {
                playerTrackManager.destory();
            }catch (Exception e){

            }
            playerTrackManager = null;
        }

        if(audioExporter!=null){
            try{
                audioExporter.stop();
            }catch (Exception e){

            }
            try {
                audioExporter.release();
            }catch (Exception e){

            }
            audioExporter= null;
        }

        if(this.audioPlayer!=null){
            try{
                audioPlayer.stop();
            }catch (Exception e){

            }
            try{
                audioPlayer.release();
            }catch (Exception e){

            }
            audioPlayer= null;
        }
        if(this.tailerBitmap!=null){
            Log.i("AE_COMMON","AfterEffect release tailerBitmap");
            tailerBitmap.recycle();
            tailerBitmap = null;
        }

        if(this.logoBitmap!=null){
            Log.i("AE_COMMON","AfterEffect release logoBitmap");
            logoBitmap.recycle();
            logoBitmap = null;
        }

        for(ArrayList<FrameBitmap> thumbs:videoThumbs.values()){

            Log.i("AE_COMMON","AfterEffect release VideoThumbs");
            for(FrameBitmap item:thumbs){
                if(item.getBitmap().isRecycled()) {
                    item.recycleBitmap();
                }
            }

        }

        for(Chunk chunk:getChunks()){
            chunk.release();
        }


        Log.i("AE_COMMON","AfterEffect  released ae stuff");
    }

    @Override
    public void onExportStart() {
        // Marks the export as running and tells the listener, passing this editor.
        this.exporting = true;
        getListener(this).onStartToExport(this);

    }

    @Override
    public void onPlaying(float playedSecond, float totalSecond, int chunkIndex, float chunkPlayedSecond) {
        if(DebugFlags.VERBOSE){
            Log.d("AE_LIFECYCLE","AfterEffect_onPlaying_currentSec:"+playedSecond+", totalSec:"+totalSecond
            +", chunkIndex:"+chunkIndex+", currentChunkSec:"+chunkPlayedSecond);
        }
        getListener(this).onPlayProgress(this,playedSecond,totalSecond,chunkIndex,chunkPlayedSecond);
    }

    @Override
    public void onPositionChanged(float playedSecond) {
        this.exporting = true;
        getListener(this).onExporting(this,playedSecond);

    }

    @Override
    public void onExportProgress(float playedSecond, float totalSecond, int chunkIndex, float chunkPlayedSecond) {
        getListener(this).onPlayingChunkEnd(playedSecond,totalSecond,chunkIndex,chunkPlayedSecond);
    }

    @Override
    public void onExportFinished(String filePath ,boolean needCopyExportFileToDraft) {
        this.exporting=false;
        getListener(this).onExportFinished(this,filePath ,needCopyExportFileToDraft);

    }

    @Override
    public void onExportFailed( Exception e) {
        Log.w("AE_COMMON", "AfterEffect.onExportFailed..");
        this.exporting = false;
        try{
            this.exportManager.stopExport();
        }catch (Exception e1){
            Log.w("AE_COMMON",e1);
        }
        try{
            this.audioExporter.stop();
        }catch (Exception e1){
            Log.w("AE_COMMON",e1);
        }

        EffectException exception = null;
        if(e instanceof  EffectException){
            exception = (EffectException)e;
        }else{
            exception = new EffectException(e);
        }
        getListener(this).onExportFailed(this,exception);

    }

    @Override
    public void onPlayStart() {
        if(DebugFlags.VERBOSE) {
            Log.i("AE_LIFECYCLE","AfterEffect.onPlayStart");
        }
        getListener(this).onStartToPlay(this);

    }

    @Override
    public void onPlayResume() {
        if(DebugFlags.VERBOSE) {
            Log.i("AE_LIFECYCLE","AfterEffect.onPlayResume");
        }
        getListener(this).onPlayResume(this);
    }

    @Override
    public void onPlayPaused() {
        if(DebugFlags.VERBOSE) {
            Log.i("AE_LIFECYCLE","AfterEffect.onPlayPaused");
        }
        getListener(this).onPlayPaused(this);
    }

    @Override
    public void onPlayFinished() {
        if(DebugFlags.VERBOSE) {
            Log.i("AE_LIFECYCLE","AfterEffect.onPlayFinished");
        }
        getListener(this).onPlayFinished(this);
    }

    @Override
    public void onPlayingFailed(EffectException e) {
        if(DebugFlags.VERBOSE) {
            Log.i("AE_LIFECYCLE","AfterEffect.onPlayingFailed");
        }
        getListener(this).onPlayingFailed(this,e);
    }

    @Override
    public void onSeeked(Chunk chunk, Bitmap bitmap, float secondInofchunk) {
        if(DebugFlags.VERBOSE) {
            Log.i("AE_LIFECYCLE", "AfterEffect.onSeeked at:" + secondInofchunk);
        }
        getListener(this).onThumbCaptured(chunk,bitmap,secondInofchunk);
    }

    /**
     * Every call writes two info lines: one with the device brand, model and OS release, and one
     * with the action.
     */
    public static void logSdkInfo(String action) {
        Log.i("AE_COMMON","AfterEffect SDK version:1.0,DEVICE INFO:"+ Build.BRAND +", "+ Build.MODEL+", "+ Build.VERSION.RELEASE);

        Log.i("AE_COMMON","AfterEffect_ACTION:"+action);

    }


    public boolean isEditing() {
        return this.editCount>0;
    }

    /**
     * 生成项目草稿
     */
    public void saveAsDraft(){
        logSdkInfo("saveAsDraft,project:"+project.toString());
        project.refreshVideoChannel();
        //  gen project info to file
        projectSaver.saveAsDraft(project);

        editCount = 0;
    }



    /**
     * 设置默认片尾
     * @param tailerBitmap
     */
    public void setTailerBitmap(Bitmap tailerBitmap) {

        if(this.tailerBitmap == tailerBitmap){
            return;
        }

        if(this.tailerBitmap!=null){
            try {
                this.tailerBitmap.recycle();
            }catch (Exception e){

            }

        }

        this.tailerBitmap = tailerBitmap;

        if(playerTrackManager!=null) {
            this.playerTrackManager.setCoverBitmap(this.tailerBitmap);
        }
        if(exportManager!=null)
        {
            this.exportManager.setMainBitmap(this.tailerBitmap);
        }

    }





    public float getChannelVolume() {
        return project.getVideoChannel().getVolume();
    }

    /**
     * Without background music 0.7 is reported.
     */
    public  float getBgmVolume(){
        if(project.getBackgroundMusic()==null){
            return 0.7f;
        }else {
            return project.getBackgroundMusic().getVolume();
        }

    }

    /**
     * 重置编辑次数
     */
    public void resetEditCount() {
        this.editCount = 0;

    }

    /**
     * 获取背景音乐
     * @return
     */
    public MusicItem getMusicItem(){

        AudioChannel  audioChannel = project.getBackgroundMusic();
        if(audioChannel == null){
            return null;
        }else{
            AudioFile audioFile = project.getBackgroundMusic().getAudioFile();
            MusicItem musicItem = null;
            if(audioFile!=null){
                musicItem = new MusicItem();
                musicItem.setLocalPath(audioFile.getFilePath());
                musicItem.setName(audioFile.getFileName());
                musicItem.setAuthor(audioFile.getAuthor());
            }

            return  musicItem;
        }

    }

    /**
     * 使用导入音乐
     * @param musicItem
     */
    public void editBackgroundMusic(MusicItem musicItem) throws InvalidVideoSourceException {

        String musicPath = musicItem.getLocalPath();
        logSdkInfo("editBackgroundMusic_musicPath:"+musicPath+",  musicName:"+musicItem.getName()+",  Author:"+musicItem.getAuthor());
        // stop play
        stopPlayback();
        long startTime = System.currentTimeMillis();
        project.setBackgroundMusic(musicPath,musicItem.getName(),musicItem.getAuthor());

        long endTime = System.currentTimeMillis();

        if(DebugFlags.VERBOSE){
            Log.i("AE_PERFORMENCE","editBackgroundMusic elpased time:"+(endTime-startTime)+", music info:"
                    +(project.getBackgroundMusic()!=null?project.getBackgroundMusic().getAudioFile().toString():"null"));
        }


        needsRefresh = true;
        editCount++;
        //   play
        this.play();
        //  save data
        projectSaver.updateProject(project,false);
    }

    /**
     * 设置片头文字，并渲染片头图片
     * @param textChunk
     * @param timedString
     * @param fontName
     * @param textColor
     * @param textSize
     * @param leftOffset
     * @param topOffset
     * @param pts
     * @param duration
     */

    public void setChunkText(Chunk textChunk,String timedString,String fontName,int textColor,int textSize,float leftOffset,float topOffset,float pts,float duration){
        logSdkInfo("editChunkText: textString"+timedString+",font:"+fontName+", textColor:"+textColor+
                ",textSize:"+textSize+",x:"+leftOffset+",y:"+topOffset+",beginTimeSec:"+pts+",endTimeSec:"+duration+"chunk:"+textChunk);

         textChunk.setTimedText(this.getContext(),timedString,fontName,textColor,textSize,
                leftOffset,topOffset,this.width,this.height,pts,duration);
        project.refreshVideoChannel();

        editCount ++;
        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","AfterEffect_editChunkText chunk:"+textChunk);
            Log.d("AE_COMMON","AfterEffect_editChunkText text:"+textChunk.getText());
        }


    }

    /**
     * 更新文字时间
     * @param editChunk
     */

    public void resetTextTime(Chunk editChunk){
        logSdkInfo("editChunkTextResetTime,chunk:"+editChunk);

        editChunk.updateTextRange();

        editCount ++;
        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","AfterEffect_editChunkTextResetTime chunk:"+editChunk);
            Log.d("AE_COMMON","AfterEffect_editChunkTextResetTime text:"+editChunk.getText());
        }

    }

    /**
     * 切换显示/隐藏 文字
     * @param editChunk
     * @param actived
     */
    public  void setTextImageVisible(Chunk editChunk,boolean actived){
        logSdkInfo("editChunkDisplayTextImage: display"+actived+"chunk:"+editChunk);

        if(editChunk!=null && editChunk.getText()!=null){
            editChunk.getText().setDisplayText(actived);
        }

    }

    /**
     * 设置开始缩放
     * @param editChunk
     * @param zoomBeginX
     * @param zoomBeginY
     * @param scalerate
     */
    public void setZoomBeginRect(Chunk editChunk,float zoomBeginX,float zoomBeginY,float scalerate){
        logSdkInfo("editChunkZoomBeginRect:{("+zoomBeginX+","+zoomBeginY+")"+", scaleRate:"+scalerate+"}, chunk:"+editChunk.prettyString());

        editChunk.createZoomBegin(zoomBeginX,zoomBeginY,scalerate);
        //  save data
        projectSaver.updateTempChunk(project,editChunk);

        editCount ++;

        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","editChunkZoomBeginRect animation:"+editChunk.hasMiddleZoom());
            Log.d("AE_COMMON","editChunkZoomBeginRect zoomBegin:"+editChunk.getZoomBegin());
            Log.d("AE_COMMON","editChunkZoomBeginRect zoomMiddle:"+editChunk.getZoomMiddle());
            Log.d("AE_COMMON","editChunkZoomBeginRect zoomEnd:"+editChunk.getZoomEnd());
        }

    }



    /**
     * 设置中间缩放
     * @param editChunk
     * @param zoomX
     * @param zoomY
     * @param scaleRate
     * @param positionSec 中间点时间(绝对)
     */
    public void setZoomMiddleRect(Chunk editChunk,float zoomX,float zoomY,float scaleRate,float positionSec){
        logSdkInfo("editChunkZoomMiddle:{("+zoomX+","+zoomY+")"+", scaleRate："+scaleRate+"posiontSec:"+positionSec+"}, chunk:"+editChunk);

        if(positionSec > editChunk.getFileEnd() || positionSec < editChunk.getFileBegin()){
            Log.w("AE_EDIT","AfterEffect_editChunkZoomMiddle positionTime invalid. posiontSec:"+positionSec+"}, chunk:"+editChunk);
        }
        editChunk.createZoomMiddle(zoomX,zoomY,scaleRate,positionSec);
        //  save data
        projectSaver.updateTempChunk(project,editChunk);

        editCount ++;
        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","editChunkZoomMiddle animation:"+editChunk.hasMiddleZoom());
            Log.d("AE_COMMON","editChunkZoomMiddle zoomBegin:"+editChunk.getZoomBegin());
            Log.d("AE_COMMON","editChunkZoomMiddle zoomMiddle:"+editChunk.getZoomMiddle());
            Log.d("AE_COMMON","editChunkZoomMiddle zoomEnd:"+editChunk.getZoomEnd());
        }


    }

    /**
     *清除中间缩放位置
     * @param editChunk
     */
    public void resetZoomMiddle(Chunk editChunk){
        logSdkInfo("editChunkZoomResetMiddle:chunk:"+editChunk.getChunkIndex());
        editChunk.clearZoomMiddle();
        projectSaver.updateTempChunk(project,editChunk);

        editCount ++;
        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","editChunkZoomEndRect animation:"+editChunk.hasMiddleZoom());
            Log.d("AE_COMMON","editChunkZoomEndRect zoomBegin:"+editChunk.getZoomBegin());
            Log.d("AE_COMMON","editChunkZoomEndRect zoomMiddle:"+editChunk.getZoomMiddle());
            Log.d("AE_COMMON","editChunkZoomEndRect zoomEnd:"+editChunk.getZoomEnd());
        }

    }

    public void setZoomAnimation(Chunk editChunk,boolean status){
        logSdkInfo("editChunkZoomAnimation.hasAnimation="+status);
        editChunk.setHasMiddleZoom(status);
        //  save data
        projectSaver.updateTempChunk(project,editChunk);

        editCount ++;
        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","editChunkZoomAnimation animation:"+editChunk.hasMiddleZoom());
            Log.d("AE_COMMON","editChunkZoomAnimation zoomBegin:"+editChunk.getZoomBegin());
            Log.d("AE_COMMON","editChunkZoomAnimation zoomMiddle:"+editChunk.getZoomMiddle());
            Log.d("AE_COMMON","editChunkZoomAnimation zoomEnd:"+editChunk.getZoomEnd());
        }


    }

    /**
     * 直接保存缩放
     * @param editChunk
     * @param zoomX
     * @param zoomY
     * @param scalerate
     */
    public void setZoomEndRect(Chunk editChunk,float zoomX,float zoomY,float scalerate){
        logSdkInfo("editChunkZoomEndRect:{("+zoomX+","+zoomY+"),"+scalerate+"}, chunk:"+editChunk.prettyString());
        editChunk.createZoomEnd(zoomX,zoomY,scalerate);

        projectSaver.updateTempChunk(project,editChunk);

        editCount ++;
        if(DebugFlags.DEBUG_EDIT){
            Log.d("AE_COMMON","editChunkZoomEndRect animation:"+editChunk.hasMiddleZoom());
            Log.d("AE_COMMON","editChunkZoomEndRect zoomBegin:"+editChunk.getZoomBegin());
            Log.d("AE_COMMON","editChunkZoomEndRect zoomMiddle:"+editChunk.getZoomMiddle());
            Log.d("AE_COMMON","editChunkZoomEndRect zoomEnd:"+editChunk.getZoomEnd());
        }

    }

    /**
     * 设置logo
     * @param bitmap
     */

    public void setLogoBitmap(Bitmap bitmap){
        if(this.logoBitmap == bitmap){
            return;
        }

        if(this.logoBitmap!=null){
            try {
                this.logoBitmap.recycle();
            }catch (Exception e){

            }
        }
        this.logoBitmap = bitmap;
        if(playerTrackManager!=null) {
            this.playerTrackManager.setLogoBitmap(this.logoBitmap);
        }

        if(exportManager!=null)
        {
            this.exportManager.setMaskBitmap(this.logoBitmap);
        }


    }

    /**
     * 播放时显示片段文字: on, the player draws the chunk's text; off (the text tab while paused), the
     * text is left to the editing overlay.
     */
    public void setAutoTrim(Chunk editChunk,boolean enabled){
        setTextImageVisible(editChunk,enabled);
    }

    /**
     * 拖动进度时切换片段文字的显示，同setAutoTrim
     */
    public void setChunkActive(Chunk editChunk,boolean active){
        setTextImageVisible(editChunk,active);
    }

    /**
     * 原视频中的时间转为片段中的时间(毫秒)，已计入慢动作; e.g. with the chunk's frames starting at
     * 2.0 s in the channel, a frame at 3.5 s gives 1500.
     * @param secondInFile 原视频中的时间(秒)
     */
    public float toRelativeTime(Chunk editChunk,float secondInFile){
        app.project.FrameInfo frameInFile = editChunk.getVideoFile().findFrameBySec(secondInFile);
        app.project.FrameInfo frameInChunk = frameInFile == null ? null : editChunk.getChunkFrameByFileIndex(frameInFile.getIndex());
        if(frameInChunk == null){
            return (secondInFile - editChunk.getFileBegin()) * 1000f;
        }
        return (frameInChunk.getPts() / 1000000f - editChunk.getPtsBegin()) * 1000f;
    }

    /**
     * 回到片段起始处: the chunk becomes the edited one (which seeks to its start), or, if it already
     * is, the player seeks back to 0.
     */
    public void seekToChunk(Chunk editChunk){
        logSdkInfo("seekToChunk,chunk:"+editChunk);
        if(editChunk != playerTrackManager.getEditChunk()){
            playerTrackManager.setEditChunk(editChunk);
            return;
        }
        seekTo(editChunk,0f);
    }

    /**
     * 返回整体编辑时刷新: chunk edits made in another editor are rebuilt into the channel, and the
     * next seek redraws the frame.
     */
    public void refresh(){
        logSdkInfo("refresh");
        project.refreshVideoChannel();
        needsRefresh = true;
    }

    /**
     * 播放片段中的一段: from beginSecond, paused again at endSecond (seconds in the chunk).
     */
    public void playRange(Chunk editChunk,float beginSecond,float endSecond){
        // Example: 1.2 to 3.7 s posts a pause after 2500 ms on the main thread. The delay counts
        // from this call, not from when playback actually starts.
        logSdkInfo("playRange:"+beginSecond+"-"+endSecond+",chunk:"+editChunk);
        seekTo(editChunk,beginSecond);
        resumeChunk(editChunk);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                pausePlayback();
            }
        }, Math.round((endSecond - beginSecond) * 1000));
    }

    /**
     * 清除片段文字
     */
    public void clearTextEffect(Chunk editChunk){
        // The text is cleared, the channel rebuilt and the chunk persisted, in that order.
        logSdkInfo("editChunkClearText,chunk:"+editChunk);
        editChunk.setText(null);
        project.refreshVideoChannel();
        projectSaver.updateTempChunk(project,editChunk);
        editCount ++;
    }

}
