/*
 * An empty ViewModel that adds no state or behaviour beyond its base class.
 */
package com.quavovo.solrivo.model;

import androidx.lifecycle.ViewModel;

public final class WinkTotalViewModel extends ViewModel {
    public static final int $stable = 0;
}
