/*
 * Holder for a fixed list of HotTopic items; the constructor throws on a null list through the
 * Kotlin null check.
 */
package com.quavovo.solrivo.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class HotTopicPage {
    public static final int $stable = 8;
    private final List<HotTopic> list;

    public HotTopicPage(List<HotTopic> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        this.list = list;
    }

    public final List<HotTopic> getList() {
        return this.list;
    }
}
