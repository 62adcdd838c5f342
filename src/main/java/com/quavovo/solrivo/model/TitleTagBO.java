/*
 * Group of ContentTagBO entries under a string id and a type name, with plain accessors.
 */
package com.quavovo.solrivo.model;

import java.util.List;

public class TitleTagBO {

    private String id;    
    private String typeName;    
    /**
     * Tags of this group; null until setList is called.
     */
    private List<ContentTagBO> list;

	public void setId(String id) {
        this.id = id;
    }

	public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

	public void setList(List<ContentTagBO> list) {
        this.list = list;
    }

	public String getId() {
        return id;
    }

	public String getTypeName() {
        return typeName;
    }

	public List<ContentTagBO> getList() {
        return list;
    }
	
}
