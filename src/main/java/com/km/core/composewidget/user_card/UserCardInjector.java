/*
 * Contract for member injection of the user card dialog.
 */
package com.km.core.composewidget.user_card;

/**
 * Hilt_UserCardDialogFragment casts its generated component to this type and calls the method once
 * per instance.
 */
public interface UserCardInjector {
    void injectUserCardDialogFragment(UserCardDialogFragment fragment);
}
