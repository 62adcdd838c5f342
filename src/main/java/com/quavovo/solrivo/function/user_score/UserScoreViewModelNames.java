/*
 * Returns the fully qualified user-score view-model class name as a constant.
 */
package com.quavovo.solrivo.function.user_score;

public final class UserScoreViewModelNames {

    public static String getViewModelClassName() {
        return "com.quavovo.solrivo.function.user_score.UserScoreViewModel";
    }
}
