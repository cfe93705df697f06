/*
 * Only two kinds exist: video and audio.
 */
package com.zallenia.reee.VideoEditCore.modle;

/**
 * The kind of media a track or segment carries.
 */
public enum MediaType {
    MEDIA_TYPE_Video,
    MEDIA_TYPE_Audio
}
