/*
 * Wraps an EffectEditor video editor as a process-wide singleton. createInstance builds it once,
 * later calls return the existing one, getInstance throws until then, and destroy releases the
 * editor and clears the singleton. Setup gives the editor a screen-width, 16:9 frame from the
 * layout's GL surface view, adds a tailer and a watermark from assets, and copies bundled music to
 * external storage. Many editing methods forward to the editor behind a null check. As the
 * editor's listener, it turns every callback except onPlayingChunkEnd into a numbered Message sent
 * to the current Handler.
 */
package app.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import cn.jaltetra.ae.exceptions.EffectException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import cn.jaltetra.ae.model.Text;

import com.zallenia.reee.R;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.MusicItem;

import app.download.DownloadUtils;
import app.export.EffectEditor;
import app.export.EffectListener;
import app.project.Chunk;
import app.project.Project;
import app.project.persistence.ProjectManager;
import app.user.UserStore;
import app.util.DateUtils;
import app.util.ScreenUtil;
import app.util.TranscodeUploader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Description: ae播放器管理器
 */

public class EditPlayerManager implements EffectListener {
  /**
   * Used for assets, screen size and ProjectManager; attachView replaces it only with a non-null
   * value.
   */
  public Context context;

  public FrameLayout previewLayout;
  /**
   * Receives every listener message and is used without a null check, so it must be set before the
   * editor calls back.
   */
  public Handler handler;
  /**
   * When non-empty, handed to addChunks during setup, inserted at insertIndex.
   */
  public ArrayList<String> textList;
  /**
   * Given to the editor at construction. After setup it points to the editor's own project.
   */
  public Project project;
  public int insertIndex;
  public EffectEditor player;
  public boolean isReady = false;
  public static EditPlayerManager instance;
  /**
   * Starts at -1 and is only read by the chunk-end log line.
   */
  public  float lastProgress = -1f;

  /**
   * When an instance already exists, every argument is ignored and the existing manager is
   * returned, whichever overload built it.
   */
  public static EditPlayerManager createInstance(Context context, FrameLayout layout,
      Handler handler) {
    if (null == instance) {
      instance = new EditPlayerManager(context, layout, handler);
    }
    return getInstance();
  }

  public static EditPlayerManager createInstance(Context context, Project project,
      FrameLayout layout, Handler handler, ArrayList<String> textList, int insertIndex) {
    if (null == instance) {
      instance = new EditPlayerManager(context, project, layout, handler, textList, insertIndex);
    }
    return getInstance();
  }

  /**
   * Throws a RuntimeException before the first createInstance and again after destroy.
   */
  public static EditPlayerManager getInstance() {
    if (instance == null) {
      throw new RuntimeException();
    } else {
      return instance;
    }
  }

  /**
   * Built this way, textList stays null and the editor receives a null project.
   */
  public EditPlayerManager(Context context, FrameLayout layout, Handler handler) {
    this.context = context;
    this.previewLayout = layout;
    this.handler = handler;
    setupPlayer();
  }

  public EditPlayerManager(Context context, Project project, FrameLayout layout, Handler handler,
      ArrayList<String> textList, int insertIndex) {
    this.context = context;
    this.previewLayout = layout;
    this.handler = handler;
    this.textList = textList;
    this.insertIndex = insertIndex;
    this.project = (project);
    setupPlayer();
  }

  /**
   * Gathers the non-empty texts of the video channel's chunks in chunk order, skipping chunks with
   * no text; this needs an existing instance.
   */
  public static List<String> getChunkTexts() {
    ArrayList<Chunk> chunks = EditPlayerManager.getInstance().player.getProject().getVideoChannel().getChunks();

    ArrayList<String>  texts = new ArrayList<>();
    for (Chunk chunk: chunks) {
      Text text = chunk.getText();
      if (text != null) {
        if (!TextUtils.isEmpty(text.getText())) texts.add(text.getText());
      }
    }

    return texts;
  }

  /**
   * Asset-relative paths; each is copied to the same relative path under the external storage
   * root.
   */
  public final String[] musicAssets = new String[] {
      "Music/lan48k.mp3",
      "Music/lan48_20s.mp3",
      "Music/lan48_8s.mp3",
      "Music/01-fasion-48khz-128kbps-final.mp3",
      "Music/02-discover-48khz-128kbps-final.mp3",
      "Music/03-no_effect-48khz-128kbps-final.mp3",
      "Music/04-memory-48khz-128kbps-final.mp3",
      "Music/05-street-48khz-128kbps-final.mp3",
      "Music/06-travel-48khz-128kbps-final.mp3",
      "Music/07-fresh-48khz-128kbps-final.mp3",
      "Music/08-crual-48khz-128kbps-final.mp3"
  };

  public final void setupPlayer() {
    GLSurfaceView view = (GLSurfaceView) previewLayout.findViewById(R.id.gl_surface_view);
    int videoWidth = ScreenUtil.getScreenWidth(context);
    // Integer division happens before the multiply. For example, a width of 1080 gives 1080 / 16 =
    // 67, and 67 * 9 = 603, not 607.
    int videoHeight = videoWidth / 16 * 9;
    player = new EffectEditor(context, project, view, this, videoWidth, videoHeight, DownloadUtils.getProjectsDir());


    // A tailer is only created when the asset decodes. It carries the user's nickname (or "" when
    // there is no user or nickname) and today's date.
    Bitmap bmTail = loadAssetBitmap("tailer.png");
    if (null != bmTail) {
      String userName = "";
      if (UserStore.getUser() != null) {
        if (UserStore.getUser().getNickname() != null ) {
          userName = UserStore.getUser().getNickname();
        }
      }
      player.createTailer(bmTail, userName, DateUtils.formatDate(new Date()),null);

    }


    Bitmap bmLogo = loadAssetBitmap("watermark.png");
    TextPaint textPaint = new TextPaint();
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(15);
    int width = (int) textPaint.measureText("姓名：********");
    int spacing = 200;
    Bitmap.createBitmap(width, spacing, Bitmap.Config.ARGB_8888);
    if (null != bmLogo) {
      player.setLogoBitmap(bmLogo);
    }

    // An IOException while copying is printed and setup goes on; files copied before the failure
    // stay.
    try {
      copyAssetsToStorage(musicAssets);
    } catch (IOException e) {
      e.printStackTrace();
    }

    // Taken after construction, so later calls and saveMetadata work on the editor's project.
    project = player.getProject();
    if (null != textList && textList.size() > 0) {
      player.addChunks(textList, insertIndex);
    }
  }

  /**
   * Null arguments keep the previous context, layout and handler. The GL surface view is looked up
   * again in the current layout and handed to the editor along with the chunk.
   */
  public void attachView(Context context, FrameLayout layout, Handler handler, Chunk chunk) {
    if (null != context) {
      this.context = context;
    }
    if (null != layout) {
      this.previewLayout = layout;
    }
    if (null != handler) {
      this.handler = handler;
    }

    GLSurfaceView view = (GLSurfaceView) previewLayout.findViewById(R.id.gl_surface_view);
    player.setGLSurfaceView(view, chunk);
  }

  /**
   * Forwards to resumeChunk and clears the pending-change flag.
   */
  public void selectChunk(Chunk chunk) {
    if (null != player) {
      player.resumeChunk(chunk);
      this.hasChanges = false;
    }
  }

  /**
   * An InvalidVideoSourceException is printed and swallowed, so the caller gets no signal of
   * failure.
   */
  public void play() {
    try {
      if (null != player) {
        player.play();
      }
    } catch (InvalidVideoSourceException e) {
      e.printStackTrace();
    }
  }

  /**
   * Forwards to the editor's resumePlayback and clears the pending-change flag.
   */
  public void stop() {
    if (null != player) {
      player.resumePlayback();
      this.hasChanges = false;
    }
  }


  /**
   * Forwards to the editor's pausePlayback and clears the pending-change flag.
   */
  public void reset() {
    if (null != player) {
      player.pausePlayback();
      this.hasChanges = false;
    }
  }

  /**
   * Forwards the index to the editor's cloneChunk; no index is stored here.
   */
  public void setChunkIndex(int index) {
    if (null != player) {
      player.cloneChunk(index);
    }
  }

  /**
   * Forwards the index to the editor's removeChunk.
   */
  public void seekTo(int index) {
    if (null != player) {
      player.removeChunk(index);
    }
  }

  public void moveChunk(int fromIndex, int toIndex) {
    if (null != player) {
      player.exchangeChunks(fromIndex, toIndex);
    }
  }

  /**
   * Needs an existing player; forwards the chunk and speed to the editor's seekTo.
   */
  public void setChunkSpeed(Chunk chunk, float speed) {
    player.seekTo(chunk, speed);
  }

  /**
   * Needs an existing player. The result comes back through onGeneratedThumbs or
   * onGeneratedThumbsFailed.
   */
  public void trimChunk(Chunk chunk, int startTimeMs, int duration) {
    player.generateThumbAsync(chunk, startTimeMs, duration, 8);
  }

   /**
    * The in value picks the call: 0 adds a media chunk, 1 an image chunk, 2 a title chunk (resType
    * unused); any other value does nothing.
    */
   public void applyChunkEffect(String resType, int type, int in, int out) {
    switch (in) {
      case 0:

        player.addChunkAsync(resType, type, out);
        break;
      case 1:
        player.addImageChunkAsync(resType, type, out);
        break;
      case 2:
        player.addTitleChunkAsync(type, out);
        break;
      default:
    }
  }

  /**
   * Stores the parameters and the chunk list in the project's metadata under "videoInfor" and
   * "editSucessChunks". It then either saves a draft or persists the project through
   * ProjectManager.
   */
  public void saveMetadata(HashMap<String, String> paramsMap, ArrayList<EditM3u8Video> editM3u8VideoList, boolean isSaveDraft) {
      Project mproject = player.getProject();
      // The draft marker is added only to a non-null map. The map is stored as given, even when
      // null.
      if(paramsMap!=null&& isSaveDraft) {
          paramsMap.put("projectType","draft");
      }
      mproject.getMetaDate().put("videoInfor", paramsMap);
      mproject.getMetaDate().put("editSucessChunks", editM3u8VideoList);
      // Calls toString on the list, so it throws when the list is null.
      TranscodeUploader.logInfo("ReeePlayer","存储MateDate数据：videoInfor="+paramsMap+";editSucessChunks="+editM3u8VideoList.toString());

      if(isSaveDraft) {
        player.saveAsDraft();
      }else{
          ProjectManager  mPersister = new ProjectManager(context,DownloadUtils.getProjectsDir());
          mPersister.updateProject(mproject,false);
    }
    }

  /**
   * Exceptions from the editor are printed and swallowed.
   */
  public void editBackgroundMusic(MusicItem musicItem){
    if(null!=player){
      try {
        player.editBackgroundMusic(musicItem);
      } catch (InvalidVideoSourceException e) {
        e.printStackTrace();
      }
    }
  }

  public void setVolume(float volume) {
    // Needs an existing player; forwards to the editor's seekTo overload that takes a float.
    player.seekTo(volume);
  }

  public void setHandler(Handler handler) {
    if (null != handler) {
      this.handler = handler;
    }
  }

  public void onPause() {
    if (null != player) {
      player.onActivityPause();
    }
  }

  /**
   * After this, getInstance throws until createInstance is called again.
   */
  public void destroy() {
    if (null != player) {
      player.release();
    }
    if (null != instance) {
      instance = null;
    }
  }

  public Chunk getFirstChunk() {
    if (null != player) {
      // Returns null only when there is no player; an empty chunk list makes get(0) throw.
      return (Chunk) player.getChunks().get(0);
    }
    return null;
  }

  /**
   * Returns null when the asset cannot be opened or does not decode; the stream is closed in every
   * case.
   */
  public final Bitmap loadAssetBitmap(String filename) {
    InputStream inputStream = null;
    Bitmap bitmap = null;
    try {
      inputStream = context.getAssets().open(filename);
      Bitmap decoded = BitmapFactory.decodeStream(inputStream);
      bitmap = decoded;
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (IOException closeError) {
          closeError.printStackTrace();
        }
      }
    }
    return bitmap;
  }

  /**
   * Copies the given asset files to external storage unless they already exist there.
   *
   * @param strArray Assets array
   * @throws IOException
   */
  public final void copyAssetsToStorage(String[] strArray) throws IOException {
    // Each path is joined to the storage root; for example, "Music/lan48k.mp3" becomes
    // <root>/Music/lan48k.mp3. Only existence is checked, so a file that already exists is never
    // rewritten.
    for (int i = 0; i < strArray.length; i++) {
      String filename = strArray[i];
      String file = Environment.getExternalStorageDirectory() + "/" + filename;
      File f = new File(file);
      if (false == f.exists()) {
        FileOutputStream fos = new FileOutputStream(file);
        InputStream is = context.getAssets().open(strArray[i]);
        byte[] buffer = new byte[1024];
        int byteCount = is.read(buffer);
        // read returns -1 at the end of the stream, which ends the loop.
        while (byteCount > 0) {
          fos.write(buffer, 0, byteCount);
          byteCount = is.read(buffer);
        }

        fos.flush();
        is.close();
        fos.close();
      }
    }
  }

  /**
   * Set by onHandleTouched and cleared by selectChunk, stop and reset.
   */
  public boolean hasChanges = false;

  /** A trim handle was touched: the selection is being changed. */
  public void onHandleTouched() {
    this.hasChanges = true;
  }

  @Override public void onPlayProgress(EffectEditor effectPlayer, float currentSec, float totalSec,
      int currentChunkIndex, float currentChunkPlayTime) {
    // Seconds are scaled to whole microseconds, so 2.5 s becomes 2500000. The float-to-int cast
    // saturates, so anything past about 2147 s is stored as Integer.MAX_VALUE.
    HashMap<String, Integer> progress = new HashMap<>();
    progress.put("currentSec", (int) (currentSec * 1000000));
    progress.put("totalSec", (int) (totalSec * 1000000));
    progress.put("chunkIndex", currentChunkIndex);
    progress.put("currentChunkSec", (int) (currentChunkPlayTime * 1000000));

    Message msg = handler.obtainMessage(1002, progress);
    handler.sendMessage(msg);
  }

  @Override public void onPlayingChunkEnd(float currentSec, float chunkDuration,
      int currentChunkIndex, float currentChunkSec) {
    // Only logs; no message goes to the handler for a chunk end.
    Log.d("PLAYBACK", "MSG_AE_PLAY_PROGRESS onplayingChunkEnd:" + lastProgress + "\t" +chunkDuration + ",\t" + currentChunkIndex + "-" + currentChunkSec);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onplayingChunkEnd");
  }

  @Override public void onPlayResume(EffectEditor effectPlayer) {
    Message msg = handler.obtainMessage(1013);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onPlayResume");
  }

  @Override public void onStartToPlay(EffectEditor effectPlayer) {
    Message msg = handler.obtainMessage(1001, effectPlayer);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onStartToPlay");
  }

  @Override public void onStartToExport(EffectEditor effectPlayer) {
    Message msg = handler.obtainMessage(1005, effectPlayer);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onStartToExport");
  }

  @Override public void onPlayFinished(EffectEditor effectPlayer) {
    Message msg = handler.obtainMessage(1003, effectPlayer);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onPlayFinished");
  }

  @Override public void onPlayPaused(EffectEditor effectPlayer) {
    Message msg = handler.obtainMessage(1012, effectPlayer);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onPlayPaused");
  }

  @Override public void onPlayingFailed(EffectEditor effectPlayer, EffectException exception) {
    Message msg = handler.obtainMessage(1004, effectPlayer);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onPlayingFailed");
  }

  @Override public void onExportFailed(EffectEditor effectPlayer, EffectException exception) {
    Log.w("PLAYBACK", "MSG_AE_EXPORT_FAILED.", exception);
    Message msg = handler.obtainMessage(1008, effectPlayer);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "onExportFailed");
  }

  @Override public void onExporting(EffectEditor effectPlayer, float progress) {
    Log.d("PLAYBACK", "MSG_AE_EXPORT_PROGRESS: " + progress);
    Message msg =
        handler.obtainMessage(1006, (int) (progress * 100), 0, effectPlayer);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onExporting");
  }

  @Override public void onExportFinished(EffectEditor effectPlayer, String path, boolean success) {
    Log.d("PLAYBACK", "MSG_AE_EXPORT_FINISHED.successed:" + success + ", path:" + path);
    // an export that saved no file is reported as failed
    Message msg = handler.obtainMessage(success ? 1007 : 1008, effectPlayer);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "ReeePlayer.onExportFinished:" + success);
  }

  /**
   * The message carries the chunk whose thumbnails were produced.
   */
  @Override public void onGeneratedThumbs(EffectEditor effectPlayer, Chunk chunk) {
    Message msg = handler.obtainMessage(1009, chunk);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "onGeneratedThumbs:" + chunk.getOverlays().toString());
  }

  @Override public void onGeneratedThumbsFailed(EffectEditor effectPlayer, Chunk chunk) {
    // The failure message carries no object, so the receiver cannot tell which chunk failed.
    Message msg = handler.obtainMessage(1014);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "onGeneratedThumbsFailed");
  }

  @Override public void onChunksAddedFinished(EffectEditor effectPlayer, Project project,
      ArrayList<Chunk> chunks, Chunk addedChunk) {
    // The receiver reads the full chunk list under "allChunks" and the new chunk under
    // "addedChunk".
    HashMap<String, Object> eventMap = new HashMap<>();
    eventMap.put("allChunks", chunks);
    eventMap.put("addedChunk", addedChunk);

    Message msg = handler.obtainMessage(1015, eventMap);
    handler.sendMessage(msg);
    Log.i("AE_LIFECYCLE", "onChunksAddedFinished");
  }

  @Override public void onChunkAddedFailed(EffectEditor effectPlayer, Project project, String resType) {
    Message msg = handler.obtainMessage(1011, resType);
    handler.sendMessage(msg);
    Log.e("AE_LIFECYCLE", "onChunkAddedFailed");
  }

  @Override public void onThumbCaptured(Chunk chunk, Bitmap thumb, float timeStamp) {
    Message msg = handler.obtainMessage(1016);
    // Only the bitmap is passed on; the chunk and timestamp are dropped.
    msg.obj = thumb;
    handler.sendMessage(msg);
  }

}
