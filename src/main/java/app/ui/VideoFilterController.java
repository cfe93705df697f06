/*
 * Controls the filter picker of the video editor. setup stores the player manager, the filter
 * chunk and the root view. initView then loads filter names and values from resources, finds the
 * chunk's current filter, and binds the on/off toggle and a horizontal filter list. A toggle tap
 * flips whether the filter is applied, and a list tap changes the selected index; both reapply the
 * filter through updateToggleState. Preview thumbnails come back from the player and are added to
 * the adapter as they arrive.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;

import app.project.Chunk;

import app.player.EditPlayerManager;

import app.ui.adapter.FilterAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class VideoFilterController implements View.OnClickListener {

    /**
     * Index into filterValues, shared by all instances because it is static. FilterSelectListener
     * writes it on a tap, and bindViews passes it to the adapter as the initial selection.
     */
    public static int selectedFilterIndex = -1;
    public int iconCount = -1;
    public boolean ready = false;
    public ArrayList iconList;

    public View mView;
    public boolean selected;
    public ImageView toggleIcon;
    public TextView toggleText;
    public RecyclerView filterRecycler;
    public FilterAdapter filterAdapter;
    public List<String> filterValues;

    public Context context;
    public Chunk filterConfig;


    public LinearLayoutManager filterLayoutManager;
    public EditPlayerManager filterManager;
    public List<String> filterNames;

    public final void updateToggleState() {
        this.toggleIcon.setImageResource(this.selected
                ? R.drawable.ic_filter_selected
                : R.drawable.ic_filter_normal);
        this.toggleText.setTextColor(Color.parseColor(this.selected ? "#ee5514" : "#999999"));
        // Requires selectedFilterIndex to be a valid position in filterValues, as set by initData
        // or a list tap. The value is sent with the on/off flag, so switching the toggle off keeps
        // the chosen filter.
        this.filterManager.player.setFilter(this.filterConfig, this.filterValues.get(selectedFilterIndex), this.selected);
    }

    /**
     * Adds one default thumbnail per filter; initData sets iconCount from the size of filterNames.
     */
    public final void fillIconList() {
        for (int i = 0; i < this.iconCount; i ++) {
            this.iconList.add(R.drawable.img_filter_thumbnail_normal);
        }
    }

    @SuppressLint("NewApi")
    public final void bindViews(View view) {
        // Every bind starts with the toggle off, whatever state an earlier bind had.
        this.selected = false;

        this.toggleIcon = (ImageView) view.findViewById(R.id.filter_indicator);
        this.toggleIcon.setOnClickListener(this);

        this.toggleText = (TextView) view.findViewById(R.id.filter_tips);
        this.toggleText.setOnClickListener(this);

        this.filterAdapter = new FilterAdapter(this.context, this.filterNames, this.filterConfig.getCoverBitmap(), selectedFilterIndex);
        this.filterAdapter.setOnItemClickListener(new FilterSelectListener(this));

        this.filterRecycler = (RecyclerView) view.findViewById(R.id.filter_recycler);
        this.filterRecycler.setHasFixedSize(true);
        this.filterRecycler.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
        this.filterRecycler.setAdapter(this.filterAdapter);

        // Previews come back through FilterGenerateListener, which passes each ready one to
        // onFilterGenerated.
        this.filterManager.player.generateFilterPreview(this.filterConfig, this.filterValues, new FilterGenerateListener(this));
    }

    public void onFilterGenerated(String filterStr, Bitmap bitmap) {
        // Null bitmaps and the "none" filter add nothing. For example, of three ready previews
        // where one is for "none", two bitmaps are added.
        if (bitmap == null || "none".equals(filterStr)) {
            return;
        }
        filterAdapter.addBitmap(bitmap);
    }

    public void initData() {
        // Names and values are read at the same position: a list position shows the name and sends
        // the value to the player.
        this.filterNames = Arrays.asList(this.context.getResources().getStringArray(R.array.filter_names));
        this.filterValues = Arrays.asList(this.context.getResources().getStringArray(R.array.filter_values));
        this.iconList = new ArrayList();
        this.iconCount = this.filterNames.size();
        fillIconList();
        String currentFilterName = this.filterConfig.getFilterName();
        // Each non-matching entry resets the index to 0, and the loop stops at the first match. A
        // match at position 2 therefore ends at 2, and no match ends at 0. An empty list keeps the
        // previous index.
        for (int i = 0; i < filterValues.size(); i++) {
          if (filterValues.get(i).equals(currentFilterName)) {
              this.selectedFilterIndex = i;
              break;
          }
          this.selectedFilterIndex = 0;
        }
        if (this.filterLayoutManager == null) {
            this.filterLayoutManager = new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false);
        }
    }

    public void initView() {
        initData();
        bindViews(mView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.filter_indicator:
            case R.id.filter_tips:
                // Only the toggle's icon and text use this listener, so the default branch only
                // logs.
                selected = !selected;
                updateToggleState();
                break;
            default:
                Log.d("FilterVideoFragment", "filter index:"+view.getId());
                break;
        }
    }

    public void setup(Context context, View view, EditPlayerManager editPlayerManager, Chunk filterConfig, Handler handler) {
        this.filterManager = editPlayerManager;
        this.filterConfig = filterConfig;
        this.mView = view;
        this.context = context;
        initView();
    }
}
