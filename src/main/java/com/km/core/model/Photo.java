/*
 * Describes a photo record and builds one from an org.json object, reading only the keys present
 * and leaving the rest at their defaults.
 */
package com.km.core.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class Photo implements Serializable {

	/** id */
	@SerializedName("id")
	public int id;
	
	/** 用户id */
	@SerializedName("uid")
	public int uid;

	@SerializedName("isSelect")
	public boolean isSelect;
	
	/** 相对路径 */
	@SerializedName("path")
	public String path;

	@SerializedName("delete_at")
	public long delete_at;

	@SerializedName("create_at")
	public long create_at;

	@SerializedName("modify")
	public long modify;

	/**
	 * A value that cannot be read as the expected type makes getInt or getLong throw
	 * JSONException, which passes to the caller.
	 */
	public static Photo parseJson(JSONObject jobj) throws JSONException {
		Photo photo = new Photo();

		if (jobj.has("id")) {
			photo.id = jobj.getInt("id");
		}

		if (jobj.has("uid")) {
			photo.uid = jobj.getInt("uid");
		}

		if (jobj.has("path")) {
			photo.path = jobj.getString("path");
		}
		
		// 秒转毫秒
		if (jobj.has("delete_at")) {
			// Example: a delete_at of 5 becomes 5000. isSelect and modify are never read here and
			// stay false and 0.
			photo.delete_at = (jobj.getLong("delete_at") * 1000);
		}

		if (jobj.has("create_at")) {
			photo.create_at = (jobj.getLong("create_at") * 1000);
		}

		return photo;
	}

}
