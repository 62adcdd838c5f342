/*
 * Serializable pair of a stage string and a list of TreasureResult objects; plain accessors only.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.List;

public class TreasureResultBean implements Serializable {

    private String stage;

    /**
     * Despite the name, each element is a full TreasureResult and not a bare id; null until set.
     */
    private List<TreasureResult> gift_ids;


    public String getStage() {
        return stage;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public List<TreasureResult> getGift_ids() {
        return gift_ids;
    }

    public void setGift_ids(List<TreasureResult> gift_ids) {
        this.gift_ids = gift_ids;
    }
}
