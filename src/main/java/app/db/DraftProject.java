/*
 * Holds one saved draft row and turns its JSON content back into a live TimelineProject.
 * VideoDraftDao fills these fields from a cursor; restoreProject deserializes with Gson, then for
 * each chunk rebuilds the video and audio file objects from the chunk's path, reapplies its
 * transition and sets the Android context.
 */
package app.db;

import android.content.Context;

import com.google.gson.Gson;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import com.zallenia.reee.VideoEditCore.modle.Transition.Origentation;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;

import app.timeline.model.AudioFile;
import app.timeline.model.Chunk;
import app.timeline.model.TimelineProject;
import app.timeline.model.VideoFile;

/**
 * Row of the video draft table; the project itself is stored as JSON in {@code content}.
 */

public class DraftProject {
  public String content;
  public String projectId;
  /**
   * Draft status written by VideoDraftDao.updateDraftState; a fresh saveDraft leaves it at the
   * column default 0.
   */
  public int state;
  /**
   * Epoch milliseconds from System.currentTimeMillis at the last save or state update.
   */
  public long saveTime;

  /**
   * Parses the stored JSON back into a project and reattaches media files and context to each chunk.
   */
  public TimelineProject restoreProject(Context context){
    TimelineProject tl = new Gson().fromJson(content, TimelineProject.class);
    tl.setmContext(context);
    for (Chunk chunk : tl.getChunks()) {
      // If the chunk's file cannot be opened, the exception is printed, the chunk gets no new
      // media objects, and it still receives the context below.
      try {
        VideoFile videoFile = VideoFile.create(chunk.getFilePath(),context);
        AudioFile audioFile = AudioFile.create(chunk.getFilePath(),context);

        chunk.setVideoFile(videoFile);
        chunk.setAudioFile(audioFile);

        // The stored style and time are reapplied with a fixed horizontal orientation; chunks
        // whose style is none are left as they are.
        if(chunk.getTransitionStyle() != TransitionStyle.VNITransitionTypeNone){
          chunk.setTransition(chunk.getTransitionStyle(), Origentation.kVideo_Horizontal,chunk.getTransitionTime() );
        }

      }catch (InvalidVideoSourceException e){
        e.printStackTrace();
      }
      chunk.setContext(context);
    }
    return tl;
  }

  public long getSaveTime() {
    return saveTime;
  }

  public void setSaveTime(long saveTime) {
    this.saveTime = saveTime;
  }

  public String getProjectId() {
    return projectId;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public void setProjectId(String projectId) {
    this.projectId = projectId;
  }

  public void setState(int state) {
    this.state = state;
  }

  @Override
  public String toString() {
    return "AVProjectDB{" +
        "content='" + content + '\'' +
        ", projectId='" + projectId + '\'' +
        ", state=" + state +
        ", saveTime=" + saveTime +
        '}';
  }
}
