/*
 * Serializable warning that carries a message and a list of Integer recipients in to; either may
 * be null.
 */
package com.km.live.model;

import java.io.Serializable;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LiveWarn implements Serializable {
    private final String message;
    private final List<Integer> to;

    public LiveWarn(String message, List<Integer> to) {
        this.message = message;
        this.to = to;
    }

    public LiveWarn(String message, List list, int mask, DefaultConstructorMarker marker) {
        // Bit 1 of mask sets message to null and bit 2 sets the list to null; the no-argument
        // constructor passes 3, so both end up null.
        this((mask & 1) != 0 ? null : message, (mask & 2) != 0 ? null : list);
    }

    public LiveWarn() {
        this((String) null, (List) null, 3, (DefaultConstructorMarker) null);
    }

    public final String getMessage() {
        return this.message;
    }

    public final List<Integer> getTo() {
        return this.to;
    }
}
