/*
 * Declares the one call through which the fragment base hands MakeFriendsFragment to its
 * component.
 */
package com.quavovo.solrivo.function.make_friends;

public interface MakeFriendsFragmentInjector {

    void injectMakeFriendsFragment(MakeFriendsFragment fragment);

}
