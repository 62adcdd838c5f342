/*
 * Supplies the TopicSearchViewModel class name as a key and throws a NullPointerException if the
 * name provider returns null.
 */
package com.quavovo.solrivo.function.topic;

import dagger.internal.Preconditions;


public final class TopicSearchViewModelKey {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(TopicSearchViewModelName.className());
    }
}
