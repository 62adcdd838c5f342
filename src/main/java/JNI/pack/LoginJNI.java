/*
 * Two native calls; ProtoInterface's keep-live loop calls sleep on each round and getArcStats when
 * reporting.
 */
package JNI.pack;

public class LoginJNI {
    public static native int sleep();

    public static native String getArcStats();
}
