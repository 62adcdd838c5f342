/*
 * Wraps a list of user record entries with two totals, both held as longs so large sums don't wrap
 * around as an int would past 2,147,483,647.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class RedEnvelopeUserRecordResponse {
    /**
     * Null until setList is called; getList returns this same list reference.
     */
    private List<RedEnvelopeUserRecordModel> list;
    private long send_coin_total;
    private long send_bean_total;

    public List<RedEnvelopeUserRecordModel> getList() {
        return list;
    }

    public long getSend_coin_total() {
        return send_coin_total;
    }

    public long getSend_bean_total() {
        return send_bean_total;
    }

    public void setList(List<RedEnvelopeUserRecordModel> list) {
        this.list = list;
    }

    public void setSend_coin_total(long send_coin_total) {
        this.send_coin_total = send_coin_total;
    }

    public void setSend_bean_total(long send_bean_total) {
        this.send_bean_total = send_bean_total;
    }
}
