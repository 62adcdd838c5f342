/*
 * Zone entry with an id, a name and a list of SubZone children; plain accessors only.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class SwitchZone {

    private int id;
    private String name;
    /**
     * Child zones; null until setSubzone is called.
     */
    private List<SubZone> subzone;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubzone(List<SubZone> subzone) {
        this.subzone = subzone;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SubZone> getSubzone() {
        return subzone;
    }

}
