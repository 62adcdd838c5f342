/*
 * Dagger Factory whose get returns the ChatBubbleViewModel class-name string, rejecting null
 * through checkNotNullFromProvides.
 */
package com.km.core.function.chat_bubble_page;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class ChatBubbleViewModelKeys implements Factory<String> {
    public static String viewModelKey() {
        return Preconditions.checkNotNullFromProvides(ChatBubbleViewModelNames.viewModelClassName());
    }

    @Override
    public String get() {
        return viewModelKey();
    }
}
