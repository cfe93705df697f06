/*
 * Builds the exit-and-save menu from view_video_editexit_menu and plays an entrance each time the
 * view becomes visible. Three ValueAnimators run from -slideDistance to 0 with an overshooting
 * interpolator, feeding their values to ExitMenu listeners that are given this layout.
 * setSaveDraft shapes the layout beforehand: it hides the save-draft row, sets the menu row's top
 * margin and stores the flag that startEnterAnimation reads to drop the first animator and change
 * the delays. For the entrance to match the rows, setSaveDraft has to run before the view is
 * shown.
 */
package com.jaltetra.videoedit.View;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.RelativeLayout;

import com.jaltetra.videoedit.R;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;
import com.zallenia.reee.view.AdapterView.ZpLinearLayout;
import com.zallenia.reee.view.AdapterView.ZpRelativeLayout;

import app.timeline.decorate.ExitMenuAnimListener;
import app.timeline.decorate.ExitMenuSlideListener;
import app.timeline.decorate.ExitMenuShowListener;
import app.timeline.decorate.ExitMenuAltSlideListener;
import app.timeline.decorate.ExitMenuAltShowListener;
import app.timeline.decorate.ExitMenuThirdSlideListener;
import app.util.ScreenUtil2;

/**
 * 视频编辑的退出保存菜单界面
 */
@Deprecated
public class VideoEditExitMenuLayout extends ZpFrameLayout {
    public ZpRelativeLayout mRootLayout;
    public ZpLinearLayout bottomLayout, saveDraftLayout, menuLayout;//保存草稿和退出工程
    public boolean saveDraft = false;//创作意外是否保存草稿

    public VideoEditExitMenuLayout(Context context) {
        this(context, null);
    }

    public VideoEditExitMenuLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        // Any change to VISIBLE, of this view or of an ancestor, restarts the entrance; hiding
        // starts nothing.
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            startEnterAnimation();
        }
    }

    public VideoEditExitMenuLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mRootLayout = (ZpRelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_video_editexit_menu, null);
        addView(mRootLayout);
        initView();
        // 350 times the width scale, rounded, e.g. 525 px at scale 1.5; the animators take this
        // value only when they are first created.
        slideDistance = Math.round(350 * ScreenUtil2.getInstance(getContext()).getWidthScale());
    }

    public final void initView() {
        saveDraftLayout = mRootLayout.findViewById(R.id.zp_save_draft_layout);
        menuLayout = mRootLayout.findViewById(R.id.zp_menu_layout);
        bottomLayout = mRootLayout.findViewById(R.id.zp_bottom_layout);
    }

    public int slideDistance;
    public float scale = 1.0f;
    public ValueAnimator firstAnimator, secondAnimator, thirdAnimator;
    public AnimatorSet animatorSet;

    // slides the three menu rows in one after another; the first row is skipped when saving a draft
    public final void startEnterAnimation() {
        // Each animator is created once and kept; later runs reset duration, delay, interpolator
        // and listeners, but the start and end values stay those from creation.
        if (firstAnimator == null) {
            firstAnimator = ValueAnimator.ofFloat(-slideDistance, 0);
        }
        firstAnimator.setDuration(300);
        firstAnimator.setRepeatCount(0);
        firstAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        // The animators are reused, so their old listeners are cleared before new ones are added.
        firstAnimator.removeAllUpdateListeners();
        firstAnimator.removeAllListeners();
        firstAnimator.addUpdateListener(new ExitMenuSlideListener(this));
        firstAnimator.addListener(new ExitMenuShowListener(this));

        if (secondAnimator == null) {
            secondAnimator = ValueAnimator.ofFloat(-slideDistance, 0);
        }
        secondAnimator.setDuration(300);
        secondAnimator.setRepeatCount(0);
        // Delays in ms: with a draft saved the second and third rows start at 50 and 100;
        // otherwise the first and second start together at 0 and the third at 50.
        secondAnimator.setStartDelay(getSaveDraft() ? 50 : 0);
        secondAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        secondAnimator.removeAllUpdateListeners();
        secondAnimator.removeAllListeners();
        secondAnimator.addUpdateListener(new ExitMenuAltSlideListener(this));
        secondAnimator.addListener(new ExitMenuAltShowListener(this));

        if (thirdAnimator == null) {
            thirdAnimator = ValueAnimator.ofFloat(-slideDistance, 0);
        }
        thirdAnimator.setDuration(300);
        thirdAnimator.setRepeatCount(0);
        thirdAnimator.setStartDelay(getSaveDraft() ? 100 : 50);
        thirdAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        thirdAnimator.removeAllUpdateListeners();
        thirdAnimator.removeAllListeners();
        thirdAnimator.addUpdateListener(new ExitMenuThirdSlideListener(this));
        thirdAnimator.addListener(new ExitMenuAnimListener(this));
        // A running set is cancelled before a new one starts, so repeated visibility changes do
        // not run two entrances at once.
        if (animatorSet != null) {
            animatorSet.cancel();
            animatorSet = null;
        }
        animatorSet = new AnimatorSet();
        // In draft mode the first animator is prepared but not played, matching the hidden
        // save-draft row.
        if (getSaveDraft()) {
            animatorSet.playTogether(secondAnimator, thirdAnimator);
        } else {
            animatorSet.playTogether(firstAnimator, secondAnimator, thirdAnimator);
        }
        animatorSet.start();
    }

    /**
     * True until the first setSaveDraft call.
     */
    public boolean firstLayout = true;

    public void setSaveDraft(boolean saveDraft) {
        this.saveDraft = saveDraft;
        saveDraftLayout.setVisibility(saveDraft ? GONE : VISIBLE);
        // The first call uses 80 or 30 unscaled; later calls multiply by the width scale, e.g. 80
        // × 1.5 = 120 on a second draft call at scale 1.5.
        float marginTop = (saveDraft ? 80 : 30) * (firstLayout ? 1.0f : ScreenUtil2.getInstance(getContext()).getWidthScale());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) menuLayout.getLayoutParams();
        layoutParams.setMargins(layoutParams.leftMargin, (int) marginTop, layoutParams.rightMargin, layoutParams.bottomMargin);
        menuLayout.setLayoutParams(layoutParams);
        firstLayout = false;
    }

    public boolean getSaveDraft() {
        return saveDraft;
    }


}
