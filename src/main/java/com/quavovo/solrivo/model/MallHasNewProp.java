/*
 * Holds a single int, has_new_item, with one getter and one setter and no checks.
 */
package com.quavovo.solrivo.model;

public class MallHasNewProp {

    private int has_new_item;

    public int getHas_new_item() {
        return has_new_item;
    }

    public void setHas_new_item(int has_new_item) {
        this.has_new_item = has_new_item;
    }
}
