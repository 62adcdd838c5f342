/*
 * Supplies the TopicDetailViewModel class name as a key and throws a NullPointerException if the
 * name provider ever returns null.
 */
package com.quavovo.solrivo.function.topic;

import dagger.internal.Preconditions;


public final class TopicDetailViewModelKey {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(TopicDetailViewModelName.className());
    }
}
