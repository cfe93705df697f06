/*
 * Shows a stadium's details. The screen is loaded from the "id" fragment argument, and each load
 * replaces the presenter before asking it for the stadium. The reply arrives in ballParkCallBack,
 * which stops the refresh header, fills the text fields, the address with a trailing icon and up
 * to four images, and keeps the stadium. onClick reads that stored stadium to open an image
 * preview, a map app or the dialer. The presenter is shared state: loadData creates it and
 * onDestroyView pauses and drops it.
 */
package com.zallenia.reee.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.model.Stadium;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.event.DorroLixTypeDefaultEvent;
import app.ui.ArenaRefreshHandler;
import app.ui.BasePtrFragment;
import app.dorrolix.presenter.BallParkPresenter;
import app.circle.view.BallParkView;
import app.util.Navigator;
import app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 球馆 球馆详情
 */
public class ArenaIntroducedFragment extends BasePtrFragment implements BallParkView {

    /**
     * 加载视图
     */
    public PtrClassicFrameLayout mPtrFrame;

    /**
     * 球馆名称
     */
    public TextView mTvArenaName;
    /**
     * 球馆介绍
     */
    public TextView mTvArenaIntroduced;

    /**
     * 营业时间
     */
    public TextView mTvBankingHours;

    /**
     * 球馆地址
     */
    public TextView mvArenaAddress;

    /**
     * 第一个图片
     */
    public ImageView mIvFirst;

    /**
     * 第二个图片
     */
    public ImageView mIvSecond;

    /**
     * 第三个图片
     */
    public ImageView mIvThree;

    /**
     * 第四个图片
     */
    public ImageView mIvFour;

    public BallParkPresenter presenter;
    public String ballParkId;
    public Stadium stadium;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later loadData call reuses this id. The fragment must be created with an arguments
        // bundle, because a null from getArguments() throws here.
        ballParkId = getArguments().getString("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_f5, container, false);
        ButterKnife.bind(this, rootView);
        // The refresh handler is installed before autoRefresh, so the refresh that autoRefresh
        // starts already has a handler.
        initRefresh();
        mPtrFrame.autoRefresh();
        return rootView;
    }

    /**
     * Left empty; loading starts from the pull-to-refresh frame rather than from visibility
     * changes.
     */
    @Override
    public void loadVisibleData() {
    }

    public final void initRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new ArenaRefreshHandler(this));
    }

    /**
     * Static entry point that lets code outside the class run loadData on a given fragment.
     */
    public static void reloadData(ArenaIntroducedFragment fragment) {
        fragment.loadData();
    }

    /**
     * An empty address returns early and leaves the view's previous text untouched. Otherwise the
     * address gets a trailing space and then an inline image. For example, "Main St" is shown as
     * "Main St " followed by the icon bitmap.
     */
    public final void showAddress(DorroLixTypeDefaultEvent event) {
        if (TextUtils.isEmpty(event.body.stadium.getAddress())) {
            return;
        }
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.mipmap_40);
        ImageSpan imageSpan = new ImageSpan(getContext(), bitmap);
        // The placeholder text "icon" is replaced by the image
        SpannableString spannableString = new SpannableString("icon");
        // The span covers indexes 0 to 4, exactly the four characters of "icon", so the whole word
        // is drawn as the image.
        spannableString.setSpan(imageSpan, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mvArenaAddress.setText(event.body.stadium.getAddress() + " ");
        mvArenaAddress.append(spannableString);
    }

    /**
     * 加载球场信息
     */
    @Override
    public void ballParkCallBack(DorroLixTypeDefaultEvent event) {
        // The refresh is ended before the result is checked, so the header stops even on failure.
        // The null check covers a callback that arrives after unbind has cleared the field.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
        // Only code 0 with a non-null stadium changes the screen. Any other reply leaves the old
        // content and the stored stadium as they were.
        if (event.code == 0) {
            if (event.body.stadium != null) {
                // Kept for onClick, which reads the images, location and phone number from it.
                this.stadium = event.body.stadium;
                ViewUtils.setText(mTvArenaName, event.body.stadium.getName());
                ViewUtils.setText(mTvArenaIntroduced, event.body.stadium.getIntroduction());
                ViewUtils.setText(mTvBankingHours, event.body.stadium.getBusinessHour());
                showAddress(event);
                // The count stays 0 when the image list is null, which hides all four slots.
                int imageSize = 0;
                if (event.body.stadium.getShowImages() != null) {
                    imageSize = event.body.stadium.getShowImages().size();
                }
                // Slot i (0 to 3) is made visible and loaded only when the list has more than i
                // entries. For example, with 2 images the first two load and the third and fourth
                // are GONE. Entries past the fourth are never displayed.
                mIvFirst.setVisibility(imageSize > 0 ? View.VISIBLE : View.GONE);
                if (imageSize > 0) {
                    Glide.with(getActivity()).load(event.body.stadium.getShowImages().get(0))
                            .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.drawable_170).error(R.drawable.drawable_170)).into(mIvFirst);
                }
                mIvSecond.setVisibility(imageSize > 1 ? View.VISIBLE : View.GONE);
                if (imageSize > 1) {
                    Glide.with(getActivity()).load(event.body.stadium.getShowImages().get(1))
                            .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.drawable_170).error(R.drawable.drawable_170)).into(mIvSecond);
                }
                mIvThree.setVisibility(imageSize > 2 ? View.VISIBLE : View.GONE);
                if (imageSize > 2) {
                    Glide.with(getActivity()).load(event.body.stadium.getShowImages().get(2))
                            .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.drawable_170).error(R.drawable.drawable_170)).into(mIvThree);
                }
                mIvFour.setVisibility(imageSize > 3 ? View.VISIBLE : View.GONE);
                if (imageSize > 3) {
                    Glide.with(getActivity()).load(event.body.stadium.getShowImages().get(3))
                            .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.drawable_170).error(R.drawable.drawable_170)).into(mIvFour);
                }
            }
        }
    }

    /**
     * Any previous presenter is paused and dropped first, so only the newest one is active.
     * onResume is called before the request is sent.
     */
    public final void loadData() {
        if (presenter != null) {
            presenter.onPause();
        }
        presenter = null;
        presenter = new BallParkPresenter(this);
        presenter.onResume();
        presenter.getBallParkInfo(ballParkId);
    }

    @Override
    public void onDestroyView() {
        // Releases the presenter before the view goes away; a later loadData creates a new one.
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }
        super.onDestroyView();
    }


    /**
     * Each image case passes the full image list together with the tapped slot's index (0 to 3),
     * so the preview opens at that picture.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_first:
                Navigator.openImagePreview(getActivity(), this.stadium.getShowImages(), 0);
                break;
            case R.id.iv_second:
                Navigator.openImagePreview(getActivity(), this.stadium.getShowImages(), 1);
                break;
            case R.id.iv_three:
                Navigator.openImagePreview(getActivity(), this.stadium.getShowImages(), 2);
                break;
            case R.id.iv_four:
                Navigator.openImagePreview(getActivity(), this.stadium.getShowImages(), 3);
                break;
            case R.id.mv_arena_address:
                // The location must hold exactly two values. Geo URIs take latitude first, so
                // index 1 is used as latitude and index 0 as longitude; for example [a, b] becomes
                // "geo:b,a".
                if (this.stadium != null && this.stadium.getLocation() != null && this.stadium.getLocation().length == 2) {
                    Uri mUri = Uri.parse("geo:" + this.stadium.getLocation()[1] + "," + this.stadium.getLocation()[0]);
                    Intent mIntent = new Intent(Intent.ACTION_VIEW, mUri);
                    // resolveActivity returns null when no installed app handles the geo URI.
                    // Starting the intent anyway would throw, so a toast asks the user to install
                    // a navigation app instead.
                    if (mIntent.resolveActivity(getActivity().getPackageManager()) != null) {//可以接收地理位置信息
                        startActivity(mIntent);
                    } else {
                        Toast.makeText(getActivity(), "请先安装第三方导航软件", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.id_3fc:
                // ACTION_DIAL only opens the dialer with the number filled in. It places no call
                // and needs no call permission.
                if (this.stadium != null && !TextUtils.isEmpty(this.stadium.getMobile())) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + this.stadium.getMobile()));
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
