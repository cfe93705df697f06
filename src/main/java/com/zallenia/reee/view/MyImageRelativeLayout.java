/*
 * Lets the user position and zoom a chunk's cover image inside a screen-wide 16:9 frame, dragging
 * with one finger and pinching with two. setChunk and setImageSrcAndSiz fit the bitmap into the
 * frame and apply the chunk's stored zoom for the chosen point. They record the result in
 * adjustImage, the state that later gestures change. onTouchEvent sends two-finger spreads to
 * scaleImage, which changes the ImageView's layout size, and one-finger moves to moveImage, which
 * changes its translation. Both update adjustImage, and the listener gets it when the finger
 * lifts. A centered hint covers the image until the first touch.
 */
package com.zallenia.reee.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jaltetra.ae.model.ZoomItem;

import com.zallenia.reee.R;
import com.zallenia.reee.model.AdjustImageView;

import app.project.Chunk;

import app.util.ScreenUtil;

public class MyImageRelativeLayout extends RelativeLayout{


    public Context context;
    public boolean flag=false;
    /**
     * True from a one-finger press until a pinch starts, a pinch step runs or the finger lifts;
     * moveImage ignores events while it is false, and its value at lift goes to the listener.
     */
    public boolean isDragging;
    public boolean unusedFlag=false;
    /**
     * Horizontal gap in pixels between the two pointers at the last pinch event; only the x axis
     * is measured, so a purely vertical pinch does not zoom.
     */
    public int lastPointerDistance;
    public int pointerDistanceDelta;

    /**
     * Frame width, taken from the screen width; maxHeight is its 16:9 height, e.g. 1080 gives
     * (1080/16)*9 = 607.5, truncated to 607.
     */
    public int maxWidth;

    public int maxHeight;
    public ImageView imageView;
    public OnAdjustListener adjustListener;
    public float defaultScaleRatio = 100;
    /**
     * Current offset and zoom, replaced on each load and changed by drag and pinch; moveImage and
     * scaleImage do nothing while it is null.
     */
    public AdjustImageView adjustImage;
    public Bitmap bitmap;
    public Chunk chunk;
    /**
     * Last touch position accepted on each axis; an axis only advances when its move is applied,
     * so a blocked move keeps measuring from the last accepted point.
     */
    public float lastTouchX;
    public float lastTouchY;
    /**
     * While true a load does not notify the listener; both load paths clear it, so only the first
     * load is silent.
     */
    public boolean isFirstLoad=true;
    public LayoutInflater inflater;
    public TextView tipView;

    public MyImageRelativeLayout(Context context){
        this(context,null,0);
    }

    public MyImageRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MyImageRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    public MyImageRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
        inflater = LayoutInflater.from(context);
        init();
    }

    /**
     * Sets the frame size and imageView that every later method relies on; the inflated layout is
     * added before the hint so the hint draws on top.
     */
    public final void init() {
        maxWidth = ScreenUtil.getScreenWidth(context);
        maxHeight = (int) ((maxWidth / 16f) * 9);
        LinearLayout viewGroup= (LinearLayout) inflater.inflate(R.layout.adjust_image, null);
        viewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams
                .MATCH_PARENT));
        imageView = (ImageView) viewGroup.findViewById(R.id.img);
        tipView =new TextView(context);
        LayoutParams params=new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        tipView.setLayoutParams(params);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(20f);
        tipView.setTextColor(Color.parseColor("#ffffff"));
        tipView.setText("缩放、捏合或者拖动调整画面");
        tipView.setBackground(context.getResources().getDrawable(R.drawable.rectangle_bg));
        addView(viewGroup);
        addView(tipView);

    }

    public void setCallBack(OnAdjustListener listener) {
        this.adjustListener = listener;
    }

    /**
     * Moves the image by the finger's travel since the last accepted point, only while the touch
     * lies inside the image's current bounds (getX/getY include translation). The aspect test
     * rounds both ratios: 16/9 rounds to 2, so any ratio from 1.5 up to under 2.5 counts as 16:9,
     * while 4:3 (1.33 rounds to 1) moves freely. Each axis is checked on its own.
     */
    public final void moveImage(MotionEvent event) {
        if (!this.isDragging || this.imageView == null || this.adjustImage == null) {
            return;
        }
        float x = event.getX(0);
        float y = event.getY(0);

        float width = imageView.getWidth();
        float height = imageView.getHeight();

        float startX = imageView.getX();
        float startY = imageView.getY();

        int ow=adjustImage.getoWidth();
        int oh=adjustImage.getoHeight();
        float ratio=(float)ow/oh;
        int mRatio= Math.round(ratio);
        int mScreenRadio = Math.round(16f / 9f);


        if (x >= startX && x <= startX + width && y >= startY && y <= startY + height) {
            View v=(View)imageView.getParent();
            float newX=imageView.getX() + (x - lastTouchX);
            float newY=imageView.getY() + (y - lastTouchY);
            // a 16:9 image may only be moved while it still covers the whole frame
            if(mRatio!=mScreenRadio||(mRatio==mScreenRadio&&(newX<=0&&imageView.getWidth()+newX>=maxWidth))){
            imageView.setTranslationX(newX);
            adjustImage.setMoveX(newX);
            lastTouchX=x;

            }
            if(mRatio!=mScreenRadio||(mRatio==mScreenRadio&&(newY<=0&&imageView.getHeight()+newY>=maxHeight))){
                imageView.setTranslationY(newY);
                adjustImage.setMoveY(newY);
                lastTouchY=y;
            }
            Log.d("ContentValues","===>width="+v.getWidth()+";setTranslationX="+(imageView.getX() + (x - lastTouchX))+";setTranslationY="+(imageView.getY() + (y - lastTouchY)));
        }
    }

    /**
     * Changes the image width by delta pixels, the change in finger spread, keeping the original
     * aspect ratio; going under the original width (scaleWidth below 1) or under 50 px is refused.
     * Example: original 1080x608 shown 1200 wide, delta 30, gives width 1230, scaleWidth about
     * 1.14, height about 692.
     */
    public final void scaleImage(double delta) {
        if(imageView==null||adjustImage==null){
            return;
        }
            float width = imageView.getLayoutParams().width + (float) delta;
            float scaleWidth = width / adjustImage.getoWidth();
            float height = width / adjustImage.getoWidth() * adjustImage.getoHeight();
            if (scaleWidth < 1.0) {
                return;
            }
            if (width < 50) {
                return;
            }
        float x=imageView.getTranslationX();
        float y=imageView.getTranslationY();
        int ow=adjustImage.getoWidth();
        int oh=adjustImage.getoHeight();
        float ratio=(float)ow/oh;
        int mRatio=Math.round(ratio);
        int mScreenRadio=Math.round(16f/9f);

        Log.i("MyImageRelativeLayout","图片尺寸比例是否是16:9="+(mRatio!=mScreenRadio));
        // For a near-16:9 image, a size whose right or bottom edge, counted from the current
        // translation, would fall short of the frame is refused, so the frame stays covered.
        if(mRatio==mScreenRadio&&(x+width<maxWidth||y+height<maxHeight)){
            Log.i("ContentValues","图片宽度太小了！width="+width);
            return;
        }
            height = (float) adjustImage.getoHeight() / adjustImage.getoWidth() * width;
            imageView.getLayoutParams().width = Math.round(width);
            imageView.getLayoutParams().height = Math.round(height);
            imageView.setLayoutParams(imageView.getLayoutParams());

        // The zoom is stored relative to the original width, not to the previous step.
        adjustImage.setZoomRatio(scaleWidth);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hint hides on any touch; pinch branches need exactly two pointers and the drag
        // branch exactly one, while down and up are handled at any count.
        int i = event.getPointerCount();
        tipView.setVisibility(GONE);
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN && 2 == i) {
            // Records the starting spread and stops dragging, so the remaining finger cannot drag
            // until a fresh ACTION_DOWN.
            this.lastPointerDistance = Math.abs((int) event.getX(0) - (int) event.getX(1));
            this.isDragging = false;
        } else if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_MOVE && 2 == i) {
            int distance = Math.abs((int) event.getX(0) - (int) event.getX(1));
            // Spreading the fingers 20 px further apart widens the image by 20 px.
            this.pointerDistanceDelta = distance - lastPointerDistance;
            this.lastPointerDistance = distance;
            scaleImage(pointerDistanceDelta);
            this.isDragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_DOWN ) {
            this.lastTouchX = (int) event.getX(0);
            this.lastTouchY = (int) event.getY(0);
            this.isDragging = true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Reports once per gesture, with isDragging false if a pinch occurred; setCallBack
            // must have been called by now.
            adjustListener.onAdjust(adjustImage, isDragging);
            this.isDragging = false;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && 1 == i) {
            moveImage(event);
        }

        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }

    public void setChunk(Chunk chunk) {
        this.chunk = chunk;
        bitmap = this.chunk.getCoverBitmap();
        // Both 1 and 0 select the begin zoom in setImageSrcAndSiz.
        int adjustWhere = this.chunk.hasMiddleZoom() ? 1 : 0;
        setImageSrcAndSiz(this.chunk, bitmap, adjustWhere);
    }
    /**
     * Picks the zoom by adjustWhere: 0 or 1 begin, 2 end, 3 middle, any other none.
     */
    public void setImageSrcAndSiz(Chunk chunk, Bitmap bitmap, int adjustWhere) {
        if (bitmap == null || chunk == null) {
            // Without an image the state is the whole frame, no offset, scale 1, and the listener
            // is not told.
            this.adjustImage = new AdjustImageView(0, 0, maxWidth, maxHeight, 1, adjustWhere);
            isFirstLoad=false;
            return;
        }
        int bWidth = bitmap.getWidth();
        int bHeight = bitmap.getHeight();
        imageView.setImageBitmap(bitmap);
        int width = maxWidth;
        int height = maxHeight;
        // A bitmap larger than the frame on either axis shrinks by the larger ratio, keeping its
        // aspect: 2160x1000 into 1080x607 gives scale 2 and 1080x500. A bitmap that fits takes the
        // full frame size, not its own.
        if ((bWidth > maxWidth) || (bHeight > maxHeight)) {
            float scale = Math.max((float) bWidth / maxWidth, (float) bHeight / maxHeight);
            width = (int) Math.ceil(bWidth / scale);
            height = (int) Math.ceil(bHeight / scale);
        }
        ZoomItem zoom;
        switch (adjustWhere) {
            default:
                zoom = null;
                break;
            case 0:
            case 1:
                zoom = chunk.getZoomBegin();
                break;
            case 3:
                zoom = chunk.getZoomMiddle();
                if (zoom == null) {
                    // Without a stored middle zoom each value is the average of begin and end,
                    // e.g. scales 1.0 and 2.0 give 1.5; both begin and end zooms must exist.
                    float xOffset = (chunk.getZoomBegin().getxOffset() + chunk.getZoomEnd().getxOffset()) / 2.0f;
                    float yOffset = (chunk.getZoomBegin().getyOffset() + chunk.getZoomEnd().getyOffset()) / 2.0f;
                    float scaleRate = (chunk.getZoomBegin().getScaleRate() + chunk.getZoomEnd().getScaleRate()) / 2.0f;
                    zoom = new ZoomItem(xOffset, yOffset, scaleRate, -1, -1.0f);
                }
                break;
            case 2:
                zoom = chunk.getZoomEnd();
                break;

        }
        int scaledWidth = width;
        int scaledHeight = height;
        float translationX = 0, translationY = 0;
        float scaleRate = 1f;
        //如果该片段有放缩
        if (zoom != null) {
            scaleRate = zoom.getScaleRate();
            //设置ImageView的宽高
            scaledWidth =(int) (width * scaleRate);
            scaledHeight =(int) (height * scaleRate);
            // Offsets are fractions of the fitted size: width 1080 with xOffset -0.25 gives -270
            // px, and scale 1.5 makes the view 1620 px wide.
            translationX = width * zoom.getxOffset(); //偏移量,像素
            translationY = height * zoom.getyOffset();
            Log.i("ContentValues", "视频放缩-中间点便宜量xOffset=" + zoom.getxOffset() + ";translationX=" + translationX + ";yOffset=" + zoom
                    .getyOffset() + ";translationY=" + translationY);
        }
        imageView.setTranslationX(translationX);  //移动
        imageView.setTranslationY(translationY);
        imageView.getLayoutParams().width =  scaledWidth;
        imageView.getLayoutParams().height =  scaledHeight;
        imageView.setLayoutParams(imageView.getLayoutParams());
        Log.i("ContentValues","视频放缩:设置画面大小adjustWhere="+adjustWhere);
        // Keeps the fitted, unscaled size with the scale and offset, not the scaled layout size.
        adjustImage = new AdjustImageView(translationX, translationY, width, height, scaleRate, adjustWhere);
        if (!isFirstLoad) {
            adjustListener.onAdjust(adjustImage, isDragging);
        }
        isFirstLoad=false;

    }

    /**
     * Receives adjustImage when a gesture ends or a later load finishes, with whether that gesture
     * was a drag.
     */
    public interface OnAdjustListener {

        /**
         * 获取当前设置的位置信息
         */
        void onAdjust(AdjustImageView adjustImage, boolean isDragging);
    }

    /**
     * Brings back the hint that any touch hides.
     */
    public void showTip(){
        if(tipView!=null){
            tipView.setVisibility(VISIBLE);
        }
    }

}
