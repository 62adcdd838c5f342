/*
 * Declares a final WebFragment subtype that adds no members of its own.
 */
package com.quavovo.solrivo.fragment;

public final class LiveGameWebFragment extends WebFragment {
}
