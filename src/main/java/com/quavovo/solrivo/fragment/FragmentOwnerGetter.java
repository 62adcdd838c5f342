/*
 * Returns the fragment it was given. FriendsRecFragment wraps it in ViewModelStoreOwnerGetter so
 * the fragment itself becomes the view model owner.
 */
package com.quavovo.solrivo.fragment;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerGetter extends Lambda<Fragment> implements Function0<Fragment> {

    final Fragment fragment;

    @Override
    public final Fragment invoke() {
        return fragment;
    }

    public FragmentOwnerGetter(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }
}
