// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

import java.io.File;

/** A voice clip and its length in seconds. */
public class V2TIMSoundElem extends V2TIMElem {
    private final String path;
    private final int duration;
    String url;

    V2TIMSoundElem(String path, int duration) {
        this.path = path;
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public int getDuration() {
        return duration;
    }

    public int getDataSize() {
        return path == null ? 0 : (int) new File(path).length();
    }

    public void getUrl(V2TIMValueCallback<String> callback) {
        LocalIMServer.get().answerUrl(url, callback);
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        LocalIMServer.get().download(url, path, callback);
    }
}
