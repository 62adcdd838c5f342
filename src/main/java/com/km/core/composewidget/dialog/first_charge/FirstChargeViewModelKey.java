package com.km.core.composewidget.dialog.first_charge;

import dagger.internal.Factory;

import dagger.internal.Preconditions;

/**
 * The key is derived from the view model's class name through Preconditions.checkNotNullFromProvides.
 */
public final class FirstChargeViewModelKey implements Factory<String> {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(FirstChargeViewModelNames.className());
    }

    @Override
    public String get() {
        return key();
    }
}
