/*
 * Keeps an ordered list of tag texts for an EditText and styles the matching parts of its text.
 * Tags are coloured in list order, a cursor landing inside a tag is pushed to the tag's end, and
 * setObject inserts a new tag wrapped in its rule. Three listeners built in initView share the
 * public tags, insertPosition and pasted fields with this class.
 */
package com.zallenia.reee.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.zallenia.reee.R;

import com.zallenia.reee.model.ReeeTag;

import app.util.AnalyticsEvents;
import app.ui.widget.RichEditTextWatcher;
import app.ui.widget.RichEditKeyListener;
import app.ui.widget.RichEditTouchListener;

import java.util.ArrayList;
import java.util.List;

public class REditText extends EditText {
    public int count = 0;
    public String TAG = "REditText";
    public static final int TAG_COLOR = Color.parseColor("#EE5514");
    public int tagColor = TAG_COLOR;
    public static final int DEFAULT_BACKGROUND_COLOR = Color.parseColor("#FFDEAD");
    public int mBackgroundColor = DEFAULT_BACKGROUND_COLOR;
    public static final int WHITE_COLOR = Color.parseColor("#ffffff");
    public AddTagCallback addTagCallback;

    /**
     * Tag texts in the order they should appear; every search below walks this list and the text
     * left to right together.
     */
    public List<ReeeTag> tags = new ArrayList<>();


    /**
     * Where setObject places the next tag; -1 means at the cursor instead.
     */
    public int insertPosition = -1;


    //如果是通过粘贴复制
    public boolean pasted = false;
    public ReeeTag currentTag;


    public REditText(Context context) {
        this(context, null);
    }

    public REditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Index 0 supplies the background colour and index 1 the tag colour, each falling back to
        // its constant when unset.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.REditText);
        mBackgroundColor = typedArray.getColor(0, DEFAULT_BACKGROUND_COLOR);

        tagColor=typedArray.getColor(1, TAG_COLOR);
        typedArray.recycle();
        initView();
    }

    public final void initView() {

        addTextChangedListener(new RichEditTextWatcher(this));
        setOnKeyListener(new RichEditKeyListener(this));
        setOnTouchListener(new RichEditTouchListener(this));
    }

    /**
     * Each tag is searched from the end of the previous match, so tags match in list order and a
     * missing tag adds no span. For "a #x# b #y#" with tags "#x#" and "#y#", spans 2 to 5 and 8 to
     * 11 get the tag colour and 0 to 2 turns white. No tail span is added, since the text length
     * is 11. Empty text empties the tag list.
     */
    public final void highlightTags(String text) {
        if (tags.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(text)) {
            tags.clear();
            return;
        }
        Editable editable = getText();
        int start = 0;
        for (int i = 0; i < tags.size(); i++) {
            String objectText = tags.get(i).getObjectText();
            int index = text.indexOf(objectText, start);
            if (index != -1) {
                // Inclusive at the end, so characters typed right after a tag take its colour.
                editable.setSpan(new ForegroundColorSpan(tagColor), index, index + objectText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                start = index + objectText.length();
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.addLabels);
            }
            //EditText的头部设为白色
            if (i == 0 && index != -1) {
                editable.setSpan(new ForegroundColorSpan(WHITE_COLOR), 0, index, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
            //尾端设为白色
            if (i == tags.size() - 1 && text.length() > start) {
                editable.setSpan(new ForegroundColorSpan(WHITE_COLOR), start, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Runs only after a context-menu paste has set pasted and start is a real position. Each known
     * tag whose text occurs in the pasted range is queued as a new tag holding just that text. The
     * queue is appended after the loop, so the loop never visits its own additions.
     */
    public final void addPastedTags(int start, int end, Editable text) {
        if (start == -1 || !pasted) {
            return;
        }
        String pastedText = text.toString().substring(start, end);
        List<ReeeTag> tmp = new ArrayList<>();
        for (int i = 0; i < tags.size(); i++) {
            if (pastedText.contains(tags.get(i).getObjectText())) {
                ReeeTag tag = new ReeeTag();
                tag.setObjectText(tags.get(i).getObjectText());
                tmp.add(tag);
            }
        }
        tags.addAll(tmp);
        pasted = false;
    }

    public void setAddTagInterface(AddTagCallback addTagInterface) {
        this.addTagCallback = addTagInterface;
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (tags == null || tags.size() == 0) {
            return;
        }
        int index = -1;
        int start = 0;
        String editText = getText().toString();
        for (int i = 0; i < tags.size(); i++) {
            ReeeTag tag = tags.get(i);
            String objectText = tag.getObjectText();
            index = editText.indexOf(objectText, start);
            start = index + objectText.length();
            //如果选择取在某内容中间，则定位到尾部
            if (index != -1 && selStart > index && selStart <= start) {
                setSelection(start, selEnd);
            }
            //往前选择光标
            else if (index != -1 && selEnd > index && selEnd <= start) {
                setSelection(selStart, start);
            }
        }
    }

    /**
     * Wraps the tag text in its rule on both sides and writes the result back into the tag, so
     * rule "#" and text "abc" make "#abc#". Nothing happens if either is empty, and the tag list
     * is not changed here.
     */
    public void setObject(ReeeTag tag, boolean uiTrigger) {
        if (tag == null) {
            return;
        }
        String rule = tag.getObjectRule();
        String text = tag.getObjectText();
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(rule)) {
            String dataText = rule + text + rule;
            tag.setObjectText(dataText);
            int oldLen=getText().length();
            // A UI-triggered call first removes the one character at a pending insertPosition, if
            // that character exists.
            if (uiTrigger && insertPosition!=-1 &&insertPosition +1<= getText().length()) {
                getText().delete(insertPosition, insertPosition + 1);
            }
            int newLen=getText().length();
            int newTagLen=dataText.length();
            int selectPosition = getSelectionStart();
            int cursor = -1;
            Editable editable = getText();
            if (selectPosition >= 0) {
                // Inserts at the pending position, otherwise at the cursor; with no cursor nothing
                // is inserted, but insertPosition is still reset and the text re-set.
                editable.insert(insertPosition==-1?selectPosition:insertPosition, dataText);  //关键代码
                setSelection(getSelectionStart());
                cursor = getSelectionStart();
            }
            insertPosition = -1;
            // Re-setting the text as a plain string drops existing spans and moves the cursor, so
            // the position captured above is restored after it.
            setText(editable.toString());
            if (cursor >= 0) {
                setSelection(cursor);
            }
        }
    }

    /**
     * Removes every "#" whatever the tag's rule, so "#abc#" gives "abc".
     */
    public List<String> getAllTag() {
        List<String> result = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                result.add(tags.get(i).getObjectText().replace("#", ""));
            }
        }
        return result;
    }

    /**
     * Strips each tag's own rule and returns the same tag objects, so the stored tags keep the
     * stripped text afterwards.
     */
    public List<ReeeTag> getObjects() {
        List<ReeeTag> result = new ArrayList<>();
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                ReeeTag tag = tags.get(i);
                tag.setObjectText(tag.getObjectText().replace(tag.getObjectRule(), ""));
                result.add(tag);
            }
        }
        return result;
    }

    public String getTextString() {
        return getText().toString();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            pasted = true;
        }
        return super.onTextContextMenuItem(id);
    }

    public interface AddTagCallback {
        void onAddTag();

        void onTagSelected(int position);

        void onCancel();
    }
}
