/*
 * Shows a horizontal strip of numbered video thumbnails and turns touches on them into selection
 * or swipe-up-to-delete. addVideo appends one thumbnail and rebuildViews replaces them all; each
 * child's view id is its 1-based position, and id - 1 indexes back into videos. onTouch records
 * the press, moves the child vertically while selectable, and on release calls finishDrag, which
 * either snaps the child back or removes the video, rebuilds the strip and notifies the listener.
 * The suppressSelect flag is set by a removal and cleared at the end of every release, so a
 * release that deletes does not also report a tap selection. After each build a scroll task is
 * posted to the container with a 500 ms delay.
 */
package com.zallenia.reee.view.longVideoProcessBar;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.view.RoundLittleImageView;
import com.squareup.picasso.Picasso;

import app.util.TranscodeUploader;
import app.preview.PreviewVideoListener;
import app.preview.ScrollToTopTask;
import app.preview.DelayedScrollToTopTask;

import java.util.ArrayList;

public class GetPreviewView extends LinearLayout implements View.OnTouchListener {
    public Context context;
    public LinearLayout container;
    public HorizontalScrollView scrollView;
    /**
     * Selected item. rebuildViews compares it with the 0-based loop index when highlighting, and
     * onTouch assigns it the tapped child's view id.
     */
    public int current = 0;
    /**
     * When false, highlightChild does nothing and ACTION_MOVE is not consumed, so items cannot be
     * dragged.
     */
    public boolean selectable = false;
    public ArrayList<M3u8Video> videos = new ArrayList<>();
    /**
     * touchDownY is the press position relative to the touched child; originalY is the child's own
     * Y in the container at press, used both to snap back and to measure how far it was pulled.
     */
    public float touchDownY = 0;
    public float originalY = 0;
    public PreviewVideoListener listener;
    /**
     * Set by a deleting finishDrag so that the same ACTION_UP skips its selection callback.
     */
    public boolean suppressSelect = false;

    public GetPreviewView(Context context) {
        this(context, null);
    }

    public GetPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates get_preview_menu into this view and keeps its scroll view and container. The
     * container is emptied so that it holds only thumbnails added by addVideo or rebuildViews.
     */
    public GetPreviewView(Context context, AttributeSet attrSet, int defStyle) {
        super(context, attrSet, defStyle);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.get_preview_menu, this);
        scrollView = view.findViewById(R.id.preview_scroll);

        container = view.findViewById(R.id.linearLayout);
        container.removeAllViews();
    }

    public static HorizontalScrollView getScrollView(GetPreviewView view) {
        return view.scrollView;
    }

    /**
     * Appends one video and one thumbnail. The child's id and caption are the new list size, so
     * the third video gets id 3 and label "3", which matches the numbering used by rebuildViews.
     */
    public void addVideo(M3u8Video video) {
        videos.add(video);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(13, 0, 10, 18);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null root drops the item's XML layout params, which is why the params
        // built above are set explicitly.
        View view = inflater.inflate(R.layout.get_preview_image, null);

        view.setLayoutParams(params);
        view.setOnTouchListener(this);

        view.setId(videos.size());
        RoundLittleImageView poster = view.findViewById(R.id.preview_poster);
        // The poster is requested only for a non-empty image URL; otherwise the inflated image
        // stays as it is.
        if (!TextUtils.isEmpty(video.getImage())) {
            Picasso.with(context).load(video.getImage()).placeholder(R.drawable.little_banner).into(poster);
        }
        TextView text = view.findViewById(R.id.preview_title);
        text.setText(String.valueOf(videos.size()));
        container.addView(view);
        container.invalidate();
        container.postDelayed(new ScrollToTopTask(this), 500);
    }

    public ArrayList<M3u8Video> getVideos() {
        return this.videos;
    }

    public void setCurrent(int i) {
        current = i;
    }

    public void setType(boolean select) {
        selectable = select;
    }

    /**
     * Gives the child whose view id equals id the selected background and every other child the
     * transparent one. id is 1-based, like the view ids.
     */
    public final void highlightChild(int id) {
        if (!selectable) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); ++i) {
            View item = container.getChildAt(i);
            if (item.getId() == id) {
                item.setBackgroundResource(R.drawable.preview_item_background);
            } else {
                item.setBackgroundResource(R.drawable.preview_item_transparent);
            }
        }
    }

    /**
     * Keeps the passed list itself, not a copy, and recreates every thumbnail with ids and labels
     * 1..n. One params object is shared by all children. When selectable, the child at index
     * current is highlighted; for example, current 0 highlights the child labelled "1".
     */
    public void rebuildViews(ArrayList<M3u8Video> videoList) {
        this.videos = videoList;
        container.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        params.setMargins(13, 0, 10, 18);
        for (int i = 0; i < videos.size(); ++i) {
            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.get_preview_image, null);

            view.setLayoutParams(params);
            view.setOnTouchListener(this);
            view.setId(i + 1);
            RoundLittleImageView poster = view.findViewById(R.id.preview_poster);
            if (videos.get(i).getImage() != null && !videos.get(i).getImage().isEmpty())
                Picasso.with(context).load(videos.get(i).getImage()).placeholder(R.drawable.little_banner).into(poster);
            TextView text = view.findViewById(R.id.preview_title);
            text.setText(String.valueOf(i + 1));
            if (selectable) {
                if (i == current) {
                    view.setBackgroundResource(R.drawable.preview_item_background);
                } else {
                    view.setBackgroundResource(R.drawable.preview_item_transparent);
                }
            }
            container.addView(view);
            container.invalidate();
        }
        container.postDelayed(new DelayedScrollToTopTask(this), 500);
    }

    /**
     * originalY - view.getY() is how far the child was pulled up. For example, with originalY 18,
     * a child dragged to -50 gives 68 and is put back, while one dragged to -80 gives 98 and is
     * deleted. A deletion resets current to 0, rebuilds the strip, reports the removed video and
     * then selects the first remaining video, if there is one.
     */
    public final void finishDrag(View view, int id) {
        // 上拉不足90像素则复位，否则删除
        if (originalY - view.getY() < 90) {
            view.setY(originalY);
        } else {
            // The item is fetched by id - 1 before the list shrinks, so the listener receives the
            // removed video.
            M3u8Video item = videos.get(id - 1);
            suppressSelect = true;
            Log.d("onTouchDelete", String.valueOf(view.getId()));
            videos.remove(item);
            container.removeView(view);
            current = 0;
            rebuildViews(videos);
            if (listener != null) {
                listener.onVideoRemoved(item);
                if (getVideos().size() > current) {
                    listener.onVideoSelected(videos.get(current), current);
                }
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent e) {
        Log.d("onTouch", String.valueOf(e.getY()));
        Log.d("MotionEvent", String.valueOf(e.getActionMasked()));
        int id = view.getId();
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            TranscodeUploader.logInfo("GetPerView", "MotionEvent.ACTION_DOWN");
            touchDownY = e.getY();
            originalY = view.getY();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            TranscodeUploader.logInfo("GetPerView", "MotionEvent.ACTION_MOVE");
            if (!this.selectable) {
                return false;
            }
            view.setY(view.getY() + (e.getY() - touchDownY));
        } else if (e.getAction() == MotionEvent.ACTION_UP) {
            TranscodeUploader.logInfo("GetPerView", "MotionEvent.ACTION_UP");
            finishDrag(view, id);
            // Runs only when finishDrag deleted nothing. It reports the video at id - 1 and
            // highlights the child with that id.
            if (listener != null && !suppressSelect) {
                listener.onVideoSelected(videos.get(id - 1), id - 1);
                current = id;
                highlightChild(current);
            }
            // Cleared here so the next gesture reports selection normally.
            suppressSelect = false;
        } else {
            TranscodeUploader.logInfo("GetPerView", "" + e.getAction());
            // cancel
            view.setY(originalY);
        }
        return true;
    }

    public void setGetPreviewListener(PreviewVideoListener l) {
        if (listener != l) {
            listener = l;
        }
    }
}
