/*
 * Returns the fully qualified TopicDetailViewModel class name as a fixed string.
 */
package com.quavovo.solrivo.function.topic;

public final class TopicDetailViewModelName {
    public static String className() {
        return "com.quavovo.solrivo.function.topic.TopicDetailViewModel";
    }
}
