// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

import java.io.File;

/** A file. Sending stores a copy in LocalIMServer's file folder; its URL points there. */
public class V2TIMFileElem extends V2TIMElem {
    private final String path;
    private final String fileName;
    String url;

    V2TIMFileElem(String path, String fileName) {
        this.path = path;
        this.fileName = fileName;
    }

    /** Local path on the sender's side; null on the receiver's until downloaded. */
    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public long getFileSize() {
        return path == null ? 0 : new File(path).length();
    }

    public void getUrl(V2TIMValueCallback<String> callback) {
        LocalIMServer.get().answerUrl(url, callback);
    }

    public void downloadFile(String path, V2TIMDownloadCallback callback) {
        LocalIMServer.get().download(url, path, callback);
    }
}
