package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 视频日期列表项
 */
public class DateList implements Serializable {
}
