/*
 * Turns chat text carrying [smile=N] tags into emoji output, and back into readable tags.
 * renderSmilesWithOptions scans the text and copies everything outside tags unchanged. For each
 * tag with a numeric N, it appends either the name tag from getEmojiTag or an image span from
 * createEmojiSpan, which loads the drawable resource named emoji_N. The static names table maps N
 * to a display name. The static groups and bagTabs lists are handed out by reference, so every
 * caller reads and changes the same lists.
 */
package com.km.core.view.emoji;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import span.EmojiDrawableSpan;
import app.util.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EmojiUtil {
    /**
     * Maps an emoji index to a display name and is filled once by the static block for indices 0
     * through 140. getEmojiTag falls back to the numeric tag for any index not found here.
     */
    private static final LinkedHashMap<Integer, String> names = new LinkedHashMap<>();
    /**
     * Shared emoji groups; getGroups returns this list itself, not a copy.
     */
    private static final ArrayList<EmojiGroup> groups = new ArrayList<>();
    /**
     * The user's bag (backpack) emoji packages, in tab order; EmojiLayout builds its bag pages
     * from them.
     */
    private static final ArrayList<BagTab> bagTabs = new ArrayList<>();


    /**
     * Builds the tag form of an emoji reference: code 42 gives "[smile=42]", the same form that
     * findSmileIds and renderSmilesWithOptions search for.
     */
    public static class SmileTag {
        public int code;
        public String tag;

        public SmileTag(int c) {
            code = c;
            tag = "[smile=" + c + "]";
        }
    }

    static {

        names.put(0, "forbidden");
        names.put(1, "fierce");
        names.put(2, "do");
        names.put(3, "sexy");
        names.put(4, "1");
        names.put(5, "0");
        names.put(6, "can");
        names.put(7, "attack");
        names.put(8, "receive");
        names.put(9, "banana");
        names.put(10, "thong");
        names.put(11, "condom");
        names.put(12, "lubricant");
        names.put(13, "rush");
        names.put(14, "aircraft");
        names.put(15, "eggplant");
        names.put(16, "rainbow");
        names.put(17, "+1");
        names.put(18, "rainbow");
        names.put(19, "kiss");
        names.put(20, "laugh");
        names.put(21, "sob");
        names.put(22, "angry");
        names.put(23, "yyds");
        names.put(24, "shut");
        names.put(25, "naughty");
        names.put(26, "upset");
        names.put(27, "clap");
        names.put(28, "oxspirit");
        names.put(29, "blush");
        names.put(30, "crafty");
        names.put(31, "lolcrying");
        names.put(32, "stress");
        names.put(33, "fever");
        names.put(34, "drool");
        names.put(35, "cool");
        names.put(36, "roll");
        names.put(37, "awkward");
        names.put(38, "curse");
        names.put(39, "lovee");
        names.put(40, "green");
        names.put(41, "cheer");
        names.put(42, "smile");
        names.put(43, "melon");
        names.put(44, "daydreaming");
        names.put(45, "sweetalk");
        names.put(46, "photograph");
        names.put(47, "MIB");
        names.put(48, "amazed");
        names.put(49, "kisskiss");
        names.put(50, "vomit");
        names.put(51, "doubt");
        names.put(52, "dizzy");
        names.put(53, "sigh");
        names.put(54, "strive");
        names.put(55, "shy");
        names.put(56, "celebrate");
        names.put(57, "eyemoney");
        names.put(58, "pout");
        names.put(59, "monocular");
        names.put(60, "Mask");
        names.put(61, "lemoneyed");
        names.put(62, "sleep");
        names.put(63, "think");
        names.put(64, "observe");
        names.put(65, "split");
        names.put(66, "bomb");
        names.put(67, "darkfaced");
        names.put(68, "petrify");
        names.put(69, "skeleton");
        names.put(70, "poop");
        names.put(71, "salute");
        names.put(72, "heartbroken");
        names.put(73, "heart");
        names.put(74, "冰沙");
        names.put(75, "生日蛋糕");
        names.put(76, "蛋糕");
        names.put(77, "糖果");
        names.put(78, "葡萄");
        names.put(79, "西瓜");
        names.put(80, "光盤");
        names.put(81, "手機");
        names.put(82, "電話");
        names.put(83, "電視");
        names.put(84, "聲音開啟");
        names.put(85, "聲音關閉");
        names.put(86, "鈴鐺");
        names.put(87, "鎖");
        names.put(88, "放大鏡");
        names.put(89, "燈泡");
        names.put(90, "錘子");
        names.put(91, "煙");
        names.put(92, "炸彈");
        names.put(93, "槍");
        names.put(94, "刀");
        names.put(95, "藥");
        names.put(96, "打針");
        names.put(97, "錢袋");
        names.put(98, "鈔票");
        names.put(99, "銀行卡");
        names.put(100, "手柄");
        names.put(101, "麻將");
        names.put(102, "調色板");
        names.put(103, "電影");
        names.put(104, "麥克風");
        names.put(105, "耳機");
        names.put(106, "音樂");
        names.put(107, "吉他");
        names.put(108, "火箭");
        names.put(109, "飛機");
        names.put(110, "火車");
        names.put(111, "公交");
        names.put(112, "轎車");
        names.put(113, "出租車");
        names.put(114, "警車");
        names.put(115, "自行車");
        names.put(116, "強");
        names.put(117, "弱");
        names.put(118, "OK");
        names.put(119, "拳頭");
        names.put(120, "勝利");
        names.put(121, "鼓掌");
        names.put(122, "發怒");
        names.put(123, "骷髏");
        names.put(124, "糞便");
        names.put(125, "火");
        names.put(126, "皇冠");
        names.put(127, "五角星");
        names.put(128, "外星人");
        names.put(129, "父母");
        names.put(130, "跳舞");
        names.put(131, "溜");
        names.put(132, "禮物");
        names.put(133, "狗");
        names.put(134, "貓");
        names.put(135, "豬");
        names.put(136, "兔子");
        names.put(137, "小雞");
        names.put(138, "公雞");
        names.put(139, "鬼");
        names.put(140, "聖誕老人");


    }

    /**
     * Returns the digits of each [smile=N] tag in order of appearance, as strings. Repeated tags
     * give repeated entries, leading zeros are kept, and text with no tag gives an empty list. For
     * "a[smile=3]b[smile=12]" the result is ["3", "12"].
     */
    public static List<String> findSmileIds(String text) {
        List<String> ids = new ArrayList<>();
        Pattern pattern = Pattern.compile("\\[smile=(\\d+)]");
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            String group = matcher.group(1);
            ids.add(group);
        }
        return ids;
    }

    public static ArrayList<EmojiGroup> getGroups() {
        return groups;
    }

    public static ArrayList<BagTab> getBagTabs() {
        return bagTabs;
    }

    /**
     * Looks up the drawable named emoji_<index> in the app package, so index 42 looks for
     * emoji_42. getIdentifier returns 0 when no such drawable exists.
     */
    public static int getEmojiResId(Context context, int index) {
        try {
            return context.getResources().getIdentifier("emoji_" + index, "drawable", context.getPackageName());
        } catch (Resources.NotFoundException e) {
            return -1;
        }
    }

    /**
     * Wraps the text in a span that draws the emoji_<index> drawable over the whole text; the
     * underlying characters stay the tag text. sizeInPx goes through dpToPx for both sides of a
     * square, so 15 gives a 15 dp image, and only the value 15 sets the span's boolean flag. If no
     * drawable is found, getDrawable throws NotFoundException, which is caught, and the text comes
     * back without a span.
     */
    public static SpannableString createEmojiSpan(Context context, String emoji, int index, int sizeInPx) {
        SpannableString ss = new SpannableString(emoji);
        try {
            int resId = context.getResources().getIdentifier("emoji_" + index, "drawable", context.getPackageName());
            Drawable drawable = context.getResources().getDrawable(resId);
            float size = sizeInPx;
            drawable.setBounds(0, 0, DisplayUtils.dpToPx(size), DisplayUtils.dpToPx(size));
            EmojiDrawableSpan colorSpan = new EmojiDrawableSpan(drawable, sizeInPx == 15);
            ss.setSpan(colorSpan, 0, emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Resources.NotFoundException ignored) {

        }
        return ss;
    }

    /**
     * Gives the readable form of an emoji: "[name]" when the index is in names (35 gives
     * "[cool]"), otherwise the numeric tag (200 gives "[smile=200]").
     */
    public static String getEmojiTag(int emojiIndex) {
        String name = names.get(emojiIndex);
        return name != null ? "[" + name + "]" : new SmileTag(emojiIndex).tag;
    }

    public static class EmojiCallback {
    }

    public static CharSequence renderSmiles(Context context, CharSequence sequence, int sizeInPx) {
        return renderSmilesWithOptions(context, sequence, sizeInPx, false, null, null);
    }

    /**
     * Copies the text between tags as subsequences of the original, so their spans are kept. Each
     * [smile=N] is replaced by getEmojiTag text when plainText is true, or by an image span
     * otherwise. For "hi[smile=42]!" it appends "hi", cuts "[smile=42]" at the first "]", parses
     * 42, appends the replacement, then finds no further tag and appends "!".
     */
    public static CharSequence renderSmilesWithOptions(Context context, CharSequence sequence, int sizeInPx, boolean plainText, Paint paint, EmojiCallback callback) {
        // Null input gives an empty string instead of failing.
        if (sequence == null) {
            return "";
        }
        String source = sequence.toString();
        // Text with no tag is returned as the same object, so its spans survive without a copy.
        if (!source.contains("[smile=")) {
            return sequence;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int i = 0;
        int length = source.length();
        while (i <= length - 1) {
            int beginIndex = source.indexOf("[smile=", i);
            if (beginIndex == -1) {
                // No tag is left, so the rest of the text is appended and the result returned;
                // this is the usual exit.
                return ssb.append(sequence.subSequence(i, sequence.length()));
            }
            ssb.append(sequence.subSequence(i, beginIndex));

            int endIndex = source.indexOf("]", beginIndex);
            // An unclosed tag such as "abc[smile=4" is kept as plain text up to the end.
            if (endIndex == -1) {
                ssb.append(sequence.subSequence(beginIndex, sequence.length()));
                return ssb;
            }
            i = endIndex + 1;
            CharSequence smile = sequence.subSequence(beginIndex, i);
            int iEmojiIndex;
            try {
                // Offset 7 skips the seven characters of "[smile=". An empty, non-numeric or
                // out-of-int-range body, such as "[smile=]" or "[smile=x1]", throws
                // NumberFormatException.
                iEmojiIndex = Integer.valueOf(smile.subSequence(7, smile.length() - 1).toString());
            } catch (NumberFormatException e) {
                // A tag that does not parse stays in the output as written, and scanning resumes
                // after its "]".
                ssb.append(smile);
                continue;
            }
            if (plainText) {
                ssb.append(getEmojiTag(iEmojiIndex));
            } else {
                ssb.append(createEmojiSpan(context, smile.toString(), iEmojiIndex, sizeInPx));
            }

        }


        // Reached when the last tag ends at the very end of the text, leaving nothing after it to
        // copy.
        return ssb;
    }

    public static class EmojiItem implements Serializable {
        public String name;
        public int index;
    }


    /**
     * A titled set of EmojiItem entries; this is the element type of the shared groups list.
     */
    public static class EmojiGroup {
        public ArrayList<EmojiItem> items;
        public String title;
        public int id;
        public long timestamp;

    }

    /**
     * One emoji of a bag package: packageId and emojiId are what a live room sends, url its image.
     */
    public static class BagEmoji implements Serializable {
        public int packageId;
        public int emojiId;
        public String url;
    }

    /**
     * A bag emoji package as one tab: id names the tab, bagId the package, iconUrl its tab icon,
     * expireTime (ms) when the package runs out, count how many of emojis it holds.
     */
    public static class BagTab implements Serializable {
        public int id;
        public int bagId;
        public String iconUrl;
        public long expireTime;
        public int count;
        /**
         * Starts as an empty list, so a new tab can take emojis without a null check.
         */
        public ArrayList<BagEmoji> emojis = new ArrayList<>();
    }


}
