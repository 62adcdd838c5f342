/*
 * Holds a filter entry's icon and content resource ids, an icon visibility flag and a hobby type,
 * all as public fields.
 */
package com.quavovo.solrivo.model;

public class ItemFilter {
	public int contentResId;
	public int hobbyType;
	public int iconResId;
	public boolean showIcon;
	
	/**
	 * The three-argument form sets hobbyType to -1; use the four-argument form to supply a real
	 * value.
	 */
	public ItemFilter(boolean showIcon, int iconResId, int contentResId) {
		this.showIcon = showIcon;
		this.iconResId = iconResId;
		this.contentResId = contentResId;
		this.hobbyType = -1;
	}
	
	public ItemFilter(boolean showIcon, int iconResId, int contentResId,int hobbyType) {
		this.showIcon = showIcon;
		this.iconResId = iconResId;
		this.contentResId = contentResId;
		this.hobbyType = hobbyType;
	}
}
