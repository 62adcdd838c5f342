/*
 * Immutable display entry pairing an int icon with a title and a description; the constructor
 * throws if title or desc is null, so both getters always return non-null text.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.Intrinsics;

public final class GuardStarAuth {
    public static final int $stable = 0;
    private final String desc;
    private final int icon;
    private final String title;

    public GuardStarAuth(int icon, String title, String desc) {
        Intrinsics.checkNotNullParameter(title, "title");
        Intrinsics.checkNotNullParameter(desc, "desc");
        this.icon = icon;
        this.title = title;
        this.desc = desc;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getIcon() {
        return this.icon;
    }

    public final String getTitle() {
        return this.title;
    }
}
