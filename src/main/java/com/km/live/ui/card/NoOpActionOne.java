/*
 * A shared function that does nothing and returns Unit; requestFirstOption passes it as the last
 * argument when it sends level 400.
 */
package com.km.live.ui.card;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpActionOne extends Lambda<Unit> implements Function0<Unit> {
    public static final NoOpActionOne INSTANCE = new NoOpActionOne();

    NoOpActionOne() {
        super(0);
    }

    @Override
    public Unit invoke() {
        invokeAction();
        return Unit.INSTANCE;
    }

    public final void invokeAction() {
    }
}
