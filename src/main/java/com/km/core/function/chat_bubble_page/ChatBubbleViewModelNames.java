/*
 * Supplies ChatBubbleViewModel's fully qualified class name as a constant string.
 */
package com.km.core.function.chat_bubble_page;

public final class ChatBubbleViewModelNames {
    public static String viewModelClassName() {
        return "com.km.core.function.chat_bubble_page.ChatBubbleViewModel";
    }
}
