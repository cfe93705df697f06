/*
 * Reads a video file's metadata and frame table so that other code can map times to frames. open
 * builds an instance: it picks the first video track through a MediaExtractor, rejects clips under
 * 1.8 s, takes bitrate and rotation from MediaMetadataRetriever, swaps width and height for 90 and
 * 270, then calls retrieveFrameInfo and opens the audio side. retrieveFrameInfo fills frameInfos,
 * ptsToIndex and keyFrameIndexByPts with times relative to the first sample. The lookup methods
 * read those shared tables, so it must have run first. getTransformMatrix turns the rotation into
 * a 4x4 matrix.
 */
package app.project;

import static app.export.DebugFlags.VERBOSE;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.opengl.Matrix;
import android.renderscript.Matrix4f;
import android.util.Log;

import app.export.DebugFlags;
import app.audio.EffectSdk;

import cn.jaltetra.ae.exceptions.EffectRuntimeException;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

/** 视频工程文件，保存视频文件的元数据 */
public class VideoFile {
  /**
   * Filled once in the static block below; getTransformMatrix starts every matrix from it.
   */
  public static final float[] IDENTITY_MATRIX = new float[16];

  static {
    Matrix.setIdentityM(IDENTITY_MATRIX, 0);
  }

  /** 和这个视频文件绑定的音频信息 */
  public AudioFile audioInfo;
  public float bitrate; // 比特率

  public float duration;
  public String filePath;
  public int frameCount; // frame数量

  public int height;
  public MediaFormat videoFormat;
  public int width;
  /**
   * open stores the metadata value only when it is a multiple of 90; otherwise this stays 0.
   */
  public int rotation = 0; // 0,90,180,270
  /**
   * Frames sorted by pts relative to firstPts; a frame's position here is the index stored in
   * ptsToIndex and keyFrameIndexByPts.
   */
  public ArrayList<FrameInfo> frameInfos;
  /**
   * Holds only key frames, mapping relative pts to their index in frameInfos, in ascending pts
   * order so getClosestKeyFrameByTime can walk it.
   */
  public TreeMap<Long, Integer> keyFrameIndexByPts;

  /**
   * Maps every frame's relative pts to its index; when two samples share a pts, the later index is
   * kept.
   */
  public TreeMap<Long, Integer> ptsToIndex;

  /**
   * Taken from the first sample the extractor returns and subtracted from every stored pts, so a
   * first sample at 40000 us is stored at 0.
   */
  public long firstPts = 0; // 第一帧的pts

  /** 选择一个video track，并且返回对应的索引 */
  public static int selectVideoTrack(MediaExtractor extractor) {
    // Tracks are scanned in order and the first one whose MIME starts with video/ is selected, so
    // only the earliest video track is used; -1 means none was found and nothing was selected.
    int numTracks = extractor.getTrackCount();
    int trackIndex = -1;
    for (int i = 0; i < numTracks; i++) {
      MediaFormat format = extractor.getTrackFormat(i);
      String mime = format.getString(MediaFormat.KEY_MIME);
      if (mime.startsWith("video/")) {
        trackIndex = i;
        extractor.selectTrack(trackIndex);
        break;
      }
    }
    if (trackIndex == -1) {
      Log.w("AE_COMMON", "VideoFile_selectVideoTrack for track " + trackIndex + " is video");
    } else {
      if (VERBOSE) {
        Log.d("AE_COMMON", "VideoFile_selectVideoTrack for track " + trackIndex + " is video");
      }
    }
    return trackIndex;
  }

  public boolean flagValid = false;

  /**
   * Every failure leaves as InvalidVideoSourceException: ones raised inside pass through
   * unchanged, and any other exception, including one from retrieveFrameInfo or AudioFile.open, is
   * wrapped with the path. The extractor is released in every case.
   */
  public static VideoFile open(String path) throws InvalidVideoSourceException {
    VideoFile fileIno = null;
    MediaExtractor extractor = new MediaExtractor();
    try {
      EffectSdk.getInstance().setDataSource(extractor, path);
      int trackIndex = selectVideoTrack(extractor);
      if (trackIndex == -1) {
        throw new InvalidVideoSourceException("format exception");
      }
      MediaFormat format = extractor.getTrackFormat(trackIndex);

      // durationUs is in microseconds, so 1500000 gives 1.5 s, which is below the 1.8 s floor and
      // is rejected before any object is built.
      float duration = format.getLong("durationUs") / 1e6f;
      if (duration < 1.8f) {
        throw new InvalidVideoSourceException("视频长度太短:" + duration + "s");
      }
      fileIno = new VideoFile();
      fileIno.setVideoFormat(format);
      fileIno.setFilePath(path);
      try {
        // The format's bitrate is optional: a missing key is only logged, and the retriever's
        // value below replaces it when that value parses.
        fileIno.setBitrate(format.getInteger("bitrate"));
      } catch (Exception e) {
        Log.d("AE_COMMON", "can not get bitrate of file:" + path);
      }
      fileIno.setDuration(format.getLong("durationUs") / 1e6f);

      // The retriever reads the same path separately; any error in it only leaves rotation at 0
      // and bitrate as already set, and it is released in finally.
      MediaMetadataRetriever retriever = new MediaMetadataRetriever();
      try {
        retriever.setDataSource(path);
        String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

        try {
          int rotation = Integer.valueOf(rotationStr);
          // A value such as 45 is logged and dropped, keeping rotation 0; a missing value makes
          // Integer.valueOf throw and lands in the catch below.
          if (rotation % 90 != 0) {
            Log.w(
                "AE_COMMON",
                "VideoFile_generateVideoFileInfo can not get rotation of file:"
                    + path
                    + ", invalid value:"
                    + rotation);
          } else {
            fileIno.setRotation(rotation);

            if (VERBOSE) {
              Log.d(
                  "AE_COMMON",
                  "VideoFile_generateVideoFileInfo_get_rotation of file:"
                      + path
                      + ",  value:"
                      + rotation);
            }
          }
        } catch (Exception e) {
          // 实在没有，那就默认0度好了。
          Log.w(
              "AE_COMMON", "VideoFile_generateVideoFileInfo can not get rotation of file:" + path, e);
        }

        String bps = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        try {
          float bitrate = Float.valueOf(bps);
          fileIno.setBitrate(bitrate);
        } catch (Exception e) {
          Log.w("AE_COMMON", "VideoFile_generateVideoFileInfo can not get bps of file:" + path, e);
        }
      } catch (Exception e) {
        Log.w("AE_COMMON", "VideoFile_generateVideoFileInfo  Retriever error. file:" + path, e);
      } finally {
        retriever.release();
      }
      // Width and height are stored as displayed: a 1920x1080 track with rotation 90 becomes width
      // 1080 and height 1920.
      if (fileIno.getRotation() == 90 || fileIno.getRotation() == 270) {
        fileIno.setWidth(format.getInteger("height"));
        fileIno.setHeight(format.getInteger("width"));
      } else {
        fileIno.setHeight(format.getInteger("height"));
        fileIno.setWidth(format.getInteger("width"));
      }

      // Must follow setFilePath, because retrieveFrameInfo opens its own extractor on filePath;
      // frameCount then equals the number of samples read.
      fileIno.retrieveFrameInfo();
      fileIno.setFrameCount(fileIno.frameInfos.size());

      AudioFile audioInfo = AudioFile.open(path);
      fileIno.setAudioInfo(audioInfo);
      if (VERBOSE) {
        Log.d(
            "AE_COMMON",
            "VideoFile_generateVideoFileInfo_getAudioFileInfo_AudioFile:" + audioInfo);
      }
    } catch (Exception e) {
      if (e instanceof InvalidVideoSourceException) {
        throw (InvalidVideoSourceException) e;
      } else {
        throw new InvalidVideoSourceException("file dose not exist or file parse error.path:" + path, e);
      }
    } finally {
      extractor.release();
    }
    return fileIno;
  }

  /**
   * Uses the same rotation rules as open, without building an instance: a missing, unparsable or
   * non-multiple-of-90 value, or a retriever failure, yields 0.
   */
  public static int readRotation(String videoPath) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    int rotation = 0;
    try {
      retriever.setDataSource(videoPath);
      String rotationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);

      try {
        rotation = Integer.valueOf(rotationStr);
        if (rotation % 90 != 0) {
          Log.w(
              "AE_COMMON",
              "can not get rotation of file:" + videoPath + ", invalid value:" + rotation);
          rotation = 0;
        }
      } catch (Exception e) {
        // 实在没有，那就默认0度
        Log.w("AE_COMMON", "can not get rotation of file:" + videoPath, e);
        rotation = 0;
      }
    } catch (Exception e) {
      Log.w("AE_COMMON", "MediaMetadataRetriever error. file:" + videoPath, e);
    } finally {
      try {
        retriever.release();
      } catch (java.io.IOException e) {
        Log.w("AE_COMMON", "MediaMetadataRetriever release error. file:" + videoPath, e);
      }
    }
    return rotation;
  }

  public FrameInfo getClosestKeyFrameByTime(float timeSecInVideoFile) {

    // The time is relative to the first frame, in the same microseconds as the keys, so 1.2 s
    // becomes 1200000.
    long ptsInus = Math.round(timeSecInVideoFile * 1e6f);
    long closestKeyFramePts = -1;
    // Keys arrive in ascending order. Keys below the target are remembered as the previous key,
    // and the first key at or above it ends the loop. A target past the last key keeps the last
    // key.
    for (Long keyFramePts : this.keyFrameIndexByPts.keySet()) {
      if (ptsInus > keyFramePts) {
        // 记录一下当前最接近的keyframe pts
        closestKeyFramePts = keyFramePts;
      } else {
        // 已经发现key frame
        if (keyFramePts == ptsInus) {
          closestKeyFramePts = keyFramePts;
        } else {
          // 1. 比目前这个首个关键帧还小
          if (closestKeyFramePts == -1) {
            Log.e(
                "AE_COMMON",
                "VideoFile_getClosestKeyFrameInfoByTime less than first key frame, timeSecInVideoFile:"
                    + timeSecInVideoFile
                    + ", firstKeyFramePts:"
                    + keyFramePts);
            return this.frameInfos.get(0);
          } else {
            long diffOfNextKeyFrame = Math.abs(keyFramePts - ptsInus);
            long diffOfPrevKeyFrame = Math.abs(ptsInus - closestKeyFramePts);
            // The nearer key wins, and ties go to the later key. With keys 0 and 2000000, target
            // 1200000 gives diffs 800000 and 1200000, so the key at 2 s wins; target 1000000 also
            // picks it.
            if (diffOfNextKeyFrame > diffOfPrevKeyFrame) {
              // 貌似取上一个更合适
            } else {
              closestKeyFramePts = keyFramePts;
            }
          }
        }
        break;
      }
    }
    // The chosen key pts maps back through ptsToIndex to its position in frameInfos.
    Integer closestKeyFrameIndex = ptsToIndex.get(closestKeyFramePts);
    FrameInfo closestKeyFrameInfo = this.frameInfos.get(closestKeyFrameIndex);
    if (VERBOSE) {
      Log.d(
          "AE_COMMON",
          "VideoFile_getClosestKeyFrameInfoByTime time:"
              + timeSecInVideoFile
              + ", result:"
              + closestKeyFrameInfo);
    }
    return closestKeyFrameInfo;
  }

  /**
   * The frame shown at the given second: the last frame whose pts is not after it, or the first
   * frame for an earlier time. Null when the frames were not read.
   */
  public FrameInfo findFrameBySec(float timeSecInVideoFile) {
    if (ptsToIndex == null || ptsToIndex.isEmpty()) {
      return null;
    }
    // floorEntry gives the largest pts not after the time: with frames at 0 and 33333, 0.02 s
    // (20000) returns the frame at 0.
    java.util.Map.Entry<Long, Integer> entry = ptsToIndex.floorEntry(Math.round(timeSecInVideoFile * 1e6));
    return getFrameInfo(entry != null ? entry.getValue() : ptsToIndex.firstEntry().getValue());
  }

  /** Whether the thumbnails of this file were all extracted. */
  public Boolean thumbFlag;

  public void setThumbFlag(Boolean thumbFlag) {
    this.thumbFlag = thumbFlag;
  }

  public void setBitrate(float bitrate) {
    this.bitrate = bitrate;
  }

  public void setFlagValid(boolean flagValid) {
    this.flagValid = flagValid;
  }

  public void setAudioInfo(AudioFile audioInfo) {
    this.audioInfo = audioInfo;
  }

  public void setVideoFormat(MediaFormat videoFormat) {
    this.videoFormat = videoFormat;
  }

  public AudioFile getAudioInfo() {
    return this.audioInfo;
  }

  public int getFrameCount() {
    return frameCount;
  }

  /**
   * Rotates about the z axis by the stored degrees. A rotation of 0, or any value other than 90,
   * 180 and 270, gives the identity. Each call builds a new Matrix4f.
   */
  public float[] getTransformMatrix() {
    Matrix4f transformMatrix = new Matrix4f(IDENTITY_MATRIX);
    if (rotation != 0) {
      switch (rotation) {
        case 90:
          transformMatrix.rotate(90, 0, 0, 1);
          break;
        case 180:
          transformMatrix.rotate(180, 0, 0, 1);
          break;
        case 270:
          transformMatrix.rotate(270, 0, 0, 1);
          break;
      }
    }
    return transformMatrix.getArray();
  }

  public MediaFormat getVideoFormat() {
    return videoFormat;
  }

  public float getDuration() {
    return duration;
  }

  public String getFileName() {
    try {
      // Returns the text after the last '/'. A path without one is returned whole, since
      // lastIndexOf gives -1, and a null path reaches the catch and yields an empty string.
      return filePath.substring(filePath.lastIndexOf('/') + 1, filePath.length());
    } catch (Exception e) {
      return "";
    }
  }

  public String getFilePath() {
    return filePath;
  }

  public int getHeight() {
    return height;
  }

  public int getRotation() {
    return rotation;
  }

  public int getWidth() {
    return width;
  }

  /** 获取这个frame对应的信息 */
  public FrameInfo getFrameInfo(int frameSequence) {
    // Out-of-range indexes, negatives included, are logged and give null rather than throwing.
    if (frameSequence >= 0 && frameSequence < this.frameInfos.size()) {
      return this.frameInfos.get(frameSequence);
    }
    Log.w(
        "AE_COMMON",
        "VideoFile_getTimeByFrameIndex frameIndex out of bound:"
            + frameSequence
            + ". frameCount:"
            + frameCount);
    return null;
  }

  public boolean isFlagValid() {
    return flagValid;
  }

  public void setFrameCount(int frameCount) {
    this.frameCount = frameCount;
  }

  /** 取得各个帧的offset信息 */
  public void retrieveFrameInfo() throws Exception {
    long startTime = System.currentTimeMillis();
    // Sample times are gathered in extractor order and sorted later, so key frame times go into a
    // set and their flag is matched again after sorting.
    ArrayList<Long> frames = new ArrayList<Long>();
    Set<Long> keyFrameOffsets = new HashSet<Long>();
    MediaExtractor extractor = null;
    try {
      extractor = new MediaExtractor();
      EffectSdk.getInstance().setDataSource(extractor, this.filePath);
      int trackIndex = selectVideoTrack(extractor);
      // A missing video track throws here; the catch below logs it and rethrows it.
      if (trackIndex < 0) {
        throw new RuntimeException("VideoFile_retriveFrameInfo No video track found in " + filePath);
      }
      extractor.selectTrack(trackIndex);
      boolean isfirstSample = true;
      while (true) {
        long sampleTimeUs = extractor.getSampleTime();
        int sampleFlags = extractor.getSampleFlags();

        // sampleFlags见:MediaExtractor.SAMPLE_FLAG_SYNC,是关键帧的flag

        if (sampleTimeUs < 0) {
          if (VERBOSE) {
            Log.d("AE_COMMON", "saw input EOS while pts<0");
          }
          break;
        }
        if (VERBOSE) {
          Log.d("AE_VIDEO", "VideoFile_retriveFrameInfo_readFrameInfo pts:" + sampleTimeUs + "flag:" + sampleFlags);
        }

        // The first sample read fixes firstPts, and it and every later sample are stored minus
        // this value.
        if (isfirstSample) {
          firstPts = sampleTimeUs;
          if (firstPts != 0 && VERBOSE) {
            Log.w(
                "AE_VIDEO",
                "VideoFile_retriveFrameInfo_readFrameInfo"
                    + "."
                    + "first pts is  0: pts:"
                    + sampleTimeUs
                    + "flag:"
                    + sampleFlags
                    + ", file:"
                    + filePath);
          }
          isfirstSample = false;
        }
        // 转换为相对于第一帧的pts
        sampleTimeUs -= firstPts;

        if (DebugFlags.VERBOSE) {
          Log.d(
              "AE_VIDEO",
              "VideoFile_retriveFrameInfo_write_frameInfo pts:" + sampleTimeUs + "flag:" + sampleFlags);
        }
        frames.add(sampleTimeUs);
        // Only samples whose flags equal SAMPLE_FLAG_SYNC exactly are recorded as key frames.
        if (sampleFlags == MediaExtractor.SAMPLE_FLAG_SYNC) {
          keyFrameOffsets.add(sampleTimeUs);
        }
        // advance returns false once no sample remains, which ends the loop even when no negative
        // time was seen.
        if (!extractor.advance()) {
          if (VERBOSE) {
            Log.d("AE_COMMON", "VideoFile_retriveFrameInfosaw input EOS");
          }
          break;
        }
      }
      // Sorting makes index i count frames by time: read order 0, 100000, 33333, 66666 becomes
      // indexes 0 to 3, with 33333 at index 1.
      Collections.sort(frames);
      // The three tables are replaced rather than merged, so a second call rebuilds them from the
      // file.
      frameInfos = new ArrayList<FrameInfo>();
      ptsToIndex = new TreeMap<Long, Integer>();
      this.keyFrameIndexByPts = new TreeMap<Long, Integer>();
      for (int i = 0; i < frames.size(); i++) {
        long pts = frames.get(i);
        boolean isKeyFrame = keyFrameOffsets.contains(pts);
        this.frameInfos.add(new FrameInfo(i, pts, isKeyFrame));
        ptsToIndex.put(pts, i);
        if (isKeyFrame) {
          keyFrameIndexByPts.put(pts, i);
        }
      }
      if (VERBOSE) {
        Log.d("AE_COMMON", "VideoFile_retriveFrameInfo end");
      }
    } catch (Exception e) {
      Log.e("AE_COMMON", "VideoFile_retriveFrameInfo  error:", e);
      throw e;
    } finally {
      if (VERBOSE) {
        Log.d(
            "AE_PERFORMENCE",
            "VideoFile_retriveFrameInfo elapse:"
                + (System.currentTimeMillis() - startTime)
                + ", ofFile:"
                + getFilePath());
      }
      // The extractor is released even when reading failed; a release error is only logged, so the
      // original exception still propagates.
      try {
        if (extractor != null) {
          extractor.release();
        }
      } catch (Exception e) {
        Log.w("AE_COMMON", "VideoFile_retriveFrameInfo" + ".release error:", e);
      }
    }

    return;
  }

  public String prettyString() {
    // Reads the MIME type from videoFormat, so it expects open to have set the format.
    return getFileName()
        + ", "
        + videoFormat.getString(MediaFormat.KEY_MIME)
        + ", "
        + duration
        + "s, fpsfps"
        + ","
        + bitrate
        + "bps "
        + ", ("
        + width
        + ","
        + height
        + "), "
        + frameCount
        + "frames "
        + ","
        + "iframesInteval"
        + "Sec"
        + "iframe/s "
        + ", rotation:"
        + rotation;
  }

  public void setDuration(float duration) {
    this.duration = duration;
  }

  public void setFilePath(String filePath) {
    this.filePath = filePath;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setRotation(int rotationInDegree) {
    this.rotation = rotationInDegree;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  @Override
  public String toString() {
    return prettyString();
  }

  public FrameInfo getFrameInfoByPts(long pts) {
    // 转换为相对于第一帧的pts
    pts = pts - firstPts;
    Integer idx = ptsToIndex.get(pts);
    if (idx == null) {
      return null;
    }
    return frameInfos.get(idx);
  }

  /** 根据传入的时间timeSec，获取最近的一个视频帧信息 */
  public FrameInfo getCloseFrameInfoByTime(float timeSec) {
    if (VERBOSE) {
      Log.d("AE_COMMON", "VideoFile_getCloseFrameInfoByTime: " + timeSec);
    }
    // timeSec is relative to the first frame, and negative values throw instead of being clamped.
    if (timeSec < 0){
      throw new EffectRuntimeException("VideoFile_getCloseFrameInfoByTime timeSec must >0; timeSec:" + timeSec);
    }
    long pts = Math.round(timeSec * 1e6f);

    // 优化点：可以比对查找，log（n）
    FrameInfo crtframeInfo = null;
    // An exact pts hit is answered from ptsToIndex. Otherwise frames are scanned in order, with
    // crtframeInfo holding the previous frame.
    Integer crtFrameIndex = ptsToIndex.get(pts);
    if (crtFrameIndex == null){
      for (FrameInfo frameInfo : frameInfos) {
        // At the first frame at or after the target, the nearer neighbour wins and ties go to the
        // earlier one: frames at 33333 and 66667 with target 50000 both differ by 16667, so 33333
        // is kept.
        if ( pts<= frameInfo.getPts()) {
          if (frameInfo.getPts() == pts ){
            //刚好找到
            crtframeInfo = frameInfo;
            break;
          }
          // For a target before the first frame, the first frame becomes the previous candidate.
          // The next frame is then always farther, so the first frame is returned.
          if (crtframeInfo == null){
            // timeSec的值比所有帧的值都要小
            Log.e("AE_COMMON", "VideoFile_getCloseFrameInfoByTime less than first frame, timeSec:" + timeSec + ", firstFrame:" + frameInfo);
          }else {
            // timeSec的值落到了两个帧之间
            long diffOfNextKeyFrame = Math.abs(frameInfo.getPts() - pts);
            long diffOfPrevKeyFrame = Math.abs(pts-crtframeInfo.getPts());
            boolean closetoPrev = diffOfNextKeyFrame >= diffOfPrevKeyFrame;
            if (closetoPrev){
              break;
            }
          }
        }
        // If the scan runs out, the last frame is returned; an empty frame list gives null.
        crtframeInfo = frameInfo;
      }
    }else {
      crtframeInfo = frameInfos.get(crtFrameIndex);
    }
    if (VERBOSE) {
      Log.d("AE_COMMON", "VideoFile_getCloseFrameInfoByTime: " + timeSec + "closeFrameInfo:" + crtframeInfo);
    }
    return crtframeInfo;
  }

}
