/*
 * Injection entry point that receives a ChatBubbleActivity to populate.
 */
package com.km.core.function.chat_bubble_page;

public interface ChatBubbleActivityCallback {
    void injectChatBubbleActivity(ChatBubbleActivity chatBubbleActivity);
}
