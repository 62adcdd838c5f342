/*
 * A function that returns the fragment it was built with; StoreOwnerProvider wraps it so the
 * dialog acts as its own ViewModelStoreOwner.
 */
package com.km.live.ui.card;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FragmentOwnerProvider extends Lambda<Fragment> implements Function0<Fragment> {
    final Fragment fragment;

    public FragmentOwnerProvider(Fragment fragment2) {
        super(0);
        this.fragment = fragment2;
    }

    @Override
    public Fragment invoke() {
        return this.fragment;
    }
}
