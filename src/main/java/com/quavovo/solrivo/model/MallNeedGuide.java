/*
 * Holds a single int, need_guide, with one getter and one setter and no checks.
 */
package com.quavovo.solrivo.model;

public class MallNeedGuide {

    private int need_guide;

    public int getNeed_guide() {
        return need_guide;
    }

    public void setNeed_guide(int need_guide) {
        this.need_guide = need_guide;
    }
}
