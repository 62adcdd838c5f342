/*
 * Private static natives for a two-path mix: startMix takes a vocal path, an accompaniment path
 * and a start time, getBuff fills a caller array and returns a long, and setters change factors,
 * offset, looping, type and pitch.
 */
package JNI.pack;

public class MixerJNI {
    static {
        System.loadLibrary("apm-encryption");
    }

    private static native void startMix(String vocalPath, String accompanimentPath, long startTime);

    private static native long getBuff(byte[] buffer);

    private static native void seek(long position);

    private static native void releaseMix();

    private static native int initMix(int sampleRate, int channels);

    private static native void setAudioFac(float factor);

    private static native void setAccomFac(float factor);

    private static native void setOffsetInMs(long offsetMs);

    private static native void setLoop(boolean loop);

    private static native void setRevertType(int type);

    private static native void setPitch(float pitch);
}
