/*
 * Provides the IMChatViewModel class name as a Dagger string key, and rejects a null name.
 */
package com.km.tim.ui.chat;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class IMChatViewModelKey implements Factory<String> {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(IMChatViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }
}
