/*
 * Supplies the MoreActivityListViewModel class name as a Dagger-provided string key, and fails if
 * the name lookup returns null.
 */
package com.km.tim.ui.activity;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

public final class MoreActivityListViewModelKey implements Factory<String> {
    public static String getKey() {
        return Preconditions.checkNotNullFromProvides(MoreActivityListViewModelName.getClassName());
    }

    @Override
    public String get() {
        return getKey();
    }
}
