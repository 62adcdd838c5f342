/*
 * One flower log entry pairing a dt value with a count, through getters and setters.
 */
package com.quavovo.solrivo.model;

public class ReceiveFlowerLogs {
    private long dt;
    private int nums;

    public long getDt() {
        return dt;
    }

    public int getNums() {
        return nums;
    }

    public void setDt(long dt) {
        this.dt = dt;
    }

    public void setNums(int nums) {
        this.nums = nums;
    }
}
