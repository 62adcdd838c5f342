/*
 * Mutable holder for one gift bag entry: an integer id and price, a done flag, and title and
 * content text. The two strings start empty and their setters reject null, so their getters never
 * return null; the numbers default to 0 and done to false.
 */
package com.quavovo.solrivo.live.bean;

import kotlin.jvm.internal.Intrinsics;

public final class CherishGiftBagBean {
    public static final int $stable = 8;
    private int bag_id;
    private String content = "";
    private boolean done;
    private int price;
    private String title = "";

    public final int getBag_id() {
        return this.bag_id;
    }

    public final String getContent() {
        return this.content;
    }

    public final boolean getDone() {
        return this.done;
    }

    public final int getPrice() {
        return this.price;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setBag_id(int bag_id) {
        this.bag_id = bag_id;
    }

    /**
     * Throws on null, as setTitle does, before overwriting the value.
     */
    public final void setContent(String content) {
        Intrinsics.checkNotNullParameter(content, "<set-?>");
        this.content = content;
    }

    public final void setDone(boolean done) {
        this.done = done;
    }

    public final void setPrice(int price) {
        this.price = price;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }
}
