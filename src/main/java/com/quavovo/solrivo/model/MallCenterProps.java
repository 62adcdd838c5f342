/*
 * Holds a main list and a recommended list of MallProp, with setters that return this so calls can
 * be chained.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class MallCenterProps {

    private List<MallProp> item_list;
    private List<MallProp> recommend_item_list;

    public List<MallProp> getItem_list() {
        return item_list;
    }

    public List<MallProp> getRecommend_item_list() {
        return recommend_item_list;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show through
     * getItem_list.
     */
    public MallCenterProps setItem_list(List<MallProp> item_list) {
        this.item_list = item_list;
        return this;
    }

    public MallCenterProps setRecommend_item_list(List<MallProp> recommend_item_list) {
        this.recommend_item_list = recommend_item_list;
        return this;
    }
}
