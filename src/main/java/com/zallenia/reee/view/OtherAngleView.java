/*
 * Shows a tile previewing the camera angle after the one now playing. setAngles copies the list
 * and picks the playing position: the entry whose camera code matches firstCameraCode, or else 0.
 * updateView then loads that next entry's thumbnail and name, wrapping to the start of the list.
 * getAnglePosition returns -1 when there are fewer than two angles; in that case the preview is
 * not refreshed and setVisibility forces the view to GONE. Clicks on the inflated root go to an
 * OtherAngleClickListener built with this view.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.listener.ChangeDateAndStadiumListener;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.ui.widget.OtherAngleClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * -----other_angle_view
 *    此类为另一机位布局
 *
 *
 */
@Deprecated
public class OtherAngleView extends ZpFrameLayout {
    public ChangeDateAndStadiumListener changeListener;
    public ArrayList<ResponseBody.VideoListBean> videoList;
    /**
     * Index into videoList of the angle now playing; the preview shows the entry after it.
     */
    public int playPosition = 0;
    public View mRootLayout;
    public ImageView angleImage;
    public TextView nameText;
    /**
     * Camera code of the angle to start on; when empty, setAngles starts at index 0.
     */
    public String firstCameraCode = "";

    public OtherAngleView(Context context) {
        this(context, null);
    }

    public OtherAngleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OtherAngleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated without a parent, so the layout's root attributes are not applied; addView then
        // gives it this frame's default layout params.
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.other_angle_view, null);
        addView(mRootLayout);
        initView();
    }

    public final void initView() {
        angleImage = (ImageView) mRootLayout.findViewById(R.id.other_angle_image);
        nameText = (TextView) mRootLayout.findViewById(R.id.other_angle_name_tv);

        mRootLayout.setOnClickListener(new OtherAngleClickListener(this));
    }

    /**
     * 下一个机位的位置，没有可切换的机位时返回-1
     */
    public int getAnglePosition() {
        if (videoList == null || videoList.size() <= 1) {
            return -1;
        } else {
            // With 3 angles and playPosition 2, the next index is 3, which wraps to 0; with
            // playPosition 0 it is 1.
            int anglePosition = playPosition + 1;
            if (anglePosition >= videoList.size()) {
                anglePosition = 0;
            }
            return anglePosition;
        }
    }

    public final void updateView() {
        int anglePosition = getAnglePosition();

        // One or no angles leaves nothing to preview, so the current image and name stay as they
        // are.
        if (anglePosition == -1) {
            return;
        }

        ResponseBody.VideoListBean videoListBean = videoList.get(anglePosition);

        // The default thumbnail shows while loading and on failure, and there is no fade
        // animation.
        Glide.with(getContext()).load(videoListBean.getImage()).apply(new RequestOptions().dontAnimate()
                .placeholder(R.drawable.new_home_default_thumb)
                .error(R.drawable.new_home_default_thumb))
                .into(angleImage);

        nameText.setText(videoListBean.getDisplayName());
    }


    public void setAngles(List<ResponseBody.VideoListBean> videoListBeen) {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }

        videoList.clear();
        videoList.addAll(videoListBeen);

        playPosition = 0;
        int size = videoListBeen.size() - 1;
        playPosition = size < playPosition ? 0 : playPosition;

        if (!TextUtils.isEmpty(firstCameraCode)) {
            // Every entry is checked, so with duplicate codes the last match wins; with no match
            // the position stays 0.
            for (int i = 0; i < videoListBeen.size(); i++) {
                ResponseBody.VideoListBean videoInfo = videoListBeen.get(i);
                if (firstCameraCode.equals(videoInfo.getCaCode())) {
                    playPosition = i;
                }
            }
        }
        updateView();
    }

    public String getCurrentPlayAngleCaCode() {
        // Returns an empty string for an out-of-range position or an empty list; videoList must
        // already exist, so setAngles has to have run first.
        if (playPosition < 0 || videoList.isEmpty() || playPosition >= videoList.size()) {
            return "";
        }
        ResponseBody.VideoListBean videoListBean = videoList.get(playPosition);
        return videoListBean.getCaCode();
    }

    public String getCurrentPlayAngleName() {
        // Same bounds rule as the camera code getter, returning the display name instead.
        if (playPosition < 0 || videoList.isEmpty() || playPosition >= videoList.size()) {
            return "";
        }
        ResponseBody.VideoListBean videoListBean = videoList.get(playPosition);
        return videoListBean.getDisplayName();
    }

    public void setChangeDateAndStadiumListener(ChangeDateAndStadiumListener changeDateAndStadiumListener) {
        this.changeListener = changeDateAndStadiumListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any requested visibility is replaced by GONE until at least two angles are set.
        if (videoList == null || videoList.size() <= 1) {
            visibility = GONE;
        }
        super.setVisibility(visibility);
    }

    public void setmFristCameraCode(String firstCameraCode) {
        // Only takes effect on the next setAngles call; it does not reselect an angle in the
        // current list.
        this.firstCameraCode = firstCameraCode;
    }
}
