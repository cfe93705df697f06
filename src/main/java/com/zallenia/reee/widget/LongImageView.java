/*
 * Displays a tall image at the view's width and lets the user drag or fling vertically through it,
 * decoding only the visible strip. setImage copies the stream into memory, reads the image size
 * and opens a BitmapRegionDecoder; onMeasure then sets mScale to view width over image width and
 * sizes displayRect to the image rows that fit the view height. Gestures move displayRect in image
 * pixels, computeScroll follows a running fling, and each onDraw decodes displayRect into mBitmap,
 * reusing its memory, and draws it scaled.
 */
package com.zallenia.reee.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LongImageView extends View implements GestureDetector.OnGestureListener, View.OnTouchListener {

    public BitmapRegionDecoder regionDecoder;
    //图片宽高
    public int imageWidth, imageHeight;
    //控件宽高
    public int viewWidth, viewHeight;
    //显示
    public Rect displayRect;
    //解码时复用的位图
    public Bitmap mBitmap;
    public BitmapFactory.Options decodeOptions;
    /**
     * View pixels per image pixel: image rows times mScale give view rows, and view rows divided
     * by it give image rows.
     */
    public float mScale;
    public Matrix matrix = new Matrix();
    public GestureDetector mGestureDetector;
    public Scroller mScroller;


    public LongImageView(Context context) {
        this(context, null);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LongImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (mScroller.isFinished())
            return;
        if (mScroller.computeScrollOffset()) {
            // The fling runs in image rows, so its y is the new top; the strip height is the view
            // height over mScale, e.g. a 1000 px view at scale 0.5 shows 2000 rows.
            displayRect.top = mScroller.getCurrY();
            displayRect.bottom = displayRect.top + (int) ((float) viewHeight / mScale);
            // Drawing calls computeScroll again, so the fling advances frame by frame until the
            // scroller finishes.
            invalidate();
        }
    }

    public final void init(Context context) {
        displayRect = new Rect();
        mGestureDetector = new GestureDetector(context, this);
        mScroller = new Scroller(context);
        // The view is its own touch listener and feeds every event to the gesture detector.
        setOnTouchListener(this);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // A touch-down stops any running fling, so the finger takes over from the current
        // position.
        if (!mScroller.isFinished())
            mScroller.forceFinished(true);
        // onTouch returns this for the down event, so true keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (regionDecoder == null) {
            return;
        }
        //设置解码模式，复用bitmap，不重新去分配内存
        decodeOptions.inBitmap = mBitmap;
        // setImage sets inMutable so each decoded strip can serve as the reuse target for the next
        // decode.
        mBitmap = regionDecoder.decodeRegion(displayRect, decodeOptions);
        //生成图片
        matrix.reset();
        // Scales the strip from image pixels to view pixels, e.g. 0.5 for a 2000 px wide image in
        // a 1000 px view.
        matrix.setScale(mScale, mScale);//按比例进行显示
        canvas.drawBitmap(mBitmap, matrix, null);
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //移动后的区域
        displayRect.offset(0, (int) distanceY);
        //设置最底部区域
        if (displayRect.bottom > imageHeight) {
            // Clamp at the bottom, keeping the strip height: image 5000 rows and a 1000 px view at
            // scale 0.5 give top 5000 - 2000 = 3000.
            displayRect.bottom = imageHeight;
            displayRect.top = (int) (imageHeight - viewHeight / mScale);
        }
        //设置最顶部区域
        if (displayRect.top < 0) {
            // Checked after the bottom clamp, so an image shorter than the strip ends up pinned to
            // row 0.
            displayRect.top = 0;
            displayRect.bottom = (int) (viewHeight / mScale);
        }
        invalidate();
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // Velocity is negated because an upward fling should move the strip further down the
        // image; y stays within 0 to imageHeight minus the strip height.
        mScroller.fling(0, displayRect.top, 0, (int) (-velocityY), 0, 0, 0, imageHeight - (int) (viewHeight / mScale));
        return false;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        //默认设置图片的压缩比例以及显示区域
        displayRect.left = 0;
        // Every measure pass puts the strip back at the top of the image.
        displayRect.top = 0;
        displayRect.right = imageWidth;
        // Fits the whole image width to the view width: view 1080 and image 2160 give scale 0.5
        // and a strip twice viewHeight rows tall.
        mScale = (float) viewWidth / (float) displayRect.right;
        displayRect.bottom = (int) (viewHeight / mScale);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The detector's result decides whether this view keeps getting the rest of the gesture.
        return mGestureDetector.onTouchEvent(event);
    }

    public final void reset() {
        // Frees the strip and decoder of any previous image so setImage starts from nothing.
        if (mBitmap != null) {
            mBitmap.recycle();
            mBitmap = null;
        }
        if (regionDecoder != null) {
            regionDecoder.recycle();
            regionDecoder = null;
        }
        if (decodeOptions != null) {
            if (decodeOptions.inBitmap != null) {
                decodeOptions.inBitmap.recycle();
                decodeOptions.inBitmap = null;
            }
            decodeOptions = null;
        }

        // Stops a fling still running over the previous image.
        if (mScroller != null && !mScroller.isFinished())
            mScroller.forceFinished(true);
    }

    public void setImage(InputStream is) {
        reset();
        is = toByteStream(is);
        decodeOptions = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels.
        decodeOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(is, null, decodeOptions);
        imageWidth = decodeOptions.outWidth;
        imageHeight = decodeOptions.outHeight;

        decodeOptions.inMutable = true;//设置支持回收复用
        // RGB_565 uses 2 bytes per pixel and has no alpha.
        decodeOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        decodeOptions.inJustDecodeBounds = false;
        try {
            is.reset();
            regionDecoder = BitmapRegionDecoder.newInstance(is, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        requestLayout(); //只有调用requestLayout方法才能引发对onMeasure方法、onLayout方法的重新调用
    }

    private static InputStream toByteStream(InputStream is) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Reads to the end of the stream in 8 KB chunks; after a read error the bytes gathered so
        // far are returned.
        byte[] buf = new byte[8192];
        try {
            int n;
            while ((n = is.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return new ByteArrayInputStream(out.toByteArray());
    }
}
