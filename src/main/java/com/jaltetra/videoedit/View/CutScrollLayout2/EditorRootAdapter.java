/*
 * Drives a horizontal strip of editable video clips: each row is one timeline chunk holding an
 * inner horizontal list of thumbnails, plus selection, press and trim visuals. onBindViewHolder
 * reads the chunk by position from clipSource, copies its cached thumbnail beans from chunkMap and
 * stamps each with a time inside the clip. It then sizes the row from progressView.itemWidths and
 * that chunk's trims. Selection, focus and press are kept as indices shared by binding and by both
 * click paths, and every change rebinds the whole list through notifyDataSetChanged. Taps pass the
 * same checks in clickItem and in the row's click listener, and end in RootAdapterCallback.
 */
package com.jaltetra.videoedit.View.CutScrollLayout2;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaltetra.videoedit.R;

import videoedit.chunk.LayoutParamsUtil;
import app.timeline.model.Chunk;
import app.media.video.ScreenUtils;
import app.base.TimelineEditor;
import app.base.EditConstants;
import app.util.TranscodeUploader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The row count comes from chunkMap while row content comes from clipSource by index, so both must
 * describe the same chunks in the same order.
 */
public class EditorRootAdapter extends RecyclerView.Adapter<EditorRootAdapter.RootHolder> {


    /**
     * -1 means no row is selected; binding draws the border only on the row whose position equals
     * this value.
     */
    public int selectedIndex = -1; //当前选中元素
    public VniListView listView;   //滚动视窗
    public Context mContext;       //上下文
    /**
     * screenWidth and padding are both filled on the first onCreateViewHolder call, while
     * screenWidth is still 0.
     */
    public int screenWidth;        //屏幕宽度
    public Map<String, List<VideoChunkBean>> chunkMap; //视频切片
    public TimelineEditor clipSource;                  //可编辑的视频切片
    public int padding;            //左右内边距
    public RecyclerView.RecycledViewPool recycledViewPool;   //该对象管理可回收利用的ViewHolder

    /**
     * Must be set before setChunkPosition is called, which replaces an existing entry and cannot
     * grow the list.
     */
    public List<Float> chunkPositions; //视频切片的位置数列
    /**
     * Overwritten on every bind, so it is the holder bound most recently; clickItem uses its
     * itemView.
     */
    public RootHolder mHolder;         //代理ViewHolder--RootHolder
    public RootAdapterCallback callback;
    public int focusedIndex = -1;
    /**
     * -1 means no pending press; a bound row shows viewRect only when its position equals this
     * value.
     */
    public int pressedIndex = -1;
    public ReeeScrollProgressView progressView;
    /**
     * When true, binding gives every row zero outer margin, including the half-screen margins of
     * the first and last rows.
     */
    public boolean spacingDisabled = false;


    //设置位置数列，对各切片的缩略图按时间排序，并清除聚焦标记
    public void setChunkPositions(List<Float> positions) {
        this.chunkPositions = positions;
        // Each cached bean list is sorted in place by time; null lists in the map are skipped.
        for (List<VideoChunkBean> value : chunkMap.values()) {
            if (value != null) {
                Collections.sort(value);
            }
        }
        // Only the flag is cleared; focusedIndex keeps its value.
        hasFocusedItem = false;
        notifyDataSetChanged();
    }

    public void clearPressed() {
        setPressedIndex(-1);
    }

    public void resetSelection() {
        selectedIndex = -1;
        focusedIndex = -1;
        notifyDataSetChanged();
    }

    public void setPressedIndex(int index) {
        // Skipping an unchanged index avoids a full rebind.
        if (pressedIndex == index) return;
        pressedIndex = index;
        notifyDataSetChanged();
    }

    //对指定序号的列表项执行与点击相同的处理
    public void clickItem(int position) {
        // Each check below ends the tap: the tailer clip is never selectable, a tap during
        // playback goes only to onPlayingClick, and studio modes 4, 8 and 17 ignore taps.
        if (progressView.project.getChunk(position).getFilePath().equals(EditConstants.tailerFile)) {
            TranscodeUploader.logInfo("onItemClick", "Do not select video tailer！");
            return;
        }
        // With no callback set, a tap during playback falls through to the later checks instead of
        // stopping here.
        if (progressView.player.isPlaying()) {
            if (callback != null) {
                callback.onPlayingClick();
                return;
            }
        }
        if (progressView.studioMode == 4 ||
                progressView.studioMode == 8 ||
                progressView.studioMode == 17) {
            return;
        }

        if (callback != null) {
            if (!callback.isSelectionAllowed()) {
                return;
            }
        }

        // A pending press takes priority. It is cleared first, and onItemPressed receives the
        // old index.
        if (pressedIndex != -1) {
            int pressed = pressedIndex;
            setPressedIndex(-1);
            if (callback != null) {
                callback.onItemPressed(mHolder.itemView, pressed);
            }
            return;
        }

        // The view is disabled for 300 ms so a quick second tap cannot toggle the selection
        // straight back.
        mHolder.itemView.setEnabled(false);
        new Handler().postDelayed(() -> mHolder.itemView.setEnabled(true), 300);
        // Tapping with nothing selected selects the row, tapping another row moves the selection,
        // and tapping the selected row clears it, except in studio mode 12 where it stays. With
        // row 2 selected, a tap on row 2 gives -1 and a tap on row 5 gives 5.
        if (selectedIndex == -1) {
            selectedIndex = position;
        } else if (position != -1 && selectedIndex != position) {
            selectedIndex = position;
        } else if (progressView.studioMode != 12) {
            selectedIndex = -1;
        }

        notifyDataSetChanged();
        if (callback != null) {
            // The callback gets both the tapped position and the resulting selection, which is -1
            // after a deselect.
            callback.onItemSelected(mHolder.itemView, position, selectedIndex);
        }
    }

    public boolean hasFocusedItem = false;

    public boolean holderVisible = false;

    public void setSelectedIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();

    }

    public void setFocusedIndex(int index) {
        // The flag is updated even when the index is unchanged; only a real change triggers a
        // rebind.
        hasFocusedItem = index != -1;
        if (focusedIndex == index) {
            return;
        }
        focusedIndex = index;
        notifyDataSetChanged();
    }


    public EditorRootAdapter(VniListView listView, Context context, Map<String, List<VideoChunkBean>> chunkMap, TimelineEditor source, ReeeScrollProgressView progressView) {
        this.listView = listView;
        this.mContext = context;
        this.chunkMap = chunkMap;
        this.clipSource = source;
        this.progressView = progressView;
    }

    public void setCallback(RootAdapterCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // Without an editor the list shows no rows, even when chunkMap has entries.
        if (clipSource == null) {
            return 0;
        }
        return chunkMap.size();
    }

    public void setChunkPosition(int i, float f) {
        chunkPositions.set(i, f);
    }

    /**
     * Returns null for a chunk with no cached thumbnails; the caller below treats that as an empty
     * list.
     */
    public final List<VideoChunkBean> getChunkBeans(String chunkId) {
        return chunkMap.get(chunkId);
    }

    @Override
    public void onBindViewHolder(RootHolder mHolder_, int position) {
        mHolder = mHolder_;
        // Outer margins: the first row gets half the screen width on its left and the last row
        // half on its right, or the full width when focusedIndex is 1; all other margins are 0.
        // With screenWidth 1080 and three rows, row 0 gets left 540, row 2 gets right 540, row 1
        // gets none.
        int leftMargin = screenWidth / 2;
        int rightMargin = screenWidth;
        //设置listView的左右外边距
        if (focusedIndex != 1) {
            rightMargin = rightMargin / 2;
        }
        if (position != 0) {
            leftMargin = 0;
        }
        if (position != getItemCount() - 1) {
            rightMargin = 0;
        }

        //设置了不留空，listView的左右外边距为0
        if (spacingDisabled) {
            leftMargin = 0;
            rightMargin = 0;
        }

        //设置左右外边距
        LayoutParamsUtil.setRecyclerMargins(mHolder.itemView, leftMargin, 0, rightMargin, 0);
        //根据selectedIndex设置列表项的选中状态
        ((RecyclerItemView) mHolder.itemView).setSelected(selectedIndex == position);
        //设置列表项的左右内边距
        if (this.getItemCount() == 1) {
            // Inner padding: a lone row gets none, the first row pads only its right, the last
            // only its left, and middle rows both sides, so each gap between neighbours is two 2
            // dp paddings wide.
            mHolder.itemView.setPadding(0, 0, 0, 0);
        } else if (position == 0) {
            mHolder.itemView.setPadding(0, 0, padding, 0);
        } else if (position == getItemCount() - 1) {
            mHolder.itemView.setPadding(padding, 0, 0, 0);
        } else {
            mHolder.itemView.setPadding(padding, 0, padding, 0);
        }

        mHolder.viewRect.setVisibility(pressedIndex == position ? View.VISIBLE : View.GONE);
        mHolder.holderView.setVisibility(holderVisible ? View.VISIBLE : View.GONE);

        // position is used as the chunk index into clipSource, so rows follow clipSource's order.
        Chunk chunk = clipSource.getChunk(position);
        String chunkId = chunk.getChunkId();
        if (chunk.hasAudioFile()) {
            mHolder.layoutSmallSpeakers.setVisibility(View.GONE);
        } else {
            mHolder.layoutSmallSpeakers.setVisibility(View.GONE);
        }

        // The copied list holds the same bean objects as the cache, so the revert path and times
        // set below change the cached beans too.
        List<VideoChunkBean> chunkBeans = new ArrayList<>();
        //从缓存里获取位图列表
        List<VideoChunkBean> cacheChunkBeans = getChunkBeans(chunkId);
        if (cacheChunkBeans != null) {
            chunkBeans.addAll(cacheChunkBeans);
        }

        if (chunkBeans.size() > 0) {
            String reverseVideoPath = chunk.getReverseVideoPath();//反转视频路径
            double startTimeSec = chunk.getEditTimeRange().getStartTime().getSecond();// 起始时间（秒）
            double durationSec = chunk.getEditTimeRange().getDuration().getSecond();   //当前切片的时长

            // A single thumbnail takes the clip's start time; several are spread evenly from start
            // to end inclusive. Three beans over a clip starting at 2.0 s and lasting 4.0 s get
            // percents 0, 0.5 and 1, giving 2,000,000, 4,000,000 and 6,000,000 microseconds.
            if (chunkBeans.size() == 1) {
                VideoChunkBean videoChunkBean = chunkBeans.get(0);
                videoChunkBean.setRevertPath(reverseVideoPath);
                videoChunkBean.setTimeMs((long) (startTimeSec * 1000000));  //秒 -> 微秒
            } else {
                for (int i = 0; i < chunkBeans.size(); i++) {
                    VideoChunkBean videoChunkBean = chunkBeans.get(i);
                    videoChunkBean.setRevertPath(reverseVideoPath);
                    // Dividing by size minus 1 puts the last bean exactly on the clip end; the
                    // single-bean branch avoids dividing by zero.
                    float percent = i * 1.0f / (chunkBeans.size() - 1);
                    double timeSec = startTimeSec + durationSec * percent;
                    videoChunkBean.setTimeMs((long) (timeSec * 1000000));   //秒 -> 微秒
                }
            }
            EditorItemAdapter2 chunkAdapter = this.mHolder.chunkAdapter;
            chunkAdapter.setData(mContext, chunkBeans);
        } else {
            mHolder.chunkAdapter.setData(mContext, chunkBeans);
        }

        //用于剪影项的变化显示
        ArrayList<Integer> widths = progressView.itemWidths;
        // Widths apply only when progressView holds one width per row; otherwise the row keeps its
        // layout size.
        if (widths != null && widths.size() == getItemCount()) {
            //设置内嵌listView的宽度
            LayoutParamsUtil.setFrameWidth(mHolder.recyclerview, widths.get(position));
            float headDuration = 0, tailDuration = 0;
            // The first tailor whose chunk id matches this row supplies the head and tail trim;
            // with no match both stay 0 and nothing is trimmed.
            for (Tailor tailor : progressView.tailors) {
                if (TextUtils.equals(progressView.project.getChunk(position).getChunkId(), tailor.getChunkId())) {
                    headDuration = tailor.getStartTailorDuration();
                    tailDuration = tailor.getEndTailorDuration();
                    break;
                }
            }
            int left = 0;
            if (headDuration > 0) {
                int headWidth = progressView.scaledWidth(headDuration, position);
                left = headWidth;
            }
            int right = 0;
            if (tailDuration > 0) {
                int headWidth = progressView.scaledWidth(tailDuration, position);
                right = headWidth;
            }

            //设置左右剪影尺寸
            int realWidth = Math.max(widths.get(position) - left - right, progressView.imgWidth);
            LayoutParamsUtil.setRecyclerWidth(mHolder.itemView, realWidth);

            //重置卷帧图片的左边位置
            if (left > widths.get(position) - progressView.imgWidth) {
                left = widths.get(position) - progressView.imgWidth;
            }
            LayoutParamsUtil.setFrameLeftMargin(mHolder.recyclerview, -left);
        }

        // The listener captures this bind's position and holder; it repeats clickItem's checks but
        // reports v, the tapped view, to the callback.
        mHolder.itemView.setOnClickListener(v -> {
            if (progressView.project.getChunk(position).getFilePath().equals(EditConstants.tailerFile)) {
                TranscodeUploader.logInfo("onItemClick", "Do not select video tailer！");
                return;
            }
            if (progressView.player.isPlaying()) {
                if (callback != null) {
                    callback.onPlayingClick();
                    return;
                }
            }
            if (progressView.studioMode == 4 ||
                    progressView.studioMode == 8 ||
                    progressView.studioMode == 17) {
                return;
            }

            if (callback != null) {
                if (!callback.isSelectionAllowed()) {
                    return;
                }
            }

            // Same press-first rule as in clickItem; the tapped position is ignored in this case.
            if (pressedIndex != -1) {
                int pressed = pressedIndex;
                setPressedIndex(-1);
                if (callback != null) {
                    callback.onItemPressed(v, pressed);
                }
                return;
            }

            mHolder_.itemView.setEnabled(false);
            new Handler().postDelayed(() -> mHolder_.itemView.setEnabled(true), 300);
           //获得需要选中剪影序号：
           if (selectedIndex==-1){
               // 没有选中任何剪影
               selectedIndex=position;
           }else if (position!=-1&&selectedIndex!=position){
               //获得新的剪影序号
               selectedIndex=position;
           }else if (progressView.studioMode!=12){
               //反选剪影
               selectedIndex=-1;
           }

           //更改剪影项选中效果
            notifyDataSetChanged();
            //通知回调选中变化
            if (callback != null) {
                callback.onItemSelected(v, position, selectedIndex);
            }
        });
    }


    @Override
    public RootHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // screenWidth doubles as an initialised flag, so the screen size and the 2 dp padding are
        // read once, when the first holder is created.
        if (screenWidth == 0) {
            int[] sizes = ScreenUtils.getScreenSize(parent.getContext());
            screenWidth = sizes[0];
            padding = ScreenUtils.dip2px(parent.getContext(), 2);
        }
        // attachToRoot is false because the RecyclerView adds the row itself.
        return new RootHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_root_chunk2, parent, false));
    }

    //列表项的ViewHolder
    public class RootHolder extends RecyclerView.ViewHolder {
        public View layoutSmallSpeakers;

        public ImageView imgSmallSpeakers;

        public EditorItemRecyclerView recyclerview;

        public TextView txtVolume;

        public View holderView;

        public View viewRect;

        public MyLinearLayoutManager layoutManager;
        public EditorItemAdapter2 chunkAdapter;


        public RootHolder(View view) {
            super(view);
            // Binding must come first: the lines below use recyclerview, which ButterKnife fills.
            ButterKnife.bind(this, view);
            //chunkAdapter的视图是可编辑的视频切片
            chunkAdapter = new EditorItemAdapter2();
            layoutManager = new MyLinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
            // Recycling on detach hands the inner rows back to the pool when the inner list is
            // detached, so other rows can reuse them.
            layoutManager.setRecycleChildrenOnDetach(true);
            recyclerview.setFocusableInTouchMode(false);
            // Inner scrolling is off; the inner list's shift comes from the negative left margin
            // set while binding.
            layoutManager.setScrollEnabled(false);
            recyclerview.setLayoutManager(layoutManager);
            // The first holder's pool becomes the shared pool for every later holder, so all inner
            // lists reuse thumbnail views from one cache; view type 0 may keep up to 10000 spare
            // views.
            if (recycledViewPool == null) {
                recycledViewPool = recyclerview.getRecycledViewPool();
                recycledViewPool.setMaxRecycledViews(0, 10000);
            } else {
                recyclerview.setRecycledViewPool(recycledViewPool);
            }
            recyclerview.setAdapter(chunkAdapter);

        }
    }


    /**
     * Used by both click paths; isSelectionAllowed is asked before any press or selection
     * handling.
     */
    public interface RootAdapterCallback {
        void onPlayingClick();

        void onItemSelected(View v, int position, int selectedIndex);

        boolean isSelectionAllowed();

        void onItemPressed(View v, int position);

    }


}
