package app.encode;

import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.opengl.GLES20;

import java.io.File;
import java.io.FileOutputStream;

import cn.jaltetra.ae.exceptions.EffectException;

/**
 * Small helpers of the effect engine: GL program building, cover saving, and whether a video can
 * be edited as it is.
 */
public class EffectUtil {

    /** Links a program from the two shader sources; needs a current GL context. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        if (linked[0] == 0) {
            GLES20.glDeleteProgram(program);
            program = 0;
        }
        GLES20.glDeleteShader(vertexShader);
        GLES20.glDeleteShader(fragmentShader);
        return program;
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        return shader;
    }

    /** Saves the bitmap as PNG at path; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A video the editor can take as it is: an H.264 video track and, if any, an AAC audio track.
     * An unreadable file throws.
     */
    public static boolean isCompatible(String path) throws EffectException {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            boolean hasVideo = false;
            for (int i = 0; i < extractor.getTrackCount(); i++) {
                String mime = extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME);
                if (mime == null) continue;
                if (mime.startsWith("video/")) {
                    if (!MediaFormat.MIMETYPE_VIDEO_AVC.equals(mime)) return false;
                    hasVideo = true;
                } else if (mime.startsWith("audio/") && !MediaFormat.MIMETYPE_AUDIO_AAC.equals(mime)) {
                    return false;
                }
            }
            return hasVideo;
        } catch (Exception e) {
            throw new EffectException("cannot read " + path, e);
        } finally {
            extractor.release();
        }
    }
}
