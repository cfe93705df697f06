/*
 * Turns a bitmap into a circular one under a size budget. compressToKb repeatedly shrinks a bitmap
 * until its PNG encoding fits a kilobyte budget, using scaleBitmap to resize and toPngBytes to
 * measure, and toCircle then crops the result to a circle. toCompressedCircle chains the two with
 * a 113 KB budget. The three size and scaling helpers return null for a null or recycled bitmap.
 */
package app.barrage;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Log;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    public static final String TAG = "b";

    public static Bitmap toCompressedCircle(Bitmap bitmap) {
        return toCircle(compressToKb(bitmap, 113.0));
    }

    /**
     * Crops a square whose side is the shorter edge and masks it to a circle. A landscape image is
     * cropped at its horizontal center, and a portrait or square one from its top. For 200x100 the
     * source square is (50,0,150,100), drawn into a 100x100 canvas with radius 50.
     */
    public static Bitmap toCircle(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int canvasSize;
        float left;
        float top;
        float right;
        float bottom;
        float radius;

        if (bitmapWidth <= bitmapHeight) {
            canvasSize = bitmapWidth;
            top = 0.0F;
            left = 0.0F;
            right = (float) bitmapWidth;
            bottom = (float) bitmapWidth;
            radius = (float) (bitmapWidth / 2);
        } else {
            canvasSize = bitmapHeight;
            top = 0.0F;
            left = (float) ((bitmapWidth - bitmapHeight) / 2);
            right = (float) (bitmapWidth - left);
            bottom = (float) bitmapHeight;
            radius = (float) (bitmapHeight / 2);
        }
        Bitmap canvasBitmap = Bitmap.createBitmap(canvasSize, canvasSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint();
        Rect srcRect = new Rect((int) left, (int) top, (int) right, (int) bottom);
        Rect dstRect = new Rect((int) 0.0F, (int) 0.0F, (int) bottom, (int) bottom);
        RectF rectF = new RectF(dstRect);
        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(0xff424242);
        // A rounded rectangle whose corner radius is half its side is a filled circle; SRC_IN then
        // keeps bitmap pixels only where that circle was painted, leaving the corners transparent.
        canvas.drawRoundRect(rectF, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
        return canvasBitmap;
    }

    /**
     * Resizes to the given width and height with a filtered scale matrix; a non-positive target
     * size returns null.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap,double width,double height){
        if(bitmap == null)
            return null;
        if(bitmap.isRecycled())
            return null;
        if(width <= 0 || height <= 0)
            return null;
        float originWidth = bitmap.getWidth();
        float originHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float)width)/originWidth,((float)height)/originHeight);
        return Bitmap.createBitmap(bitmap,0,0,(int) originWidth,(int) originHeight,matrix,true);
    }

    public static Bitmap compressToKb(Bitmap bitmap,double targetKb){
        if(bitmap == null)
            return null;
        if(bitmap.isRecycled())
            return null;
        // Integer division happens before widening, so sizes are truncated to whole kilobytes:
        // 2047 bytes counts as 1 KB.
        double currentKb = toPngBytes(bitmap,false).length/1024;
        // PNG size does not track area exactly, so the loop re-encodes and repeats until it fits.
        // For example, 452 KB against 113 gives ratio 4, which halves each side.
        while (currentKb > targetKb){
            // scale both sides by sqrt(ratio) so the area shrinks by about the ratio
            double ratio = currentKb/targetKb;
            bitmap = scaleBitmap(bitmap,bitmap.getWidth()/Math.sqrt(ratio),bitmap.getHeight()/Math.sqrt(ratio));
            currentKb = toPngBytes(bitmap,false).length/1024;
        }
        return bitmap;
    }

    public static byte[] toPngBytes(Bitmap bitmap,boolean recycle){
        if(bitmap == null)
            return null;
        if(bitmap.isRecycled())
            return null;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100,outputStream);
        if(recycle)
            bitmap.recycle();
        byte[] bytes = outputStream.toByteArray();
        try {
            outputStream.close();
        }catch (Exception ex){
            Log.e(TAG,ex.toString());
        }
        return bytes;
    }


}
