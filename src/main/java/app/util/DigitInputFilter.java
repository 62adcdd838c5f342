/*
 * Filters inserted text down to its ASCII digits and returns them as the replacement for each
 * edit.
 */
package app.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 【功能说明】
 * 仅保留数字的输入过滤器
 */
public class DigitInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder filteredStringBuilder = new StringBuilder();
        if (source != null) {
            for (int i = 0; i < source.length(); i++) {
                char c = source.charAt(i);
                // '/' and ':' sit just outside '0' and '9', so only 0 through 9 pass; a null
                // source yields empty text.
                if (c > '/' && c < ':') {
                    filteredStringBuilder.append(c);
                }
            }
        }
        return filteredStringBuilder.toString();
    }
}
