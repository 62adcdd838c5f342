/*
 * Native recording calls with no handle. create hands a sample rate and a callback object to
 * native code, and the library loads at class init.
 */
package JNI.pack;

import com.km.core.interfaces.SLESRecorderCallback;

public class SLESRecorder {
    public static native void create(int sampleRate, SLESRecorderCallback interfaceSLESRecorderCallback);

    public static native void startRecord();

    public static native void stop();

    public static native void shutdown();

    static {
        System.loadLibrary("proto-jni");
    }
}
