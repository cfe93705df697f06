/*
 * Carries one thumbnail of a clip: its bitmap, source path, the time it shows and a reverse-video
 * path. Beans sort in ascending time through compareTo, which EditorRootAdapter relies on when it
 * sorts each cached list.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.graphics.Bitmap;

import java.io.Serializable;

//视频切片的位图与时间戳
public class VideoChunkBean implements Comparable<VideoChunkBean>, Serializable {
    /**
     * Being transient, the bitmap is left out when a bean is serialized and is null after
     * deserialization.
     */
    public transient Bitmap bitmap; //位图
    public String path;     //文件路径
    public long timeMs;     //该缩略图对应的时间戳
    public long closestTimeMs;
    public String revertPath;

    public String getRevertPath() {
        return revertPath;
    }

    public void setRevertPath(String revertPath) {
        this.revertPath = revertPath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public long getClosestTimeMs() {
        return closestTimeMs;
    }

    public void setClosestTimeMs(long closestTimeMs) {
        this.closestTimeMs = closestTimeMs;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getTimeMs() {
        return timeMs;
    }

    /**
     * EditorRootAdapter passes values in microseconds here.
     */
    public void setTimeMs(long timeMs) {
        this.timeMs = timeMs;
    }

    @Override
    public int compareTo(VideoChunkBean o) {
        // Only the sign of the difference is returned, giving -1, 0 or 1; equal times compare as
        // 0, and Collections.sort keeps such beans in their existing order.
        long offset = this.getTimeMs() - o.getTimeMs();
        if (offset > 0) {
            return 1;
        } else if (offset < 0) {
            return -1;
        }
        return 0;
    }
}
