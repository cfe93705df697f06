/*
 * Connects one DetailsPlayAdapterHolder to its inflated item layout. The constructor looks up each
 * required child view by id and assigns it to the holder's public fields. For every clickable view
 * it also attaches a listener built from this binding and the holder. It keeps those views in this
 * binding's own fields so unbind() can detach their listeners later. unbind() may run only once:
 * it nulls each holder field the constructor assigned, removes the listeners and drops the holder
 * reference.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.view.DoubleClickLove.DoubleclickLike;
import com.tencent.qcloud.tim.uikit.R;

import app.ui.adapter.DetailsClickForwarderA;
import app.ui.adapter.DetailsClickForwarderB;
import app.ui.adapter.DetailsClickForwarderC;
import app.ui.adapter.DetailsClickForwarderD;
import app.ui.adapter.DetailsClickForwarderE;
import app.ui.adapter.DetailsClickForwarderF;
import app.ui.adapter.DetailsPlayClickListener2;
import app.ui.adapter.DetailsPlayClickListenerB;
import app.ui.adapter.DetailsPlayClickListenerC;
import app.ui.adapter.DetailsHolderClickListener;
import app.ui.adapter.DetailsHolderTapListener;

public class DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields this binding fills; set to null by unbind(), which is how a second
     * unbind() call is detected.
     */
    public DetailsPlayAdapter.DetailsPlayAdapterHolder target;

    /**
     * Views that received a click listener; they are kept here only so unbind() can remove the
     * listeners after the holder fields are cleared.
     */
    public View viewFullScreenLayout;
    public View viewCommendLayout;
    public View viewCollectionLayout;
    public View viewUserHead;
    public View viewSourceLayout;
    public View viewUserName;
    public View viewPlay;
    public View viewFocus;
    public View viewAvatarList;
    public View viewBackLayout;
    public View viewItemChild;

    /**
     * ButterKnife's findRequiredView fails with an exception naming the description string when an
     * id is missing from source, so every view looked up here must exist in the item layout.
     */
    public DetailsPlayAdapter$DetailsPlayAdapterHolder_ViewBinding(final DetailsPlayAdapter.DetailsPlayAdapterHolder target, View source) {
        this.target = target;

        // mRootLayout is typed as a plain View, so it needs no cast.
        target.mRootLayout = Utils.findRequiredView(source, R.id.rl_post_root_layout, "field 'mRootLayout'");
        target.mRightOperationLayout = Utils.findRequiredViewAsType(source, R.id.rl_iv_desc, "field 'mRightOperationLayout'", RelativeLayout.class);
        target.mTvCurrentTime = Utils.findRequiredViewAsType(source, R.id.tv_current_time, "field 'mTvCurrentTime'", TextView.class);
        target.mTvTotalTime = Utils.findRequiredViewAsType(source, R.id.tv_total_time, "field 'mTvTotalTime'", TextView.class);
        target.mVideoSeekBar = Utils.findRequiredViewAsType(source, R.id.video_seekBar, "field 'mVideoSeekBar'", SeekBar.class);
        // A view that is both a field and a click target is looked up once. castView then checks
        // its type, and the same instance is stored for unbind() before the listener is attached.
        View view3 = Utils.findRequiredView(source, R.id.fl_post_full_screen_layout, "field 'mFullScreenLayout' and method 'onClick'");
        target.mFullScreenLayout = Utils.castView(view3, R.id.fl_post_full_screen_layout, "field 'mFullScreenLayout'", FrameLayout.class);
        viewFullScreenLayout = view3;
        view3.setOnClickListener(new DetailsClickForwarderC(this, target));
        target.mVideoPlayerLayout = Utils.findRequiredViewAsType(source, R.id.detailsPlayer, "field 'mVideoPlayerLayout'", FrameLayout.class);
        target.mFullScreen = Utils.findRequiredViewAsType(source, R.id.iv_post_full_screen, "field 'mFullScreen'", ImageView.class);
        target.mTvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_post_comment_count, "field 'mTvCommentCount'", TextView.class);
        // The id and the cast type are taken exactly as the holder field declares them; the field
        // is a TextView even though its id name starts with iv_.
        target.mTvCommendCount = Utils.findRequiredViewAsType(source, R.id.iv_post_commend, "field 'mTvCommendCount'", TextView.class);
        target.mIcCommend = Utils.findRequiredViewAsType(source, R.id.iv_post_commend_status, "field 'mIcCommend'", ImageView.class);
        // The holder field for the like layout is a plain View, so the found view is assigned
        // directly without castView.
        View view4 = Utils.findRequiredView(source, R.id.rl_post_commend, "field 'mCommendLayout' and method 'onClick'");
        target.mCommendLayout = view4;
        viewCommendLayout = view4;
        view4.setOnClickListener(new DetailsClickForwarderD(this, target));
        target.mIcCollection = Utils.findRequiredViewAsType(source, R.id.iv_post_collection_status, "field 'mIcCollection'", ImageView.class);
        View view5 = Utils.findRequiredView(source, R.id.fl_post_focus_collection_layout, "field 'mCollectionLayout' and method 'onClick'");
        target.mCollectionLayout = view5;
        viewCollectionLayout = view5;
        view5.setOnClickListener(new DetailsClickForwarderE(this, target));
        View view6 = Utils.findRequiredView(source, R.id.iv_user_head, "field 'mIcUserHead' and method 'onClick'");
        target.mIcUserHead = Utils.castView(view6, R.id.iv_user_head, "field 'mIcUserHead'", CircleImageView.class);
        viewUserHead = view6;
        view6.setOnClickListener(new DetailsClickForwarderF(this, target));
        View view7 = Utils.findRequiredView(source, R.id.ll_source_name, "field 'mSourceLayout' and method 'onClick'");
        target.mSourceLayout = view7;
        viewSourceLayout = view7;
        view7.setOnClickListener(new DetailsPlayClickListener2(this, target));
        target.mIvSourceType = Utils.findRequiredViewAsType(source, R.id.iv_source_type, "field 'mIvSourceType'", ImageView.class);
        target.mTvSourceName = Utils.findRequiredViewAsType(source, R.id.tv_source_name, "field 'mTvSourceName'", TextView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
        View view8 = Utils.findRequiredView(source, R.id.tv_user_name, "field 'mTvUserName' and method 'onClick'");
        target.mTvUserName = Utils.castView(view8, R.id.tv_user_name, "field 'mTvUserName'", TextView.class);
        viewUserName = view8;
        view8.setOnClickListener(new DetailsPlayClickListenerB(this, target));
        target.mTvPlayCount = Utils.findRequiredViewAsType(source, R.id.tv_post_play_count, "field 'mTvPlayCount'", TextView.class);
        View view9 = Utils.findRequiredView(source, R.id.iv_post_play, "field 'mIvPlay' and method 'onClick'");
        target.mIvPlay = Utils.castView(view9, R.id.iv_post_play, "field 'mIvPlay'", FrameLayout.class);
        viewPlay = view9;
        view9.setOnClickListener(new DetailsPlayClickListenerC(this, target));
        View view10 = Utils.findRequiredView(source, R.id.iv_focus, "field 'mIvFocus' and method 'onClick'");
        target.mIvFocus = Utils.castView(view10, R.id.iv_focus, "field 'mIvFocus'", ImageView.class);
        viewFocus = view10;
        view10.setOnClickListener(new DetailsHolderClickListener(this, target));
        target.mUserAvatarType = Utils.findRequiredViewAsType(source, R.id.user_avatar_type, "field 'mUserAvatarType'", ImageView.class);
        // mTouchView must be the custom double-click view type; the holder later replaces its
        // click listener on every bind in bindTouchView.
        target.mTouchView = Utils.findRequiredViewAsType(source, R.id.touch_view, "field 'mTouchView'", DoubleclickLike.class);
        target.mPostTime = Utils.findRequiredViewAsType(source, R.id.tv_post_time, "field 'mPostTime'", TextView.class);
        target.mBgPostCover = Utils.findRequiredViewAsType(source, R.id.iv_post_cover, "field 'mBgPostCover'", ImageView.class);
        target.mVideoItemPlayer = Utils.findRequiredViewAsType(source, R.id.fl_video_item_player, "field 'mVideoItemPlayer'", FrameLayout.class);
        target.mIvShare = Utils.findRequiredViewAsType(source, R.id.iv_post_share, "field 'mIvShare'", ImageView.class);
        View view11 = Utils.findRequiredView(source, R.id.ll_avatar, "field 'mLLAvatar' and method 'onClick'");
        target.mLLAvatar = Utils.castView(view11, R.id.ll_avatar, "field 'mLLAvatar'", LinearLayout.class);
        viewAvatarList = view11;
        view11.setOnClickListener(new DetailsHolderTapListener(this, target));
        target.mTvListText = Utils.findRequiredViewAsType(source, R.id.tv_list_text, "field 'mTvListText'", TextView.class);
        // The back layout and the view below get only a listener and no holder field, so unbind()
        // clears them through this binding's fields alone.
        viewBackLayout = Utils.findRequiredView(source, R.id.detail_video_back_layout, "method 'onClick'");
        viewBackLayout.setOnClickListener(new DetailsClickForwarderA(this, target));
        // This view is looked up by a raw numeric id rather than an R constant; the holder's
        // onClick switch matches the same number, so the two must stay equal.
        viewItemChild = Utils.findRequiredView(source, 2131297970, "method 'onClick'");
        viewItemChild.setOnClickListener(new DetailsClickForwarderB(this, target));
    }

    /**
     * Calling unbind() twice throws IllegalStateException, because the first call sets this.target
     * to null.
     */
    @Override
    public void unbind() {
        DetailsPlayAdapter.DetailsPlayAdapterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        {
            // The reference is cleared before the fields are nulled, so a failure partway through
            // still makes a later unbind() report that the bindings were cleared.
            this.target = null;

            target.mRootLayout = null;
            target.mRightOperationLayout = null;
            target.mTvCurrentTime = null;
            target.mTvTotalTime = null;
            target.mVideoSeekBar = null;
            target.mFullScreenLayout = null;
            target.mVideoPlayerLayout = null;
            target.mFullScreen = null;
            target.mTvCommentCount = null;
            target.mTvCommendCount = null;
            target.mIcCommend = null;
            target.mCommendLayout = null;
            target.mIcCollection = null;
            target.mCollectionLayout = null;
            target.mIcUserHead = null;
            target.mSourceLayout = null;
            target.mIvSourceType = null;
            target.mTvSourceName = null;
            target.mTvIntroduction = null;
            target.mTvUserName = null;
            target.mTvPlayCount = null;
            target.mIvPlay = null;
            target.mIvFocus = null;
            target.mUserAvatarType = null;
            target.mTouchView = null;
            target.mPostTime = null;
            target.mBgPostCover = null;
            target.mVideoItemPlayer = null;
            target.mIvShare = null;
            target.mLLAvatar = null;
            target.mTvListText = null;

            // Removing each listener drops the listener objects, which hold references to this
            // binding and the holder.
            viewFullScreenLayout.setOnClickListener(null);
            viewFullScreenLayout = null;
            viewCommendLayout.setOnClickListener(null);
            viewCommendLayout = null;
            viewCollectionLayout.setOnClickListener(null);
            viewCollectionLayout = null;
            viewUserHead.setOnClickListener(null);
            viewUserHead = null;
            viewSourceLayout.setOnClickListener(null);
            viewSourceLayout = null;
            viewUserName.setOnClickListener(null);
            viewUserName = null;
            viewPlay.setOnClickListener(null);
            viewPlay = null;
            viewFocus.setOnClickListener(null);
            viewFocus = null;
            viewAvatarList.setOnClickListener(null);
            viewAvatarList = null;
            viewBackLayout.setOnClickListener(null);
            viewBackLayout = null;
            viewItemChild.setOnClickListener(null);
            viewItemChild = null;
        }
    }
}
