/*
 * A static holder of paths, keys and shared switches. The path constants are computed when the
 * class loads, from EditConstants' directories, so if those are set at run time, AppConfig must
 * not be loaded earlier.
 */
package app.util;

import java.io.File;

import app.base.EditConstants;

/**
 * 应用中共用的目录、键名和运行时开关
 */
public class AppConfig {

    public static final String tempDir = EditConstants.tempDir;
    public static final String downloadDir = EditConstants.externalFilesDir + "/download/";
    public static final String VIDEO_CACHE_DIR = EditConstants.externalCacheDir + "/video/";
    public static final String exportDir = EditConstants.externalFilesDir + "/export";
    public static final String exportFilePath = exportDir + File.separator + "export.mp4";
    /**
     * exportPath and exportSourcePath hold the same string as exportFilePath, so all three name
     * one file.
     */
    public static final String exportPath = exportFilePath;
    public static final String exportSourcePath = exportFilePath;
    public static final String specialVideoPath = EditConstants.specialDir + "special.mp4";

    /** 片段位置在 Bundle/Intent 中的键名 */
    public static final String keyPosition = "chunk_position";
    /**
     * Both aliases hold the same key as keyPosition, so a value put under any one of them is read
     * under the others.
     */
    public static final String CHUNK_POSITION = keyPosition;
    public static final String KEY_CHUNK_POSITION = keyPosition;

    /** 视频总时长上限（毫秒），超出时显示为红色 */
    public static long durationLimit = 5 * 60 * 1000;

    /** 滑到顶部/底部时是否拦截下滑 */
    public static boolean interceptSlideDown = false;

    /** 要打开的专栏 id，打开后清空 */
    public static String specialColumnId;
}
