/*
 * Describes one media file as a Serializable mutable bean with getter and setter pairs and no
 * logic. All its fields are Strings or ints, so default Java serialization covers the whole
 * object.
 */
package com.quavovo.solrivo.circle.model;

import java.io.Serializable;

public class CircleFile implements Serializable {
    /**
     * Held as a String, not a number, so callers must parse it before doing arithmetic. It is null
     * until set.
     */
    private String duration;
    private int height;
    private String thumbnail_url;
    /**
     * A bare int code with no constants defined in this class; it reads zero until set.
     */
    private int type;
    private String up_path;
    private String upid;
    private String usid;
    /**
     * Both width and height read zero until set, so a caller dividing one by the other must check
     * for that first.
     */
    private int width;

    public String getDuration() {
        return duration;
    }

    public int getHeight() {
        return height;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public int getType() {
        return type;
    }

    public String getUp_path() {
        return up_path;
    }

    public String getUpid() {
        return upid;
    }

    public String getUsid() {
        return usid;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUp_path(String up_path) {
        this.up_path = up_path;
    }

    public void setUpid(String upid) {
        this.upid = upid;
    }

    public void setUsid(String usid) {
        this.usid = usid;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
