package com.km.core.composewidget.user_card;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class UserCardViewModelKey implements Factory<String> {
    /**
     * The key is derived from the class-name string through Preconditions.checkNotNullFromProvides, so it changes whenever that
     * string changes.
     */
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(UserCardViewModelClassName.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }
}
