/*
 * Immutable wrapper for a single like count set at construction.
 */
package com.quavovo.solrivo.live.bean;

public final class PraisePost {
    public static final int $stable = 0;
    private final int likeNum;

    public PraisePost(int likeNum) {
        this.likeNum = likeNum;
    }

    public final int getLikeNum() {
        return this.likeNum;
    }
}
