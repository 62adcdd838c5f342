/*
 * Base for feed rows. Each subclass reports a type code, positive for content and negative for
 * other rows such as TOP_LIVE.
 */
package com.quavovo.solrivo.circle.model;

public abstract class CircleFeed {
    public static final int MOMENT_IMAGE = 1;
    public static final int MOMENT_VIDEO = 2;
    public static final int TOPIC = 3;

    public static final int TOP_LIVE = -1;
    public static final int NOT_LOGIN_STATUS = -2;
    public static final int NO_FOCUS_CIRCLE = -3;
    public static final int RECOMMEND_ANCHOR_TITLE = -4;
    public static final int RECOMMEND_ANCHOR = -5;

    public abstract int getItemType();

    public boolean isMoment() {
        // True only for codes 1 and 2, so TOPIC (3) and every negative code return false.
        return getItemType() == MOMENT_IMAGE || getItemType() == MOMENT_VIDEO;
    }
}
