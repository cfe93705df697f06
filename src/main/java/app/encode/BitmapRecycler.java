/*
 * Static bitmap helpers for resizing, copying, saving and recycling. resizeBitmap does the core
 * work: it picks source and destination rectangles for crop, fit or stretch and draws into a fresh
 * ARGB_4444 bitmap painted opaque black. copyBitmap does the same draw at the unchanged size.
 * scaleBitmapToRatio computes a target size from an aspect ratio and then delegates to
 * resizeBitmap. Each returned bitmap is newly created, so the caller owns both it and the source.
 */
package app.encode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Log;

import app.export.DebugFlags;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapRecycler {

    // 图片裁切，matrix缩放属性为fit center的通用实现，支持down or up缩放
    /**
     * @param scaleType resize scale type : 0:crop, 1:fit, 2:stretch
     */
    public static Bitmap resizeBitmap(Bitmap src, int targetWidth, int targetHeight, int scaleType)
    {
        // When the size is unchanged, copyBitmap handles it, so the result is still a separate
        // bitmap that can be recycled apart from src.
        if((targetWidth == src.getWidth()) && (targetHeight == src.getHeight()))
            return copyBitmap(src);

        Rect srcRect = null;
        Rect dstRect = null;

        float targetRatio = (float)targetWidth/(float)targetHeight;
        float sourceRatio = (float)src.getWidth()/(float)src.getHeight();

        if(scaleType == 1)   // Scale down and fit.The image's proportion will be maintained.
        {
            srcRect = new Rect(0,0,src.getWidth(),src.getHeight());
            float ratioTolerance = 0.05f;
            // Ratios within 0.05 of each other count as equal. For example, a 1.60 source in a
            // 1.62 target is drawn edge to edge with a slight stretch instead of being
            // letterboxed.
            if((Math.abs(sourceRatio - targetRatio)) < ratioTolerance) {
                // if the aspect ratios nearly match, fill the whole target
                dstRect = new Rect(0, 0, targetWidth, targetHeight);
            }
            // Fill width to fit (down&&up)
            else if(sourceRatio>targetRatio)
            {
                // Fit example: a 200x100 source (ratio 2) into a 100x100 target gives scale 0.5
                // and a 100x50 image. The top offset is 25, so dstRect is (0,25,100,75) with black
                // bars above and below.
                float scale = (float)targetWidth/ (float)src.getWidth();
                int dst_width = Math.round(src.getWidth()*scale);
                int dst_height = Math.round(src.getHeight()*scale);
                dstRect = new Rect(0, (targetHeight - dst_height)/2, dst_width,  (targetHeight - dst_height)/2 +dst_height  );
            }
            // Fill height to fit (down&&up)
            else if(sourceRatio<targetRatio)
            {
                // Pillarbox case: a 100x200 source into a 100x100 target scales by 0.5 to 50x100
                // and is centred with a left offset of 25.
                float scale = (float)targetHeight/ (float)src.getHeight();
                int dst_width = Math.round(src.getWidth()*scale);
                int dst_height = Math.round(src.getHeight()*scale);
                dstRect = new Rect( (targetWidth - dst_width)/2 ,0, (targetWidth - dst_width)/2 + dst_width, dst_height  );
            }
        }
        else if(scaleType == 0)    // Scale to fill and crop. The image's proportion will be maintained
        {
            // Scale type in ImageView as Center_Crop
            dstRect = new Rect( 0,0,targetWidth,targetHeight );
            float ratioTolerance = 0.05f;
            if((Math.abs(sourceRatio - targetRatio)) < ratioTolerance) {
                // if the aspect ratios nearly match, use the whole source
                srcRect = new Rect(0, 0, src.getWidth(), src.getHeight());
            }
            // Crop: Fill width to fill, Source Bitmap ratio > target ratio, Center Crop Source Bitmap Horizontally
            else if(sourceRatio>targetRatio )
            {
                // fit to up or down
                float scale = (float)targetHeight/(float)src.getHeight();
                // Crop example: a 200x100 source into a 100x100 target gives scale 1 and newW 100,
                // so srcRect is (50,0,150,100), the centre square of the source.
                int newW = Math.round(targetWidth/scale);
                srcRect = new Rect( (src.getWidth()-newW)/2,0, (src.getWidth()-newW)/2 + newW, src.getHeight()  );
            }
            // Fill height to fill: Source Bitmap ratio < target ratio,  Center Crop Source Vertically
            else if(sourceRatio<targetRatio)
            {
                float scale = (float)targetWidth/(float)src.getWidth();
                int newH = Math.round(targetHeight/scale);
                srcRect = new Rect( 0,(src.getHeight()-newH)/2, src.getWidth(), (src.getHeight()-newH)/2 +newH  );
            }
        }
        else if(scaleType == 2) // Stretch the image so that it fits the entire frame
        {
            // A null source rectangle makes drawBitmap use the whole source, so the image fills
            // the target without keeping its proportions.
            srcRect = null;
            dstRect = new Rect(0,0,targetWidth,targetHeight );
        }
        else {
            // Any scaleType other than 0, 1 or 2 is rejected before a bitmap is allocated.
            throw new RuntimeException("invalid scaleType:" + scaleType);
        }

        Bitmap mBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_4444);
        Canvas mCanvas = new Canvas(mBitmap);
        mBitmap.eraseColor(0);
        // The output is painted opaque black before drawing, so letterbox bars and transparent
        // source pixels come out black.
        mCanvas.drawARGB(255, 0, 0, 0);
        mCanvas.drawBitmap(src, srcRect, dstRect, null);
        return mBitmap;
    }

    public static void saveBitmap(Bitmap bitmap, String filePath) {
        BufferedOutputStream outStream = null;
        try {
            outStream = new BufferedOutputStream(new FileOutputStream(filePath));
            // PNG is lossless, so the quality argument 90 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);

        } catch (Exception e) {
            // Failures are printed and not rethrown, and the verbose log below runs even when
            // nothing was written.
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null) {
                    outStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if(DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "saved bitmap (" + bitmap.getWidth() + "," + bitmap.getHeight() + ")  to file:" + filePath);
        }
    }

    public static Bitmap copyBitmap(Bitmap src)
    {
        Rect rect = new Rect( 0,0,src.getWidth(),src.getHeight() );
        // Transparent areas of src end up black, because src is drawn over the opaque black fill
        // below.
        Bitmap mBitmap = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_4444);

        Canvas mCanvas = new Canvas(mBitmap);
        mBitmap.eraseColor(0);
        mCanvas.drawARGB(255, 0, 0, 0);
        mCanvas.drawBitmap(src, rect, rect, null);
        return mBitmap;
    }

    public static void recycleBitmap(Bitmap bitmap)
    {
        // A null bitmap is ignored, so callers may pass a bitmap that was never created.
        if(bitmap != null)
            bitmap.recycle();
    }

    public static Bitmap scaleBitmapToRatio(Bitmap source, float aspectRatio, int scaleType)
    {
        int w = 0, h = 0;
        float srcRatio = (float)source.getWidth()/(float)source.getHeight();

        // Within 0.05 the source size is kept, so resizeBitmap just returns a copy.
        if(Math.abs(srcRatio - aspectRatio)<0.05)
        {
            w = source.getWidth();
            h = source.getHeight();
        }else{
            // One source side is kept and the other grows. A 100x100 source at ratio 1.6 becomes
            // 160x100, and a 200x100 source at 1.6 becomes 200x125.
            if(srcRatio < aspectRatio) {
                h = source.getHeight();
                w =  Math.round(aspectRatio * h);
            }
            else {
                w = source.getWidth();
                h = Math.round(w/aspectRatio);
            }
        }

        return BitmapRecycler.resizeBitmap(source, w, h, scaleType);
    }

    /**
     * 检查比例是否在常用范围内（含容错）
     */
    public static boolean isStandardRatio(float ratio)
    {
        // Accepts ratios from 1.49 to 1.8 inclusive. 3:2 (1.5) and 16:9 (about 1.78) pass, and 4:3
        // (about 1.33) does not.
        if(ratio >= (15.0f/10.0f - 0.01f) && ratio <= (18.0f/10.0f))
            return true;
        else
            return false;
    }


}
