/*
 * Draws a block of text with one TextPaint, in one of two modes picked by lineHeight. With a
 * nonzero lineHeight, setTextContent splits the text at newlines and wraps each piece to width w
 * into the lines list, and onDraw draws those lines at a fixed pitch with its own horizontal and
 * vertical placement and maxLines cut-off. With lineHeight zero, onDraw builds a StaticLayout from
 * textContent on every draw, shortening it to one line with "..." or to maxLines, then placing it
 * vertically inside h. The setters convert dp values and update the paint, but only setTextContent
 * invalidates and builds lines, so size, typeface, kern, line height and w must be set before the
 * text. Touches go to a MyRelativeLayout parent, and a short, still tap fires TextClickListener
 * through a shared 500 ms debounce.
 */
package com.jaltetra.videoedit.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.jaltetra.videoedit.VideoEditUi.TypesetResolveBean;

import app.media.video.ScreenUtils;
import app.media.video.LogUtils;
import app.util.ScreenUtil2;

import java.util.ArrayList;
import java.util.List;

/**
 * 图文编辑时文字
 */
public class TypesetTextView extends View {
    /**
     * Single paint for measuring and drawing; init sets its defaults and every text setter writes
     * into it.
     */
    public TextPaint tz;
    public int textColor = 0xFFFFFFFF;
    public String textContent = "";
    /**
     * In pixels once setTextSize has run; the initial 50 is what init puts on the paint.
     */
    public float textSize = 50;

    public float downX;
    public float downY;
    public float scaleRatio;/**< 比例*/

    public String getTextContent() {
        return textContent;
    }

    public int alignment = 0;//0居左对齐 1居右对齐 2居中
    public int verticalAlignment = 0;//0顶部对齐  1居中  2底部对齐
    /**
     * Pixels, from setPlistLineHeight; any nonzero value switches both setTextContent and onDraw
     * to the pre-split line mode.
     */
    public float lineHeight = 0;
    /**
     * Pixels; setKern also turns it into the paint's letter spacing, and onDraw shifts the x
     * anchor left by half of it.
     */
    public float kern = 0;
    public boolean singleLine = false; //是否需要一行展示完整(单行省略...)
    /**
     * Zero means no limit in both drawing modes.
     */
    public int maxLines = 0;
    public float cs = 0;

    /**
     * Built only by setTextContent in line mode, and read by onDraw only in that mode.
     */
    public List<String> lines;
    public int w, h;
    public Typeface typeface;

    public String[] sp;
    /**
     * When true, the StaticLayout mode centres vertically even with verticalAlignment 0;
     * verticalAlignment 2 still takes precedence.
     */
    public boolean useBaseline = false;

    public TypesetTextView(Context context) {
        this(context, null);
    }

    public TypesetTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Static, so the debounce is shared by every instance in the process.
     */
    public static long lastClickTime;

    /**
     * Every call stores its time, refused ones too. With lastClickTime at 0 and calls at 1000,
     * 1400 and 1800 ms, the first passes, the second sees 400 and fails, and the third also sees
     * 400, measured from the refused call, and fails.
     */
    public static boolean canTriggerClick() {
        long currentTime = System.currentTimeMillis();
        boolean canTrigger = currentTime - lastClickTime >= 500;
        lastClickTime = currentTime;
        return canTrigger;
    }

    public TypesetTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    /**
     * Runs in the constructor while typeface is still null, so the paint starts with the default
     * typeface, opaque white and 50 px.
     */
    public final void init(Context context) {
        lines = new ArrayList<>();
        highlightPaint = new Paint();
        highlightPaint.setColor(Color.YELLOW);
        highlightPaint.setStyle(Paint.Style.FILL);
        tz = new TextPaint();
        tz.setTextSize(textSize);
        tz.setAntiAlias(true);
        tz.setTypeface(typeface);
        tz.setStyle(Paint.Style.FILL);
        tz.setColor(textColor);

    }

    @SuppressLint("NewApi")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float offsetx = 0;
        float offsety = 0;

        Paint.FontMetrics fontMetrics = tz.getFontMetrics();

        float descent = fontMetrics.descent;
        float ascent = fontMetrics.ascent;
        // Gap between top and ascent, clamped to 0; bottomPadding is the gap between descent and
        // bottom, also clamped. Both feed centreOffset below.
        float topPadding = Math.max(ascent - fontMetrics.top, 0);
        float top = fontMetrics.top;
        float highestTop = Math.min(top, fontMetrics.ascent);
        float bottomGap = fontMetrics.bottom - fontMetrics.descent;
        float bottomPadding = Math.max(bottomGap, 0);

        // Sets the paint's alignment and the x anchor: the left edge for 0, the measured width for
        // 1, half of it for 2, each moved left by half the kern. Example: width 600, kern 20,
        // centred with lineHeight 0 gives 290. Any other value leaves offsetx at 0 and keeps the
        // paint's last alignment.
        switch (alignment) {
            case 0: {
                tz.setTextAlign(Paint.Align.LEFT);
                offsetx = -this.kern / 2.0f;

            }

            break;
            case 1: {

                tz.setTextAlign(Paint.Align.RIGHT);
                offsetx = getMeasuredWidth() - this.kern / 2.0f;

            }
            break;

            case 2: {
                tz.setTextAlign(Paint.Align.CENTER);
                // In line mode centring zeroes the kern field itself, so the half-kern shift is
                // gone for this and later draws while the paint's letter spacing stays.
                if (this.lineHeight > 0.0f) {
                    this.kern = 0.0f;
                }
                offsetx = getMeasuredWidth() / 2 - this.kern / 2.0f;
            }
            break;
        }
        if (lineHeight != 0) {
            // lines were split in advance by setTextContent and are drawn one by one
            float starty = lineHeight / 2.0f + textSize / 2.0f - fontMetrics.descent;
            offsety = 0;
            // Counts only the lines that will be drawn, so vertical placement uses the visible
            // height: h 300, lineHeight 60, five lines with maxLines 3 give 3, and centring gives
            // (300 - 180) / 2 = 60.
            int drawnLines = (maxLines > 0 && maxLines < lines.size()) ? maxLines : lines.size();
            switch (verticalAlignment) {
                case 0: {
                    // Top alignment drops the slot formula and puts the first baseline one ascent
                    // below the top.
                    starty = -fontMetrics.ascent;
                }
                break;
                case 1: {
                    offsety = (h - lineHeight * drawnLines) / 2.0f;
                }
                break;
                case 2: {
                    offsety = h - lineHeight * drawnLines;
                }
                break;
            }


            for (int i = 0; i < lines.size(); i++) {
                String lineStr = lines.get(i);

                float lineYpos = starty + i * lineHeight + offsety;

                int tmpPos = maxLines;
                if (tmpPos != 0 && i > --tmpPos) {
                    return;
                }

                canvas.drawText(lineStr, offsetx, lineYpos, tz);
            }
        } else {
            String tmpStr = this.textContent;
            int tmpWidth = w;
            if (singleLine) {
                // Newlines are removed from the textContent field itself, not only for this draw.
                textContent = tmpStr.replaceAll("\n", "");
                tmpStr = textContent;
                float w = tz.measureText(tmpStr);
                // Shortening starts only when the text is more than 1 px wider than w; the local w
                // here is the measured text width, hence this.w for the field.
                if (w > this.w + 1) {
                    float w2 = tz.measureText("...");
                    // Keeps a character count in proportion to the room left for "...": 20
                    // characters measuring 800, with "..." at 60 and w 400, give 20 / (860 / 400)
                    // = 9.
                    int maxWidthCharCount = (int) (tmpStr.length() / ((w + w2) / this.w));
                    maxWidthCharCount = maxWidthCharCount == 0 ? 1 : maxWidthCharCount;
                    tmpStr = tmpStr.substring(0, maxWidthCharCount);
                    float w3 = tz.measureText(tmpStr);
                    // "..." is appended only if the kept part plus it fits within w + 1; otherwise
                    // the cut text is drawn without it.
                    if (w3 + w2 < this.w + 1) {
                        tmpStr += "...";
                    }
                }
                // In single-line mode the layout width is the line's own measured width, but never
                // less than w; otherwise it is w itself, and both get 10 px more below.
                tmpWidth = (int) tz.measureText(tmpStr);
                if (tmpWidth < this.w) {
                    tmpWidth = this.w;
                }

            }
            tmpWidth = tmpWidth + 10;
            // the layout must be at least one full-width character wide
            float fontWidth = tz.measureText("道");
            if (fontWidth > tmpWidth) {
                tmpWidth = (int) fontWidth + 1;
            }
            // Rebuilt on every draw with spacing multiplier 1, no extra spacing and font padding
            // included.
            StaticLayout layout = new StaticLayout(tmpStr, tz, tmpWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
            if (maxLines > 0) {

                if (layout.getLineCount() > maxLines) {
                    // Keeps the text up to the end of line maxLines - 1 and lays it out again;
                    // five lines with maxLines 2 keep exactly the characters of the first two
                    // lines.
                    tmpStr = tmpStr.substring(0, layout.getLineEnd(maxLines - 1));
                    layout = new StaticLayout(tmpStr, tz, tmpWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
                }

            }

            // Shifts by half the difference between the bottom and top padding, then centres the
            // layout in h; both halves are integer divisions. Example: h 200, layout height 91,
            // topPadding 4, bottomPadding 2 give (3 - 4) + (100 - 45) = 54.
            float centreOffset = ((bottomPadding + topPadding) / 2 - topPadding)
                    + (h / 2 - layout.getHeight() / 2);
            if (useBaseline) {
                offsety = centreOffset;
            }
            if (verticalAlignment == 1) {
                offsety = centreOffset;
            } else if (verticalAlignment == 2) {
                // Bottom alignment puts the layout's bottom on h and overrides useBaseline; a
                // layout taller than h gets a negative offset.
                offsety = h - layout.getHeight();
            }

            LogUtils.logError(textContent, centreOffset + " ............." + layout.getLineCount() + " ..... " + layout.getHeight() / 2);

            // The layout draws from its own origin, so this translation is what places it.
            canvas.translate(offsetx, offsety);

            layout.draw(canvas);

        }
    }

    /**
     * Positive w and h override whatever the measure specs produced; otherwise the View defaults
     * stand.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (w > 0 && h > 0) {
            setMeasuredDimension(w, h);
        }
    }

    public TypesetResolveBean.TextsBean textBean;

    /**
     * Only stores the bean and the ratio; nothing else in this class reads either.
     */
    public void setTextBeanBili(TypesetResolveBean.TextsBean textsBean, float bili) {
        this.textBean = textsBean;
        this.scaleRatio = bili;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                Log.e("jajaja", event.getPointerCount() + "");
                ((MyRelativeLayout) getParent()).settt(event);
                downX = event.getRawX();
                downY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // downX and downY now hold the total movement since the down event.
                downX -= event.getRawX();
                downY -= event.getRawY();
                // only a touch that barely moved counts as a click
                if (Math.abs(downX) > 10 || Math.abs(downY) > 10) {
                    break;
                }
                // A click needs a listener and a pass of the shared 500 ms debounce, which is
                // consulted only after the movement test.
                if (listener != null && canTriggerClick()) {
                    listener.onTextClick(this);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                ViewParent viewPar = getParent();
                // A second finger asks the parent not to intercept the rest of this gesture.
                viewPar.requestDisallowInterceptTouchEvent(true);
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Line mode splits here with the current paint and w, so changing size, typeface, kern or w
     * later needs another call. String.split drops trailing empty pieces, so "a\n\n" yields one
     * line, while an inner blank piece measures 0 and is kept as an empty line when w is positive.
     */
    public void setTextContent(String msg) {
        this.textContent = msg;
        if (lineHeight != 0) {
            lines.clear();
            sp = textContent.split("\n");//回车换行分割
            if (singleLine) {
                sp = new String[]{sp.length > 0 ? sp[0] : ""};
            }
            for (String msg2 : sp) {  //多行开始分割
                float w1 = tz.measureText(msg2);
                // Pieces narrower than w are trimmed and kept whole; wider ones are wrapped by
                // StaticLayout at width w, their parts kept untrimmed and empty ranges skipped.
                if (w1 < w) {
                    msg2 = msg2.trim();
                    lines.add(msg2);
                } else {
                    StaticLayout layout = new StaticLayout(msg2, tz, w, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0, true);
                    for (int i = 0; i < layout.getLineCount(); i++) {
                        int st = layout.getLineStart(i);
                        int ed = layout.getLineEnd(i);
                        if (st == ed) {
                            continue;
                        }
                        lines.add(msg2.substring(st, ed));
                        LogUtils.logError("text", msg2.substring(st, ed) + " ... " + st + " ... " + ed);
                    }

                }
            }
        }
        invalidate();

    }

    public Paint highlightPaint;

    /**
     * Like the other setters this does not invalidate; the new colour shows on the next draw.
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
        tz.setColor(textColor);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        tz.setTypeface(typeface);
    }

    public void setTextSize(float textsize) {
        textSize = textsize;
        // Converted with ScreenUtils.dip2px and capped at the screen width in pixels; setKern
        // divides by this value, so set the size first.
        textSize = ScreenUtils.dip2px(getContext(), textSize);
        if (textSize > ScreenUtil2.getScreenWidth(getContext())) {
            textSize = ScreenUtil2.getScreenWidth(getContext());
        }
        tz.setTextSize(textSize);
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public void setVerticalAlignment(int verticalAlignment) {
        this.verticalAlignment = verticalAlignment;
    }

    public void setPlistLineHeight(float lineHeight) {
        // Affects line splitting only when setTextContent runs next.
        this.lineHeight = ScreenUtils.dip2px(getContext(), lineHeight);
    }

    public void setKern(float kern) {
        this.kern = ScreenUtils.dip2px(getContext(), kern);
        Log.d("tag", this.kern + "--------");
        // Letter spacing is in ems, so the pixel kern is divided by the text size: 6 px of kern on
        // 60 px text gives 0.1.
        float percent = this.kern / textSize;
        tz.setLetterSpacing(percent);
    }

    public void setSingleLine(boolean singleLineMode) {
        this.singleLine = singleLineMode;
    }

    public void setLineCount(int maxLineCount) {
        this.maxLines = maxLineCount;
    }

    /**
     * Called only from onTouchEvent after a still tap.
     */
    public TypesetTextView.TextClickListener listener;

    public interface TextClickListener {
        void onTextClick(TypesetTextView view);
    }
}
