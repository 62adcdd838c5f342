/*
 * Models the details response for one red envelope: a status part with code and error, and a data
 * part with envelope info, the remaining count, whether the current user already opened it, and
 * the list of receivers. Values are only stored and returned; isOpened is the one derived reading.
 */
package com.quavovo.solrivo.model;

import java.util.List;

/**
 * Its nested classes share names with those in RedEnvelopeOpenModel and RedEnvelopeRoomRecordModel
 * but are separate types, so an instance of one can't be assigned to another.
 */
public class RedEnvelopeDetailsModel {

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

        /**
         * Defaults to 0 when never set.
         */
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

        private GiftRedEnvelopeInfoModel gpinfo; // 红包信息
        private int remain; // 可抢个数
        private int opened; // 是否抢过: 1抢过, 0没抢过
        private int opened_giftid; // 领取的红包id
        /**
         * Receivers of the envelope; null until set, and getList hands out this same list.
         */
        private List<RedEnvelopeReceiverModel> list;

        public GiftRedEnvelopeInfoModel getGpinfo() {
            return gpinfo;
        }

        public int getRemain() {
            return remain;
        }

        public int getOpened() {
            return opened;
        }

        /**
         * Only the exact value 1 counts as opened; 0, and any other number such as 2, gives false.
         */
        public boolean isOpened() {
            // 假如为1表示已经抢过了
            return opened == 1;
        }

        /**
         * 0 when never set, which can't be told apart from an id of 0.
         */
        public int getOpened_giftid() {
            return opened_giftid;
        }

        public List<RedEnvelopeReceiverModel> getList() {
            return list;
        }

        public void setGpinfo(GiftRedEnvelopeInfoModel gpinfo) {
            this.gpinfo = gpinfo;
        }

        public void setRemain(int remain) {
            this.remain = remain;
        }

        public void setOpened(int opened) {
            this.opened = opened;
        }

        public void setOpened_giftid(int opened_giftid) {
            this.opened_giftid = opened_giftid;
        }

        public void setList(List<RedEnvelopeReceiverModel> list) {
            this.list = list;
        }
    }
}
