/*
 * One page of recommended topics, where finish is an int flag kept as received and lists is the
 * topics on that page.
 */
package com.quavovo.solrivo.circle.model;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class RecommendTopic {
    public static final int $stable = 8;
    private final int finish;
    private final List<Topic> lists;

    public RecommendTopic(int finish, List<Topic> lists) {
        // Throws at once if lists is null, so getLists never returns null, though the list itself
        // may be empty.
        Intrinsics.checkNotNullParameter(lists, "lists");
        this.finish = finish;
        this.lists = lists;
    }

    public final int getFinish() {
        return this.finish;
    }

    public final List<Topic> getLists() {
        return this.lists;
    }


}
