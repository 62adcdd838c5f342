/*
 * Models a room's red-envelope record response: a status code and error, plus a server time, two
 * totals and a list of envelope infos. Every member simply stores or returns its value.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class RedEnvelopeRoomRecordModel {

    private RedEnvelopeStatus response_status;
    private RedEnvelopeDatas response_data;

    public RedEnvelopeDatas getResponse_data() {
        return response_data;
    }

    public RedEnvelopeStatus getResponse_status() {
        return response_status;
    }

    public void setResponse_data(RedEnvelopeDatas response_data) {
        this.response_data = response_data;
    }

    public void setResponse_status(RedEnvelopeStatus response_status) {
        this.response_status = response_status;
    }

    // 状态
    public static class RedEnvelopeStatus {

        private int code;
        private String error;

        public int getCode() {
            return code;
        }

        public String getError() {
            return error;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public void setError(String error) {
            this.error = error;
        }
    }

    // 数据
    public static class RedEnvelopeDatas {

        /**
         * An int, while RoomRedEnvelope keeps svrtime as a long, so moving a value across needs a
         * widening from int to long.
         */
        private int svrtime;
        /**
         * The totals are stored as received; nothing here checks total_num against gplist's size,
         * so the two can differ.
         */
        private int total_num;
        private int total_coin;
        /**
         * Null until setGplist is called; the getter returns this same list.
         */
        private List<GiftRedEnvelopeInfoModel> gplist;

        public int getSvrtime() {
            return svrtime;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getTotal_coin() {
            return total_coin;
        }

        public List<GiftRedEnvelopeInfoModel> getGplist() {
            return gplist;
        }

        public void setSvrtime(int svrtime) {
            this.svrtime = svrtime;
        }

        public void setTotal_num(int total_num) {
            this.total_num = total_num;
        }

        public void setTotal_coin(int total_coin) {
            this.total_coin = total_coin;
        }

        public void setGplist(List<GiftRedEnvelopeInfoModel> gplist) {
            this.gplist = gplist;
        }
    }
}
