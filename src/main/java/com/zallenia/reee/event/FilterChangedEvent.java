package com.zallenia.reee.event;

/**
 * 筛选条件（城市、筛选）改变后通知页面刷新选择框
 */
public class FilterChangedEvent {
}
