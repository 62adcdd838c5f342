/*
 * Supplies the user-score view-model key, throwing NullPointerException if the returned name is
 * null.
 */
package com.quavovo.solrivo.function.user_score;

public final class UserScoreViewModelKeyProvider {

    public static String getViewModelKey() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(UserScoreViewModelNames.getViewModelClassName());
    }
}
