/*
 * Flattens a static list of filter categories into a list of filter models and a matching list of
 * their names, held by one shared instance. The lists are filled only in the constructor, so
 * categories added to filterCategories after the first getInstance call are missing from filters
 * and filterNames.
 */
package app.media.video;

import android.content.Context;

import com.zallenia.reee.VideoEditCore.modle.FilterCateModel;
import com.zallenia.reee.VideoEditCore.modle.FilterModel;

import java.util.ArrayList;

public class FilterManager {

    public static FilterManager instance;

    public  static ArrayList<FilterCateModel> filterCategories;

    public ArrayList<FilterModel> filters = new ArrayList<>();
    public ArrayList<String> filterNames = new ArrayList<String>();

    /**
     * Builds filters and filterNames from the static category list, which is created empty
     * only when it has not been set yet.
     */
    public FilterManager() {
        // the category list is created only if it has not been set
        if (filterCategories == null) filterCategories = new ArrayList<>();
        // Names and models are appended in the same category order, so an index from
        // indexOfFilterName points at the same entry in filters.
        for (FilterCateModel cate : filterCategories) {
            for (FilterModel filterModel : cate.getFilters()) {
                filterNames.add(filterModel.getName());
            }
            filters.addAll(cate.getFilters());
        }
    }

    public static FilterManager getInstance(Context context) {
        // The context argument is not used; the first call creates the instance and later calls
        // return it.
        if (FilterManager.instance == null) {
            FilterManager.instance = new FilterManager();
        }
        return FilterManager.instance;
    }


    public ArrayList<FilterModel> getFilters() {
        if (this.filters == null) {
            this.filters = new ArrayList<>();
        }
        return this.filters;
    }


    public ArrayList<FilterCateModel> getFilterCategories() {
        return this.filterCategories;
    }

    public ArrayList<String> getFilterNames() {
        if (this.filterNames == null) {
            this.filterNames = new ArrayList<String>();
        }
        return this.filterNames;
    }

    /**
     * Returns -1 when the name is absent, and the first match when names repeat.
     */
    public int indexOfFilterName(String name) {
        return this.filterNames.indexOf(name);
    }
}
