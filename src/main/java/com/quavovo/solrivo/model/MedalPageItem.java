/*
 * Holds the data for one medal display entry as immutable fields, set once in the constructor and
 * read through getters.
 */
package com.quavovo.solrivo.model;

/**
 * 勋章页面展示用数据
 */
public final class MedalPageItem {
    public static final int $stable = 0;
    private final int adorn;
    private final int category;
    private final String desc;
    private final int id;
    private final String name;
    private final String remain_time;

    /**
     * Parameter order (id, category, adorn, name, desc, remain_time) differs from the order in
     * which the fields are declared, so callers must match this signature rather than the field
     * list.
     */
    public MedalPageItem(int id, int category, int adorn, String name, String desc, String remain_time) {
        this.id = id;
        this.category = category;
        this.adorn = adorn;
        this.name = name;
        this.desc = desc;
        this.remain_time = remain_time;
    }

    public final int getAdorn() {
        return this.adorn;
    }

    public final int getCategory() {
        return this.category;
    }

    public final String getDesc() {
        return this.desc;
    }

    public final int getId() {
        return this.id;
    }

    public final String getName() {
        return this.name;
    }

    public final String getRemain_time() {
        return this.remain_time;
    }
}
