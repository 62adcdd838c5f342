package com.quavovo.solrivo.activity;

import adapter.WinkTotalAdapter;

import nr.a_2;

/**
 * A shared, stateless instance. Each invoke builds a new WinkTotalAdapter and never returns a
 * cached one.
 */
final class WinkAdapterProvider extends or.q_2<WinkTotalAdapter> implements a_2<WinkTotalAdapter> {
    public static final WinkAdapterProvider INSTANCE = new WinkAdapterProvider();

    @Override
    public final WinkTotalAdapter invoke() {
        return new WinkTotalAdapter();
    }

    WinkAdapterProvider() {
        super(0);
    }
}
