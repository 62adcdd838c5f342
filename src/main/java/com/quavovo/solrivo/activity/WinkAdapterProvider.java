/*
 * Creates a new WinkTotalAdapter on each invoke. The shared INSTANCE is passed to
 * kotlin.LazyKt.lazy, so a lazy property built from it creates the adapter only once, on first
 * access.
 */
package com.quavovo.solrivo.activity;

import adapter.WinkTotalAdapter;

import kotlin.jvm.functions.Function0;

final class WinkAdapterProvider extends kotlin.jvm.internal.Lambda<WinkTotalAdapter> implements Function0<WinkTotalAdapter> {
    public static final WinkAdapterProvider INSTANCE = new WinkAdapterProvider();

    @Override
    public final WinkTotalAdapter invoke() {
        return new WinkTotalAdapter();
    }

    WinkAdapterProvider() {
        super(0);
    }
}
