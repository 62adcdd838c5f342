/*
 * Converts a list of strings to JSON and back using the app's shared Gson instance; a null input
 * string gives an empty list.
 */
package app.json;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import com.google.gson.reflect.TypeToken;

import app.ui.GsonAccessKt;

public class StringListJson {
	
	Gson gson = GsonAccessKt.getGson();
	
	public String toJson(List<String> list) {
		return gson.toJson(list);
	}
	
	public List<String> fromJson(String json){
		if(json==null)return Collections.emptyList();
		// The anonymous TypeToken subclass keeps the List<String> element type that erasure would
		// otherwise drop.
		Type type=new TypeToken<List<String>>(){}.getType();
		return gson.fromJson(json,type);
	}
	
}
