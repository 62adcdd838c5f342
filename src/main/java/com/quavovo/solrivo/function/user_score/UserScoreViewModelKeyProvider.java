package com.quavovo.solrivo.function.user_score;

public final class UserScoreViewModelKeyProvider implements viewmodels.ViewModelKeyProvider {

    /**
     * The key is built from the name string above, not from a class reference.
     */
    public static String getViewModelKey() {
        return keys.ViewModelKeyHelper.keyFor(UserScoreViewModelNames.getViewModelClassName());
    }
}
