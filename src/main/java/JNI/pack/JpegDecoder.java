/*
 * Native decode into an int array; width and height come from native getters that take no
 * arguments.
 */
package JNI.pack;

public class JpegDecoder {
    static {
        System.loadLibrary("ijkplayer");
    }

    public static native int[] decodeJpeg(byte[] data, int length);

    public static native int getWidth();

    public static native int getHeight();
}
