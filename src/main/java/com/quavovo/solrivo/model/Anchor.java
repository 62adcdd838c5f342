/*
 * Immutable value holding an anchor's type, rid, cover and title. All four are set once through
 * the constructor and read through final getters.
 */
package com.quavovo.solrivo.model;

final public class Anchor {
    private final int type;
    private final int rid;
    private final String cover;
    private final String title;

    public Anchor(int type, int rid, String cover, String title) {
        this.type = type;
        this.rid = rid;
        this.cover = cover;
        this.title = title;
    }

    public final String getCover() {
        return cover;
    }

    public final int getRid() {
        return rid;
    }

    public final String getTitle() {
        return title;
    }

    public final int getType() {
        return type;
    }
}
