/*
 * Serializable group record whose public fields are filled directly by callers; getGroupMember
 * looks up a member by uid and getName falls back to building a label from the members list.
 */
package com.quavovo.solrivo.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

public class Group implements Serializable{
	public int id;
	public String name;
	public int manager;
	public ArrayList<GroupMember> members;
	public int Auth;
	public int person;
	public int max_person;
	public ArrayList<String> tags;
	
	public boolean isGroupOwner(){
		return false;
	}
	
	/**
	 * Linear scan that returns the first member whose uid matches, or null when members is null or
	 * holds no match.
	 */
	public GroupMember getGroupMember(int uid){
		if(members != null){
			int size = members.size();
			for(int i = 0; i < size; i++){
				GroupMember member = members.get(i);
				if(member.uid == uid){
					return member;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the group name, or the member names joined by commas when the name is empty.
	 */
	public String getName() {
		if (name.length() != 0) {
			return name;
		}
		StringBuffer sb = new StringBuffer();
		Iterator<GroupMember> iterator = members.iterator();
		while (iterator.hasNext()) {
			sb.append(iterator.next().name + ",");
		}
		// Removes the trailing comma the loop leaves: members named A and B build "A,B," and this
		// trims it to "A,B"; with no members nothing is appended and "" is returned.
		if (sb.length() > 0) sb.deleteCharAt(sb.toString().length() - 1);
		return sb.toString();
	}

	@Override
	public String toString() {
		return "Group [id=" + id + ", name=" + name + ", manager=" + manager
				+ ", members=" + members + "]";
	}

}
