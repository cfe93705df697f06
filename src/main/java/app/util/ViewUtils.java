/*
 * Stateless static helpers for null-tolerant view setters and display text. Tag handling runs
 * through TAG_PATTERN: parseTags lists matches, and setIntroduction appends missing tags and then
 * makes every match in the final text a coloured clickable span. The count and number formatters
 * return the input unchanged, or a clamped value, for anything outside their range.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zallenia.reee.model.ReeeTag;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 控件赋值的空安全写法和显示文字的格式化
 */
public class ViewUtils {

    public static final int TAG_COLOR = Color.parseColor("#EE5514");
    /**
     * A tag is '#', one or more characters that are neither '#' nor whitespace, then '#': in "a
     * #x# #y z#" only "#x#" matches.
     */
    public static final Pattern TAG_PATTERN = Pattern.compile("#[^#\\s]+#");
    /**
     * Indexed by digit value, 0 to 9.
     */
    public static final String[] CN_DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * Sets the text when the view exists; a null text shows as empty.
     */
    public static void setText(TextView textView, String text) {
        if (textView != null) {
            textView.setText(text == null ? "" : text);
        }
    }

    public static void setVisibility(View view, int visibility) {
        // Ignores a null view and skips the call when the visibility is already the requested one.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Shows the hint at its own size (sp), independent of the input text size.
     */
    public static void setHint(EditText editText, String hint, int textSizeSp) {
        SpannableString ss = new SpannableString(hint);
        // The true argument makes the size count in density-independent pixels; the span covers
        // the whole hint.
        ss.setSpan(new AbsoluteSizeSpan(textSizeSp, true), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setHint(new SpannableString(ss));
    }

    /**
     * Sets the hint and caps the input at maxLength characters.
     */
    public static void setupEditText(EditText editText, String hint, int maxLength) {
        editText.setHint(hint);
        // setFilters replaces any filters the EditText already had with just this length cap.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * 播放量：万以上显示为"1.2万"
     */
    public static String formatCount(int count) {
        // Below 10000 the count is printed as is, with negatives shown as 0; from 10000 it is
        // shown in ten-thousands with one decimal: 12345 gives "1.2万".
        if (count < 10000) {
            return String.valueOf(Math.max(count, 0));
        }
        return String.format("%.1f万", count / 10000f);
    }

    /**
     * Writes a number in Chinese numerals (3 gives "三", 12 "十二", 21 "二十一"); text that is not a
     * number below 100 is returned as it is.
     */
    public static String formatNumber(String number) {
        int n;
        try {
            // Surrounding spaces are trimmed; null or non-numeric text throws here and is returned
            // unchanged, so null comes back as null.
            n = Integer.parseInt(number.trim());
        } catch (Exception e) {
            return number;
        }
        if (n < 0 || n >= 100) {
            return number;
        }
        if (n < 10) {
            return CN_DIGITS[n];
        }
        int tens = n / 10;
        int ones = n % 10;
        // A leading 一 is dropped for the teens: 10 gives "十", 35 gives "三十五", 40 gives "四十".
        return (tens == 1 ? "" : CN_DIGITS[tens]) + "十" + (ones == 0 ? "" : CN_DIGITS[ones]);
    }

    /**
     * Comment content on one line: line breaks become spaces.
     */
    public static String formatContent(String content) {
        if (content == null) {
            return "";
        }
        // A run of CR and LF characters becomes one space: "a\r\n\nb" gives "a b".
        return content.replaceAll("[\\r\\n]+", " ");
    }

    /**
     * Trimmed text, empty for null.
     */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    /**
     * The text without any whitespace; empty when nothing else is left.
     */
    public static String filterText(String text) {
        // Removes all whitespace, inner spaces included: " a b " gives "ab".
        return text == null ? "" : text.replaceAll("\\s+", "");
    }

    /**
     * Every "#tag#" in the text as a tag.
     */
    public static List<ReeeTag> parseTags(String text) {
        List<ReeeTag> tags = new ArrayList<>();
        if (text == null) {
            return tags;
        }
        Matcher m = TAG_PATTERN.matcher(text);
        while (m.find()) {
            // Each tag keeps its '#' marks; the list is empty for null text or when nothing
            // matches.
            tags.add(new ReeeTag(m.group()));
        }
        return tags;
    }

    /**
     * "content   time", the time in grey.
     */
    public static CharSequence buildContentText(Context context, String content, long createTime) {
        // createTime / 1000 passes whole seconds to formatPostTime, so createTime is taken as
        // milliseconds.
        String time = DateUtils.formatPostTime(createTime / 1000);
        String body = formatContent(content);
        SpannableStringBuilder sb = new SpannableStringBuilder(body).append("   ").append(time);
        // The span starts at length minus the time's length, so only the appended time is grey,
        // not the three spaces.
        sb.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), sb.length() - time.length(), sb.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Introduction followed by the hot tags it does not already hold, as "#tag#"; each tag (also one written in the text) is
     * coloured and opens the hot tag page, or runs the given listener when there is one.
     */
    public static void setIntroduction(Context context, TextView textView, String introduction, List<String> tags,
                                       String pageType, View.OnClickListener tagClickListener) {
        StringBuilder text = new StringBuilder(introduction == null ? "" : introduction);
        if (tags != null) {
            for (String tag : tags) {
                // A tag already present as "#tag#" is skipped, and so is a repeat in the list,
                // since the first copy is by then in the text: "hi #a#" with [a, b] gives "hi #a#
                // #b#".
                if (!TextUtils.isEmpty(tag) && text.indexOf("#" + tag + "#") < 0) {
                    // A space separates appended tags but is not put before the first one when the
                    // introduction is empty.
                    text.append(text.length() > 0 ? " " : "").append('#').append(tag).append('#');
                }
            }
        }
        SpannableString ss = new SpannableString(text);
        // Every match in the final text becomes a span, including tags typed in the introduction;
        // an appended tag containing whitespace or '#' does not match and stays plain.
        Matcher m = TAG_PATTERN.matcher(text);
        while (m.find()) {
            // All '#' characters are stripped, leaving the bare name that openHotTag receives.
            final String tag = m.group().replace("#", "");
            ss.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // A given listener replaces navigation entirely and receives the widget, not
                    // the tag name.
                    if (tagClickListener != null) {
                        tagClickListener.onClick(widget);
                    } else {
                        Navigator.openHotTag(context, tag, false);
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(TAG_COLOR);
                    ds.setUnderlineText(false);
                }
            }, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(ss);
        // Without LinkMovementMethod, taps would not reach the ClickableSpan's onClick.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Introduction and hot tags; the page names only tell where the tap came from.
     */
    public static void setTextWithTags(Context context, TextView textView, String introduction, List<String> tags,
                                       String fragmentName, String sourcePage) {
        // Passes fragmentName as pageType and no listener, so tag taps always open the hot tag
        // page.
        setIntroduction(context, textView, introduction, tags, fragmentName, null);
    }
}
