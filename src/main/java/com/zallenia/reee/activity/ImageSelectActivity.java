/*
 * Lists device images from MediaStore, newest first, in a grid and returns the chosen path to the
 * caller. A CursorLoader fills the list that ImagePickerAdapter displays with image paths. Tapping
 * an image returns the adapter's selected paths plus the tapped one; tapping the "take_photo" item
 * launches the camera with request code 0. When the camera returns OK, the new file is sent to the
 * media scanner, the loader restarts and that photo's path is returned alone. Both results put the
 * path list under the same string-resource key.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.zallenia.reee.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.ImageSelectCloseListener;
import app.ui.adapter.ImagePickerAdapter;
import app.util.Navigator;
import app.binding.StatusBarUtil;

import java.util.ArrayList;

public class ImageSelectActivity extends BaseActivity
        implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener {
    /**
     * Read from the start intent's extras; it stays 0 when there are no extras or the key is
     * absent, and it is handed to the adapter.
     */
    public int maxCount;
    /**
     * The adapter receives this same list object, so it is cleared and refilled in place rather
     * than replaced.
     */
    public ArrayList<String> list = new ArrayList<>();
    public ImagePickerAdapter mAdapter;
    public String selection;
    public String[] selectionArgs;
    /**
     * Set when the camera is launched and read when its result arrives; it is cleared if the
     * camera returns anything but OK.
     */
    public Uri cameraUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inherited photoLoader is set up here, before the adapter receives it; getBundle must
        // also run before the adapter is built so that maxCount is known.
        initPhotoLoader();
        getBundle();
        setContentView(2131492937);
        StatusBarUtil.setStatusBarTextBlack(this,findViewById(2131297824));
        initToolbar();
        GridView gridView = (GridView) findViewById(2131296936);

        clearList();
        mAdapter = new ImagePickerAdapter(list, photoLoader, maxCount);
        gridView.setAdapter(mAdapter);
        gridView.setOnItemClickListener(this);
        // A null selection and null arguments make the query return every image; both are set
        // before initLoader because onCreateLoader reads them.
        selection = null;
        selectionArgs = null;
        // Loader id 0; the restartLoader call after a camera result uses the same id.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    public final void initToolbar() {
        findViewById(R.id.back_layout).setVisibility(View.VISIBLE);
        findViewById(R.id.back_layout).setOnClickListener(new ImageSelectCloseListener(this));
        ((TextView) findViewById(2131298202)).setText(2131624521);
    }

    public final void clearList() {
        list.clear();
    }

    public final void getBundle() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                maxCount = bundle.getInt(getString(2131624285));
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle data) {
        // Sorted by date_added descending, so the newest image comes first; MEDIA_PROJECTION is
        // inherited.
        return new CursorLoader(getApplicationContext(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                MEDIA_PROJECTION, selection, selectionArgs, "date_added DESC ");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // A null or empty cursor leaves the current list and adapter as they are; only a cursor
        // with rows replaces the list.
        if (data != null && data.moveToFirst()) {
            clearList();
            do {
                // Each row adds the file path from the DATA column, in cursor order.
                int index = data.getColumnIndex(MediaStore.Images.Media.DATA);
                String path = data.getString(index);
                list.add(path);
            } while (data.moveToNext());
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        // A reset empties the list, so the grid shows nothing.
        clearList();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0, the code passed to Navigator.openCamera, is handled here.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // On OK with a null cameraUri nothing happens, and the page stays open.
                if (cameraUri != null) {
                    Intent scannerIntent = new Intent();
                    // The broadcast asks the media scanner to index the new photo, and the loader
                    // restart queries the gallery again.
                    scannerIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    scannerIntent.setData(cameraUri);
                    sendBroadcast(scannerIntent);
                    getSupportLoaderManager().restartLoader(0, null, this);

                    // A new local list, shadowing the field, carries only the camera photo's path.
                    ArrayList<String> list = new ArrayList<>();
                    list.add(cameraUri.getPath());

                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList(getString(2131624286), list);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                cameraUri = null;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("选择照片");
        // The grid is redrawn on every resume.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("选择照片");
        // On pause the loader's pause flag is set to false and its cache is flushed; onDestroy
        // later clears and then closes the same cache.
        photoLoader.setPauseWork(false);
        photoLoader.flushCache();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object pathOfClick = mAdapter.getItem(position);
        // The "take_photo" entry is matched with equals, so a real image path never opens the
        // camera.
        if ("take_photo".equals(pathOfClick)) {
            // The returned URI is kept for onActivityResult.
            cameraUri = Navigator.openCamera(this, 0);
        } else {
            ArrayList<String> selectedPathList = mAdapter.getSelectedPaths();
            // The clicked path is added to the list the adapter returns, and that list is what
            // goes back to the caller.
            selectedPathList.add((String) pathOfClick);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putStringArrayList(getString(2131624286), selectedPathList);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        photoLoader.clearCache();
        photoLoader.closeCache();
    }
}
