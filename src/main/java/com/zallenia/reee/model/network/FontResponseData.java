/*
 * Holds the list of FontItem entries, which is null until set.
 */
package com.zallenia.reee.model.network;

import com.zallenia.reee.model.FontItem;

import java.util.ArrayList;

public class FontResponseData {
    public ArrayList<FontItem> list;
}
