// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

/** One call for success (code 0) and failure. */
public interface V2TIMCompleteCallback<T> {
    void onComplete(int code, String desc, T t);
}
