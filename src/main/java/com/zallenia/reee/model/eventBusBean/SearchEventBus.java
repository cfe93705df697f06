/*
 * Event object for search results. getSearchResult builds one tagged with SEARCH_RESULT and a flag
 * that tells receivers whether any data came back. Receivers read both through the getters.
 */
package com.zallenia.reee.model.eventBusBean;

public class SearchEventBus {

    /**
     * 搜索结果事件
     */
    public static int SEARCH_RESULT = 1;

    /**
     * Holds -1 only until the constructor runs, because the sole constructor overwrites it.
     */
    public int eventType = -1;//事件类型

    public boolean isHaveData = false;


    public SearchEventBus(int eventType) {
        this.eventType = eventType;
    }

    /**
     * 创建搜索结果事件
     *
     * @param hasData 是否有数据
     * @return 搜索结果事件
     */
    public static SearchEventBus getSearchResult(boolean hasData) {
        SearchEventBus searchEventBus = new SearchEventBus(SEARCH_RESULT);
        searchEventBus.setHaveData(hasData);
        return searchEventBus;
    }


    public int getEventType() {
        return eventType;
    }

    public boolean isHaveData() {
        return isHaveData;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setHaveData(boolean haveData) {
        isHaveData = haveData;
    }
}
