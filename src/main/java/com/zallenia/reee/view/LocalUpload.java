/*
 * A floating add menu: tapping the add button shows a mask plus record and gallery buttons with
 * entrance animations, and tapping the mask or the close button hides them again. The layout is
 * inflated in a field initializer, so the constructor body can attach it, look up its child views
 * in initView and then register this view as their click listener in bindListeners. That order
 * matters because bindListeners dereferences the views that initView assigns. The record and
 * gallery buttons ask PermissionManager for camera, audio and storage, or storage only, and hand
 * the outcome to listener objects built around this view.
 */
package com.zallenia.reee.view;

import android.Manifest;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import cn.zallenia.reee.R;

import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.naming.PermissionManager;
import app.util.AnalyticsEvents;
import app.ui.widget.CameraUploadListener;
import app.ui.widget.FileUploadListener;

public class LocalUpload extends ZpFrameLayout implements View.OnClickListener {
    /**
     * Inflated with no parent, so layout attributes on the root element of the layout are ignored
     * when addView attaches it.
     */
    public View mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout
            .dynamic_group_add_menu_local_zp_layout, null);
    public View galleryButton;
    public View recordButton;
    public View addButton;
    public View closeButton;
    public View maskView;

    public LocalUpload(Context context) {
        this(context, null);
    }


    public LocalUpload(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LocalUpload(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        addView(mRootLayout);
        initView();
        bindListeners();
    }

    public final void bindListeners() {

        recordButton.setOnClickListener(this);

        galleryButton.setOnClickListener(this);

        addButton.setOnClickListener(this);

        closeButton.setOnClickListener(this);

        maskView.setOnClickListener(this);
    }

    /**
     * Mask, record and gallery use GONE when hidden, but the close button uses INVISIBLE, so it
     * keeps its layout space.
     */
    public final void setMenuVisible(boolean visible) {
        maskView.setVisibility(visible ? View.VISIBLE : View.GONE);
        recordButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        galleryButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The entrance animations start while the add button is still visible; it is hidden right
        // after.
        if (visible) {
            startOpenAnimation();
        }
        addButton.setVisibility(visible ? View.GONE : View.VISIBLE);
        closeButton.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        // On hide, the add button pops back with a short scale animation.
        if (!visible) {
            // 从0.9倍放大到1倍，pivotX 相对自身宽度的0.5倍
            // pivotY 相对自身高度的0.5倍
            ScaleAnimation scaleAnimation = new ScaleAnimation(
                    0.9f, 1.0f,
                    0.9f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            scaleAnimation.setInterpolator(new DecelerateInterpolator());
            addButton.startAnimation(scaleAnimation);
        }
    }

    public final void initView() {
        maskView = mRootLayout.findViewById(R.id.add_button_mask);
        recordButton = mRootLayout.findViewById(R.id.record_add_button);
        galleryButton = mRootLayout.findViewById(R.id.gallery_add_button);
        addButton = mRootLayout.findViewById(R.id.add_button);
        closeButton = mRootLayout.findViewById(R.id.close_button);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_button_mask:
                setMenuVisible(false);
                break;
            case R.id.add_button:
                setMenuVisible(true);
                break;
            case R.id.record_add_button:
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.shootAParagraph);
                PermissionManager.getInstance().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO},
                        new CameraUploadListener(this));
                break;
            case R.id.gallery_add_button:
                PermissionManager.getInstance().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new FileUploadListener(this));

                break;
            case R.id.close_button:
                setMenuVisible(false);
                break;
        }
    }

    /**
     * All four animations last 300 ms with deceleration and run at the same time.
     */
    public final void startOpenAnimation() {

        RotateAnimation rotateAnimation = new RotateAnimation(
                0.0f, 45.0f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // Fill-after keeps the close button turned to 45° after the animation ends.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(300);
        rotateAnimation.setInterpolator(new DecelerateInterpolator());
        closeButton.startAnimation(rotateAnimation);

        // The record button slides up from 15% of its own height below its place, and the gallery
        // button from 10%, so record arrives from slightly farther.
        TranslateAnimation recordSlideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.15f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        recordSlideAnimation.setDuration(300);
        recordSlideAnimation.setInterpolator(new DecelerateInterpolator());
        recordButton.startAnimation(recordSlideAnimation);

        TranslateAnimation gallerySlideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        gallerySlideAnimation.setDuration(300);
        gallerySlideAnimation.setInterpolator(new DecelerateInterpolator());
        galleryButton.startAnimation(gallerySlideAnimation);
        // The mask fades in from fully transparent.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        maskView.startAnimation(alphaAnimation);
    }
}
