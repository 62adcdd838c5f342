package com.quavovo.solrivo.model;

import java.io.Serializable;

/** A user in a treasure draw's candidate list ({@link TreasureResult#getLists()}): shown by avatar. */
public class TreasureCandidate implements Serializable {

    private int uid;
    private String avatar;

    public int getUid() {
        return uid;
    }

    public String getAvatar() {
        return avatar;
    }
}
