/*
 * Hosts the user's video list fragment under the tag "videolist", hands each selected video to
 * VideoLauncher for playback, and reports the page to MobclickAgent while it is visible.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.fragment.MyVideoListFragment;
import com.zallenia.reee.fragment.OnVideoSelectListener;
import com.zallenia.reee.util.VideoLauncher;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.Video;
import com.umeng.analytics.MobclickAgent;
import com.zallenia.reee.base.BaseActivity;

/**
 * 我的视频列表页面
 */
public class VideoListActivity extends BaseActivity implements View.OnClickListener, OnVideoSelectListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        addVideoListFragment();
        findViewById(R.id.back_ib).setOnClickListener(this);
        Log.d("ToVideoList", "VideoListActivity onCreate");
    }

    private void addVideoListFragment() {
        // 避免重复加载视频列表
        MyVideoListFragment fragment;
        // After re-creation the fragment manager restores the tagged fragment. A new one is made
        // only on first creation, so replace never stacks a second list.
        if (getSupportFragmentManager()
                .findFragmentByTag("videolist") == null) {
            fragment = MyVideoListFragment.newInstance("1", "1");
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.video_list_container, fragment, "videolist")
                    .commit();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_ib:
                finish();
                break;
        }
    }

    @Override
    public void onVideoSelected(Video video, M3u8Video parentM3u8Video, int mode) {
        // The fragment's selection callback; mode is passed through unchanged.
        VideoLauncher.play(this, video, parentM3u8Video, mode);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 统计视频列表页面
        MobclickAgent.onResume(this);
        // Uses the same page name as onPageEnd in onPause so the two calls bracket one visit.
        MobclickAgent.onPageStart("（从长视频进入）视频列表");

    }

    @Override
    public void onPause() {
        super.onPause();

        // 记录视频列表页面退出的统计
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd("（从长视频进入）视频列表");

    }

}
