package com.quavovo.solrivo.function.topic;

import helpers.ViewModelKeyHelper;

import providers.ViewModelKeyProvider;

public final class TopicSearchViewModelKey implements ViewModelKeyProvider {
    /**
     * The key follows the name string, so renaming the view model requires updating that string.
     */
    public static String key() {
        return ViewModelKeyHelper.keyFor(TopicSearchViewModelName.className());
    }
}
