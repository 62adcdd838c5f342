/*
 * Wraps a rank list of Top5Item entries, each a cover string and a uid, together with an autoExit
 * flag. Every field is a plain mutable property with no checks.
 */
package com.quavovo.solrivo.live.bean;

import java.util.List;

public class Top5WrapBean {
    private boolean autoExit;
    /**
     * Null until setRankList is called, so readers must handle a null list.
     */
    private List<Top5Item> rankList;

    public static class Top5Item {
        private String cover;
        private int uid;

        public String getCover() {
            return this.cover;
        }

        public int getUid() {
            return this.uid;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    public List<Top5Item> getRankList() {
        return this.rankList;
    }

    public boolean isAutoExit() {
        return this.autoExit;
    }

    public void setAutoExit(boolean autoExit) {
        this.autoExit = autoExit;
    }

    public void setRankList(List<Top5Item> rankList) {
        this.rankList = rankList;
    }
}
