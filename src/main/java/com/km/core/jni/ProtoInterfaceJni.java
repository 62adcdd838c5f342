/*
 * A lazily created singleton wraps the native proto-jni library, which the static block loads when
 * the class is first used. getFooName is implemented in native code. The static q hook lets native
 * code get an MD5 string of its input, and setNetEnable only logs the type it receives.
 */
package com.km.core.jni;

import androidx.annotation.Keep;

import app.util.AppLogger;
import app.util.Md5Utils;

public class ProtoInterfaceJni {

    /**
     * Declared volatile so the double-checked locking in getInstance hands out a fully built
     * instance to other threads.
     */
    private static volatile ProtoInterfaceJni instance = null;

    public native String getFooName(Object obj, int i, boolean z, String str);

    static {
        try {
            System.loadLibrary("proto-jni");
        } catch (Exception e) {
        }
    }

    public static ProtoInterfaceJni getInstance() {
        if (instance == null) {
            synchronized (ProtoInterfaceJni.class) {
                if (instance == null) {
                    instance = new ProtoInterfaceJni();
                }
            }
        }
        return instance;
    }

    // Called from native code by name
    @Keep
    public static String q(String cmd) {
        // If hashing throws, the method returns this empty string instead.
        String s = "";
        try {
            s = Md5Utils.md5(cmd);
        } catch (Exception e) {
        }
        return s;
    }


    public void setNetEnable(int type, int value) {
        AppLogger.logInfo("ProtoInterface", "setNetEnable " + type );
    }

}
