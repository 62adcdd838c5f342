/*
 * Plain mutable holder for one String, cover, and three ints, id, res and uid. Every field reads
 * as null or 0 until its setter runs, and no setter checks its value.
 */
package com.quavovo.solrivo.model;

public class Cover {
    private String cover ;
    private int     id ;
    private int     res ;
    private int     uid ;

    public String getCover() {
        return cover ;
    }

    public int getId() {
        return id ;
    }

    public int getRes() {
        return res ;
    }

    public int getUid() {
        return uid ;
    }

    public void setCover(String cover) {
        this.cover = cover ;
    }

    public void setId(int id) {
        this.id = id ;
    }

    public void setRes(int res) {
        this.res = res ;
    }

    public void setUid(int uid) {
        this.uid = uid ;
    }
}
