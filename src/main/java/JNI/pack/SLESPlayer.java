/*
 * Native playback calls with no handle, sharing native state; the library loads when the class
 * initializes.
 */
package JNI.pack;

public class SLESPlayer {
    public static native void create();

    public static native void play();

    public static native void write(byte[] data, int len);

    public static native void destroy();

    static {
        System.loadLibrary("proto-jni");
    }
}
