// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, served but native: its engine needs libagora-rtc-sdk.so,
// which the JVM here cannot load). A plain in-process engine: joins/leaves channels and raises the callbacks. Only what
// the app calls.
package io.agora.base.internal.video;

/** An EGL context holder; only its Context type is used by the app. */
public interface EglBase {
    /** An EGL context that textures belong to. */
    interface Context {
        long getNativeEglContext();
    }
}
