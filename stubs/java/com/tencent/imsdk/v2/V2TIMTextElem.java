// Stand-in for the Tencent IM SDK (com.tencent.imsdk:imsdk-plus, not served here; the old imsdk 5.1.62 needs native code).
// In-process: users, conversations and messages live in LocalIMServer, a shared in-memory store.
package com.tencent.imsdk.v2;

/** Text of a text message. */
public class V2TIMTextElem extends V2TIMElem {
    private String text;

    public V2TIMTextElem() {
    }

    V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
