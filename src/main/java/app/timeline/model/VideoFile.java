/*
 * Reads the first video track of a file with MediaExtractor into its size, rotation and a CMTime
 * duration, and builds the rotation matrix for drawing its frames. A file with no video track, or
 * one that fails to open or parse, ends in InvalidVideoSourceException, and the extractor is
 * released either way. fromPath simply calls create.
 */
package app.timeline.model;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.Matrix;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;

/**
 * The video track of a file: size, rotation and duration as read from its format.
 */
public class VideoFile {

    public String filePath;
    public int width;
    public int height;
    public int rotation;
    public CMTime duration;
    /**
     * Starts at 1 and has no setter here.
     */
    public float scale = 1f;

    public static VideoFile create(String path, Context context) throws InvalidVideoSourceException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    VideoFile file = new VideoFile();
                    file.filePath = path;
                    file.width = format.getInteger(MediaFormat.KEY_WIDTH);
                    file.height = format.getInteger(MediaFormat.KEY_HEIGHT);
                    // Formats without this key leave rotation at 0.
                    if (format.containsKey("rotation-degrees")) {
                        file.rotation = format.getInteger("rotation-degrees");
                    }
                    // getInteger and getLong throw on missing keys, and the catch turns that into
                    // InvalidVideoSourceException with the path.
                    file.duration = new CMTime(format.getLong(MediaFormat.KEY_DURATION));
                    return file;
                }
            }
        } catch (Exception e) {
            throw new InvalidVideoSourceException("file dose not exist or file parse error.path:" + path, e);
        } finally {
            // Runs before the return inside the loop as well as before the throw below.
            extractor.release();
        }
        // Reached only when the loop finds no video track. Because it is outside the try, this
        // exception is not wrapped by the catch.
        throw new InvalidVideoSourceException("format exception");
    }

    public static VideoFile fromPath(String path, Context context) throws InvalidVideoSourceException {
        return create(path, context);
    }

    public String getFilePath() {
        return filePath;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }

    public CMTime getDuration() {
        return duration;
    }

    public CMTime getDurationTime() {
        return duration;
    }

    public float getScale() {
        return scale;
    }

    /** A new 4x4 matrix turning the frame by the file's rotation about the z axis. */
    public float[] getTransformMatrix() {
        // A new array is made on each call, so changing it does not affect later calls.
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        if (rotation != 0) {
            // The rotation is in degrees about the z axis; a rotation of 0 skips the call and
            // leaves the identity matrix.
            Matrix.rotateM(m, 0, rotation, 0, 0, 1);
        }
        return m;
    }

    @Override
    public String toString() {
        return "VideoFile{" + filePath + ", " + width + "x" + height + ", rotation=" + rotation + ", duration=" + duration + "}";
    }
}
