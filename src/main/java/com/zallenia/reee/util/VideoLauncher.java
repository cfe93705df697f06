/*
 * Static helpers that build intents for the player, search, long-video and profile-edit screens.
 * Two further calls are passed through to Navigator, for image picking and the crop location.
 */
package com.zallenia.reee.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.activity.SearchMineStadiumActivity;
import com.zallenia.reee.activity.SearchStadiumActivity;
import com.zallenia.reee.activity.UserInfomationEditActivity;
import com.zallenia.reee.activity.VideoPlayerActivity;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.Video;

import app.util.Navigator;

/**
 * 视频播放与个人资料编辑界面的跳转
 */
public class VideoLauncher {

    /**
     * 打开视频播放界面：video 与其中选中的 m3u8 分别放在 "key_video" / "key_m3u8_video" 两个 Bundle 里
     */
    public static void play(Activity activity, Video video, M3u8Video m3u8Video, int fromWhere) {
        // The intent carries two Bundles under "key_video" and "key_m3u8_video". The player reads
        // each Bundle first and then the inner value under the same key.
        Intent intent = new Intent(activity, VideoPlayerActivity.class);
        Bundle videoBundle = new Bundle();
        videoBundle.putSerializable("key_video", video);
        // fromWhere travels inside the video Bundle under "fromWherew", not as a top-level extra.
        videoBundle.putInt("fromWherew", fromWhere);
        Bundle m3u8Bundle = new Bundle();
        m3u8Bundle.putParcelable("key_m3u8_video", m3u8Video);
        intent.putExtra("key_video", videoBundle);
        intent.putExtra("key_m3u8_video", m3u8Bundle);
        activity.startActivity(intent);
    }

    /**
     * Same as play, under the launch name.
     */
    public static void launch(Activity activity, Video video, M3u8Video m3u8Video, int fromWhere) {
        play(activity, video, m3u8Video, fromWhere);
    }

    /**
     * 打开球场搜索（筛选）界面
     */
    public static void launch(Activity activity) {
        // Starts the screen with no extras.
        activity.startActivity(new Intent(activity, SearchStadiumActivity.class));
    }

    /**
     * 打开我的视频搜索界面，keyword 为空时显示全部结果
     */
    public static void launch(Activity activity, String keyword, String tag) {
        // keyword and tag go in as plain string extras, null included.
        Intent intent = new Intent(activity, SearchMineStadiumActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("tag", tag);
        activity.startActivity(intent);
    }

    /**
     * 打开半场的长视频播放界面；videoId 为空时从半场的最新视频开始
     */
    public static void playVideo(Activity activity, String stadiumId, String halfCourtId, String videoId) {
        // All three ids are sent as plain string extras under their own keys.
        Intent intent = new Intent(activity, LongMediaPlayerActivity.class);
        intent.putExtra("key_stadium_id", stadiumId);
        intent.putExtra("key_half_id", halfCourtId);
        intent.putExtra("key_video_id", videoId);
        activity.startActivity(intent);
    }

    /**
     * 选择图片，结果在 onActivityResult(requestCode) 中返回
     */
    public static void pickImage(Activity activity, int requestCode) {
        // Passes straight to Navigator with the same requestCode.
        Navigator.openImageSelect(activity, requestCode);
    }

    /**
     * 打开个人资料编辑界面，flag 为编辑项：1 昵称，2 性别，3 地区，4 球衣号，5 位置，6 签名
     */
    public static void openEditor(Activity activity, int flag) {
        Intent intent = new Intent(activity, UserInfomationEditActivity.class);
        // The flag travels as an int extra named "flag"; a value outside 1 to 6 is passed on
        // unchecked.
        intent.putExtra("flag", flag);
        activity.startActivity(intent);
    }

    /**
     * 裁剪结果的保存位置
     */
    public static Uri getCropUri() {
        // Delegates to Navigator.getImageUri; nothing is computed here.
        return Navigator.getImageUri();
    }
}
