// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

/** Receives the SDK's log lines at or above the configured level. */
public abstract class V2TIMLogListener {
    public void onLog(int logLevel, String logContent) {
        // the base listener keeps nothing; subclasses decide where lines go
    }
}
