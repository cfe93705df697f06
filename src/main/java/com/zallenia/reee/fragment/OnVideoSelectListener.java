/*
 * position comes along with the video and segment, so the host knows which list row was picked.
 */
package com.zallenia.reee.fragment;

import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.Video;

/**
 * Implemented by the activity hosting MyVideoListFragment: told which video (and which of its
 * segments) was picked in the list.
 */
public interface OnVideoSelectListener {
    void onVideoSelected(Video video, M3u8Video segment, int position);
}
