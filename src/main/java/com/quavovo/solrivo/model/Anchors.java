/*
 * Wraps a list of Anchor values. The list reference passed in is stored and returned as it is.
 */
package com.quavovo.solrivo.model;

import java.util.List;

final public class Anchors {

    private final List<Anchor> anchors;

    public Anchors(List<Anchor> anchors) {
        this.anchors = anchors;
    }

    public final List<Anchor> getAnchors() {
        return anchors;
    }
}
