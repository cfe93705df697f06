package com.zallenia.reee.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.model.TextViewParams;

import java.io.File;

import cn.jaltetra.ae.model.Text;

/**
 * Caption layout over the video preview: holds one text view that is styled by the font and
 * colour pickers and dragged by the finger. A tap asks the screen to edit the text, a finished
 * drag reports the new position, and the first text written in asks the screen to add it.
 * Positions are the text's left and top in this layout's pixels, the size is in sp.
 */
public class MyRelativeLayout extends RelativeLayout {

    public static interface TouchCallBack {
        //首次添加文字
        void addTextView();
        //点击文字，开始编辑
        void onTextEditStart();
        //文字移动结束
        void onTextMovingDone();
    }

    public TouchCallBack callBack;
    public TextView textView;
    public String font;//字体文件路径,空为默认字体
    public int textColor = Color.WHITE;
    public int textBgColor = Color.BLACK;
    public float textSize = 30.0F;//sp
    public float textX;
    public float textY;

    public float downX;
    public float downY;
    public boolean dragging;
    public boolean moved;
    public int touchSlop;

    public MyRelativeLayout(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMyRelativeTouchCallBack(TouchCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Null until text was written in or set from a saved caption.
     */
    public TextViewParams getTextViewParams() {
        if (textView == null) {
            return null;
        }
        return new TextViewParams(getTextContent(), font, textColor, textBgColor, textSize, textX, textY);
    }

    public String getTextContent() {
        return textView == null ? "" : textView.getText().toString();
    }

    /**
     * Writes the edited text. The first non-empty text creates the text view in the middle of the
     * layout and is reported through addTextView.
     */
    public void setTextViewContext(String content) {
        if (textView == null) {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            createTextView();
            textView.setText(content);
            textView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            moveText(((float) getWidth() - textView.getMeasuredWidth()) / 2, ((float) getHeight() - textView.getMeasuredHeight()) / 2);
            if (callBack != null) {
                callBack.addTextView();
            }
            return;
        }
        textView.setText(content);
    }

    /**
     * Shows a saved caption (its size is in pixels); a null text removes the caption view.
     *
     * @param from which screen sets it, "from_title" or "from_edit_video"
     */
    public void setTextParams(Text text, String from) {
        if (text == null) {
            if (textView != null) {
                removeView(textView);
                textView = null;
            }
            return;
        }
        if (textView == null) {
            createTextView();
        }
        textView.setText(text.getText());
        font = text.getFont();
        textView.setTypeface(getTypeface(font));
        textColor = text.getTextColor();
        textView.setTextColor(textColor);
        textBgColor = text.getBgColor();
        textView.setBackgroundColor(textBgColor);
        if (text.getTextSize() > 0) {
            textSize = text.getTextSize() / getResources().getDisplayMetrics().scaledDensity;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        moveText(text.getX(), text.getY());
    }

    public void setTextViewColor(String color) {
        textColor = Color.parseColor(color);
        if (textView != null) {
            textView.setTextColor(textColor);
        }
    }

    public void setTextViewBgColor(String color) {
        textBgColor = Color.parseColor(color);
        if (textView != null) {
            textView.setBackgroundColor(textBgColor);
        }
    }

    /**
     * @param fontPath font file, null for the default typeface
     */
    public void setTextViewStyle(String fontPath) {
        font = fontPath;
        if (textView != null) {
            textView.setTypeface(getTypeface(font));
        }
    }

    public final Typeface getTypeface(String fontPath) {
        if (TextUtils.isEmpty(fontPath) || !new File(fontPath).exists()) {
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
        return Typeface.createFromFile(fontPath);
    }

    public final void createTextView() {
        textView = new TextView(getContext());
        textView.setTextColor(textColor);
        textView.setBackgroundColor(textBgColor);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setTypeface(getTypeface(font));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Places the text's top left corner, kept inside the layout once it has a size.
     */
    public final void moveText(float x, float y) {
        if (getWidth() > 0 && getHeight() > 0) {
            x = Math.max(0, Math.min(x, getWidth() - textView.getMeasuredWidth()));
            y = Math.max(0, Math.min(y, getHeight() - textView.getMeasuredHeight()));
        }
        textX = x;
        textY = y;
        textView.setTranslationX(x);
        textView.setTranslationY(y);
    }

    public final boolean isOnText(float x, float y) {
        return textView != null && x >= textX && x <= textX + textView.getWidth()
                && y >= textY && y <= textY + textView.getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                dragging = isOnText(downX, downY);
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - downX;
                float dy = event.getY() - downY;
                if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                moved = true;
                if (dragging) {
                    moveText(textX + dx, textY + dy);
                    downX = event.getX();
                    downY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    // 点击：开始编辑文字
                    if (callBack != null) {
                        callBack.onTextEditStart();
                    }
                } else if (dragging && callBack != null) {
                    callBack.onTextMovingDone();
                }
                dragging = false;
                moved = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (dragging && moved && callBack != null) {
                    callBack.onTextMovingDone();
                }
                dragging = false;
                moved = false;
                break;
        }
        // Claims the whole gesture so moves and the lift arrive here.
        return true;
    }
}
