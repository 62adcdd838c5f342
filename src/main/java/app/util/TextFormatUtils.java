/*
 * Static text helpers: locale-fixed formatting, lenient int parsing, emoji and Chinese detection,
 * short count labels, a width estimate and reading a stream into bytes.
 */
package app.util;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextFormatUtils {

    private static DecimalFormat decimalFormat = new DecimalFormat();

    static {
        decimalFormat.setMaximumFractionDigits(1);
        decimalFormat.setGroupingSize(0);
        decimalFormat.setRoundingMode(RoundingMode.FLOOR);
    }

    public static String formatResource(int resId, Object... args) {
        String str = LocalizedStrings.getInstance().getString(resId);
        // Locale.US keeps digits and separators ASCII whatever the device language.
        return String.format(Locale.US, str, args);
    }

    public static String format2(String pattern, Object... args) {
        return String.format(Locale.US, pattern, args);
    }

    /** The int value of a numeric string; null, empty or non-numeric text gives 0. */
    public static int parseInt(String s) {
        if (TextUtils.isEmpty(s)) return 0;
        try {
            // Leading and trailing spaces are trimmed first, so " 42 " gives 42. "4.2" gives 0,
            // and so does "3000000000", which overflows an int.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** True if the text holds an emoji (a symbol outside the basic plane or a pictograph). */
    public static boolean containsExpression(String text) {
        if (TextUtils.isEmpty(text)) return false;
        // Steps by code point so a surrogate pair is tested as one character; 0x2600 to 0x27BF
        // spans the Miscellaneous Symbols and Dingbats blocks.
        for (int i = 0; i < text.length(); ) {
            int cp = text.codePointAt(i);
            int type = Character.getType(cp);
            if (Character.isSupplementaryCodePoint(cp) || type == Character.OTHER_SYMBOL
                    || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }

    public static String formatThousands(long count) {
        // Below 10 000 the number is shown whole. Above that, 12 345 becomes 12.345 and, with at
        // most one decimal, "12.3k"; 20 000 gives "20k" because "#" drops a trailing zero.
        if (count < 10000) return String.valueOf(count);
        DecimalFormat decimalFormat = new DecimalFormat("0.#");
        return decimalFormat.format(count * 1.0f / 1000) + "k";
    }

    public static String formatCount(Number count) {
        return formatCount(count.longValue());
    }

    public static String formatCount(long count) {
        String countString;
        if (count < 1000) {
            countString = String.valueOf(count);
        } else if (count < 1000 * 1000L) {
            // The "####.0" pattern always keeps one decimal: 1 000 gives "1.0K" and 2 500 000
            // gives "2.5M". The decimal separator follows the default locale.
            countString = new DecimalFormat("####.0").format(count * 1.0f / 1000) + "K";
        } else if (count < 1000 * 1000 * 1000L) {
            countString = new DecimalFormat("####.0").format(count * 1.0f / 1000000f) + "M";
        } else {
            countString = new DecimalFormat("####.0").format(count * 1.0f / 1000000000f) + "B";
        }
        return countString;
    }

    /**
     * 计算字符串的显示长度:阿拉伯语字符及单字节字符计1,其他字符计2
     */
    @Deprecated
    public static int textWidth(String text) {
        if(TextUtils.isEmpty(text)) return 0;

        int length = text.length();
        int textWidth = 0;
        for (int i = 0; i < length; i++) {
            char c = text.charAt(i);
            // The upper bounds are exclusive, and c < 0xff counts Latin-1 as narrow, so "ab中" sums
            // 1 + 1 + 2 = 4.
            if ((c >= 0x0600 && c < 0x06ff) || (c >= 0x0750 && c < 0x077f)
                    /**阿拉伯语***/
                    || c < 0xff) {
                textWidth += 1;
            } else {
                textWidth += 2;
            }
        }
        return textWidth;
    }

    public static byte[] readAllBytes(InputStream inputStream, boolean autoClose) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] bytes;
        try {
            int b;
            // Reads one byte per call until -1. An empty stream gives an empty array, and an
            // IOException gives null.
            while ((b = inputStream.read()) != -1) {
                bos.write(b);
            }
            bytes = bos.toByteArray();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            bytes = null;
        } finally {
            if (autoClose) {
                try {
                    inputStream.close();
                } catch (IOException exp) {
                    // A close failure is rethrown unchecked, replacing the bytes that would have
                    // been returned.
                    throw new RuntimeException(exp);
                }
            }
        }
        return bytes;
    }

    public static boolean containsChinese(String str) {
        // Matches one character in U+4E00 to U+9FA5, the core CJK ideographs; find stops at the
        // first hit.
        String regEx = "[\u4e00-\u9fa5]";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        return matcher.find();
    }
}
