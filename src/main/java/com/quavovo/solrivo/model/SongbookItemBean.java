/*
 * Holds a named, typed group of Song objects, stored and returned by plain getters and setters.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.Song;

import java.util.List;

public class SongbookItemBean {

    private String name;

    private int type;


    private List<com.km.core.model.Song> list;

    public List<com.km.core.model.Song> getList() {
        return list;
    }

    public void setList(List<com.km.core.model.Song> list) {
        this.list = list;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
