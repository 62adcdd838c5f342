/*
 * Holds a topic search result: the matched HotTopic list and a PageInfo with count and nsidx.
 */
package com.quavovo.solrivo.model;

import java.util.List;

/**
 * 根据关键词搜索话题
 */
public final class SearchTopic {
    public static final int $stable = 8;

    private List<HotTopic> list;

    private PageInfo pageInfo;

    public final List<HotTopic> getList() {
        return this.list;
    }

    public final PageInfo getPageInfo() {
        return this.pageInfo;
    }

    public final void setList(List<HotTopic> list) {
        this.list = list;
    }

    public final void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static final class PageInfo {
        public static final int $stable = 8;
        /**
         * Boxed Integers start at 0, so getCount and getNsidx return 0 rather than null until a
         * setter stores something else, null included.
         */
        private Integer count = 0;

        private Integer nsidx = 0;

        public final Integer getCount() {
            return this.count;
        }

        public final Integer getNsidx() {
            return this.nsidx;
        }

        public final void setCount(Integer count) {
            this.count = count;
        }

        public final void setNsidx(Integer nsidx) {
            this.nsidx = nsidx;
        }
    }
}
