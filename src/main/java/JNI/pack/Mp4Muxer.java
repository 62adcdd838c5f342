/*
 * Native calls for writing one file at a time. None takes a file handle, so the open file and its
 * tracks live in native state between createMp4File and closeMp4File, and each write carries its
 * own timestamp.
 */
package JNI.pack;

public class Mp4Muxer {
    public static native int createMp4File(String path);

    public static native int mp4WriteAACData(byte[] data, int length, long timestamp);

    public static native int mp4AddAACTrack(int sampleRate, byte[] config, int configLength);

    public static native int mp4AddH264Track(byte[] data, int length, int width, int height, float frameRate);

    public static native int mp4WriteH264Data(byte[] data, int length, long timestamp);

    public static native int closeMp4File();

    static {
        System.loadLibrary("mp4v2");
    }
}
