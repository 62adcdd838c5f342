/*
 * Contract for member injection of the chat setting activity.
 */
package com.km.core.function.chat;

/**
 * Hilt_ChatSettingActivity casts its generated component to this type and calls the method once.
 */
public interface ChatSettingActivityInjector {
    void injectChatSettingActivity(ChatSettingActivity chatSettingActivity);
}
