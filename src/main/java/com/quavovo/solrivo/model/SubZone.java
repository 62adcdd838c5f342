package com.quavovo.solrivo.model;

import java.io.Serializable;

/** A sub-zone of a {@link SwitchZone}: the area a user picks in the zone switcher. */
public class SubZone implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
