package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 半场摄像头
 */
public class HalfCourtCamear implements Serializable {
}
