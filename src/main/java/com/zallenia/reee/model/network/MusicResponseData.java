/*
 * Holds the list of MusicItem entries, which is null until set.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.MusicItem;

import java.util.ArrayList;

public class MusicResponseData {
    public ArrayList<MusicItem> list;
}
