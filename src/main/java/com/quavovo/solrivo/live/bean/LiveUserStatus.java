/*
 * Pairs a user's live status code with optional anchor details. status is fixed at construction
 * and may be null. anchor_info can be replaced later and may also be null.
 */
package com.quavovo.solrivo.live.bean;

public final class LiveUserStatus {
    public static final int $stable = 8;
    private AnchorInfo anchor_info;
    private final Integer status;

    /**
     * Immutable cover and live title; either may be null, since the constructor does no checks.
     */
    public static final class AnchorInfo {
        public static final int $stable = 0;
        private final String cover;
        private final String live_title;

        public AnchorInfo(String cover, String live_title) {
            this.cover = cover;
            this.live_title = live_title;
        }

        public final String getCover() {
            return this.cover;
        }

        public final String getLive_title() {
            return this.live_title;
        }
    }

    public LiveUserStatus(Integer status, AnchorInfo anchor_info) {
        this.status = status;
        this.anchor_info = anchor_info;
    }

    public final AnchorInfo getAnchor_info() {
        return this.anchor_info;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public final void setAnchor_info(AnchorInfo anchor_info) {
        this.anchor_info = anchor_info;
    }
}
