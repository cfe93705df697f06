/*
 * Shows a swipeable, zoomable pager of images from two intent sources: local Uris in "urlList",
 * decoded to RGB_565 bitmaps, and network paths in "pathList", loaded by Picasso. Local views are
 * added to mImageViews first and network views after them, so a pager position counts local images
 * before network ones, and each view's tag holds its Uri or path. With network paths the delete
 * button is hidden and upload downloads the current image; without them, finish returns the Uri
 * list and resultCode to the caller. The helper handler and listener classes read and change the
 * position, views and pager through the static accessors.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.binding.StatusBarUtil;
import app.download.DownloadProgress;
import app.download.DownloadService;
import app.download.DownloadThread;
import app.ui.listener.RemoveImageRunnable;
import app.ui.listener.ShowImageDownloadListener;
import app.ui.listener.ShowImageHandler;
import app.ui.listener.ShowImagePageListener;
import app.util.DialogUtil;
import app.util.MediaUtil;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.view.ZoomImageView;
import com.squareup.picasso.Picasso;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class ShowImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * One entry for each non-null Uri, in the same order; an entry is null when decoding failed.
     */
    public List<Bitmap> bitmaps;// 存放bitmap的集合
    public ArrayList<ImageView> mImageViews;// 存放ImageView的数组集合
    public ArrayList<Uri> imageUris;// 存放图片路径的数组集合
    public ArrayList<String> pathList;// 存放网络图片路径

    public RelativeLayout contentLayout;
    public TextView pageCountText;// 当前页数
    public TextView uploadButton;// 上传
    public View deleteButton;// 删除
    public LinearLayout titleBar;// 标题栏
    public Handler mHandler;// 处理器

    /**
     * Read from the intent and changed through setCurrentPosition; upload uses it to pick the
     * current view.
     */
    public int currentPosition = 0;// 点击图片位置
    public int resultCode;
    public ArrayList<Integer> indexList;
    public ArrayList<String> displayPaths;// 存放显示的图片路径

    public boolean pagerReady = true;

    // 以RGB_565解码本地图片
    public static Bitmap decodeBitmapFile(String path) {
        try {
            FileInputStream stream = new FileInputStream(path);
            // RGB_565 stores 2 bytes per pixel instead of the 4 of ARGB_8888, halving memory for
            // large photos at the cost of transparency.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            return bitmap;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Returns null when the file is missing; decodeStream also gives null for data it
            // cannot decode, and the view is then set to a null bitmap.
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_showimage);

        initData();
        initView();

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        bitmaps = new ArrayList<Bitmap>();
        indexList = new ArrayList<Integer>();
        displayPaths = new ArrayList<String>();
        mImageViews = new ArrayList<ImageView>();
        imageUris = (ArrayList<Uri>) getIntent().getSerializableExtra("urlList");
        if (imageUris != null) {
            // Removes all null entries. The loop below also skips null entries.
            imageUris.removeAll(Collections.singleton(null));
        }
        // Bundle.getInt returns 0 for a missing key, so without "currentPosition" the pager opens
        // on the first page.
        resultCode = getIntent().getExtras().getInt("resultCode");
        currentPosition = getIntent().getExtras().getInt("currentPosition");
        pathList = getIntent().getStringArrayListExtra("pathList");

        mHandler = new ShowImageHandler(ShowImageActivity.this);

        if (imageUris != null) {
            // Because nulls were removed first, each index adds exactly one bitmap, so
            // bitmaps.get(i) is the bitmap just decoded for this Uri.
            for (int i = 0; i < imageUris.size(); i++) {
                if (imageUris.get(i) != null) {
                    String path = MediaUtil.getFilePathFromUri(ShowImageActivity.this, imageUris.get(i));
                    displayPaths.add(MediaUtil.getFilePathFromUri(ShowImageActivity.this, imageUris.get(i)));
                    bitmaps.add(decodeBitmapFile(path));
                    ZoomImageView touchImageView = new ZoomImageView(getApplicationContext());
                    touchImageView.setHandler(mHandler);
                    touchImageView.setImageBitmap(bitmaps.get(i));
                    // The tag keeps the source Uri on the view, so helper classes can map a page
                    // back to its entry.
                    touchImageView.setTag(imageUris.get(i));
                    mImageViews.add(touchImageView);
                }
            }
        }

        if (pathList != null) {
            for (int i = 0; i < pathList.size(); i++) {
                if (pathList.get(i) != null) {
                    displayPaths.add(pathList.get(i));
                    ZoomImageView touchImageView = new ZoomImageView(getApplicationContext());
                    touchImageView.setHandler(mHandler);
                    // Picasso loads asynchronously into the view, also as RGB_565; network images
                    // get no entry in bitmaps.
                    Picasso.with(this).load(pathList.get(i)).config(Bitmap.Config.RGB_565).into(touchImageView);
                    touchImageView.setTag(pathList.get(i));
                    mImageViews.add(touchImageView);
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    public final void initView() {
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.id_title_view));
        findViewById(R.id.id_title_view).setBackgroundColor(Color.parseColor("#000000"));

        titleBar = (LinearLayout) findViewById(R.id.title_bar);
        contentLayout = (RelativeLayout) findViewById(com.huawei.updatesdk.R.id.content_layout);
        findViewById(R.id.left_public_btn).setOnClickListener(this);
        uploadButton = (TextView) findViewById(R.id.upload_button);
        uploadButton.setOnClickListener(this);
        deleteButton = findViewById(R.id.right_public_btn);
        deleteButton.setOnClickListener(this);
        // In network mode the delete button is hidden but keeps its layout space, and upload is
        // shown.
        if (pathList != null) {
            deleteButton.setVisibility(View.INVISIBLE);
            uploadButton.setVisibility(View.VISIBLE);
        }
        pageCountText = (TextView) findViewById(R.id.current_page);

        // 把图片设置到手机屏幕
        setupPager();
    }

    /**
     * 设置图片滑动显示
     */
    public final void setupPager() {
        // Any earlier pager is removed first, so a rebuild through refreshPager replaces the pager
        // instead of stacking a second one.
        contentLayout.removeAllViews();
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ShowImagePageListener(ShowImageActivity.this));
        // The counter starts as the first page over the total, e.g. "1/3" for three images.
        pageCountText.setText("1" + "/" + mImageViews.size());

        // Negative positions are clamped to 0.
        viewPager.setCurrentItem(currentPosition <= 0 ? 0 : currentPosition);

        contentLayout.addView(viewPager);
        contentLayout.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_public_btn:// 关闭
                finish();
                break;
            case R.id.upload_button:// 上传
                // Positions count local images first, so the network path is read from the
                // current page's view tag.
                if (pathList != null && currentPosition >= 0 && currentPosition < mImageViews.size()
                        && mImageViews.get(currentPosition).getTag() instanceof String) {
                    String url = (String) mImageViews.get(currentPosition).getTag();
                    // Adds the fixed "?imageView2/0/w/" query with 320 to the path before the
                    // download is queued.
                    url = url + "?imageView2/0/w/"+320;
                    // The task id is a random UUID with its dashes removed, 32 hex characters.
                    DownloadProgress downloadProgress = new DownloadProgress(url, UUID.randomUUID().toString().replace("-", ""), null);
                    downloadProgress.setType(1);
                    DownloadService.getInstance().addTask(downloadProgress);
                    DownloadThread.setCallback(new ShowImageDownloadListener(ShowImageActivity.this));
                }
                break;

            case R.id.right_public_btn:// 删除
                // Removal runs only in RemoveImageRunnable after confirmation; cancel passes null.
                DialogUtil.showDialog(ShowImageActivity.this, null, "要删除这张图片吗？", "确定", new RemoveImageRunnable(ShowImageActivity.this),
                        "取消", null);
                break;
        }
    }

    /**
     * 发送结果
     */
    public final void sendResult() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("urlList", imageUris);
        // The incoming resultCode is echoed back with the current Uri list under the same
        // "urlList" key it arrived with.
        bundle.putInt("resultCode", resultCode);
        intent.putExtras(bundle);
        setResult(0x1e, intent);
    }

    @Override
    public void finish() {
        // setResult has to run before super.finish for the caller to receive it; in network mode
        // no result is set.
        if (pathList == null) {
            sendResult();
            super.finish();
        } else {
            super.finish();
        }
    }

    /***
     * 图片显示 Adapter
     *
     */
    public class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key is the prebuilt view itself, so identity comparison is enough.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is only detached from the pager and stays in mImageViews, so
            // instantiateItem can add the same instance again.
            container.removeView(mImageViews.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mImageViews.get(position));
            return mImageViews.get(position);
        }

    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static int getCurrentPosition(ShowImageActivity activity) {
        return activity.currentPosition;
    }

    public static ArrayList<ImageView> getImageViews(ShowImageActivity activity) {
        return activity.mImageViews;
    }

    public static TextView getPageCountText(ShowImageActivity activity) {
        return activity.pageCountText;
    }

    public static LinearLayout getTitleBar(ShowImageActivity activity) {
        return activity.titleBar;
    }

    public static boolean isPagerReady(ShowImageActivity activity) {
        return activity.pagerReady;
    }

    public static void setCurrentPosition(ShowImageActivity activity, int currentPosition) {
        activity.currentPosition = currentPosition;
    }

    public static void setPagerReady(ShowImageActivity activity, boolean pagerReady) {
        activity.pagerReady = pagerReady;
    }

    public static ArrayList<String> getUrlList(ShowImageActivity activity) {
        return activity.pathList;
    }

    public static void refreshPager(ShowImageActivity activity) {
        activity.setupPager();
    }
}
