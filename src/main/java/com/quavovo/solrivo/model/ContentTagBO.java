/*
 * Serializable tag made of an id, a tag name, a type id and a picked flag, exposed through plain
 * accessors.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

/**
 * id and typeId are kept as strings, so comparing them numerically needs a parse elsewhere.
 */
public class ContentTagBO implements Serializable {

	private String id;
	private String tagName;
	private String typeId;
	/**
	 * Read through isPicked() and written through setPicked(). It starts as false for a tag built
	 * with the no-argument constructor.
	 */
	private boolean isPicked;
	
	public ContentTagBO(){}

	public String getId() {
		return id;
	}

	public String getTagName() {
		return tagName;
	}

	public String getTypeId() {
		return typeId;
	}

	public boolean isPicked() {
		return isPicked;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setPicked(boolean isPicked) {
		this.isPicked = isPicked;
	}

	public void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}
}
