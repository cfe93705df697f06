/*
 * Fetches, on the loader's background thread, the notices stored for the logged-in user's id
 * through NoticeFetcher, and delivers the list to the loader callbacks.
 */
package com.zallenia.reee.activity;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import com.zallenia.reee.db.NoticeFetcher;
import app.user.UserStore;
import com.zallenia.reee.model.Notice;

import java.util.ArrayList;

/**
 * Loads the current user's notices from the device store.
 */
public class NoticeLoader extends AsyncTaskLoader<ArrayList<Notice>> {

    public NoticeLoader(Context context) {
        super(context);
    }

    public ArrayList<Notice> loadNotices() {
        return NoticeFetcher.load(UserStore.getUser().get_id());
    }

    @Override
    public ArrayList<Notice> loadInBackground() {
        return loadNotices();
    }

    @Override
    protected void onStartLoading() {
        // Loads afresh on every start, because no earlier result is kept here to deliver instead.
        forceLoad();
    }
}
