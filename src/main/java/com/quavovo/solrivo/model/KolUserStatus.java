/*
 * Mutable holder of an int result code ret and two flags, contract and earning, set and read
 * through plain accessors. Until set, they hold 0, false and false.
 */
package com.quavovo.solrivo.model;

public class KolUserStatus {
    private int ret;
    private boolean contract;
    private boolean earning;

    public void setContract(boolean contract) {
        this.contract = contract;
    }

    public void setEarning(boolean earning) {
        this.earning = earning;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public boolean isContract() {
        return contract;
    }

    public boolean isEarning() {
        return earning;
    }

    public int getRet() {
        return ret;
    }

}
