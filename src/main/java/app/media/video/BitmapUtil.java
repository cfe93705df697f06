/*
 * Static helpers that produce Bitmaps: decoding from a file path, an asset or a resource,
 * rescaling with a Matrix, and drawing two transparent full-frame overlays, a corner logo and a
 * centred author/court caption. The overlays are sized 1280x720, or 720x1280 when portrait. The
 * methods are independent of each other and keep no state.
 */
package app.media.video;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.Log;

import com.tencent.qcloud.tim.uikit.R;

import app.user.UserStore;
import app.util.SharedPrefs;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtil {
    /**
     * Returns null when the file can't be opened or decoded; the exception is logged, not thrown.
     */
    public static Bitmap decodeFile(String imagePath) {
        Bitmap b = null;
        try {
            b = BitmapFactory.decodeStream(new FileInputStream(imagePath));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("AE_COMMON", "a7", e);
        }
        return b;
    }

    /**
     * Width and height are scaled independently, so the aspect ratio changes unless the target
     * matches it; for example 200x100 to 100x100 gives factors 0.5 and 1.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int toWidth, int toHeight) {
        int srWid = bitmap.getWidth();
        int srHei = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) toWidth) / ((float) srWid), ((float) toHeight) / ((float) srHei));
        return Bitmap.createBitmap(bitmap, 0, 0, srWid, srHei, matrix, true);
    }

    /**
     * Reads only the dimensions first, then decodes with a sample size of width/maxWidth rounded
     * up; for example a width of 1000 with maxWidth 300 gives 3 remainder 100, so 4. Images no
     * wider than maxWidth decode with sample size 1.
     */
    public static Bitmap decodeSampledBitmap(String path, int maxWidth) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        int scale = 1;
        if (imageWidth > maxWidth) {
            scale = imageWidth / maxWidth;
            if (imageWidth % maxWidth != 0) {
                scale++;
            }
        }
        options.inSampleSize = scale;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * The same factor is applied to both axes, so the aspect ratio is kept.
     */
    public static Bitmap scaleBitmapByRatio(Bitmap bitmap, float ratio) {
        Matrix mMatrix = new Matrix();
        mMatrix.postScale(ratio, ratio);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mMatrix, true);
    }

    /**
     * 水印Bitmap
     *
     * @param isPortrait 竖屏？
     */
    public static Bitmap createLogoBitmap(Context context, boolean isPortrait) {
        int width = 1280;
        int height = 720;
        if (isPortrait) {
            width = 720;
            height = 1280;
        }
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logowatermark);
        // The logo is scaled to about 108 px wide, keeping its aspect ratio; the margin is a fifth
        // of that width (21 px), so in landscape it is drawn at x = 1280 - 108 - 21 = 1151, in the
        // bottom-right corner.
        Bitmap logoScale = scaleBitmapByRatio(logo, 108f / ((float) logo.getWidth()));
        Bitmap watermark = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        int bottomSpace = logoScale.getWidth() / 5;
        float dx = (float) ((watermark.getWidth() - logoScale.getWidth()) - bottomSpace);
        float dy = (float) ((watermark.getHeight() - logoScale.getHeight()) - bottomSpace);
        paint.setStyle(Paint.Style.STROKE);
        Canvas canvas = new Canvas(watermark);
        canvas.drawBitmap(logoScale, dx, dy, paint);
        canvas.save();
        canvas.restore();
        // Both source bitmaps are released once drawn; the isRecycled checks skip a bitmap that is
        // already recycled.
        if (!(logoScale == null || logoScale.isRecycled())) {
            logoScale.recycle();
        }
        if (logo != null && !logo.isRecycled()) {
            logo.recycle();
        }
        return watermark;
    }

    /**
     * 获取作者与球场信息bitmap
     *
     * @param isPortrait 竖屏？
     */
    public static Bitmap createInfoBitmap(Context context, boolean isPortrait) {
        int width = 1280;
        int height = 720;
        if (isPortrait) {
            width = 720;
            height = 1280;
        }
        // The author comes from the stored user and the court from shared preferences; an empty
        // court string suppresses the second line.
        String userName = UserStore.getUser().getNickname();
        String courtInfo = SharedPrefs.getInstance().getString("CURRENT_COURT");
        String userNameText = "作者：" + userName;
        String courtText = "球场：" + courtInfo;
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(40.0f);
        textPaint.setColor(context.getResources().getColor(R.color.white));
        Bitmap watermark = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Each line is centred horizontally by subtracting half its measured width from the
        // middle; the baselines sit 80 and 120 px below the vertical centre, for example at 440
        // and 480 in landscape.
        float dx1 = (float) ((watermark.getWidth() / 2) - (((int) textPaint.measureText(userNameText)) / 2));
        float dy1 = (float) ((watermark.getHeight() / 2) + 80);
        float dx2 = (float) ((watermark.getWidth() / 2) - (((int) textPaint.measureText(courtText)) / 2));
        float dy2 = (float) ((watermark.getHeight() / 2) + 120);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        Canvas canvas = new Canvas(watermark);
        canvas.drawText(userNameText, dx1, dy1, textPaint);
        if (!courtInfo.equals("")) {
            canvas.drawText(courtText, dx2, dy2, textPaint);
        }
        canvas.save();
        canvas.restore();
        return watermark;
    }

    /**
     * 获取assets内图片资源
     */
    public static Bitmap getImageFromAssetsFile(Context context, String fileName) {
        // Returns null if the asset can't be opened or its data can't be decoded.
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(fileName);
            image = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
}
