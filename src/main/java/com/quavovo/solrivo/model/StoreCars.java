/*
 * Holds store data as plain beans: a charm value plus a list of store groups, each with an id, a
 * name and a list of item entries. There is no parsing or logic, only getters and setters, and
 * every field stays at its default (0 or null) until set. The nested classes are inner, not
 * static, so each instance is tied to an enclosing instance.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class StoreCars {

    /**
     * Int value carried alongside the store list; it is 0 until set.
     */
    private int charm;
    /**
     * Store groups; null until setStore is called.
     */
    private List<StoreEntity> store;

    public void setCharm(int charm) {
        this.charm = charm;
    }

    public void setStore(List<StoreEntity> store) {
        this.store = store;
    }

    public int getCharm() {
        return charm;
    }

    public List<StoreEntity> getStore() {
        return store;
    }

    /**
     * Non-static inner class, so creating one needs a StoreCars instance, for example cars.new
     * StoreEntity().
     */
    public class StoreEntity {

        private int id;
        private String name;
        /**
         * Entries of this group; null until set.
         */
        private List<ListEntity> list;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setList(List<ListEntity> list) {
            this.list = list;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }



        public List<ListEntity> getList() {
            return list;
        }

        /**
         * Also non-static, so each ListEntity needs an enclosing StoreEntity instance, for example
         * entity.new ListEntity().
         */
        public class ListEntity {

            /**
             * Most fields, including price, days and rank, are held as strings, so any numeric
             * conversion is left to callers.
             */
            private String id;
            private String type;
            private String name;
            private String rank;
            private String picture;
            private String remark;
            private String price;
            private String tag;
            private String days;
            /**
             * The only int fields are expire_time, using and user_status; they default to 0. Their
             * underscore names match the setter and getter names such as setExpire_time.
             */
            private int expire_time;
            private String purchasable;
            private int using;
            private int user_status;



            public void setId(String id) {
                this.id = id;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRank(String rank) {
                this.rank = rank;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setTag(String tag) {
                this.tag = tag;
            }

            public void setDays(String days) {
                this.days = days;
            }

            public void setExpire_time(int expire_time) {
                this.expire_time = expire_time;
            }

            public void setPurchasable(String purchasable) {
                this.purchasable = purchasable;
            }

            public void setUsing(int using) {
                this.using = using;
            }

            public void setUser_status(int user_status) {
                this.user_status = user_status;
            }

            public String getId() {
                return id;
            }

            public String getType() {
                return type;
            }

            public String getName() {
                return name;
            }

            public String getRank() {
                return rank;
            }

            public String getPicture() {
                return picture;
            }

            public String getRemark() {
                return remark;
            }

            public String getPrice() {
                return price;
            }

            public String getTag() {
                return tag;
            }

            public String getDays() {
                return days;
            }

            public int getExpire_time() {
                return expire_time;
            }

            public String getPurchasable() {
                return purchasable;
            }

            public int getUsing() {
                return using;
            }

            public int getUser_status() {
                return user_status;
            }
        }
    }
}
