/*
 * Reads metadata from a local video file with MediaMetadataRetriever: its dimensions, its duration
 * in milliseconds and a frame near the start. Each public method returns null when the file does
 * not exist. Otherwise it opens a fresh retriever and releases it in a finally block. The release
 * helper logs failures rather than rethrowing them, so a release error never replaces the method's
 * result or its original exception.
 */
package com.tencent.qcloud.tim.uikit.utils;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;

public class VideoUtil {
    public static final String TAG = "VideoUtil";

    public static int[] getVideoHeightAndWidth(File videoFile) {
        int[] heightAndWidth = new int[2];
        boolean isExist = videoFile.exists();
        if (!isExist) {
            TUIKitLog.e(TAG, "视频文件不存在");
            return null;
        }
        // 实例化MediaMetadataRetriever对象
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // 设置视频文件路径
            mediaMetadataRetriever.setDataSource(videoFile.getAbsolutePath());
            String videoHeight = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String videoWidth = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            // Index 0 holds the height and index 1 the width. If a key is missing, extractMetadata
            // gives null and parseInt throws NumberFormatException.
            heightAndWidth[0] = Integer.parseInt(videoHeight);
            heightAndWidth[1] = Integer.parseInt(videoWidth);
            return heightAndWidth;
        } finally {
            releaseRetriever(mediaMetadataRetriever);
        }
    }

    private static void releaseRetriever(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception e) {
            TUIKitLog.e(TAG, "release retriever failed: " + e.getMessage());
        }
    }

    public static Long getVideoTotalTime(File videoFile) {
        boolean isExist = videoFile.exists();
        if (!isExist) {
            TUIKitLog.e(TAG, "视频文件不存在");
            return null;
        }
        // 实例化MediaMetadataRetriever对象
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            // 设置视频文件路径
            mediaMetadataRetriever.setDataSource(videoFile.getAbsolutePath());
            String videoTime = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION); // 视频时长
            // A missing duration makes Long.valueOf(null) throw NumberFormatException rather than
            // return null.
            return Long.valueOf(videoTime);
        } finally {
            releaseRetriever(mediaMetadataRetriever);
        }
    }

    public static Bitmap getVideoThumbnail(File videoFile) {
        boolean isExist = videoFile.exists();
        if (!isExist) {
            TUIKitLog.i(TAG, "视频文件不存在");
            return null;
        }
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        try {
            mediaMetadataRetriever.setDataSource(videoFile.getAbsolutePath());
            // getFrameAtTime takes microseconds, so 1000L asks for the frame near 1 ms. The result
            // can still be null if no frame is decoded.
            return mediaMetadataRetriever.getFrameAtTime(1000L);
        } finally {
            releaseRetriever(mediaMetadataRetriever);
        }
    }
}
