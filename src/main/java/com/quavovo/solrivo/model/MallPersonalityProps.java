/*
 * Holds a selected type number, a list of MallPropType and a list of MallProp, with chainable
 * setters that each return this.
 */
package com.quavovo.solrivo.model;

import java.util.ArrayList;
import java.util.List;

public class MallPersonalityProps {

    /**
     * Stored as given; nothing checks that it matches an entry in item_type_list.
     */
    private int selected_item_type;
    private List<MallPropType> item_type_list;
    private List<MallProp> item_list;

    public int getSelected_item_type() {
        return selected_item_type;
    }

    public List<MallPropType> getItem_type_list() {
        return item_type_list;
    }

    public List<MallProp> getItem_list() {
        return item_list;
    }

    public MallPersonalityProps setSelected_item_type(int selected_item_type) {
        this.selected_item_type = selected_item_type;
        return this;
    }

    public MallPersonalityProps setItem_type_list(List<MallPropType> item_type_list) {
        this.item_type_list = item_type_list;
        return this;
    }

    /**
     * Takes an ArrayList even though the field and getter use List, so a caller holding only a
     * List must convert it first.
     */
    public MallPersonalityProps setItem_list(ArrayList<MallProp> item_list) {
        this.item_list = item_list;
        return this;
    }
}
