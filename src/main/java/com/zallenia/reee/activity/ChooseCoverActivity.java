/*
 * Lets the user pick a video cover by dragging a slider along a strip of thumbnails built from
 * ReleaseActivity.coverList, showing the frame under the slider in a 16:9 preview. initView wires
 * the views and sends message 51 to ChooseCoverHandler. ChooseCoverHandler and
 * ChooseCoverTouchListener receive this activity and work on it through the static accessors at
 * the bottom. The touch listener stores touchStartX and calls dragCover, which runs moveCover and
 * then updateCoverPreview to load the chosen image and update selectedIndex. The confirm button
 * returns selectedIndex under the extra "cover" with result code 39.
 */
package com.zallenia.reee.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;

import app.ui.listener.ChooseCoverHandler;
import app.ui.listener.ChooseCoverTouchListener;
import app.util.ScreenUtil;
import app.binding.StatusBarUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("InflateParams")
public class ChooseCoverActivity extends BaseActivity implements View.OnClickListener {

    public ImageView coverImage, sliderImage;
    public LinearLayout thumbContainer;
    public HorizontalScrollView thumbScrollView;

    public ArrayList<String> imagePaths;
    public LayoutInflater inflater;

    /**
     * X position of the last touch, set through setTouchStartX and used by moveCover as the origin
     * of each drag step.
     */
    public float touchStartX = 0f;
    public float moveX = 0;

    /**
     * Index into imagePaths of the image currently shown in the preview; this is the value
     * returned to the caller.
     */
    public int selectedIndex;

    /**
     * The handler is bound to this activity; initView sends it message 51 once the views are
     * found.
     */
    public Handler mHandler = new ChooseCoverHandler(this);

    //触摸事件
    public View.OnTouchListener touchListener = new ChooseCoverTouchListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_cover_layout);
        initData();
        initView();
    }

    public final void initData() {
        // Only the reference to ReleaseActivity's static list is taken, so both classes share one
        // list object.
        imagePaths = ReleaseActivity.coverList;
    }

    public final void initView() {
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.rl_title));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("选择封面");
        coverImage = findViewById(R.id.choose_cover);
        findViewById(R.id.tv_title_right_btn).setOnClickListener(this);
        sliderImage = findViewById(R.id.cover_slider);
        sliderImage.setOnTouchListener(touchListener);
        thumbContainer = (LinearLayout) findViewById(R.id.content_layout);
        thumbScrollView = (HorizontalScrollView) findViewById(R.id.my_scroll_view);

        coverImage.getLayoutParams().width = ScreenUtil.getScreenWidth(this);
        // Height is width / 16 * 9, e.g. a 1080 px wide screen gives 607.5, truncated to 607 px.
        coverImage.getLayoutParams().height = (int) (ScreenUtil.getScreenWidth(this) / (16f) * 9);

        inflater = LayoutInflater.from(this);

        // Sent last, after the views and inflater that the static accessors expose have been
        // assigned.
        mHandler.sendEmptyMessage(51);
    }

    public final void moveCover(float x) {
        // the distance is truncated to whole pixels
        float distance = (int) (x - touchStartX);

        // The slider moves only while its new offset stays between 2 dp and the strip width. A
        // step that would cross either bound is dropped rather than clamped, e.g. offset 10 px
        // with distance -20 px gives -10 px, so nothing moves.
        if (sliderImage.getTranslationX() + distance >= ScreenUtil.dpToPx(this, 2)
                && sliderImage.getTranslationX() + distance <= thumbContainer.getWidth()) {
            sliderImage.setTranslationX(sliderImage.getTranslationX() + distance);
            updateCoverPreview();
        }
    }

    public final void updateCoverPreview() {
        // getX includes the translation, so this is the slider's current on-screen left edge
        // within its parent.
        float positionX = this.sliderImage.getX();
        int thumbWidth = 0;
        // Each thumbnail is taken as 100 dp wide. The loop adds up right edges and picks the first
        // one at or past the slider, e.g. at 3 px/dp the edges are 300, 600, ... and x = 450
        // selects index 1. If x lies beyond every edge, neither the preview nor selectedIndex
        // changes.
        for (int i = 0; i < imagePaths.size(); i++) {
            thumbWidth += ScreenUtil.dpToPx(getApplicationContext(), 100);
            if (thumbWidth >= positionX) {
                RequestBuilder<Bitmap> requestBuilder = Glide.with(this).asBitmap();
                requestBuilder.load(Uri.fromFile(new File(imagePaths.get(i))));
                // The image is center-cropped with no animation, and the default picture is shown
                // if the file cannot be loaded.
                requestBuilder.apply(new RequestOptions().centerCrop().dontAnimate().error(R.drawable.iv_default_pic))
                        .into(coverImage);

                selectedIndex = i;
                break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.tv_title_right_btn:
                Intent intent = new Intent();
                // Only the index is returned; the caller is expected to look it up in the same
                // shared cover list.
                intent.putExtra("cover", selectedIndex);
                setResult(39, intent);
                finish();
                break;
            default:
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only this activity's reference is cleared; the list itself stays with ReleaseActivity.
        this.imagePaths = null;
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static ImageView getCoverImage(ChooseCoverActivity activity) {
        return activity.coverImage;
    }

    public static ArrayList<String> getImagePaths(ChooseCoverActivity activity) {
        return activity.imagePaths;
    }

    public static LayoutInflater getInflater(ChooseCoverActivity activity) {
        return activity.inflater;
    }

    public static float getMoveX(ChooseCoverActivity activity) {
        return activity.moveX;
    }

    public static LinearLayout getThumbContainer(ChooseCoverActivity activity) {
        return activity.thumbContainer;
    }

    public static HorizontalScrollView getThumbScrollView(ChooseCoverActivity activity) {
        return activity.thumbScrollView;
    }

    /**
     * The parameter is an int, so any value stored through this setter has no fractional part.
     */
    public static void setMoveX(ChooseCoverActivity activity, int moveX) {
        activity.moveX = moveX;
    }

    public static void setSelectedIndex(ChooseCoverActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
    }

    public static void setTouchStartX(ChooseCoverActivity activity, float touchStartX) {
        activity.touchStartX = touchStartX;
    }

    public static void dragCover(ChooseCoverActivity activity, float x) {
        activity.moveCover(x);
    }
}
