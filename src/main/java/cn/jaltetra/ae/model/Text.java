/*
 * Describes one text overlay: its string, font name, colors, size, position and box size, and the
 * span it covers as frame indices in a channel, as frame indices in the file and as seconds in the
 * file. getPreviewImage lazily renders the overlay into a bitmap through genereatePreviewImage,
 * and renders it again whenever the bitmap is null or recycled. release recycles that bitmap.
 * previewImage and displayText are transient, so a deserialized instance starts with no bitmap and
 * with displayText false, because field initializers do not run on deserialization.
 */
package cn.jaltetra.ae.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.Log;

import app.audio.EffectSdk;
import app.encode.BitmapRecycler;
import app.export.DebugFlags;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Text implements Serializable {
    public static final long serialVersionUID = -4109272189421489556L;
    public String text;
    public String font;
    public int textColor;
    public int bgColor;
    public int textSize;
    /**
     * Rendering only tests this value against zero: zero gives a transparent background, and any
     * other value paints bgColor fully opaque.
     */
    public int bgAlph = 255;
    public float x;
    public float y;

    public int beginFrameIndexInChannel;
    public int endFrameIndexInChannel;
    public float beginTimeSecInFile;
    public float endTimeSecInFile;
    public int beginFrameIndexInFile;
    public int endFrameIndexInFile;

    public int width;
    public int height;

    /**
     * Not serialized, and shared by reference with copies made by the copy constructor.
     */
    transient public Bitmap previewImage;

    transient public boolean displayText = true;

    /**
     * Note the parameter order: bgAlph comes before textSize, and width and height follow x and y.
     * previewImage stays null until getPreviewImage first draws it.
     */
    public Text(String text, String font, int textColor, int bgColor, int bgAlph, int textSize, float x, float y,
            int width, int height, int beginFrameIndexInChannel, int endFrameIndexInChannel,
            float beginTimeSecInFile, float endTimeSecInFile, int beginFrameIndexInFile, int endFrameIndexInFile) {
        this.text = text;
        this.font = font;
        this.textColor = textColor;
        this.bgColor = bgColor;
        this.textSize = textSize;
        this.bgAlph = bgAlph;
        this.x = x;
        this.y = y;
        this.beginFrameIndexInChannel = beginFrameIndexInChannel;
        this.endFrameIndexInChannel = endFrameIndexInChannel;
        this.beginTimeSecInFile = beginTimeSecInFile;
        this.endTimeSecInFile = endTimeSecInFile;
        this.width = width;
        this.height = height;
        this.beginFrameIndexInFile = beginFrameIndexInFile;
        this.endFrameIndexInFile = endFrameIndexInFile;
        this.displayText = true;
    }

    /**
     * Draws onto a bitmap of width by height in ARGB_4444, so width and height must be positive or
     * Bitmap.createBitmap throws. Each newline-separated line is drawn left-aligned at x, one line
     * spacing below the line before it.
     */
    private void genereatePreviewImage(Context context) {

        previewImage = Bitmap.createBitmap(this.getWidth(), this.getHeight(), Bitmap.Config.ARGB_4444);
        Canvas canvas = new Canvas(previewImage);

        // Clears the new bitmap to fully transparent before the background decision below.
        previewImage.eraseColor(0x00);
        if (bgAlph == 0) {
            canvas.drawARGB(0x00, 0x00, 0x00, 0x00);
        } else {
            // Only the RGB parts of bgColor are used; its own alpha channel is replaced by 0xff.
            canvas.drawARGB(0xff, Color.red(bgColor), Color.green(bgColor), Color.blue(bgColor));
        }
        Paint p = new Paint();
        p.setTextSize(textSize);
        p.setTextAlign(Paint.Align.LEFT);
        // The font name is resolved to a Typeface through the EffectSdk singleton for the given
        // context.
        Typeface tf = EffectSdk.getInstance(context).getTypeface(font);
        p.setTypeface(tf);
        p.setAntiAlias(true);
        p.setColor(textColor);

        Paint.FontMetrics fm = p.getFontMetrics();
        // fm.top is negative, so y marks the top of the first line, not its baseline. Example:
        // with top -30, ascent -28, descent 7 and y 10, the baseline is 40, the line spacing is
        // 35, and three lines sit at baselines 40, 75 and 110.
        float baseLineY = y - fm.top;
        // This local variable shadows the height field; the bitmap size comes from getHeight, not
        // from it.
        float height = fm.descent - fm.ascent;
        // Null or empty text leaves only the background in the bitmap.
        if (this.text != null && text.length() > 0) {
            String[] texts = text.split("\n");
            for (int index = 0; index < texts.length; ++index) {
                // Each line gets a blurred shadow of radius 24 with no offset, in half-transparent
                // black.
                p.setShadowLayer(24, 0, 0, Color.parseColor("#88000000"));
                canvas.drawText(texts[index], x, baseLineY + height * index, p);
            }
        }

        if (DebugFlags.VERBOSE) {
            Log.d("AE_COMMON", "Text_genereatePreviewImage_with text:" + this.text);
        }
    }


    public int getBeginFrameIndexInChannel() {
        return beginFrameIndexInChannel;
    }

    public int getBeginFrameIndexInFile() {
        return beginFrameIndexInFile;
    }

    public float getBeginTimeSecInFile() {
        return beginTimeSecInFile;
    }

    public int getBgAlph() {
        return bgAlph;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getEndFrameIndexInChannel() {
        return endFrameIndexInChannel;
    }

    public int getEndFrameIndexInFile() {
        return endFrameIndexInFile;
    }

    public float getEndTimeSecInFile() {
        return endTimeSecInFile;
    }

    public String getFont() {
        return font;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Redraws using the context held by the EffectSdk singleton. When logEnabled is set, every
     * call also writes a PNG copy named by the current second, and any failure there is only
     * printed. Changing text, colors, size or position does not redraw an existing bitmap; call
     * release first so the next call renders again.
     */
    public Bitmap getPreviewImage() {
        if (previewImage == null || previewImage.isRecycled()) {
            genereatePreviewImage(EffectSdk.getInstance().getContext());
        }
        if (DebugFlags.logEnabled) {
            try {
                SimpleDateFormat formatter = new SimpleDateFormat("yyMMddHHmmss");
                String timestamp = formatter.format(new Date());
                String path = "/sdcard/MediaApp/temp/textPreview" + timestamp + ".png";
                BitmapRecycler.saveBitmap(previewImage, path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return previewImage;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextSize() {
        return textSize;
    }

    public int getWidth() {
        return width;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }


    public boolean isDisplayText() {
        return displayText;
    }

    /**
     * Recycles the bitmap but keeps the reference, so the next getPreviewImage sees isRecycled and
     * redraws. Because copies share the bitmap, this also recycles the bitmap those copies hold.
     */
    public void release() {
        if (previewImage != null && !previewImage.isRecycled()) {
            if (DebugFlags.VERBOSE) {
                Log.d("AE_COMMON", "Text_release_relaseChunkIfNeed release previewImage");
            }
            previewImage.recycle();
        }
    }

    public void setBeginFrameIndexInChannel(int beginFrameIndexInChannel) {
        this.beginFrameIndexInChannel = beginFrameIndexInChannel;
    }

    public void setBeginFrameIndexInFile(int beginFrameIndexInFile) {
        this.beginFrameIndexInFile = beginFrameIndexInFile;
    }

    public void setBeginTimeSecInFile(float beginTimeSecInFile) {
        this.beginTimeSecInFile = beginTimeSecInFile;
    }

    public void setBgAlph(int bgAlph) {
        this.bgAlph = bgAlph;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }

    public void setDisplayText(boolean displayText) {
        this.displayText = displayText;
    }

    public void setEndFrameIndexInChannel(int endFrameIndexInChannel) {
        this.endFrameIndexInChannel = endFrameIndexInChannel;
    }

    public void setEndFrameIndexInFile(int endFrameIndexInFile) {
        this.endFrameIndexInFile = endFrameIndexInFile;
    }

    public void setEndTimeSecInFile(float endTimeSecInFile) {
        this.endTimeSecInFile = endTimeSecInFile;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The bitmap is stored as given; a null or recycled bitmap simply causes getPreviewImage to
     * draw a new one.
     */
    public void setPreviewImage(Bitmap previewImage) {
        this.previewImage = previewImage;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setX(float x) {
        this.x = x;
    }

    public void setY(float y) {
        this.y = y;
    }

    @Override
    public String toString() {
        return "Text [ indexInFile:(" + beginFrameIndexInFile + "," + endFrameIndexInFile + ")" +
                ", indexInChannel:(" + beginFrameIndexInChannel + "," + endFrameIndexInChannel + ")" +
                ", timeInFile:(" + beginTimeSecInFile + "," + endTimeSecInFile + ")" +
                ", positon:(" + x + "," + y + "," + width + "," + height + ")" +
                ", text:" + text +
                ", font=" + font +
                ", textColor=" + textColor +
                ", bgColor=" + bgColor +
                ", bgAlph=" + bgAlph +
                ", textSize=" + textSize;

    }


    /**
     * Copies every field but shares the same previewImage object rather than drawing a new one.
     * displayText is set to true instead of copied from the source.
     */
    public Text(Text text) {
        this.text = text.text;
        this.font = text.font;
        this.textColor = text.textColor;
        this.bgColor = text.bgColor;
        this.textSize = text.textSize;
        this.bgAlph = text.bgAlph;
        this.x = text.x;
        this.y = text.y;

        this.beginFrameIndexInChannel = text.beginFrameIndexInChannel;
        this.endFrameIndexInChannel = text.endFrameIndexInChannel;
        this.beginTimeSecInFile = text.beginTimeSecInFile;
        this.endTimeSecInFile = text.endTimeSecInFile;
        this.beginFrameIndexInFile = text.beginFrameIndexInFile;
        this.endFrameIndexInFile = text.endFrameIndexInFile;
        this.width = text.width;
        this.height = text.height;
        this.previewImage = text.previewImage;

        this.displayText = true;
    }
}
