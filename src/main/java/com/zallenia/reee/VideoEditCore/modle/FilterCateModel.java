/*
 * Holds a category's filters; the list starts empty, and getFilters returns the list itself, not a
 * copy.
 */
package com.zallenia.reee.VideoEditCore.modle;

import java.util.ArrayList;

/**
 * A category of filters.
 */
public class FilterCateModel {

    public ArrayList<FilterModel> filters = new ArrayList<>();

    public ArrayList<FilterModel> getFilters() {
        return filters;
    }
}
