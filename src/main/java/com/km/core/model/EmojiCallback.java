/*
 * Wraps a list of EmojiRes items behind a getter and setter; the list reference is stored and
 * returned as given.
 */
package com.km.core.model;

import java.util.List;

public final class EmojiCallback {
    public static final int $stable = 8;
    private List<EmojiRes> emoticonList;

    public EmojiCallback(List<EmojiRes> list) {
        this.emoticonList = list;
    }

    public final List<EmojiRes> getEmoticonList() {
        return this.emoticonList;
    }

    public final void setEmoticonList(List<EmojiRes> list) {
        this.emoticonList = list;
    }
}
