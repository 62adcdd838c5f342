/*
 * Holds a media message description and converts it to and from a JSON string with org.json, while
 * the Gson annotations let the same fields be mapped by name. parse fills fields from JSON text.
 * toJson writes them back, omitting empty values, and it omits upload, fileInfo and
 * previewFileInfo unless isLiveShowRoom is true.
 */
package com.km.core.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

/**
 * json字符串
 */
public class MediaMessageBody {
	@SerializedName("preview_url")
	private String preview_url;

	@SerializedName("url")
	private String url;
	
	@SerializedName("ratio")
	private String ratio;

	@SerializedName("path")
	private String path;

	/** 上传标记 */
	@SerializedName("upload")
	private String upload;
	
	/** 原始文件全路径 */
	@SerializedName("fileInfo")
	private String fileInfo;
	
	/** 预览文件全路径 */
	@SerializedName("previewFileInfo")
	private String previewFileInfo;

	/** json原始字符串 */
	@SerializedName("info")
	private String info;
	
	public MediaMessageBody() {
	}
	
	public String getFileInfo() {
		return fileInfo;
	}

	public String getPath() {
		return path;
	}

	public String getPreviewFileInfo() {
		return previewFileInfo;
	}

	public String getPreview_url() {
		return preview_url;
	}

	public String getRatio() {
		return ratio;
	}

	public String getUpload() {
		return upload;
	}

	public String getUrl() {
		return url;
	}
	
	/**
	 * Only keys present in the input overwrite fields; absent keys leave earlier values in place,
	 * so reusing an instance can mix old and new data.
	 */
	public void parse(String info){
		try {
			JSONObject obj = new JSONObject(info);
			
			if(obj.has("preview_url")){
				this.preview_url = obj.getString("preview_url");
			}
			if(obj.has("url")){
				this.url = obj.getString("url");
			}
			if(obj.has("ratio")){
				this.ratio = obj.getString("ratio");
			}
			if(obj.has("path")){
				this.path = obj.getString("path");
			}
			if(obj.has("upload")){
				this.upload = obj.getString("upload");
			}
			if(obj.has("fileInfo")){
				this.fileInfo = obj.getString("fileInfo");
			}
			if(obj.has("previewFileInfo")){
				this.previewFileInfo = obj.getString("previewFileInfo");
			}
			
			// Assigned last: if parsing fails partway, fields already read keep their new values
			// but info is not updated, and the error is dropped silently.
			this.info = info;
			
		} catch (Exception e) {
		}
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setPreviewFileInfo(String previewFileInfo) {
		this.previewFileInfo = previewFileInfo;
	}

	public void setPreview_url(String preview_url) {
		this.preview_url = preview_url;
	}

	public void setRatio(String ratio) {
		this.ratio = ratio;
	}

	public void setUpload(String upload) {
		this.upload = upload;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Example: with preview_url "a", url "" and upload "1", toJson(false) gives
	 * {"preview_url":"a"}. The empty url is skipped, upload is written only when isLiveShowRoom is
	 * true, and info is never written.
	 */
	public String toJson(boolean isLiveShowRoom){
		String jsonString=null;
		
		try {
			JSONObject json = new JSONObject();
			if(!TextUtils.isEmpty(this.preview_url)){
				json.put("preview_url", this.preview_url);
			}
			if(!TextUtils.isEmpty(this.url)){
				json.put("url", this.url);
			}
			if(!TextUtils.isEmpty(this.ratio)){
				json.put("ratio", this.ratio);
			}
			if(!TextUtils.isEmpty(this.path)){
				json.put("path", this.path);
			}
			if(isLiveShowRoom && !TextUtils.isEmpty(this.upload)){
				json.put("upload", this.upload);
			}

			if(isLiveShowRoom && !TextUtils.isEmpty(this.fileInfo)){
				json.put("fileInfo", this.fileInfo);
			}

			if(isLiveShowRoom && !TextUtils.isEmpty(this.previewFileInfo)){
				json.put("previewFileInfo", this.previewFileInfo);
			}

			jsonString = json.toString();
		} catch (Exception e) {
		}
		
		// This is null only if building the JSON threw.
		return jsonString;
	}
}
