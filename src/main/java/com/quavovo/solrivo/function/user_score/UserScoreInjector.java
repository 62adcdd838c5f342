/*
 * Injection entry point that Hilt_UserScoreActivity calls on its generated component.
 */
package com.quavovo.solrivo.function.user_score;

public interface UserScoreInjector {
    void injectUserScoreActivity(UserScoreActivity userScoreActivity);
}
