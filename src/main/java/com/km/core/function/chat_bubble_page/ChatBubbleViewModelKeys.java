package com.km.core.function.chat_bubble_page;

import tv.a_2;

import zu.b_2;

public final class ChatBubbleViewModelKeys implements a_2 {
    /**
     * The key comes from that class name, so it changes whenever the name changes.
     */
    public static String viewModelKey() {
        return b_2.c(ChatBubbleViewModelNames.viewModelClassName());
    }
}
