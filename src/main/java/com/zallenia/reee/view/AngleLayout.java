/*
 * Shows a grid of camera-angle tiles, one per M3u8Video, with one tile highlighted as the current
 * angle. setAngleList copies the list, resets the selection to 0 and calls rebuildGrid.
 * rebuildGrid sizes a 2x2 or 3x3 grid from the screen and inflates every cell through
 * addItemViews. setCurrentPosition moves the highlight by restyling the old tile and the new one.
 * Tile clicks go to AngleLayoutTagListener, and the static getters expose the position listener
 * and last position.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.M3u8Video;

import com.bumptech.glide.Glide;
import app.util.ScreenUtil;
import app.ui.widget.AngleLayoutTagListener;

import java.util.ArrayList;
import java.util.List;

public class AngleLayout extends GridLayout {

    /**
     * Index of the highlighted tile. setAngleList resets it to 0, and rebuilt tiles are styled
     * against it.
     */
    public int currentPosition=0;
    /**
     * Index of the last real video, which is the list size minus 1; cells with a larger index are
     * blank placeholders.
     */
    public int lastPosition;
    public int itemCount;
    public LayoutInflater mInflater;
    public ArrayList<M3u8Video> angleNames;
    public OnAnglePositionListener angleLayoutListener;
    /**
     * Still 0 when the constructor runs, so the initial layout params have height 0 until
     * rebuildGrid overwrites the field.
     */
    public int height;
    public int cellHeight;
    public int cellWidth;
    public int screenWidth;
    public int columnsCount;

    public AngleLayout(Context context) {
        this(context, null);
    }

    public static OnAnglePositionListener getAngleLayoutListener(AngleLayout layout) {
        return layout.angleLayoutListener;
    }

    public static int getLastPosition(AngleLayout layout) {
        return layout.lastPosition;
    }

    public AngleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AngleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height));
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.parseColor("#393939"));
    }



    /**
     * Both indexes must be existing children. The unselected and selected styles applied here
     * match the ones addItemViews gives the same tiles.
     */
    public void setCurrentPosition(int position) {
        if (currentPosition==position){
            return;
        }
        View old = getChildAt(currentPosition);
        old.setBackgroundResource(R.drawable.shape_bg);
        old.findViewById(R.id.iv_master_record_angle_shang).setVisibility(View.VISIBLE);
        old.findViewById(R.id.tv_master_record_angle_title).setBackgroundResource(R.drawable.bg_master_sliver_angle_select_no);
        TextView oldTitle= (TextView) old.findViewById(R.id.tv_master_record_angle_title);
        oldTitle.setTextColor(Color.parseColor("#ffffff"));
        View view = getChildAt(position);
        view.setBackgroundResource(R.drawable.bg_frame_shape);
        view.findViewById(R.id.iv_master_record_angle_shang).setVisibility(View.GONE);
        view.findViewById(R.id.tv_master_record_angle_title).setBackgroundResource(R.drawable.bg_master_sliver_angle_select_yes);
        TextView newTitle= (TextView) view.findViewById(R.id.tv_master_record_angle_title);
        newTitle.setTextColor(Color.parseColor("#333333"));
        currentPosition = position;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Fills every cell of the square grid. For example, 5 videos give 9 views: tags 0 to 4 show an
     * image and title, and tags 5 to 8 hide both. Each view is tagged with its own index.
     */
    public final void addItemViews() {
        for (int i = 0; i < columnsCount * columnsCount; i++) {
            View itemView = mInflater.inflate(R.layout.item_angle_view, this, false);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(cellWidth, cellHeight);
            itemView.setLayoutParams(params);
            itemView.setTag(i);
            itemView.setOnClickListener(new AngleLayoutTagListener(this));
            if (i > lastPosition) {
                itemView.findViewById(R.id.tv_master_record_angle_title).setVisibility(GONE);
                itemView.findViewById(R.id.iv_master_record_angle_bg).setVisibility(GONE);
            } else {
                itemView.setBackgroundResource(i == currentPosition ? R.drawable.bg_frame_shape : R.drawable.shape_bg);
                itemView.findViewById(R.id.iv_master_record_angle_shang).setVisibility(i == currentPosition?GONE:View.VISIBLE);
                Glide.with(getContext()).load(angleNames.get(i).getImage()).into((ImageView) itemView.findViewById(R.id.iv_master_record_angle_bg));
                itemView.findViewById(R.id.tv_master_record_angle_title).setBackgroundResource(i
                        == currentPosition ? R.drawable.bg_master_sliver_angle_select_yes : R.drawable.bg_master_sliver_angle_select_no);
                ((TextView)itemView.findViewById(R.id.tv_master_record_angle_title)).setText(angleNames.get(i).getDisplayName());
            }
            addView(itemView);

        }
    }
    public void refresh() {
        rebuildGrid();
    }

    public void rebuildGrid() {


        // A null or empty list leaves the existing tiles untouched.
        if (angleNames == null || angleNames.size() == 0) {
            return;
        }
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        height = ScreenUtil.getScreenHeight(getContext());
        boolean isP=getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isP){
            height = ScreenUtil.getPortraitHeight(getContext());
        }

        Log.e("", "=========>height=" + height + ";screenWidth=" + screenWidth);
        itemCount = angleNames.size();

        lastPosition = itemCount - 1;
        columnsCount = itemCount <= 4 ? 2 : 3;
        // Cells split the screen evenly. For example, a width of 1080 with 3 columns gives 360,
        // and a height of 1920 with 3 rows gives 640.
        cellWidth = Math.round((float) screenWidth / columnsCount);
        cellHeight = Math.round((float) height / columnsCount);
        setRowCount(columnsCount);
        setColumnCount(columnsCount);
        removeAllViews();
        addItemViews();
    }

    public ArrayList<M3u8Video> getAngleNames() {
        return angleNames;
    }

    /**
     * Copies the caller's list, so later changes to that list do not reach the grid.
     */
    public void setAngleList(List<M3u8Video > angleNameList) {
        currentPosition = 0;
        angleNames = new ArrayList<>();
        angleNames.addAll(angleNameList);
        rebuildGrid();
    }

    public void setAngleLayoutListen(OnAnglePositionListener angleLayoutListener) {
        this.angleLayoutListener = angleLayoutListener;
    }

    /**
     * Unlike setAngleList, this keeps the given list itself and does not rebuild, so refresh must
     * follow for the tiles to change.
     */
    public void setAngleNames(ArrayList<M3u8Video> angleNames) {
        this.angleNames = angleNames;
    }


    public interface OnAnglePositionListener {
        void onPositionSelected(int position);
    }
}
