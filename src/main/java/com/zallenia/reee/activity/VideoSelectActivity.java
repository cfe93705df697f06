/*
 * Lists every image and video in the external MediaStore in a three-column grid, newest first.
 * loadAllMedia queries both collections, tags images as type 1 and videos as type 2, merges them
 * and sorts by date added in descending order before passing the list to the adapter. The queries
 * run synchronously inside onCreate.
 */
package com.zallenia.reee.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.SystemMedia;

import app.ui.adapter.SystemMediaAdapter;
import app.binding.StatusBarUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class VideoSelectActivity extends BaseActivity
{

    public RecyclerView mediaRecyclerView;
    public SystemMediaAdapter mAdapter;
    public ArrayList<SystemMedia> allMedia;
    public ArrayList<SystemMedia> imageList;
    public ArrayList<SystemMedia> videoList;

    /*按添加日期倒序排序*/
    class DateComparator implements Comparator<SystemMedia>
    {
        public DateComparator() {}

        /**
         * Parses both dates as longs and returns 1 when a is older, so the sort puts larger
         * (newer) values first; e.g. dates 100 and 200 make compare return 1, placing the 200 item
         * before the 100 one. A null or non-numeric date makes Long.parseLong throw.
         */
        @Override
        public int compare(SystemMedia a, SystemMedia b)
        {
            long one = Long.parseLong(a.getAdd_date());
            long two = Long.parseLong(b.getAdd_date());

            if (one < two)
                return 1;
            if (one > two)
                return -1;
            return 0;
        }
    }

    /*获取图片*/
    public final void loadImages ()
    {
        // Requests all columns with no filter or sort order; a null cursor leaves imageList empty.
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // Created before the null check so loadAllMedia can always add it, even when the query
        // fails.
        imageList = new ArrayList<SystemMedia>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                SystemMedia media = new SystemMedia();

                media.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA)));
                media.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
                media.setAdd_date(cursor.getString(cursor.getColumnIndex((MediaStore.Images.Media.DATE_ADDED))));
                media.setType(1);
                imageList.add(media);
            }
            cursor.close();
        }
    }

    /*获取视频*/
    public final void loadVideos ()
    {
        Cursor cursor = this.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
        // As with images, the list exists even if the cursor is null.
        videoList = new ArrayList<SystemMedia>();

        if (cursor != null) {
            while (cursor.moveToNext()) {
                SystemMedia media = new SystemMedia();

                media.setPath(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)));
                media.setName(cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME)));
                media.setAdd_date(cursor.getString(cursor.getColumnIndex((MediaStore.Images.Media.DATE_ADDED))));
                media.setType(2);
                videoList.add(media);
            }
            cursor.close();
        }
    }

    /*读取所有视频、图片*/
    public final void loadAllMedia ()
    {
        // Each call replaces its list, so both must run before the merge below.
        loadVideos();
        loadImages();

        allMedia = new ArrayList<>();
        allMedia.addAll(imageList);
        allMedia.addAll(videoList);

        DateComparator d = new DateComparator();
        // Collections.sort is stable, so items with equal dates keep images ahead of videos.
        Collections.sort(allMedia, d);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_video);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.actionbar_select_video));
        mediaRecyclerView = (RecyclerView)findViewById(R.id.media_recycler_view);
        mediaRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        mAdapter = new SystemMediaAdapter(this);
        mediaRecyclerView.setAdapter(mAdapter);

        loadAllMedia();
        // The adapter receives the list only after it has been fully loaded and sorted.
        mAdapter.replaceMedia(allMedia);
    }
}
