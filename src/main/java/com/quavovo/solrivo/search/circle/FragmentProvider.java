/*
 * Wraps a fixed fragment in a no-argument function so it can serve as an owner producer; each call
 * returns that same instance.
 */
package com.quavovo.solrivo.search.circle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/* Supplies the fragment as the view-model store owner. */
public final class FragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
