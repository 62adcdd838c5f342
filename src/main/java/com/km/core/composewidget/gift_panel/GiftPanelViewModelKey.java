package com.km.core.composewidget.gift_panel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The key is derived from the view model's class name through Preconditions.checkNotNullFromProvides.
 */
public final class GiftPanelViewModelKey implements Factory<String> {
    public static String key() {
        return Preconditions.checkNotNullFromProvides(GiftPanelViewModelNames.className());
    }

    @Override
    public String get() {
        return key();
    }
}
