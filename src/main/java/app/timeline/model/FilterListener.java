/*
 * Callback interface with one method that receives an ArrayList of FilterCateModel entries.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.modle.FilterCateModel;

import java.util.ArrayList;

public interface FilterListener {
    public void onFilterCatesLoaded(ArrayList<FilterCateModel> option);
}
