/*
 * Returns the fully qualified TopicSearchViewModel class name as a fixed string.
 */
package com.quavovo.solrivo.function.topic;

public final class TopicSearchViewModelName {
    public static String className() {
        return "com.quavovo.solrivo.function.topic.TopicSearchViewModel";
    }
}
