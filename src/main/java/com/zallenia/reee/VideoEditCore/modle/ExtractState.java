package com.zallenia.reee.VideoEditCore.modle;

/**
 * Whether a track reader has a next sample.
 */
public enum ExtractState {
    
}
