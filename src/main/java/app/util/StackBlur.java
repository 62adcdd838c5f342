package app.util;

import android.graphics.Bitmap;

/**
 * Blurs a bitmap for covered (not yet opened) snap images. The bitmap is first scaled by
 * {@code scale}, then blurred with a triangular kernel of the given radius, the kernel shape of a
 * stack blur, built here from two box-blur passes of half the radius each.
 */
public final class StackBlur {

    private StackBlur() {
    }

    /**
     * Returns a new, scaled and blurred ARGB_8888 bitmap; the source is left unchanged. A null
     * source gives null, and a radius below 1 only scales.
     */
    public static Bitmap stackBlur(Bitmap source, float scale, int radius) {
        if (source == null) {
            return null;
        }
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(source, w, h, true);
        Bitmap bitmap = scaled.copy(Bitmap.Config.ARGB_8888, true);
        if (scaled != source && scaled != bitmap) {
            scaled.recycle();
        }
        if (radius < 1) {
            return bitmap;
        }
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // Two box passes of radius r give a triangle of radius 2r, e.g. 85 -> boxes of 42 or 43.
        int first = Math.max(1, radius / 2);
        int second = Math.max(1, radius - first);
        boxBlur(pixels, temp, w, h, first, true);
        boxBlur(temp, pixels, w, h, first, false);
        boxBlur(pixels, temp, w, h, second, true);
        boxBlur(temp, pixels, w, h, second, false);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box-blur pass along rows (horizontal) or columns, with edge pixels repeated past the
     * border. Each channel of out is the mean of the 2r+1 pixels around it in in.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int length = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        int window = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            long sa = 0, sr = 0, sg = 0, sb = 0;
            for (int i = -r; i <= r; i++) {
                int p = in[start + clamp(i, length) * step];
                sa += p >>> 24;
                sr += (p >> 16) & 0xff;
                sg += (p >> 8) & 0xff;
                sb += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = (int) ((sa / window) << 24 | (sr / window) << 16
                        | (sg / window) << 8 | (sb / window));
                int add = in[start + clamp(i + r + 1, length) * step];
                int remove = in[start + clamp(i - r, length) * step];
                sa += (add >>> 24) - (remove >>> 24);
                sr += ((add >> 16) & 0xff) - ((remove >> 16) & 0xff);
                sg += ((add >> 8) & 0xff) - ((remove >> 8) & 0xff);
                sb += (add & 0xff) - (remove & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
