/*
 * Links one frame to the chunk holding it, keeping that frame's info both within the whole file
 * and within the chunk; toString prints the chunk's index with both.
 */
package app.project;

public class VideoPosition {
  /** 帧所在的chunk */
  public Chunk chunk;
  /** 帧在文件中的位置信息 */
  public FrameInfo frameInfoInFile;
  /** 帧在chunk中的位置信息 */
  public FrameInfo frameInfoInChunk;

  /**
   * The three references are stored as given, without checks.
   */
  public VideoPosition(Chunk chunk, FrameInfo frameInfoInFile, FrameInfo frameInfoInChunk) {
    this.chunk = chunk;
    this.frameInfoInFile = frameInfoInFile;
    this.frameInfoInChunk = frameInfoInChunk;
  }

  public Chunk getChunk() {
    return chunk;
  }

  public FrameInfo getFrameInChunk() {
    return frameInfoInChunk;
  }

  public FrameInfo getFrameInFile() {
    return frameInfoInFile;
  }

  @Override
  public String toString() {
    return "VideoPosition [chunk="
        + chunk.getChunkIndex()
        + ", frameInfoInFile="
        + frameInfoInFile
        + ", frameInfoInChunk="
        + frameInfoInChunk
        + "]";
  }
}
