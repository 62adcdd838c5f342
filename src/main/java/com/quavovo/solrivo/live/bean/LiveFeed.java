/*
 * Base for mixed feed rows, told apart by getItemType: LiveRoomAnchorInfo returns ITEM_ANCHOR and
 * LiveBanner returns ITEM_BANNER.
 */
package com.quavovo.solrivo.live.bean;

public abstract class LiveFeed {

    public static final int ITEM_ANCHOR = 1;
    public static final int ITEM_BANNER = 2;

    public abstract int getItemType();

    public static final class Companion {
        private Companion() {
        }
    }

    public static final Companion Companion = new Companion();
}
