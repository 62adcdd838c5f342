package com.km.core.composewidget.user_card;

import zu.b_2;

public final class UserCardViewModelKey implements tv.a_2 {
    /**
     * The key is derived from the class-name string through b_2.c, so it changes whenever that
     * string changes.
     */
    public static String getKey() {
        return b_2.c(UserCardViewModelClassName.getClassName());
    }
}
