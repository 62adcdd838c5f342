/*
 * Holds one anchor's ranking row: an icon and rank string that must be non-null, a nullable level,
 * a fixed score and a winning count. Every field is set once in the constructor, and winning is
 * the only one that setWinning can change later.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.Intrinsics;

public final class AnchorTopRank {
    public static final int $stable = 8;
    private final String icon;
    private final Integer level;
    private final String rank;
    private final int score;
    private int winning;

    /**
     * A null icon or rank throws before any field is stored; level is boxed so it may be null.
     */
    public AnchorTopRank(String icon, String rank, int score, Integer level, int winning) {
        Intrinsics.checkNotNullParameter(icon, "icon");
        Intrinsics.checkNotNullParameter(rank, "rank");
        this.icon = icon;
        this.rank = rank;
        this.score = score;
        this.level = level;
        this.winning = winning;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final Integer getLevel() {
        return this.level;
    }

    public final String getRank() {
        return this.rank;
    }

    public final int getScore() {
        return this.score;
    }

    public final int getWinning() {
        return this.winning;
    }

    public final void setWinning(int winning) {
        this.winning = winning;
    }
}
