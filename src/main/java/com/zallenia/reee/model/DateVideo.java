package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 按日期分组的视频
 */
public class DateVideo implements Serializable {
}
