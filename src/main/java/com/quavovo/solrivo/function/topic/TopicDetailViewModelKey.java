package com.quavovo.solrivo.function.topic;

import helpers.ViewModelKeyHelper;

import providers.ViewModelKeyProvider;

public final class TopicDetailViewModelKey implements ViewModelKeyProvider {
    /**
     * The key is derived from the name string, so it changes whenever that string does.
     */
    public static String key() {
        return ViewModelKeyHelper.keyFor(TopicDetailViewModelName.className());
    }
}
