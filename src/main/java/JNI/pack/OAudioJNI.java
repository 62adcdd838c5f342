/*
 * Native player and recorder controls with no handles. Each side has create, start, stop,
 * prepare-release and release calls acting on native state, and writePlayer and getRecord move
 * byte arrays of a given length. The remaining calls toggle monitoring, headset, factor, restart,
 * skip and position, and the library loads on class init.
 */
package JNI.pack;

public class OAudioJNI {
    public static native void createPlayer(int samplingRate, int channels);

    public static native void createRecorder(int samplingRate, int channels);

    public static native void startPlayer();

    public static native void prepareReleasePlayer();

    public static native void releasePlayer();

    public static native void stopPlayer();

    public static native void releaseRecorder();

    public static native int getRecord(byte[] recordData, int length);

    public static native void startRecorder();

    public static native void writePlayer(byte[] playerData, int length);

    public static native void prepareReleaseRecorder();

    public static native void stopRecorder();

    public static native void enableInEarMonitoring(boolean enable);

    public static native void setHeadset(boolean isHeadSet);

    public static native void setFac(float fac);

    public static native void restart();

    public static native void skip(long time);

    public static native long getPlayerPosition();

    static {
        System.loadLibrary("apm-encryption");
    }
}
