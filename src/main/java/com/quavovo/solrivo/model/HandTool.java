/*
 * Mutable holder pairing an image URL and a numeric type with a list of FUTool entries.
 */
package com.quavovo.solrivo.model;

import com.km.core.model.FUTool;

import java.util.ArrayList;
import java.util.List;

public class HandTool {
    public String img_url;
    /**
     * Starts as an empty list so getList returns non-null until setList is given null; setList
     * stores the caller's list reference without copying it.
     */
    public List<FUTool> list = new ArrayList();
    public long type;

    public String getImg_url() {
        return this.img_url;
    }

    public List<FUTool> getList() {
        return this.list;
    }

    public long getType() {
        return this.type;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setList(List<FUTool> list) {
        this.list = list;
    }

    public void setType(long type) {
        this.type = type;
    }
}
