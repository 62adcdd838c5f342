// Stand-in for the Agora RTC SDK (io.agora.rtc:full-sdk, served but native: its engine needs libagora-rtc-sdk.so,
// which the JVM here cannot load). A plain in-process engine: joins/leaves channels and raises the callbacks. Only what
// the app calls.
package io.agora.rtc2.video;

/** Content moderation of the published video: up to 32 modules, moduleCount of them in use. */
public class ContentInspectConfig {
    public static final int MAX_CONTENT_INSPECT_MODULE_COUNT = 32;

    public String extraInfo;
    public ContentInspectModule[] modules = new ContentInspectModule[MAX_CONTENT_INSPECT_MODULE_COUNT];
    public int moduleCount;

    public ContentInspectConfig() {
        for (int i = 0; i < modules.length; i++) {
            modules[i] = new ContentInspectModule();
        }
    }

    /** One check: its type and how often it runs (seconds). */
    public static class ContentInspectModule {
        public int type;
        public int interval;
    }
}
