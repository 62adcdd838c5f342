/*
 * Wraps a list under response_data; the getter returns that same list, which is null until set.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class GiftTreasureOfMineBean {

    private List<GiftTreasureOfMine> response_data;

    public List<GiftTreasureOfMine> getResponse_data() {
        return response_data;
    }

    public void setResponse_data(List<GiftTreasureOfMine> response_data) {
        this.response_data = response_data;
    }
}
