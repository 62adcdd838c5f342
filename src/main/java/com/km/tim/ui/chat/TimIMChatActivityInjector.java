/*
 * Lets the Hilt component inject fields into a TimIMChatActivity.
 */
package com.km.tim.ui.chat;

public interface TimIMChatActivityInjector {
    void injectTimIMChatActivity(TimIMChatActivity activity);
}
