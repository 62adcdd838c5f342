/*
 * Models the response to opening a red envelope. It has the same status/data split as the details
 * model but different data keys: open_again and giftid instead of opened and opened_giftid.
 * isOpened is the one method that derives a value, reading it from open_again.
 */
package com.quavovo.solrivo.model;

import java.util.List;

/**
 * The nested RedEnvelopeStatus and RedEnvelopeDatas are distinct from the same-named classes in
 * RedEnvelopeDetailsModel, so values can't be passed between the two without copying fields.
 */
public class RedEnvelopeOpenModel {

    private RedEnvelopeDatas response_data;
    private RedEnvelopeStatus response_status;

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
        private int remain; // 剩余可领取人数
        private int open_again; // 是否领取过
        private int giftid; // 领取到红包的id
        /**
         * Null until set; getList returns this same list reference.
         */
        private List<RedEnvelopeReceiverModel> list; // 红包领取记录

        public GiftRedEnvelopeInfoModel getGpinfo() {
            return gpinfo;
        }

        public int getRemain() {
            return remain;
        }

        public int getOpen_again() {
            return open_again;
        }

        /**
         * True only when open_again is exactly 1, so here the name isOpened reads open_again, not
         * a field called opened.
         */
        public boolean isOpened() {
            return open_again == 1;
        }

        public int getGiftid() {
            return giftid;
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

        public void setOpen_again(int open_again) {
            this.open_again = open_again;
        }

        public void setGiftid(int giftid) {
            this.giftid = giftid;
        }

        public void setList(List<RedEnvelopeReceiverModel> list) {
            this.list = list;
        }
    }
}
