/*
 * Text field that enforces android:maxLength by weight rather than by character count, where each
 * character above code 128 counts as two. When the attribute is present, the constructor installs
 * MaxWeightFilter as the field's input filter. That filter drops some input outright: symbols, a
 * lone newline, a lone space, and pattern matches. It then accepts, cuts or refuses the rest by
 * comparing the weight of the kept text plus the new text with the limit.
 */
package com.quavovo.solrivo.widgets.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.jvm.internal.DefaultConstructorMarker;

import util.DeviceUtils;
import app.util.TextFormatUtils;

import com.km.core.view.ToastUtils;

public final class MaxLengthEditText extends AppCompatEditText {

    /**
     * Toast text, formatted with the limit, shown when input is refused because the field is full;
     * while it is empty no toast is shown.
     */
    private String errorMessage = "";

    public MaxLengthEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMaxLength(attrs, context);
    }

    /**
     * Bit 2 of mask drops attributeSet, and bit 4 replaces defStyleAttr with the platform
     * edit-text style, so the two shorter constructors below pass 4 or 6.
     */
    public MaxLengthEditText(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? android.R.attr.editTextStyle : defStyleAttr);
    }

    public MaxLengthEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }


    public MaxLengthEditText(Context context) {
        this(context, null, 0, 6, null);
    }

    /**
     * Reads android:maxLength as an int, using -1 when it is absent or attrs is null, so a filter
     * is installed only for 0 or more. setFilters replaces the whole filter array, so this
     * weighted filter becomes the field's only filter.
     */
    private final void initMaxLength(AttributeSet attrs, Context context) {
        int maxLength;
        if (attrs != null) {
            maxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        } else {
            maxLength = -1;
        }
        if (maxLength > -1) {
            InputFilter[] filters = new MaxWeightFilter[1];
            filters[0] = new MaxWeightFilter(maxLength, context);
            setFilters(filters);
        }
    }

    public final class MaxWeightFilter implements InputFilter {
        private final int maxLength;
        private final Context context;
        private final Pattern emojiPattern;

        public MaxWeightFilter(int maxLength, Context context) {
            this.maxLength = maxLength;
            this.context = context;
            this.emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]");
        }

        /**
         * Follows the InputFilter contract: null keeps the source as typed, an empty string drops
         * it, and any other value replaces it. Empty source, such as a deletion, is always
         * accepted. The checks run in order: symbols, a lone newline, a lone space, the pattern,
         * and only then the weight limit.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart,
                int dend) {
            int cutEnd;
            boolean isEmpty = true;
            if (source != null) {
                if (source.length() != 0) {
                    isEmpty = false;
                }
            }
            if (isEmpty) {
                return null;
            }
            // When the edit starts at 0 and source reaches past dend, only the part after dend is
            // checked as new text. For example, dest "ab" with dstart 0, dend 2 and source "abc"
            // leaves "c", and all of dest counts toward the used weight.
            boolean tailOnly = end > dend && dstart == 0;
            if (tailOnly) {
                source = source.subSequence(dend, end);
            }
            Matcher matcher = this.emojiPattern.matcher(source);
            // One character from this class anywhere in the new text rejects the whole edit.
            if (Pattern.compile(
                    "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]").matcher(source.toString()).find()) {
                return "";
            }
            if (source.toString().contentEquals("\n")) {
                return "";
            }
            // A source of exactly one space falls to the final else and is dropped unless
            // DeviceUtils.isSpaceAllowed() returns true; any other source continues.
            if (DeviceUtils.isSpaceAllowed() || !source.toString().equals(" ")) {
                if (matcher.find()) {
                    return "";
                }
                // Characters above 0x80 count as two units
                int destIndex = 0;
                int current = 0;
                // Weight of the current text outside the range being replaced (all of it when only
                // the part after dend is checked). For example, "ab" plus one character above 128
                // weighs 4.
                while (destIndex < (dest != null ? dest.length() : 0) && dest != null) {
                    destIndex++;
                    if (tailOnly || destIndex - 1 < dstart || destIndex - 1 >= dend) {
                        current += dest.charAt(destIndex - 1) <= 128 ? 1 : 2;
                    }
                }
                int sourceLength = 0;
                int sourceIndex = 0;
                while (sourceIndex < source.length()) {
                    sourceIndex++;
                    sourceLength += source.charAt(sourceIndex - 1) <= 128 ? 1 : 2;
                }
                // Room left for the new text. For example, maxLength 10 with dest weighing 8
                // leaves 2, so one character above 128 passes whole, while that character followed
                // by "a" (weight 3) gets cut.
                int target = this.maxLength - current;
                // Field already at or over the limit: in the tail-only case dest itself is
                // returned as the replacement, otherwise the edit is dropped.
                if (target <= 0) {
                    if (!TextUtils.isEmpty(MaxLengthEditText.this.errorMessage)) {
                        ToastUtils.show(this.context,
                                TextFormatUtils.format2(MaxLengthEditText.this.errorMessage,
                                        this.maxLength));
                    }
                    if (tailOnly) {
                        return dest;
                    }
                    return "";
                } else if (target >= sourceLength) {
                    return null;
                } else {
                    // The cut keeps characters from start while their total weight fits target.
                    // For example, target 3 keeps one character of weight 2 and one of weight 1.
                    int keepEnd = start;
                    int kept = 0;
                    while (keepEnd < source.length() && kept + (source.charAt(keepEnd) <= 128 ? 1 : 2) <= target) {
                        kept += source.charAt(keepEnd) <= 128 ? 1 : 2;
                        keepEnd++;
                    }
                    // Not even the first character fits, for example a weight-2 character with
                    // target 1, so nothing is inserted.
                    if (keepEnd == start) {
                        if (tailOnly) {
                            return dest;
                        }
                        return "";
                    } else if (keepEnd > source.length()) {
                        cutEnd = source.length();
                    } else {
                        cutEnd = keepEnd;
                    }
                    return source.subSequence(start, cutEnd);
                }
            } else {
                return "";
            }
        }
    }
}
