/*
 * Builds its view in code, a centered button in a FrameLayout, rather than from a layout file. It
 * records the analytics page start through the viewCreated and userVisible flags it shares with
 * LazyFragment.
 */
package com.zallenia.reee.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;

/**
 * Subtitle tab of the decorate panel, beside MVDecorateFragment and SlowDecorateFragment. Its
 * button works only when whereFlag is 1: the click goes on to the activity, which must then
 * implement View.OnClickListener. Any other value shows it disabled.
 */
public class SubtitleDecorateFragment extends LazyFragment implements View.OnClickListener {

    private int whereFlag;// 入口标识，为1时按钮可用

    public SubtitleDecorateFragment() {
    }

    public static SubtitleDecorateFragment newInstance(String template, int flag) {
        SubtitleDecorateFragment fragment = new SubtitleDecorateFragment();
        Bundle arg = new Bundle();
        arg.putString("template", template);
        arg.putInt("whereFlag", flag);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the flag is ready for onCreateView; the arguments exist
        // only when the fragment was made by newInstance.
        whereFlag = getArguments().getInt("whereFlag");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        Button subtitleButton = new Button(getActivity());
        subtitleButton.setText("添加字幕");
        // The tag 3 travels with the button into the activity's onClick, which receives this same
        // view.
        subtitleButton.setTag(3);
        root.addView(subtitleButton, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (whereFlag == 1) {
            subtitleButton.setOnClickListener(this);
        } else {
            subtitleButton.setEnabled(false);
            subtitleButton.setClickable(false);
        }
        // Marks the view as built and then tries lazyLoad, so a tab that is already visible
        // records its page start here.
        viewCreated = true;
        lazyLoad();
        return root;
    }

    @Override
    public void onClick(View v) {
        ((View.OnClickListener) getActivity()).onClick(v);
    }

    @Override
    protected void lazyLoad() {
        // Both flags must be true, so the page start is recorded only once the view exists and the
        // tab is visible.
        if (viewCreated && userVisible) {
            MobclickAgent.onPageStart("字幕");
        }
    }
}
