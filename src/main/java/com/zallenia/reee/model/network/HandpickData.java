/*
 * Pairs one Video named my with a list of Handpick entries.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.Handpick;
import com.zallenia.reee.model.Video;

import java.util.List;

public class HandpickData {
    public Video my;
    public List<Handpick> myList;
}
