/*
 * Holds an optional string map of segmentation values, null until set.
 */
package com.zallenia.reee.statistic;

import java.util.Map;

public class Event {
    public Map<String, String> segmentation = null;
}
