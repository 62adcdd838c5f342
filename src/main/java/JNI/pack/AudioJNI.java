/*
 * Wraps native audio routines behind a few static Java entry points, mainly a reverb stage that
 * keeps two native engines side by side. startReverb records the chosen type and sets up both
 * engines, processReverb picks one of them on each call by that type, and stopReverb tears both
 * down. reverbType and reverbHandle are the static state these three share. mixAudioBuffers passes
 * its arguments straight to the native mixer, and the native library loads once when the class
 * initializes.
 */
package JNI.pack;

import app.util.AppLogger;

import com.km.core.model.BeatCallback;
import com.km.core.model.DecObj;

public class AudioJNI {
    /**
     * Selects the engine in processReverb: values below 100 use reverb(), and 100 or above use the
     * handle-based path. It starts at 100, so until startReverb runs, calls take the handle path.
     */
    private static int reverbType = 100;
    private static long reverbHandle;

    /**
     * Assigns reverbType before createDReverb so the new engine is built with the same type, then
     * initializes the other engine. The returned int comes only from initReverb. Example: type 3
     * sets up both engines, and later processReverb calls go to reverb().
     */
    public static int startReverb(int type, float v, int sampleRate, int channels) {
        AppLogger.logThread("initReverb " + type);
        reverbType = type;
        reverbHandle = createDReverb(sampleRate, channels, reverbType);
        return initReverb(type, v, sampleRate, channels);
    }

    public static int mixAudioBuffers(
            byte[] buffer1,
            float ratio1,
            byte[] buffer2,
            float ratio2,
            byte[] outputBuffer,
            float volume,
            int size) {
        return mixAudio(buffer1, ratio1, buffer2, ratio2, outputBuffer, volume, size);
    }

    private static native int initReverb(int type, float v, int sampleRate, int channels);

    private static native void setReverbType(int type);

    private static native long createDReverb(int sampleRate, int channels, int reverbType);

    private static native void releaseDReverb(long handle);

    private static native void setDReverb(long handle, int type);

    private static native void setPitch(float pitch, long handle);

    private static native long initResample(int srcRate, int dstRate, int channels);

    private static native int resampleProcess(long handle, byte[] in, int inLen, byte[] out);

    private static native void releaseResample(long handle);

    private static native long initLameEncoder(int channels, int sampleRate, int bitRate);

    private static native long initLameDecoder();

    private static native int lameDecoding(long handle, byte[] inData, byte[] outData, int outDataLen);

    private static native int toStereo(byte[] inData, byte[] outData);

    private static native int lameEncoding(long handle, byte[] data, byte[] buffer);

    private static native void releaseLame(long handle);

    private static native void releaseLameDecoder(long handle);

    private static native long createSoundChanger(int sampleRate, int channels);

    private static native int processSoundChanger(byte[] data, int length, byte[] buffer, long handle);

    private static native void destroySoundChanger(long handle);

    private static native int getSampleRate(long handle);

    private static native int getBitRate(long handle);

    private static native boolean decBeatFile(Object context, DecObj obj, String path, BeatCallback callback, int sampleRate);

    private static native String getBeatString(Object context, String path, int sampleRate);

    private static native int getBeatFileDuration(Object context, String path, int sampleRate);

    private static native int mixAudio(byte[] data1, float volume1, byte[] data2, float volume2, byte[] data3, float volume3, int size);

    private static native int procressDReverb(long handle, byte[] data);

    private static native int reverb(byte[] data);

    /**
     * Releases the handle engine first and zeroes reverbHandle, then releases the other engine and
     * returns that engine's result.
     */
    public static int stopReverb() {
        AppLogger.logThread("releaseReverb begin");
        releaseDReverb(reverbHandle);
        reverbHandle = 0;
        int result = releaseReverb();
        AppLogger.logThread("releaseReverb end " + result);
        return result;
    }

    public static int processReverb(byte[] data) {
        if (reverbType < 100) {
            return reverb(data);
        } else {
            return procressDReverb(reverbHandle, data);
        }
    }

    private static native int releaseReverb();

    static {
        System.loadLibrary("apm-encryption");
    }
}
