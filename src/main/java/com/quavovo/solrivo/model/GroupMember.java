/*
 * Serializable plain record of one group member: uid, name, groupId and role.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;

public class GroupMember implements Serializable {
	public int uid;
	public String name;
	public int groupId;
	public int role;
}
