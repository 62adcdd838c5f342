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

/**
 * EditText whose android:maxLength is enforced by a weighted filter instead of a plain character
 * count.
 */
public final class MaxLengthEditText extends AppCompatEditText {

    private String errorMessage = "";

    public MaxLengthEditText(Context context2, AttributeSet attrs, int defStyleAttr) {
        super(context2, attrs, defStyleAttr);
        initMaxLength(attrs, context2);
    }

    /**
     * Default-argument constructor: mask bit 2 drops the attribute set, and bit 4 substitutes the
     * platform editTextStyle.
     */
    public MaxLengthEditText(Context context2, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context2, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? android.R.attr.editTextStyle : i);
    }

    public MaxLengthEditText(Context context2, AttributeSet attrs) {
        this(context2, attrs, 0, 4, null);
    }


    public MaxLengthEditText(Context context2) {
        this(context2, null, 0, 6, null);
    }

    /**
     * Reads android:maxLength straight from the attributes. -1 means it is absent, and then the
     * filters are left as they were.
     */
    private final void initMaxLength(AttributeSet attrs, Context context2) {
        int mMaxLength;
        int intValue;
        if (attrs != null) {
            mMaxLength = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", -1);
        } else {
            mMaxLength = -1;
        }
        if (mMaxLength > -1) {
            // setFilters replaces every existing filter, so this weighted filter becomes the only
            // length limit.
            InputFilter[] inputFilterArr = new MaxWeightFilter[1];
            intValue = mMaxLength;
            inputFilterArr[0] = new MaxWeightFilter(intValue, context2);
            setFilters(inputFilterArr);
        }
    }

    /**
     * Characters up to 128 weigh 1 and all others weigh 2. Some characters reject the whole input.
     */
    public final class MaxWeightFilter implements InputFilter {
        private final int maxLength;
        private final Context context;
        private final Pattern emojiPattern;

        public MaxWeightFilter(int maxLength, Context context) {
            this.maxLength = maxLength;
            this.context = context;
            this.emojiPattern = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\ud83e\udc00-\ud83e\udfff]|[\u2100-\u32ff]|[0-\u007f][\u20d0-\u20ff]|[\u0080-\u00ff]");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                int dstart,
                int dend) {
            int end1;
            boolean z = true;
            if (source != null) {
                if (source.length() != 0) {
                    z = false;
                }
            }
            // Empty input, as from deletions, always passes unchanged.
            if (z) {
                return null;
            }
            // When the edit starts at offset 0 and the source runs past dend, only the part after
            // dend is checked, and refusals return dest instead of an empty string.
            boolean z2 = end > dend && dstart == 0;
            if (z2) {
                source = source.subSequence(dend, end);
            }
            Matcher matcher = this.emojiPattern.matcher(source);
            // One character from this punctuation set rejects the entire input, not only that
            // character.
            if (Pattern.compile(
                    "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u201d\u201c\u2019\u3002\uff0c\u3001\uff1f]").matcher(source.toString()).find()) {
                return "";
            }
            if (source.toString().contentEquals("\n")) {
                return "";
            }
            // A lone space is refused unless DeviceUtils.isSpaceAllowed() is true.
            if (DeviceUtils.isSpaceAllowed() || !source.toString().equals(" ")) {
                if (matcher.find()) {
                    return "";
                }
                // Characters above 0x80 count as two units
                int i = 0;
                int current = 0;
                // Weight of the current text outside the range being replaced (all of it when only
                // the part after dend is checked). For example, "ab" plus one character above 128
                // weighs 4.
                while (i < (dest != null ? dest.length() : 0) && dest != null) {
                    i++;
                    if (z2 || i - 1 < dstart || i - 1 >= dend) {
                        current += dest.charAt(i - 1) <= 128 ? 1 : 2;
                    }
                }
                int sourceLength = 0;
                int i2 = 0;
                while (i2 < source.length()) {
                    i2++;
                    sourceLength += source.charAt(i2 - 1) <= 128 ? 1 : 2;
                }
                // Remaining budget, e.g. maxLength 10 with current 7 leaves 3.
                int target = this.maxLength - current;
                if (target <= 0) {
                    // The toast appears only when errorMessage is set, and it is formatted with
                    // maxLength.
                    if (!TextUtils.isEmpty(MaxLengthEditText.this.errorMessage)) {
                        ToastUtils.show(this.context,
                                TextFormatUtils.format2(MaxLengthEditText.this.errorMessage,
                                        this.maxLength));
                    }
                    if (z2) {
                        return dest;
                    }
                    return "";
                } else if (target >= sourceLength) {
                    return null;
                } else {
                    // The cut keeps characters from start while their total weight fits target.
                    // For example, target 3 keeps one character of weight 2 and one of weight 1.
                    int end2 = start;
                    int kept = 0;
                    while (end2 < source.length() && kept + (source.charAt(end2) <= 128 ? 1 : 2) <= target) {
                        kept += source.charAt(end2) <= 128 ? 1 : 2;
                        end2++;
                    }
                    if (end2 == start) {
                        if (z2) {
                            return dest;
                        }
                        return "";
                    } else if (end2 > source.length()) {
                        end1 = source.length();
                    } else {
                        end1 = end2;
                    }
                    return source.subSequence(start, end1);
                }
            } else {
                return "";
            }
        }
    }
}
