/*
 * Declares native conversions between pixel layouts: int[] variants for packed pixels and byte[]
 * for everything else. Each call takes source and destination arrays from the caller plus width
 * and height, and returns the native int result. The four public convertArgbTo methods are
 * pass-throughs to the int-array encoders, adding no checks or allocation. The native library
 * loads once at class init, before any of these can run.
 */
package JNI.pack;

public class yuv {
    /**
     * Adds an isFrontCamera flag that the other byte conversions lack; the flag goes to native
     * code unchanged.
     */
    private static native int nv21toyuv420p(byte[] nv21, byte[] yuv420p, int argbWidth, int argbHeight, boolean isFrontCamera);

    private static native int nv21toargb(byte[] nv21buffer, byte[] argbbuffer, int width, int height);

    /**
     * Output is an int array, unlike nv21toargb above, which fills a byte array.
     */
    public static native int nv21toargbint(byte[] nv21buffer, int[] rgbbuffer, int width, int heigth);

    private static native int rgbatoi420(byte[] src, byte[] dst, int width, int height);

    private static native int argbtoi420(byte[] src, byte[] dst, int width, int height, boolean betterquality);

    private static native int argbtonv12(byte[] src, byte[] dst, int width, int height);

    public static native int argbtonv21(byte[] src, byte[] dst, int width, int height);

    private static native int abgrtoi420(byte[] src, byte[] dst, int width, int height);

    private static native int bgratoi420(byte[] src, byte[] dst, int width, int height);

    private static native int i420toargb(byte[] src, byte[] dst, int width, int height);

    public static native int i420toargbint(byte[] src, int[] dst, int width, int height);

    private static native int i420toabgr(byte[] src, byte[] dst, int width, int height);

    private static native int i420torgb24(byte[] src, byte[] dst, int width, int height);

    private static native int i420tobgra(byte[] src, byte[] dst, int width, int height);

    private static native int i420torgba(byte[] src, byte[] dst, int width, int height);

    private static native int i420tonv12(byte[] src, byte[] dst, int width, int height);

    private static native int i420tonv21(byte[] src, byte[] dst, int width, int height);

    private static native int nv12toargb(byte[] src, byte[] dst, int width, int height);

    public static native int nv12toargbint(byte[] src, int[] dst, int width, int height);

    /**
     * Takes source and destination as separate Y and CbCr planes with their own sizes, so the
     * output size can differ from the input size.
     */
    private static native int backCombine(byte[] srcYBuffer, byte[] srcCbCrBuffer,
                                          int srcWidth, int srcHeight,
                                          byte[] destYBuffer, byte[] destCbCrBuffer,
                                          int destWidth, int destHeight);

    /**
     * Same argument layout as backCombine.
     */
    private static native int frontCombine(byte[] srcYBuffer, byte[] srcCbCrBuffer,
                                           int srcWidth, int srcHeight,
                                           byte[] destYBuffer, byte[] destCbCrBuffer,
                                           int destWidth, int destHeight);

    public static native int intargbtoi420(int[] data, byte[] i420, int width, int height);

    public static native int intargbtonv21(int[] data, byte[] nv21, int width, int height);

    public static native int intargbtoyv12(int[] dataBuffer, byte[] outBuffer, int width, int height);

    public static native int yv12toargbint(byte[] yv12Buffer, int[] argbBuffer, int width, int height);

    private static native int swapnv21(byte[] src, byte[] dest, int width, int height);

    public static native int intargbtonv12(int[] dataBuffer, byte[] outBuffer, int width, int height);

    /**
     * Each convert method forwards its arguments unchanged to the matching intargbto native and
     * returns its int, so sizing the output array is left to the caller.
     */
    public static int convertArgbToI420(int[] data, byte[] i420, int width, int height) {
        return intargbtoi420(data, i420, width, height);
    }

    public static int convertArgbToNv12(int[] data, byte[] nv12, int width, int height) {
        return intargbtonv12(data, nv12, width, height);
    }

    public static int convertArgbToNv21(int[] data, byte[] nv21, int width, int height) {
        return intargbtonv21(data, nv21, width, height);
    }

    public static int convertArgbToYv12(int[] dataBuffer, byte[] outBuffer, int width, int height) {
        return intargbtoyv12(dataBuffer, outBuffer, width, height);
    }

    static {
        System.loadLibrary("yuv");
    }
}
