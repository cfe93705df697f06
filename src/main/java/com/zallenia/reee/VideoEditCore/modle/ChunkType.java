/*
 * Only one chunk kind exists, so every chunk is the default kind.
 */
package com.zallenia.reee.VideoEditCore.modle;

/**
 * The kind of a chunk in a project.
 */
public enum ChunkType {
    ChunkType_Default
}
