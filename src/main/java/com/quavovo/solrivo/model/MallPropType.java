/*
 * Describes one mall category as an item_type code, its display name and a has_new flag; the two
 * type setters chain by returning this, while setHas_new returns void.
 */
package com.quavovo.solrivo.model;

public class MallPropType {
	private int item_type;
	private String item_type_name;

	public int getHas_new() {
		return has_new;
	}
	public void setHas_new(int has_new) {
		this.has_new = has_new;
	}

	private int has_new;

	public int getItem_type() {
		return item_type;
	}

	public String getItem_type_name() {
		return item_type_name;
	}

	public MallPropType setItem_type(int item_type) {
		this.item_type = item_type;
		return this;
	}

	public MallPropType setItem_type_name(String item_type_name) {
		this.item_type_name = item_type_name;
		return this;
	}
}
