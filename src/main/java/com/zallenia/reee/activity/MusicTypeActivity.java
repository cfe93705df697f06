/*
 * Loads the music types through MusicTypePresenter into a MusicGridAdapter grid and highlights the
 * type of the editor's current music. A tap marks the type, records its grid position on it and
 * starts SetMusicActivity for request 30. A result of 100 with data is passed back unchanged as
 * result 30, and this screen finishes. The presenter is released on pause and recreated on resume
 * only while the types have not arrived.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.MusicItem;

import app.event.MusicSelectEvent;
import app.media.video.ToastUtil2;
import app.presenter.MusicTypePresenter;
import app.presenter.view.MusicTypeView;
import app.ui.adapter.MusicGridAdapter;
import app.ui.adapter.OnObjectClickListener;

/**
 * Background music types as a four-column grid. A type opens SetMusicActivity; the music chosen
 * there goes back to the editor under "musicItem" with result code 30.
 */
public class MusicTypeActivity extends BaseActivity implements View.OnClickListener, MusicTypeView, OnObjectClickListener {

    public RecyclerView mTypeGrid;
    public MusicGridAdapter mAdapter;
    public MusicTypePresenter typePresenter;
    /**
     * The editor's current music; its positionInList marks the type it came from.
     */
    public MusicItem musicItem;
    /**
     * Set by the first types answer, success or failure, so onResume never loads again after that.
     */
    private boolean typesLoaded;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music_type);
        findViewById(R.id.back_layout).setOnClickListener(this);
        musicItem = (MusicItem) getIntent().getSerializableExtra("musicItem");

        mTypeGrid = (RecyclerView) findViewById(R.id.recycler_view);
        mTypeGrid.setLayoutManager(new GridLayoutManager(this, 4));
        mAdapter = new MusicGridAdapter(this);
        mAdapter.setListener(this);
        mTypeGrid.setAdapter(mAdapter);

        typePresenter = new MusicTypePresenter(this);
        typePresenter.onResume();
        typePresenter.loadMusicType();
    }

    @Override
    public void onResume() {
        super.onResume();
        // After onCreate the presenter is still pending, so the first resume does not load twice;
        // a load cut off by onPause is started again here.
        if (typePresenter == null && !typesLoaded) {
            typePresenter = new MusicTypePresenter(this);
            typePresenter.onResume();
            typePresenter.loadMusicType();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        releasePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onMusicTypeLoaded(MusicSelectEvent event) {
        typesLoaded = true;
        releasePresenter();
        // Only code 1 with a non-null list fills the grid. Anything else shows the message and is
        // not retried, since typesLoaded is already true.
        if (event.code == 1 && event.getList() != null) {
            mAdapter.setData(event.getList());
            if (musicItem != null) {
                // positionInList is the grid index that onItemClick stored when the music was
                // picked.
                mAdapter.setSelectedPosition(musicItem.getPositionInList());
            }
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        mAdapter.setSelectedPosition(position);
        MusicItem type = (MusicItem) data;
        // SetMusicActivity copies this position onto the music it returns.
        type.setPositionInList(position);
        Intent intent = new Intent(this, SetMusicActivity.class);
        intent.putExtra("music_type", type);
        startActivityForResult(intent, 30);
    }

    /**
     * SetMusicActivity answers with code 100 and the chosen "musicItem", which is handed on to the
     * editor.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other results, such as backing out of SetMusicActivity, leave this grid open.
        if (requestCode == 30 && resultCode == 100 && data != null) {
            setResult(30, data);
            finish();
        }
    }

    /**
     * Does nothing without a pending presenter, so an onPause after the answer has no effect.
     */
    public final void releasePresenter() {
        if (typePresenter != null) {
            typePresenter.onPause();
            typePresenter = null;
        }
    }
}
