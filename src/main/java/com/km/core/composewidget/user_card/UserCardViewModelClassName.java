/*
 * Holds the fully qualified view model name string.
 */
package com.km.core.composewidget.user_card;

/**
 * UserCardViewModelKey.getKey returns this exact string, checked non-null, as its key.
 */
public final class UserCardViewModelClassName {
    public static String getClassName() {
        return "com.km.core.composewidget.user_card.UserCardViewModel";
    }
}
