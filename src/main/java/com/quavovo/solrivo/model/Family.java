/*
 * Holds one int, fid; setFid returns this, so calls can chain.
 */
package com.quavovo.solrivo.model;

public class Family {
    private int fid ;

    public int getFid() {
        return fid ;
    }

    public Family setFid(int fid) {
        this.fid = fid ;
        return this ;
    }
}
