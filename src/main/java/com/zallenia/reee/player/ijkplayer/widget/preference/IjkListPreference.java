/*
 * A list preference whose summary always shows the chosen entry. The constructors read an optional
 * array of per-entry summaries from XML attributes. Every path that changes the value calls
 * updateSummary afterwards: restoring the initial value, setValue and setValueIndex. That method
 * finds the current value's position among the entry values and shows the matching summary, or the
 * entry label when no summary exists.
 */
package com.zallenia.reee.player.ijkplayer.widget.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;

import cn.zallenia.reee.R;

public class IjkListPreference extends ListPreference {
    /**
     * Indexed in step with the entry values; it may be null or shorter than them.
     */
    public CharSequence[] entrySummaries;

    public IjkListPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public IjkListPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    /**
     * Linear search by text equality: values {"a","b","c"} with value "b" give 1; a null value or
     * array, or no match, gives -1.
     */
    public int findValueIndex() {
        CharSequence[] entryValues = getEntryValues();
        String value = getValue();
        if (entryValues == null || value == null)
            return -1;

        for (int i = 0; i < entryValues.length; i++) {
            if (TextUtils.equals(value, entryValues[i]))
                return i;
        }

        return -1;
    }

    public final void updateSummary() {
        int index = findValueIndex();
        // An unmatched value leaves the previous summary untouched.
        if (index < 0)
            return;

        // With two summaries and index 2 this falls through to getEntries()[2].
        if (entrySummaries != null && index < entrySummaries.length) {
            setSummary(entrySummaries[index]);
        } else {
            setSummary(getEntries()[index]);
        }
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // When the attribute is not set in XML, getTextArray yields null and summaries come from
        // the entry labels.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IjkListPreference, 0, 0);
        if (a == null)
            return;

        // first attribute of the styleable: summaries shown per entry
        entrySummaries = a.getTextArray(0);
        a.recycle();
    }

    @Override
    public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
        updateSummary();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
        updateSummary();
    }

    @Override
    public void setValueIndex(int index) {
        super.setValueIndex(index);
        updateSummary();
    }
}
