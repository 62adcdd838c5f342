/*
 * Native reverb calls with no handle, so create, setReverbType, process and destroy share native
 * state; the library loads at class init.
 */
package JNI.pack;

public class ReverbJni {
    public static native void create(int opensl_rate, int sample_rate);

    public static native void setReverbType(int type);

    public static native void process(byte[] data);

    public static native void destroy();

    static {
        System.loadLibrary("openal");
    }
}
