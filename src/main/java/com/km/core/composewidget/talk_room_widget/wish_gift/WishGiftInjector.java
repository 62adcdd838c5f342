/*
 * Single-method contract that the fragment's Hilt base uses for member injection.
 */
package com.km.core.composewidget.talk_room_widget.wish_gift;

/**
 * Hilt_WishGiftDialogFragment casts its generated component to this type and calls the method once
 * to fill the fragment's members.
 */
public interface WishGiftInjector {
    void injectWishGiftDialogFragment(WishGiftDialogFragment fragment);
}
