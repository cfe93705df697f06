/*
 * Bottom bar with three decorate buttons inside a lazily loaded page. whereFlag, read from the
 * arguments, decides whether the buttons react or appear disabled. Touches on the first button and
 * clicks on the second are tagged and forwarded to the host activity, which must implement
 * View.OnTouchListener and View.OnClickListener. Either action also enables the music button,
 * which opens the music chooser for a result. Analytics page timing for "更多" starts in lazyLoad
 * and ends when the page becomes hidden.
 */
package com.zallenia.reee.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.MVDecorateChooseMusicActivity;
import com.zallenia.reee.activity.VideoPlayerEditActivity;
import app.media.video.ToastUtil2;
import com.umeng.analytics.MobclickAgent;

public class SlowDecorateFragment extends LazyFragment implements View.OnClickListener, View.OnTouchListener {
    /**
     * Static, so these always refer to the buttons from the most recently created view. Every
     * initViews call overwrites them.
     */
    public static Button firstButton;
    public static Button secondButton;
    /**
     * Starts disabled and becomes enabled after the first button is touched or the second is
     * clicked.
     */
    public Button thirdButton;

    private int whereFlag;// 入口标识，为1时按钮可用

    public SlowDecorateFragment() {
    }

    /**
     * flag becomes whereFlag, and only the value 1 makes the buttons usable.
     */
    public static SlowDecorateFragment newInstance(String template,int flag) {
        SlowDecorateFragment fragment = new SlowDecorateFragment();
        Bundle arg = new Bundle();

        // The template is stored only when it is empty, so a non-empty template is never put in
        // the arguments.
        if (null != template && template.equals("")) {
            arg.putString("template", template);
        }

        arg.putInt("whereFlag", flag);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Ends page timing when the page turns invisible after its view exists.
        if (viewCreated && !userVisible) {
            MobclickAgent.onPageEnd("更多");
        }
    }

    @Override
    protected void lazyLoad() {
        if (viewCreated && userVisible) {
            MobclickAgent.onPageStart("更多");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate and requires arguments, as set by newInstance. A missing key
        // reads as 0, which disables the buttons.
        whereFlag = getArguments().getInt("whereFlag");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        final View rv = inflater.inflate(R.layout.bottom_delete_more, container, false);
        initViews(rv);
        // Set before lazyLoad, so page timing starts immediately if the page is already visible.
        viewCreated = true;
        lazyLoad();
        return rv;
    }

    private void initViews(View rv) {
        firstButton = (Button)rv.findViewById(R.id.btn_decorate_first);
        secondButton = (Button)rv.findViewById(R.id.btn_decorate_second);
        thirdButton = (Button)rv.findViewById(R.id.btn_decorate_music);

        thirdButton.setClickable(false);
        thirdButton.setEnabled(false);


        // Only the value 1 wires the listeners. Any other value swaps in the disabled backgrounds
        // and turns off enabled, clickable and focusable on all three buttons.
        if (whereFlag == 1) {// 按钮可用
            firstButton.setOnTouchListener(this);
            secondButton.setOnClickListener(this);
            thirdButton.setOnClickListener(this);
        } else {// 按钮不可用
            firstButton.setBackgroundResource(R.drawable.btn_first_disabled);
            secondButton.setBackgroundResource(R.drawable.btn_second_disabled);
            setInteractive(firstButton, false);
            setInteractive(secondButton, false);
            setInteractive(thirdButton, false);
        }
    }

    private void setInteractive(View view, boolean isInfteractive) {
        view.setEnabled(isInfteractive);
        view.setClickable(isInfteractive);
        view.setFocusable(isInfteractive);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_decorate_second:
                // The view is tagged 2 before being forwarded, so the host's onClick sees the tag.
                thirdButton.setClickable(true);
                thirdButton.setEnabled(true);
                ((View) v).setTag(2);
                ((View.OnClickListener) getActivity()).onClick(v);
                break;
            case R.id.btn_decorate_music:
                thirdButton.setClickable(true);
                thirdButton.setEnabled(true);
                // 打开音乐选择界面
                Intent intent = new Intent(getActivity(), MVDecorateChooseMusicActivity.class);
                intent.putExtra("musicName",VideoPlayerEditActivity.musicName);
                // Request code 8193 is matched in onActivityResult. The music currently chosen in
                // VideoPlayerEditActivity is passed along.
                startActivityForResult(intent,8193);
                break;
        }
    }

    /**
     * 处理选择音乐界面的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 8193 with result code 8194 is handled, and a result extra of "back" shows a
        // toast.
        if(requestCode == 8193 && resultCode == 8194) {
            String result  = data.getStringExtra("ispersonaldatamodified");
            if (result.equals("back")) {
                ToastUtil2.show(getActivity(),"从音乐选择界面退出了");
            }

        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every touch event on the first button, not only taps, and forwards each one to
        // the host activity. Returning false leaves the event unconsumed.
        thirdButton.setClickable(true);
        thirdButton.setEnabled(true);
        ((View)v).setTag(2);
        ((View.OnTouchListener) getActivity()).onTouch(v, event);
        return false;
    }
}
