/*
 * Declares the one call through which the dialog fragment base hands MatchSuccessDlgFragment to
 * its component.
 */
package com.quavovo.solrivo.function.make_friends.match;

public interface MatchSuccessDlgFragmentInjector {

    void injectMatchSuccessDlgFragment(MatchSuccessDlgFragment fragment);

}
