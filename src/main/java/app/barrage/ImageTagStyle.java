/*
 * Draws each danmaku as a pill-shaped tag: a translucent white rounded background, an icon bitmap
 * on the left and white text to its right. drawDanmaku and measure both read the item's tag as a
 * map holding "content" text and a "bitmap". Both compute the width as icon size plus text width
 * plus gap plus end padding, so the measured size matches what is drawn.
 */
package app.barrage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import app.util.ScreenUtil2;

import com.zallenia.reee.R;

import java.util.Map;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.AndroidDisplayer;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public class ImageTagStyle extends BaseCacheStuffer {
    public float iconGap;
    public float endPadding;
    public float iconSize;
    public float textSize;

    public ImageTagStyle(Context context) {
        this.iconGap = context.getResources().getDimension(R.dimen.tag_item_icon_gap);
        this.endPadding = context.getResources().getDimension(R.dimen.tag_item_end_padding);
        this.iconSize = 84 * ScreenUtil2.getInstance(context).getWidthScale();
        this.textSize = context.getResources().getDimension(R.dimen.tag_item_text_size);
        // These later assignments decide the final values; iconSize ends up from the
        // tag_item_icon_size dimension, not the width-scaled value above.
        iconGap = context.getResources().getDimension(R.dimen.tag_item_icon_gap);
        endPadding = context.getResources().getDimension(R.dimen.tag_item_end_padding);
        iconSize = context.getResources().getDimension(R.dimen.tag_item_icon_size);
        textSize = context.getResources().getDimension(R.dimen.tag_item_text_size);
    }

    @Override
    public void drawDanmaku(BaseDanmaku item, Canvas canvas, float left, float top, boolean isMeasureMode, AndroidDisplayer.DisplayerConfig state) {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) item.tag;
        // Items without a tag map, text or bitmap are skipped and draw nothing.
        if (data == null || TextUtils.isEmpty((String) data.get("content")) || (Bitmap) data.get("bitmap") == null) {
            return;
        }
        String text = (String) data.get("content");
        Bitmap bitmap = (Bitmap) data.get("bitmap");
        String color = (String) data.get("color");
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        paint.setAntiAlias(true);
        paint.setDither(true);
        int textWidth = (int) paint.measureText(text);
        paint.setColor(Color.parseColor("#78FFFFFF"));
        RectF bgRect = new RectF(left, top, left + iconSize + textWidth + iconGap + endPadding, top + iconSize);
        // A corner radius of half the height rounds both ends into semicircles.
        canvas.drawRoundRect(bgRect, iconSize / 2, iconSize / 2, paint);
        paint.setColor(Color.WHITE);
        float iconInset = 8;
        // The icon sits 8 px inside the background at top, bottom and right, and 10 px from the
        // left.
        RectF iconRect = new RectF(left + 10, top + iconInset, left + iconSize - iconInset, top + iconSize - iconInset);
        canvas.drawBitmap(bitmap, null, iconRect, paint);
        float textX = left + iconSize + iconGap;
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textTop = fontMetrics.top;
        float textBottom = fontMetrics.bottom;
        // Centers the text vertically on the icon. fontMetrics.top is negative and bottom
        // positive, so with top -30 and bottom 8 the baseline lands 11 px below the middle.
        int baseY = (int) (top + iconSize / 2 - textTop / 2 - textBottom / 2);
        canvas.drawText(text, textX, baseY, paint);
    }

    @Override
    public void measure(BaseDanmaku item, TextPaint paint, boolean isMeasuring) {
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) item.tag;
        String text = (String) data.get("content");
        Bitmap bitmap = (Bitmap) data.get("bitmap");
        paint.setTextSize(textSize);
        float textWidth = paint.measureText(text);
        // This is the same sum as the background rectangle in drawDanmaku, so the cached size fits
        // the drawn tag.
        item.paintWidth = textWidth + iconSize + iconGap + endPadding;
        item.paintHeight = iconSize;
    }
}
